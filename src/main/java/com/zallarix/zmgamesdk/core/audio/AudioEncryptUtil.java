/*
 * Packs a recorded audio file into a checked container and unpacks it again, and also decodes a
 * separate XOR-keyed format. encryptAudio takes the recording body from FileUtils.readBytesFrom
 * with offset 6 and writes a head, a 4-byte version of 1000, a 4-byte duration, an MD5 check code
 * and the body. readDecryptedAudio reads that layout back, puts AudioRecorder.AMR_HEADER in front
 * of the body and returns null when the check code does not match; decryptToTempFile writes that
 * result to a temp file. decryptFileBytes and decryptToFile handle the other format, whose first 4
 * bytes are the key that xorDecode applies to the rest.
 */
package com.zallarix.zmgamesdk.core.audio;

import com.zallarix.zmgamesdk.core.misc.FileUtils;
import com.zallarix.zmgamesdk.core.misc.crypto.Base64Util;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * AudioEncryptUtil
 * 语音加密工具类
 */
public class AudioEncryptUtil {

    /**
     * 作    用：录音文件加密
     * 文件形式：head + 版本号(4) + 时长(4) + 校验码(16) + 录音内容(跳过前6个字节)
     */
    public static String encryptAudio(String tempFilePath , int audioLen, String cacheFilePath){
        Logger.debug("audio start encryptAudio : " + tempFilePath);
        byte[] versionByte ;
        byte[] versionDuration;
        File recordFile = new File(tempFilePath);
        // A missing source returns null before anything is written; an IOException while reading
        // or writing also makes the result null.
        if(!recordFile.exists()){
            return null;
        }
        String newFilePath;
        final int CAFVERSION = 1000;
        versionByte = IntCodec.toBytes(CAFVERSION);
        Logger.debug("audio encrypt versionByte= " + Arrays.toString(versionByte));
        versionDuration = IntCodec.toBytes(audioLen);
        Logger.debug("audio encrypt versionDuration= " + Arrays.toString(versionDuration));
        // Takes the text after the last '/' and drops its last four characters, so
        // '/cache/clip.amr' gives 'clip'; a final segment shorter than four characters makes
        // substring throw.
        String name = tempFilePath.substring(tempFilePath.lastIndexOf("/") + 1, tempFilePath.length() - 4) +"";
        Logger.debug("audio newFilePath = " + cacheFilePath);
        // No separator is inserted, so cacheFilePath must already end with '/' for the output to
        // land inside that directory.
        newFilePath = cacheFilePath +name;
        Logger.debug("audio encryptFilePath = "+newFilePath);
        try {
            byte[] oldContent = FileUtils.readBytesFrom(tempFilePath, 6);
            long crc32 = Crc32Util.compute(oldContent);
            // The check code is the MD5 of name + '_' + the body's CRC32; readDecryptedAudio
            // recomputes it from its own name argument, so the reader must pass the same name and
            // an altered body fails the check.
            String tempStr = name+"_"+crc32;
            Logger.debug("audio tempStr = " + tempStr);
            byte[] md5Code = Base64Util.md5(tempStr);
            Logger.debug("audio checkCode " + Arrays.toString(md5Code));
            FileOutputStream stream = new FileOutputStream(newFilePath);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(stream);
            byte[] head = "".getBytes();
            // The write order must match the read order in readDecryptedAudio: head, version,
            // duration, check code, body.
            bufferedOutputStream.write(head);
            bufferedOutputStream.write(versionByte);
            bufferedOutputStream.write(versionDuration);
            bufferedOutputStream.write(md5Code);
            bufferedOutputStream.write(oldContent);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            stream.close();
        } catch (IOException exception) {
            Logger.error("CCAudioEncryptUtil encryptAudioFileNew catch IOException : " + exception.getMessage());
            newFilePath = null;
        }
        return newFilePath;
    }


