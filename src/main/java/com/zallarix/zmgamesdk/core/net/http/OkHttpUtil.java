/*
 * Static HTTP helper around one shared OkHttp client. init builds that client once, with a 5 s
 * connect timeout, a 30 s read timeout, an in-memory cookie jar and the TLS settings from
 * trustAllSsl; every request method needs init to have run first. get, postForm and postString
 * block the calling thread and turn failures into an empty string or false. getAsync and the
 * upload methods enqueue calls whose results arrive on OkHttp's callback threads. getFromUrls
 * joins one path to several hosts and tries them in order, and each failure moves FallbackCallback
 * on to the next url through tryUrlAt.
 */
package com.zallarix.zmgamesdk.core.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtil {

    /**
     * Null until init runs. Every request method uses it without a check, so a call made before
     * init throws NullPointerException.
     */
    private static OkHttpClient client = null;
    /**
     * Shared through the client, so cookies set by one response are sent on later requests for as
     * long as the process lives.
     */
    private static CookieJar cookieJar = null;
    /**
     * Host names that TrustableHostVerifier accepts even when the server certificate does not
     * match them.
     */
    static HashSet<String> trustedHosts = new HashSet<>();
    private static final byte[] HEADER_SEPARATOR = new byte[]{':', ' '};
    private static final byte[] CRLF = new byte[]{'\r', '\n'};
    private static final byte[] BOUNDARY_PREFIX = new byte[]{'-', '-'};

    public static void init(Context context) {
        // A repeat call keeps the first client and its cookie jar.
        if (client == null) {
            // The bare client only serves as a template: newBuilder copies its defaults, and the
            // built result replaces it.
            client = new OkHttpClient();
            CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL); // cookies kept in memory
            cookieJar = new JavaNetCookieJar(cookieManager);
            OkHttpClient.Builder builder = client.newBuilder();
            builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
            builder.readTimeout(30000, TimeUnit.MILLISECONDS);
            builder.cookieJar(cookieJar);
            // Installs the system-CA trust manager and the host verifier that also accepts names
            // in trustedHosts.
            trustAllSsl(builder);
            client = builder.build();
        }

    }

    /**
     * Blocking GET that returns the body of a 2xx reply. A malformed url, a non-2xx status or an
     * I/O error all give an empty string, so callers cannot tell an empty body from a failure.
     * Because it blocks, on Android it belongs off the main thread.
     */
    public static String get(String url) {

        Request request = null;
        try {
            // A url OkHttp cannot parse throws here; the error is logged and becomes an empty
            // result.
            request = new Request.Builder().url(url).build();
        } catch (Exception ex) {
            Logger.error("OkHttpUtil get Exception:" + ex.getMessage() + " url:" + url);
        }
        
        if (request == null) {
            return "";
        }

        String strResult = null;
        try {
            // execute waits for the reply, bounded by the timeouts set in init.
            Response res = client.newCall(request).execute();
            if(res.isSuccessful()) {
                strResult = res.body().string();
            }
            // For a non-2xx reply the body is never read, so this close is what releases the
            // connection.
            res.close();
        } catch (IOException ex) {
            Logger.error("OkHttpUtil get Exception:" + ex.getMessage() + " url:" + url);
            ex.printStackTrace();
        } catch (NoSuchElementException ex) {
            Logger.error("OkHttpUtil NoSuchElementException Url:" + url);
        }
        
        return strResult != null?strResult:"";
    }

    /**
     * Enqueues a GET, and UrlResponseCallback reports the outcome to the listener on an OkHttp
     * thread. A url that cannot be parsed, or an enqueue that throws, is reported as onFailure
     * right away on the caller's thread. A null listener is allowed and simply hears nothing.
     */
    public static void getAsync(String url, RequestListener listener) {
        Request request = null;
        try {
            request = new Request.Builder().url(url).build();
        } catch (Exception ex) {
            Logger.error("OkHttpUtil getInEnquene Exceotion:" + ex.getMessage() + " url:" + url);
        }

        if (request == null) {
            if(listener != null) {
                listener.onFailure();
            }
        } else {

            try {
                client.newCall(request).enqueue(new UrlResponseCallback(listener, url));
            } catch (OutOfMemoryError ex) {
                if(listener!=null) {
                    listener.onFailure();
                }
            } catch (NoSuchElementException ex) {
                if(listener!=null) {
                    listener.onFailure();
                }
            }
        }
    }

    /**
     * Joins host and path with exactly one slash at the seam. For example, ("host/", "/api") and
     * ("host", "api") both give "host/api". If either part is null or empty, the result is an
     * empty string. Only the seam is normalised, so ("host//", "/x") gives "host//x".
     */
    public static String joinUrl(String strHost, String strUrl) {
        if(!TextUtils.isEmpty(strHost) && !TextUtils.isEmpty(strUrl)) {
            if(strHost.endsWith("/")) {                //去头
                if(strUrl.startsWith("/")) {
                    strUrl = strHost + strUrl.substring(1);
                } else {
                    strUrl = strHost + strUrl;
                }
            } else {
                if(strUrl.startsWith("/")) {            //接头，不处理
                    strUrl = strHost + strUrl;
                } else {
                    strUrl = strHost + "/" + strUrl;
                }
            }
        } else {
            strUrl = "";
        }
        return strUrl;
    }

    /**
     * Builds one absolute url per host and tries them in list order until one succeeds; hosts that
     * join to an empty string are dropped. urls must not be null.
     */
    public static void getFromUrls(List<String> urls, String relativeUrl, RequestListener listener) {
        ArrayList<String> arr = new ArrayList<String>();

        for(Iterator tempListener = urls.iterator(); tempListener.hasNext(); ) {
            String url = (String)tempListener.next();
            String tempUrl = joinUrl(url, relativeUrl);
            if(!TextUtils.isEmpty(tempUrl)) {
                arr.add(tempUrl);
            }
        }

        // With no usable url and a null listener, the else branch still runs tryUrlAt, which finds
        // the empty list and does nothing.
        if(arr.size() == 0 && listener != null) {
            listener.onFailure();
        } else {
            tryUrlAt(arr, 0, listener);
        }
    }

    // Tries the url at the given index; on failure the callback moves on to the next one
    static void tryUrlAt(ArrayList<String> urls, int index, RequestListener listener) {
        // An index past the end is how a chain finishes. For example, with two urls that both
        // fail, the third call arrives with index 2 and sends the listener a single onFailure.
        if(urls == null || urls.size() <= 0 || index >= urls.size()) {
            if(listener != null) {
                listener.onFailure();
            }
        } else {
            // Most attempts fail on an OkHttp thread, but a malformed url fails synchronously
            // inside getAsync, so that step recurses on the current stack.
            getAsync(urls.get(index), new FallbackCallback(listener, urls, index));
        }
    }

    /**
     * Blocking form-encoded POST of params, which must not be null. It returns the body of a 2xx
     * reply and otherwise logs and returns an empty string.
     */
    public static String postForm(String url, HashMap<String, String> params) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        Iterator iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            formBuilder.add((String) entry.getKey(), (String) entry.getValue());
        }
        RequestBody body = formBuilder.build();
        Request request = null;
        try {
            request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
        } catch (Exception ex) {
            Logger.error("OkHttpUtil postInEnquene Exceotion:" + ex.getMessage() + " url:" + url);
        }

        if (request == null) {
            return "";
        }

        String strResult = null;
        try {
            Response res = client.newCall(request).execute();
            if(res.isSuccessful()) {
                strResult = res.body().string();
                // The Response is returned without close because string() has already read and
                // closed its body.
                return strResult;
            } else {
                Logger.info("fail " + res.message());
                res.close();
            }
        } catch (IOException ex) {
            Logger.info( "excep " + ex.getMessage());
            ex.printStackTrace();
        } catch (NoSuchElementException ex) {
            Logger.error("OkHttpUtil NoSuchElementException Url:" + url);
        }

        return strResult != null?strResult:"";
    }

    /**
     * Blocking POST of postString as a UTF-8 JSON body. It returns true only for a 2xx status. An
     * empty url or body returns false without sending anything, and any exception, including one
     * for a malformed url, also gives false.
     */
    public static boolean postString(String url, String postString) {
        boolean isSuccess;

        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(postString)) {
            isSuccess = false;
        } else {
            try {
                MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
                // The url and the full payload go to the debug log before the request is sent.
                String logMessage = StringUtils.toJson("tag", "postString", "url", url, "data", postString).toString();
                DebugLog.logMessage(logMessage);

                Request request = new Request.Builder()
                        .url(url)
                        .post(RequestBody.create(mediaType, postString))
                        .build();

                Response response = client.newCall(request).execute();
                if(response.isSuccessful()) {
                    isSuccess = true;
                } else {
                    Logger.error("OkHttpUtil, postString, response fail, " + response.code());
                    isSuccess = false;
                }
                // The body is never read, since only the status matters; closing releases the
                // connection.
                response.close();

            } catch (IOException ex) {
                ex.printStackTrace();
                isSuccess = false;
            } catch (NoSuchElementException ex) {
                Logger.error("OkHttpUtil NoSuchElementException Url:" + url + ", portHost:" + postString);
                isSuccess = false;
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
            }
        }

        return isSuccess;

    }

    /**
     * Server certificates are checked against the system's trusted CAs (TrustAllManager), and the
     * host name against the certificate or trustedHosts.
     */
    public static void trustAllSsl(OkHttpClient.Builder builder) {
        Logger.info("initSelfSslFilter");
        TrustManager[] trustAllCerts = new TrustManager[]{
                new TrustAllManager(),
        };
        SSLContext sslContext = null;
        try {
            // If this lookup fails, sslContext stays null and the init call below throws
            // NullPointerException, so init(Context) fails instead of building a client.
            sslContext = SSLContext.getInstance("SSL");
        } catch (NoSuchAlgorithmException e) {
            Logger.info("NoSuchAlgorithmException " + e.getMessage());
        }
        try {
            // A null key-manager array means no client certificate is offered.
            sslContext.init(null, trustAllCerts, new SecureRandom());
        } catch (KeyManagementException e) {
            Logger.info("KeyManagementException" + e.getMessage());
        }
        builder.sslSocketFactory(sslContext.getSocketFactory());
        builder.hostnameVerifier(new TrustableHostVerifier());
    }

    /**
     * Fire-and-forget multipart upload. Each params entry becomes a form field, and each file
     * becomes a part named "files" with its own name and an octet-stream type. OkHttp reads the
     * files from disk when it writes the body, so they must still exist then. NormalLogCallback
     * only logs the reply, and the files are left in place.
     */
    public static void uploadNormalLog(String url, Map<String, String> params, ArrayList<File> files) {

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        Iterator iterator = params.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            builder.addFormDataPart((String)entry.getKey(), (String)entry.getValue());
        }

        Iterator fileIte = files.iterator();
        while(fileIte.hasNext()) {
            File file = (File)fileIte.next();
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            builder.addFormDataPart("files", file.getName(), fileBody);
        }

        MultipartBody body = builder.build();
        Request request = null;

        try {
            request = new Request.Builder().url(url).post(body).build();
        } catch (Exception ex) {
            Logger.error("OkHttpUtil uploadNormalLog Exceotion:" + ex.getMessage() + " url:" + url);
        }

        // A url OkHttp rejects leaves request null, and the upload is skipped after the log line
        // above.
        if(request != null) {
            try {
                client.newCall(request).enqueue(new NormalLogCallback());
            } catch (OutOfMemoryError ex) {
            } catch (NoSuchElementException ex) {
            }
        }

    }

    /**
     * Wraps one file in a one-element list so it follows the same upload and delete-on-success
     * path as uploadLogFiles.
     */
    public static void uploadLogFile(String url, Map<String, String> params, File file) {
        SingleFileList upFiles = new SingleFileList(file);
        uploadLogFiles(url, params, upFiles);
    }

    /**
     * Builds the same multipart body as uploadNormalLog but gives the list to LogFilesCallback,
     * which deletes the files once the server answers with code 1. The callback holds this same
     * list object, so changing the list before the reply arrives changes which files get deleted.
     */
    public static void uploadLogFiles(String url, Map<String, String> params, ArrayList<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        Iterator iterator = params.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            builder.addFormDataPart((String)entry.getKey(), (String)entry.getValue());
        }

        Iterator fileIte = files.iterator();
        while(fileIte.hasNext()) {
            File file = (File)fileIte.next();
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            builder.addFormDataPart("files", file.getName(), fileBody);
        }

        MultipartBody postBody = builder.build();
        Request request = null;
        try {
            request = new Request.Builder().url(url).post(postBody).build();
        } catch (Exception ex) {
            Logger.error("OkHttpUtil uploadLogFile Exception:" + ex.getMessage() + " url:" + url);
        }

        if(request != null) {
            try {
                client.newCall(request).enqueue(new LogFilesCallback(files));
            } catch (OutOfMemoryError ex) {
            } catch (NoSuchElementException ex) {
            }
        }

    }

}
