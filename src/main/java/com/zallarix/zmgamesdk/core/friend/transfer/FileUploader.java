/*
 * Sends a local file to a server as one or more multipart POSTs, and also fetches a URL into a
 * local file. doUpload picks a chunk size and then loops. Each pass asks the progress listener
 * whether to continue, reads the next byte range between a fixed multipart head and tail, and
 * posts it through HttpConnection. It then advances the offset and can save it to a MapFile so a
 * later run resumes from there. HttpConnection reads the static timeouts when it opens
 * connections.
 */
package com.zallarix.zmgamesdk.core.friend.transfer;

import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.FileUtils;
import com.zallarix.zmgamesdk.core.misc.MapFile;
import com.zallarix.zmgamesdk.core.misc.crypto.Base64Util;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

public class FileUploader {

    private static int minChunkSize = 1024;
    private static int maxChunkSize = 512 *1024;
    /**
     * When this is above zero, HttpConnection uses it as the shared client's connection timeout in
     * place of connectTimeout.
     */
    public static int retryCount = 0;// 大于0时替代连接超时
    private static int chunkAlignment = 1024;
    public static int connectTimeout = 3000;// 毫秒。
    private static int pollTimeout = 20 * 1000;// 毫秒。
    private static int readTimeout = 60 * 1000;// 毫秒。
    private static int writeTimeout = 30 * 1000;// 毫秒。
    private static int bufferSize = 8 * 1024;// For Http下载

    /**
     * Performs an HTTP GET on fileUrl and writes the body to localPath from offset zero. It
     * returns true only when the full content length was written, and it closes the connection on
     * both paths.
     */
    public static boolean uploadFile(String fileUrl, String localPath, ProgressListener processListener
                                     , int connectionTimeout) {

        boolean isSucc = false;
        HttpConnection httpConnector = new HttpConnection(fileUrl, bufferSize, connectionTimeout, false);
        if (httpConnector.openGet(0)) {
            isSucc = httpConnector.downloadToFile(localPath, 0, null, processListener);
        }
        httpConnector.close();
        return isSucc;
    }

    public static boolean uploadFile(String fileUrl, String localPath) {
        // Uses readTimeout (60 s) as the read timeout, with no progress listener.
        return uploadFile(fileUrl, localPath, null, readTimeout);
    }