    /**
     * 作    用：获取解密后的录音临时文件
     */
    public static File decryptToTempFile(String tempPath, File cacheDir,String name){
        File tempFile;
        // A null from readDecryptedAudio (wrong head or version, bad check code, read error)
        // becomes a null return here, and no file is created.
        byte[] readDecryptedBytes = readDecryptedAudio(tempPath,name);
        if(null != readDecryptedBytes){
            try {
                tempFile = File.createTempFile("temp", "", cacheDir);
                FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                bufferedOutputStream.write(readDecryptedBytes);
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                fileOutputStream.close();
                return tempFile;
            } catch (IOException exception) {
                Logger.error("CCAudioEncryptUtil getDecryptAduio catch IOException : " + exception.getMessage());
                return null;
            }
        }else{
            return null;
        }
    }


    /**
     * 作  用：读取加密录音文件，校验通过后返回补回文件头的录音内容，否则返回null
     */
    private static byte[] readDecryptedAudio(String encryptedPath,String name){
        byte[] oldContent;
        try {
            File file = new File(encryptedPath);
            Logger.debug(file.getAbsolutePath() + "/" + file.exists());
            FileInputStream inputStream = new FileInputStream(file);
            // The head is read first and compared as a string; a mismatch closes the stream and
            // returns null before the version is read.
            byte[] head = new byte["".getBytes().length];
            inputStream.read(head, 0, head.length);
            Logger.debug("head" + Arrays.toString(head));
            if (!new String(head).equals("")) {
                Logger.debug("not equels");
                inputStream.close();
                return null;
            } else {
                byte[] versionByte = new byte[4];
                inputStream.read(versionByte);
                int version = IntCodec.toInt(versionByte);
                Logger.debug("audio version= " + version);
                // Only version 1000, the value encryptAudio writes, is accepted.
                if (version != 1000) {
                    Logger.debug("audio version isn't right");
                    inputStream.close();
                    return null;
                } else {
                    byte[] audioLenByte = new byte[4];
                    inputStream.read(audioLenByte);
                    int audioLen = IntCodec.toInt(audioLenByte);
                    Logger.debug("audio duration = "+audioLen+"");
                    byte[] checkCode = new byte[16];
                    inputStream.read(checkCode);
                    Logger.debug("audio checkCode = " + Arrays.toString(checkCode));
                    // The buffer holds the body plus room for the header: a 1000-byte file whose
                    // head is h bytes, after 24 bytes of version, duration and check code, has
                    // 1000 - h - 24 body bytes, and the array is that plus AMR_HEADER.length.
                    oldContent = new byte[(int) file.length() - head.length - versionByte.length - audioLenByte.length - checkCode.length + AudioRecorder.AMR_HEADER.length];
                    // The header fills the first slots and the body is read right after it, in
                    // place of the leading bytes encryptAudio did not copy.
                    System.arraycopy(AudioRecorder.AMR_HEADER, 0, oldContent, 0, AudioRecorder.AMR_HEADER.length);
                    inputStream.read(oldContent, AudioRecorder.AMR_HEADER.length, oldContent.length - AudioRecorder.AMR_HEADER.length);
                    inputStream.close();
                    // The CRC covers only the body range, leaving out the prepended header, so it
                    // matches the CRC encryptAudio computed over the same body bytes.
                    long crc32Value = Crc32Util.computeRange(oldContent, AudioRecorder.AMR_HEADER.length,
                            oldContent.length - AudioRecorder.AMR_HEADER.length);
                    Logger.debug("audio crc32 = " + crc32Value + "/" + file.getName());
                    String Md5Str = name + "_" + crc32Value;
                    Logger.debug("audio md5 Str = " + Md5Str);
                    byte[] md5 = Base64Util.md5(Md5Str);
                    Logger.debug("audio md5 " + Arrays.toString(md5));
                    // A mismatch returns null; the stream was already closed above.
                    if (!Arrays.equals(checkCode, md5)) {
                        Logger.error("");
                        return null;
                    }
                }
            }
        }catch (IOException exception){
            Logger.error(exception.getMessage());
            return null;
        }
        return oldContent;
    }




