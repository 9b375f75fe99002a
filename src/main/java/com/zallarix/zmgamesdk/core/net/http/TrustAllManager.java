/*
 * X509 trust manager that leaves server-chain checks and the accepted-issuer list to the
 * platform's default trust manager, and accepts any client chain. OkHttpUtil.trustAllSsl installs
 * it as the only trust manager in its SSL context.
 */
package com.zallarix.zmgamesdk.core.net.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {
    // The platform's trust manager: server chains are checked against the system's CAs.
    private final X509TrustManager system = systemTrustManager();

    /**
     * Client chains are accepted without any check; this only applies when the local side verifies
     * a peer's client certificate.
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        system.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return system.getAcceptedIssuers();
    }

    private static X509TrustManager systemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // A null KeyStore makes the factory use the system CA store. A lookup failure surfaces
            // as IllegalStateException when a TrustAllManager is constructed.
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

}
