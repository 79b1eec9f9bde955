/*
 * Builds a TLS SSLSocketFactory and returns it in an SSLParams holder, together with the
 * X509TrustManager the context was initialised with. Each public overload calls
 * getSslSocketFactoryBase. That method takes client key material from a BKS store when both a
 * store and a password are given. It picks the trust manager in priority order: an explicit one,
 * then one built from the given X.509 certificate streams, then the platform default.
 * UnSafeTrustManager and UnSafeHostnameVerifier pass each check on to the platform's default trust
 * manager and hostname verifier.
 */
package com.telneria.lib_common.network.rx;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 网络请求辅助类
 */
public class Https {

    /**
     * Holds the socket factory and the exact trust manager passed to SSLContext.init, so a caller
     * can hand the matching pair to an HTTP client.
     */
    public static class SSLParams {
        public javax.net.ssl.SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * 对于HTTPS一般有三种使用方式：默认使用、单向认证、双向认证。
     */
    public static SSLParams getSslSocketFactory() {
        // No key store, no trust manager, and the empty varargs gives no certificates, so the base
        // method uses the platform default trust manager and no client keys.
        return getSslSocketFactoryBase(null, null, null);
    }

    //单向验证
    public static SSLParams getSslSocketFactory(X509TrustManager trustManager) {
        // The given trust manager is used as is; no certificates are loaded because the varargs
        // array passed on is empty.
        return getSslSocketFactoryBase(trustManager, null, null);
    }

    //单向验证
    public static SSLParams getSslSocketFactory(InputStream... certificates) {
        // Server trust comes only from the given certificate streams, each read and closed; there
        // are no client keys.
        return getSslSocketFactoryBase(null, null, null, certificates);
    }

    //双向验证
    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, InputStream... certificates) {
        // Client keys come from the BKS stream, unlocked with password; server trust comes from
        // the certificate streams, or from the platform default if none are given.
        return getSslSocketFactoryBase(null, bksFile, password, certificates);
    }

    //双向验证
    public static SSLParams getSslSocketFactory(InputStream bksFile, String password, X509TrustManager trustManager) {
        return getSslSocketFactoryBase(trustManager, bksFile, password);
    }

    private static SSLParams getSslSocketFactoryBase(X509TrustManager trustManager,
                                                     InputStream bksFile,
                                                     String password,
                                                     InputStream... certificates) {
        SSLParams sslParams = new SSLParams();
        try {
            // Null when bksFile or password is null, or when loading fails; the context is then
            // initialised without client key material.
            KeyManager[] keyManagers = prepareKeyManager(bksFile, password);
            // Null when no certificate streams are given; a bad certificate throws
            // IllegalArgumentException straight out of this method, because only three checked
            // exception types are caught below.
            TrustManager[] trustManagers = prepareTrustManager(certificates);
            // An explicit trust manager always wins, even if certificate streams were also passed.
            if (trustManager == null){
                if (trustManagers != null){  //有ca证书情况下使用
                    trustManager = chooseTrustManager(trustManagers);
                } else { //未提供证书时使用系统默认证书校验
                    trustManager = defaultTrustManager();
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS"); //TLS:安全和数据完整性
            // A null SecureRandom makes the context use its default source of randomness.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            sslParams.sSLSocketFactory = sslContext.getSocketFactory();
            sslParams.trustManager = trustManager;
            return sslParams;
        } catch (NoSuchAlgorithmException e) {
            // These checked exceptions are rethrown as AssertionError, so callers get an unchecked
            // error rather than a half-filled SSLParams.
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
    }

    private static X509TrustManager defaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default set of trusted CAs.
        trustManagerFactory.init((KeyStore) null);
        return chooseTrustManager(trustManagerFactory.getTrustManagers());
    }

    private static KeyManager[] prepareKeyManager(InputStream bksFile, String password) {
        try {
            // Both are required; if either is missing the caller gets null and no client
            // certificate is offered in the handshake.
            if (bksFile == null || password == null) return null;
            // BKS is the Bouncy Castle keystore format; the same password unlocks both the store
            // and its private keys.
            KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            clientKeyStore.load(bksFile, password.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(clientKeyStore, password.toCharArray());
            return kmf.getKeyManagers();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private static TrustManager[] prepareTrustManager(InputStream... certificates) {
        try {
            if (certificates == null || certificates.length <= 0) return null;
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) initialises an empty store; setCertificateEntry throws KeyStoreException
            // on a store that was never loaded.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are stream positions: three streams get the aliases "0", "1" and "2".
                String certificateAlias = Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                // Each stream is closed right after its certificate is parsed, so callers must not
                // reuse it.
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            return trustManagerFactory.getTrustManagers();
        } catch (Exception e){
            // Any failure here, including a malformed certificate, reaches the caller as
            // IllegalArgumentException wrapping the cause.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Returns the first X509TrustManager in array order, or null if the array holds none.
     */
    private static X509TrustManager chooseTrustManager(TrustManager[] trustManagers) {
        for (TrustManager trustManager : trustManagers) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        return null;
    }

    /**
     * Each check builds a fresh default trust manager and delegates to it, so the factory lookup
     * runs again on every call.
     */
    public static X509TrustManager UnSafeTrustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                defaultTrustManager().checkClientTrusted(chain, authType);
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                // Setup failures are wrapped so the method still throws only CertificateException.
                throw new CertificateException(e);
            }
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                defaultTrustManager().checkServerTrusted(chain, authType);
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new CertificateException(e);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty issuer list rather than the CA list of the default manager.
            return new X509Certificate[0];
        }
    };

    public static HostnameVerifier UnSafeHostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Delegates each host check to HttpsURLConnection's default verifier, which is read at
            // the time of the call.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };


}
