/*
 * Checks host names for TLS connections. A name passes when OkHttp's standard verifier matches it
 * against the certificate or, failing that, when OkHttpUtil.trustedHosts contains it. A null or
 * empty hostname is rejected.
 */
package com.zallarix.zmgamesdk.core.net.http;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import okhttp3.internal.tls.OkHostnameVerifier;

 final class TrustableHostVerifier implements HostnameVerifier   {

    @Override
    final public boolean verify(String hostname, SSLSession session) {
        boolean isTrust = false;
        if (!TextUtils.isEmpty(hostname)) {
            isTrust = OkHostnameVerifier.INSTANCE.verify(hostname, session);
            Logger.info("okhttp verify default hostname:" + hostname + " isTrust:" + isTrust);
            // trustedHosts is consulted only after the certificate match fails, and only by exact
            // string equality.
            if(isTrust) {
                isTrust = true;
            } else if(OkHttpUtil.trustedHosts.contains(hostname)) {
                Logger.info("okhttp verify success in trustAbleIpSet hostname:" + hostname);
                isTrust = true;
            } else {
                Logger.info("okhttp verify failed in trustAbleIpSet hostname:" + hostname);
                isTrust = false;
            }
        }
        return isTrust;
    }
}
