/*
 * Wraps an OSS client for archive upload, download and metadata queries against one bucket. A
 * lazily created shared instance holds the client, its endpoint and bucket, and the latest
 * credential JSON. The client is built on first use with a federation token provider that waits
 * for that JSON, and updateCredentials both stores the JSON and swaps in an STS provider. Each
 * async method builds an OSS request for the current bucket and returns the library's task, with
 * small adapter objects passing progress and completion to the caller's listener.
 */
package com.zallarix.zmgamesdk.archive;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.Range;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对阿里云 OSS SDK 进行进一步的封装,对外提供统一的上传下载接口
 */
public class ArchiveManager {

    /**
     * Whichever getter runs first creates the instance and fixes the Context it keeps.
     */
    private static ArchiveManager instance = null;
    /**
     * Package-visible because FederationTokenProvider clears it before asking for a token and
     * polls it until it is set again, as updateCredentials does.
     */
    JSONObject credentialJson;
    private OSS ossClient;
    private Context context;

    /**
     * Empty until updateCredentials supplies them; until then the getters below return fixed
     * defaults.
     */
    private String endpoint;
    private String bucketName;

    public static ArchiveManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new ArchiveManager(ctx);
        }

        return instance;
    }

    public static ArchiveManager getDefaultInstance() {
        if (instance == null) {
            instance = new ArchiveManager(ZMGameSDK.defaultSDK().getActivity());
        }

        return instance;
    }

    private ArchiveManager(Context c) {
        context = c;
    }

    private void initClient() {
        // The client starts with a provider that fetches tokens through the SDK's own protocol,
        // and updateCredentials can replace it later.
        FederationTokenProvider credentialProvider = new FederationTokenProvider(ArchiveManager.this);

        ClientConfiguration config = new ClientConfiguration();
        config.setConnectionTimeout(15 * 1000); // 连接超时15秒
        config.setSocketTimeout(15 * 1000); // socket超时15秒
        config.setMaxConcurrentRequest(5); // 最大并发请求数5个
        config.setMaxErrorRetry(2); // 失败后最大重试次数2次

        ossClient = new OSSClient(context, getEndpoint(), credentialProvider, config);
    }

    private ObjectMetadata createMetadata() {
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/octet-stream");
        return metadata;
    }

    private String getEndpoint() {
        return TextUtils.isEmpty(endpoint) ? "http://oss-cn-hangzhou.aliyuncs.com" : endpoint;
    }

    private String getBucketName() {
        return TextUtils.isEmpty(bucketName) ? "testm2csm" : bucketName;
    }

    /**
     * Created on first use, so no client exists until an operation or updateCredentials needs one.
     */
    private OSS getClient() {
        if (ossClient == null) {
            initClient();
        }
        return ossClient;
    }

    /**
     * Each of the five keys is required. If one is missing, the JSONException is only logged,
     * fields read before it stay updated and the client's provider is left unchanged. The JSON is
     * stored first in every case, which is what ends the wait in FederationTokenProvider.
     */
    public void updateCredentials(JSONObject credentials) {
        credentialJson = credentials;
        try {
            endpoint = credentials.getString("Endpoint");
            bucketName = credentials.getString("BucketName");

            String accessKeyId = credentials.getString("AccessKeyId");
            String accessKeySecret = credentials.getString("AccessKeySecret");
            String securityToken = credentials.getString("SecurityToken");
            OSSStsTokenCredentialProvider credentialProvider =
                    new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

            // Endpoint is read before getClient, so a client created here uses the new endpoint;
            // an existing client keeps the endpoint it was built with.
            OSS ossClient = getClient();
            ossClient.updateCredentialProvider(credentialProvider);
        } catch (JSONException e) {
            Logger.e("updateCredentialProviderJson ");
        }
    }

    /**
     * 异步获取文件的元信息.
     * @param objectKey <code>String</code> 需要获取文件的 object key
     */
    public OSSAsyncTask getObjectMeta(String objectKey, HeadObjectObserver callback) {
        // 创建HeadObjectRequest对象
        HeadObjectRequest headRequest = new HeadObjectRequest(getBucketName(), objectKey);
        // 异步获取ObjectMeta
        return getClient().asyncHeadObject(headRequest, new HeadObjectRelay(this, callback));
    }

    /**
     * Takes the last-modified date directly and sets an octet-stream content type. Progress and
     * result go through the Forwarder adapters rather than the Relay ones used by resumableUpload.
     */
    public OSSAsyncTask resumableUploadWithDate(String objectKey, String uploadFilePath, String recordPath, Date lastModifyDate, ResumableUploadListener uploadListener){
        ResumableUploadRequest request = new ResumableUploadRequest(getBucketName(), objectKey, uploadFilePath, recordPath);

        ObjectMetadata metadata = createMetadata();
        metadata.setLastModified(lastModifyDate);
        request.setMetadata(metadata);
        // With the upload kept on cancel, a later call with the same recordPath can resume from
        // the saved checkpoint.
        request.setDeleteUploadOnCancelling(false);
        request.setProgressCallback(new UploadProgressForwarder(ArchiveManager.this, uploadListener));

        return getClient().asyncResumableUpload(request, new UploadResultForwarder(ArchiveManager.this, uploadListener));
    }

    /**
     * 异步上传文件.
     * @param objectKey       <code>String</code>   上传到OSS后的遗传空间的路径
     * @param uploadFilePath  <code>String</code>   本地需要上传的文件的路径
     * @param recordPath      <code>String</code>   文件上传过程中可以保存checkpoint路径
     * @param lastModifiedFilePath 用于获取本地文件的修改时间
     */
    public OSSAsyncTask resumableUpload(String objectKey, String uploadFilePath, String lastModifiedFilePath, String recordPath, ResumableUploadListener uploadListener) {
        // 1.创建上传请求
        ResumableUploadRequest request = new ResumableUploadRequest(getBucketName(), objectKey, uploadFilePath, recordPath);

        // 2.配置请求参数
        ObjectMetadata metadata = new ObjectMetadata();
        // No content type is set here. The modification time is read from a separate path, which
        // need not be the file being uploaded.
        metadata.setLastModified(FileManager.getLastModifiedTime(lastModifiedFilePath));

        request.setMetadata(metadata);
        request.setDeleteUploadOnCancelling(false); // 取消时不删除断点文件
        request.setProgressCallback(new UploadProgressRelay(ArchiveManager.this, uploadListener));

        // 3.由oss客户端发起异步上传请求
        return getClient().asyncResumableUpload(request, new UploadResultRelay(ArchiveManager.this, uploadListener));
    }

    /**
     * 异步下载<br/>
     * 返回的 OSSAsyncTask,可用于查询下载结果，如果下载完成，失败的情况下，
     * OSSAsyncTask.getResult() 会返回 GetObjectResult 对象,
     * OSSAsyncTask.getException() 会返回异常
     * @param path            <code>String</code> 服务器路径名
     * @param callback        <code>GetObjectListener</code>下载异步回调
     */
    public OSSAsyncTask downloadObject(@NonNull String path, @NonNull GetObjectListener callback) {

        StackLog.log("archive download objectKey=" + path);

        GetObjectRequest get = new GetObjectRequest(getBucketName(), path);

        // 设置 CRC 校验
        get.setCRC64(OSSRequest.CRC64Config.YES);

        // 设置进度回调
        get.setProgressListener(new DownloadProgressForwarder2(ArchiveManager.this, callback));

        // 异步下载后台文件的方法
        return getClient().asyncGetObject(get, new DownloadCompletedCallback(ArchiveManager.this, callback));
    }

    /**
     * 异步指定从路径<br/>
     * 下载指定文件
     * @param path            <code>String</code>   服务器路径名
     * @param begin            起始byte的位置
     * @param end              结束byte的位置
     * @param callback        <code>GetObjectListener</code>   下载异步回调
     */
    public OSSAsyncTask downloadObjectRange(@NonNull String path, long begin, long end, @NonNull GetObjectListener callback) {

        StackLog.log("archive AliYunSDK downloadRange objectKey=" + path + ",begin =" + begin);

        GetObjectRequest get = new GetObjectRequest(getBucketName(), path);

        // begin and end are byte offsets handed straight to the OSS Range. Unlike downloadObject,
        // no CRC64 check is requested.
        get.setRange(new Range(begin, end));

        // 设置进度回调
        get.setProgressListener(new DownloadProgressForwarder(ArchiveManager.this, callback));
        return getClient().asyncGetObject(get, new DownloadRangeCompletedCallback(ArchiveManager.this, callback));
    }

    /**
     * 异步获取文件的元信息<br/>
     * 返回的 OSSAsyncTask,可用于查询结果。
     * @param objectKey <code>String</code> 需要获取文件的 object key
     * @param callback        <code>HeadObjectListener</code> 回调函数
     */
    public OSSAsyncTask getServerFileMeta(@NonNull String objectKey, @NonNull HeadObjectListener callback) {
        HeadObjectRequest headerRequest = new HeadObjectRequest(getBucketName(), objectKey);
        StackLog.log("archive getServerFileHeadObject objectKey =" + objectKey);
        return getClient().asyncHeadObject(headerRequest, new HeadObjectForwarder(ArchiveManager.this, callback));
    }

    /**
     * 检测指定的 objectKey 是否存在
     *
     * @param objectKey 需要检测的 object key
     * @return 3：objectKey 为空；4：存在；5：不存在；1：客户端异常；2：服务端异常
     */
    public int doesObjectExist(String objectKey) {
        // Every path assigns a code, so the initial 0 is never returned. An empty key returns 3
        // without touching the client.
        int result = 0;
        if (TextUtils.isEmpty(objectKey)) {
            result = 3;
        } else {
            try {
                // Unlike the other methods, this is a blocking call made on the caller's thread.
                boolean flag = getClient().doesObjectExist(getBucketName(), objectKey);

                Logger.w("archive detectObjectExist objectKey =" + objectKey + ",isExist =" + flag);

                result = flag ? 4 : 5;
            } catch (ClientException e) {
                Logger.e("archive detectObjectExist ClientException =" + e.getMessage());
                result = 1;
            } catch (ServiceException e) {
                Logger.e("archive detectObjectExist ServiceException =" + e.getMessage() + ",e.getStatusCode()=" + e.getStatusCode());
                result = 2;
            }
        }
        return result;
    }
}
