/*
 * Wraps one HttpURLConnection per instance for a single GET download or POST, and holds its
 * response stream, length and read buffer until close. A caller opens with openGet or post, reads
 * with downloadToFile or readResponse, then calls close. On first use, construction also creates a
 * process-wide Apache DefaultHttpClient, with a thread-safe connection manager for http on 80 and
 * https on 443. Every construction rewrites that client's timeouts, while the GET and POST paths
 * open their own HttpURLConnection.
 */
package com.zallarix.zmgamesdk.core.friend.transfer;

import android.annotation.SuppressLint;

import com.zallarix.zmgamesdk.core.misc.MapFile;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;

class HttpConnection {

    /**
     * Shared by all instances; its timeout parameters reflect whichever instance was constructed
     * last.
     */
    private static HttpClient sHttpClient = null;
    private String url = "";// For Http下载
    private int timeoutMillis = 0;
    /**
     * A value of -1 means unknown. openGet or post sets it, and close resets it.
     */
    private int contentLength = -1;
    private byte[] buffer = null;
    private BufferedInputStream inputStream = null;// For Http下载

    private HttpURLConnection urlConnection = null;

    public HttpConnection(String url2, int bufferSize, int timeoutMillisecond, boolean isWap) {

        this.url = url2;
        if (isWap) {
            url += "?uid=&sKey=";
        }

        timeoutMillis = timeoutMillisecond;
        // bufferSize caps how many bytes each read in readResponse and downloadToFile can take.
        buffer = new byte[bufferSize];

        if (sHttpClient == null) {
            BasicHttpParams httpParams = new BasicHttpParams();
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

            SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
            schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
            ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
            sHttpClient = new DefaultHttpClient(cm, httpParams);
        }

        Integer soTimeOutTmp = timeoutMillis;// 用于读取数据。
        int connectTimeOutTmp = FileUploader.connectTimeout;// 用于连接超时。
        // A positive FileUploader.retryCount replaces the connect timeout for the shared client
        // only; openGet and post always use FileUploader.connectTimeout.
        if (FileUploader.retryCount > 0) {
            connectTimeOutTmp = FileUploader.retryCount;
        }

        Logger.debug("CCHttp setConnectionTimeOut = " + connectTimeOutTmp + ", setSoTimeOut = " + soTimeOutTmp);
        sHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeOutTmp);// 设置连接超时和读取超时
        sHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, soTimeOutTmp);
    }

    /**
     * For Http下载。
     *
     * @param httpOffSet 起始偏移
     */
    @SuppressLint("UseValueOf")
    public boolean openGet(int httpOffSet) {
        // An empty URL returns false without a request. Any exception or unaccepted status also
        // gives false and leaves inputStream unset.
        if (this.url.length() == 0) {
            return false;
        }

        try {

            URL urlGet = new URL(this.url);
            urlConnection = (HttpURLConnection) urlGet.openConnection();// 打开标准HttpGet
            if (httpOffSet != 0) {
                urlConnection.setRequestProperty("Range", "bytes=" + httpOffSet + "-");//断点下载
            }

            urlConnection.setConnectTimeout(FileUploader.connectTimeout);
            urlConnection.setReadTimeout(timeoutMillis);
            urlConnection.setUseCaches(false);
            urlConnection.connect();// 连接服务器

            int statusCode = urlConnection.getResponseCode();
            // 200 is always accepted, but 206 only when a range was requested; any other status
            // fails, including 206 for offset zero.
            if (statusCode != HttpStatus.SC_OK
                    && !(httpOffSet != 0 && statusCode == HttpStatus.SC_PARTIAL_CONTENT)) {
                return false;
            }
            contentLength = urlConnection.getContentLength();
            // A partial response's Content-Length covers only the remaining bytes, so the offset
            // is added back to give the full size. For example, offset 1,000 with 500 bytes
            // returned gives 1,500, the total that downloadToFile counts toward.
            if (statusCode == HttpStatus.SC_PARTIAL_CONTENT && contentLength >= 0) {
                contentLength += httpOffSet;
            }
            inputStream = new BufferedInputStream(urlConnection.getInputStream());// 提取数据。
        } catch (IllegalArgumentException illegalArgument) {
            illegalArgument.printStackTrace();
            return false;
        } catch (IOException getFailException) {
            getFailException.printStackTrace();
            return false;
        } catch (IllegalStateException illegalState) {
            illegalState.printStackTrace();
            Logger.error("IllegalStateException in AndroidHttpOpenGet");
            return false;
        } catch (Exception unknownException) {
            Logger.error("AndroidHttpOpenGet Exception e:" + unknownException.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Sends dataBytes as the body with the given Content-type. It succeeds only on HTTP 200 and
     * leaves the response stream open for readResponse; any other status or exception returns
     * false.
     */
    boolean post(byte[] dataBytes, String contentType) {
        if (url == null || url.length() == 0) {
            return false;
        }
        Logger.debug("http get post " + url);
        try {
            URL postUrl = new URL(url);
            urlConnection = (HttpURLConnection) postUrl.openConnection();
            urlConnection.setConnectTimeout(FileUploader.connectTimeout);
            urlConnection.setReadTimeout(timeoutMillis);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Content-type", contentType);
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.connect();
            OutputStream dos = urlConnection.getOutputStream();

            dos.write(dataBytes);

            dos.flush();
            dos.close();

            int request_ret = urlConnection.getResponseCode();
            if (request_ret == HttpStatus.SC_OK) {
                contentLength = urlConnection.getContentLength();
                inputStream = new BufferedInputStream(urlConnection.getInputStream());
                return true;
            } else {
                return false;
            }
        } catch (UnknownHostException unknownHostException) {
            unknownHostException.printStackTrace();
            return false;
        } catch (IOException ioException) {
            ioException.printStackTrace();
            return false;
        } catch (Exception unknownException) {
            unknownException.printStackTrace();
            return false;
        }
    }

    /**
     * Resets the length to unknown, disconnects, then closes the stream. An IOException while
     * closing is logged rather than thrown, so callers can use close after a failed open too.
     */
    public void close() {// 不管是否与网络断开，首先复位下载完成量。
        contentLength = -1;

        try {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.debug("close http link error");
        }
    }

    /**
     * Reads until end of stream or until a single read ends with CRLF CRLF, then decodes the bytes
     * with the platform default charset. It returns null when no stream is open, nothing was read,
     * or reading failed.
     */
    public String readResponse() {
        if (inputStream == null) {
            return null;
        }

        String responseString = null;
        try {
            int readTotal = 0;
            int length = 0;
            ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
            while ((length = inputStream.read(buffer)) != -1) {
                readTotal += length;

                responseBytes.write(buffer, 0, length);

                // The check looks only at the bytes of the current read, so a terminator split
                // across two reads does not stop the loop. With a 4-byte buffer, one read must be
                // exactly those four bytes.
                if (length >= 4
                        && buffer[length - 1] == '\n'
                        && buffer[length - 2] == '\r'
                        && buffer[length - 3] == '\n'
                        && buffer[length - 4] == '\r') {
                    break;
                }
            }
            if (readTotal > 0) {
                responseString = new String(responseBytes.toByteArray()); // 把BYTE转换成字符串。
            }
        } catch (IOException e) {
            e.printStackTrace();
            Logger.debug("RetuenResponse失败");
            responseString = null;// 如果读取信息失败，字串作废。
        }
        return responseString;
    }

    /**
     * For Http下载<br/>
     */
    public boolean downloadToFile(String downloadFullPath, int downloadOffset, MapFile offsetFile, ProgressListener listener) {

        // Writes the stream into downloadFullPath starting at downloadOffset, saving the running
        // total under "offset" in offsetFile after each write when one is given, and letting the
        // listener cancel. Success needs the total to reach contentLength exactly without a
        // cancel. When the length is unknown (-1), the loop never runs and the call returns false.
        if (inputStream == null) {
            return false;
        }

        int downloadSize = downloadOffset;// 已下载量。
        boolean listenerBreak = false;// 接收监听
        RandomAccessFile rf;
        try {
            // Mode "rw" creates the file if it is absent and does not truncate it, so a resumed
            // download overwrites only from the offset onward.
            rf = new RandomAccessFile(downloadFullPath, "rw");
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return false;
        }

        try {
            int length = 0;

            while (downloadSize < contentLength && (length = inputStream.read(buffer)) != -1) {
                // Seeking to downloadSize on each pass keeps writes at their absolute position,
                // which is what makes a non-zero starting offset work.
                rf.seek(downloadSize);// 重新设置文件写入偏移。
                rf.write(buffer, 0, length);
                downloadSize += length;
                if (offsetFile != null) {
                    offsetFile.putAndSave("offset", String.valueOf(downloadSize));// 记录成功下载量到文件上。
                }

                if (listener != null) {
                    listenerBreak = !listener.onProgress(downloadSize, contentLength);
                    if (listenerBreak) {
                        Logger.debug("取消Http下载");
                        break;
                    }
                }
            }

            rf.close();

            // Example: contentLength 1,500 from a GET resumed at offset 1,000 succeeds after 500
            // more bytes. If the stream ends at 1,400, or the listener returns false, the result
            // is false.
            if (downloadSize == contentLength && !listenerBreak) {
                return true;
            }

            Logger.debug("下载Http失败");
            return false;

        } catch (IOException e) {
            e.printStackTrace();
            try {
                rf.close();
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
            Logger.debug("下载Http失败");
            return false;
        }
    }
}