    /**
     * Returns the server's answer to the last chunk. It returns null when target or request is
     * null, the file is missing or cannot be opened, any chunk fails, or the listener cancels. An
     * empty file also yields null, because the loop never runs and cs stays null.
     */
    private static String doUpload(String target, boolean isMulti, boolean permitAppend, UploadRequest uploadRequest,ProgressListener progressListener) {
        if (target == null || uploadRequest == null) {
            return null;
        }
        String cs = null;
        File file = new File(uploadRequest.getFilePath());
        if (!file.exists()) {
            Logger.info("upLoad Audio file no exit");
            // Removing the .tmp record drops any saved resume offset for the missing file.
            FileManager.deleteDir(uploadRequest.getDirPath() + uploadRequest.getFileName() + ".tmp");
            return null;
        }
        int fileSize = (int) file.length();// 文件大小
        final String uploadUrl = "http://" + target + "/gv/ulGV.jsp";
        String type = "portrait";

        // Request types 1, 2 and 4 map to "gp", 0 maps to "pp" and 5 maps to "game_room"; any
        // other value keeps "portrait".
        switch (uploadRequest.getType()) {
            case 1:
            case 2:
            case 4:
                type = "gp";
                break;

            case 0:
                type = "pp";
                break;
            case 5:
                type = "game_room";
                break;
        }

        String initUrlStr = uploadUrl + "?" + "type="
                + type + "&uid=" + uploadRequest.getUserId() + "&app=yiwang_a";
        Logger.debug("audio upload url= " + initUrlStr);
        int hasUploaded = 0;// 已经上传了的字节数。用于断点续传。
        MapFile parameterFile = null;
        // When resume is allowed, the byte offset saved under "rangST" in the .tmp MapFile becomes
        // the start, so bytes already sent are skipped.
        if (permitAppend) {
            parameterFile = new MapFile(uploadRequest.getDirPath(), uploadRequest.getFileName() + ".tmp");
            String rangEnd = parameterFile.get("rangST");
            if (rangEnd != null) {
                hasUploaded = Integer.valueOf(rangEnd);
            }
        }

        FileUtils.getFileHashNameWithExtension(uploadRequest.getFilePath()); // 获取Hash文件名
        String headStr = "-----------------------------7da32cc300f0\r\nContent-Disposition: form-data; name=\"tempFile\"; filename=\""
                + uploadRequest.getFileName() + "\"\r\nContent-Type: text/plain\r\n\r\n";
        byte[] headBytes, endBytes;
        try {
            headBytes = headStr.getBytes("utf-8");
            endBytes = "\r\n-----------------------------7da32cc300f0\r\nContent-Disposition: form-data; name=\"Submit\"\r\n\r\nupload\r\n-----------------------------7da32cc300f0--\r\n"
                    .getBytes("utf-8");

            // The key is the Base64 of the URL built so far plus "==" and the file size. It must
            // be computed before range and total are appended.
            initUrlStr += "&key=" + Base64Util.encode((initUrlStr + "==" + fileSize).getBytes("utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            return null;
        }
        // Example: with isMulti, a 100,000-byte file is larger than 64 KB, so the whole file is
        // sent as one chunk. Without isMulti, a 1,200,000-byte file gives fileSize / 12 = 100,000,
        // which exceeds 65,536, so the chunk size becomes 100,000.
        int paraChunkSize = 64 * 1024;// 64K的块大小。
        if (isMulti && paraChunkSize < fileSize) {
            paraChunkSize = fileSize;
        }
        int maxChunkSize = fileSize / 12;
        if (maxChunkSize >= paraChunkSize) {
            paraChunkSize = maxChunkSize;
        }

        RandomAccessFile fileHandle = null;
        try {
            fileHandle = new RandomAccessFile(uploadRequest.getFilePath(), "r");
        } catch (FileNotFoundException e) {
            return null;
        }
        byte[] dataBytes = new byte[headBytes.length + paraChunkSize + endBytes.length];
        System.arraycopy(headBytes, 0, dataBytes, 0, headBytes.length);

        int uploadResultState = 0;// 0为成功。
        while (hasUploaded < fileSize) {
            // 1、检查是否中断上传。
            if (progressListener != null) {
                if (!progressListener.onProgress(hasUploaded, fileSize)) {// 中断上传操作
                    uploadResultState = 1;
                    break;
                }
            }

            // 2、对于大小不对的文件（即非整除的最后一块），要重新调整数组。
            if (fileSize - hasUploaded < paraChunkSize) {
                // Example: 150,000 bytes in 65,536-byte chunks sends 0-65536 and 65536-131072,
                // then shrinks to 18,928 bytes for 131072-150000. The buffer is rebuilt so the
                // POST body carries no stale bytes.
                paraChunkSize = fileSize - hasUploaded;
                dataBytes = new byte[headBytes.length + paraChunkSize + endBytes.length];
                System.arraycopy(headBytes, 0, dataBytes, 0, headBytes.length);
            }

            // 3、计算url参数。
            int sta = hasUploaded, end = hasUploaded + paraChunkSize;

            String uploadingUrlStr = initUrlStr + "&range=" + sta + "-" + end + "&total=" + fileSize;// 在基本url后面添加参数。
            Logger.info("uploadImage log:upload multi part " + sta + "-" + end + " total " + fileSize
                    + " url " + uploadingUrlStr);
            // 4、读文件放在数据缓冲区，并合成HTTP数据包。
            try {
                fileHandle.seek(hasUploaded);// 重新放置文件的读取位置。
                fileHandle.read(dataBytes, headBytes.length, paraChunkSize);
            } catch (IOException e1) {
                e1.printStackTrace();
                uploadResultState = 1;
                break;
            }

            System.arraycopy(endBytes, 0, dataBytes, headBytes.length + paraChunkSize, endBytes.length);

            // 5、发送分段数据，并且等待接收结果。
            String ret = null;
            // The 4-byte buffer only sizes the reads in readResponse, and readTimeout bounds the
            // wait for the answer.
            HttpConnection postResult = new HttpConnection(uploadingUrlStr, 4, readTimeout, false);
            if (!postResult.post(dataBytes, "multipart/form-data; boundary=---------------------------7da32cc300f0")) {
                postResult.close();
                uploadResultState = 1;
                break;
            }

            // A chunk counts as sent only when the POST got HTTP 200 and a non-empty response came
            // back.
            ret = postResult.readResponse();
            postResult.close();
            if (ret == null) {
                uploadResultState = 1;
                break;
            }

            Logger.info("uploadImage log: response : " + ret);

            // 6、计算下次循环的起始点。
            hasUploaded += paraChunkSize;
            if (parameterFile != null) {
                // The offset is saved only after the server answered, so a resumed run resends at
                // most the chunk that was in flight.
                parameterFile.putAndSave("rangST", String.valueOf(hasUploaded));
            }
            // 7、分段上传结果
            cs = ret;
        }

        try {
            fileHandle.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The resume record is deleted only on full success; after a failure or a cancel it keeps
        // the last confirmed offset.
        if (uploadResultState == 0) {
            if (parameterFile != null) {
                parameterFile.delete(); // 上传成功后清空临时文件
            }
        }
        return uploadResultState != 0 ? null : cs;

    }

    /**
     * Uses multi mode, with resume off and no progress listener.
     */
    public static String upload(String target, UploadRequest uploadRequest) {
        return doUpload(target, true, false, uploadRequest, null);
    }
}