    /**
     * 作    用：获取解密后的字节数组
     * 此方法用于获取解密之后的字节数组
     */
    public static byte[] decryptFileBytes(String encryptedFilePath) {
        // Reads everything after a 4-byte key in 1 KB chunks, joins the chunks and XOR-decodes
        // them; any exception, including a missing file, returns null.
        List<byte[]> byteList = new ArrayList<byte[]>();
        List<Integer> sizeList = new ArrayList<Integer>();
        try {
            File file = new File(encryptedFilePath);
            byte[] tmpbuf = new byte[1024];// 用于每次读取1kb 的数据，并临时存放
            FileInputStream in = new FileInputStream(file);
            // 获取文件的key
            byte[] arrByte = new byte[4];
            // These first four bytes are the per-file key and are not part of the returned data.
            in.read(arrByte, 0, 4);
            int num = 0;
            // 一次读取1024个字节到数组中
            while ((num = in.read(tmpbuf, 0, tmpbuf.length)) > 0) {
                // Cloned because tmpbuf is reused by the next read; sizeList records how many
                // bytes of each clone are real, so a final partial chunk of 300 bytes adds only
                // 300.
                byte[] tmp = tmpbuf.clone();
                byteList.add(tmp);
                sizeList.add(num);
            }
            in.close();// 关闭流
            // 读取完文件并保存到一个列表之后，计算这个列表的长度（即文件的大小）
            int bytesNum = 0;
            for (int j = 0; j < byteList.size(); j++) {// 计算数组的大小
                bytesNum += sizeList.get(j);
            }
            // 开始存放到数组中
            int len = 0;
            // A file holding only the key, or less, yields an empty array.
            byte[] result = new byte[bytesNum];
            for (int j = 0; j < byteList.size(); j++) {
                byte[] tmp = byteList.get(j);
                for (int k = 0; k < sizeList.get(j); k++, len++) {
                    result[len] = tmp[k];
                }
            }
            // 此时result 中已经储存了全部的文件信息
            Logger.debug("录音文件解密");
            // 将result 解码并返回解码后的字节数组
            result = xorDecode(result, arrByte[0], arrByte[1], arrByte[2], arrByte[3]);
            return result;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * 作    用：xor解码
     */
    public static byte[] xorDecode(byte[] data, byte byte0, byte byte1,
                                   byte byte2, byte byte3) {
        // The output has the input's length; XOR is its own inverse, so the same key bytes both
        // encode and decode.
        byte[] result = new byte[data.length];
        byte key = 0;
        // 前面6个字节 使用key0 做加密
        for (int i = 0; i < data.length; i++) {
            // Indices 0 to 5 use byte0; from 6 on the key cycles by i % 3, so i=6 uses byte1, 7
            // byte2, 8 byte3 and 9 byte1 again.
            if (i < 6) {
                key = byte0;
            } else if (i % 3 == 0) {
                key = byte1;
            } else if (i % 3 == 1) {
                key = byte2;
            } else {
                key = byte3;
            }
            result[i] = (byte) (data[i] ^ key);
        }
        return result;
    }



    /**
     * 作  用：返回解码后的临时文件
     */
    public static File decryptToFile(String encryptedFilePath, File cacheDir) {
        File tmp ;
        try {
            // The temp file is created before decryption runs; when decryptFileBytes returns null
            // or an empty array the stream is closed and null is returned.
            tmp = File.createTempFile("temp", "", cacheDir);
            FileOutputStream fileOutputStream = new FileOutputStream(tmp);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            byte[] decryptedBytes = decryptFileBytes(encryptedFilePath);
            if (decryptedBytes != null && decryptedBytes.length > 0) {
                bufferedOutputStream.write(decryptedBytes);
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
                fileOutputStream.close();
            } else {
                bufferedOutputStream.close();
                tmp = null;
            }
        } catch (FileNotFoundException e) {
            tmp = null;
        } catch (IOException e) {
            tmp = null;
        }
        return tmp;
    }
}
