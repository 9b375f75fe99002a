/*
 * Supplies temporary OSS credentials by asking the SDK server for them and waiting for the answer
 * to appear in ArchiveManager.credentialJson. getFederationToken clears that field, sends the
 * token protocol and then polls the field until it is set or the wait runs out. It builds the
 * token from four keys of the JSON.
 */
package com.zallarix.zmgamesdk.archive;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.protocol.GetOssTokenProtocol;

import org.json.JSONException;

class FederationTokenProvider extends OSSFederationCredentialProvider {
    final ArchiveManager manager;

    FederationTokenProvider(ArchiveManager mgr) {
        manager = mgr;
    }

    @Override
    public OSSFederationToken getFederationToken() {

        StackLog.log("archive AliYunSDK getFederationToken Thread.currentThread().getId()=" + Thread.currentThread().getId());

        // Clearing first ensures that an earlier credential set is not taken as the reply to this
        // request.
        manager.credentialJson = null;
        GetOssTokenProtocol.send(SdkCore.getInstance());
        int cnt = 0;
        // Blocks the calling thread for 50 polls of 100 ms, about 5 s, then returns null. An
        // interrupt is logged, the interrupt status is restored and null is returned.
        while (cnt < 50) {//最多等 5秒
            cnt++;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                return null;
            }

            StackLog.log("AliYunSDK mCredentialProviderJson != null =" + (manager.credentialJson != null));

            // The first non-null value ends the wait, so if it appears on the 7th poll the method
            // returns after about 700 ms.
            if (manager.credentialJson != null) {
                String accessKeyId = null;
                try {
                    accessKeyId = manager.credentialJson.getString("AccessKeyId");
                    String accessKeySecret = manager.credentialJson.getString("AccessKeySecret");
                    String securityToken = manager.credentialJson.getString("SecurityToken");
                    String expiration = manager.credentialJson.getString("Expiration");
                    // Expiration is passed on as the JSON string. If any of the four keys is
                    // missing, null is returned with no retry.
                    return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                } catch (JSONException e) {
                    Logger.e("AliYunSDK OSSFederationCredentialProvider e.getMessage()=" + e.getMessage());
                    return null;
                }
            }
        }

        StackLog.log("archive AliYunSDK getFederationToken");
        return null;
    }
}
