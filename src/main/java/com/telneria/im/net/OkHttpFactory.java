/*
 * Builds one shared OkHttpClient whose dispatcher runs calls on a bounded, custom-sized thread
 * pool and whose DNS lookups report bad hostnames as UnknownHostException. Callers get builders
 * derived from that client through getBuilder, so the settings they add start from this base. The
 * nested FullSSLSocketFactory, FullX509TrustManager and AllowAllHostnameVerifier are separate TLS
 * pieces a caller can plug into such a builder; init does not apply them.
 */
package com.telneria.im.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * OkHttpClient 工厂
 */
public class OkHttpFactory {

    /**
     * Created once when the class is initialized, so init has run before any call to getBuilder.
     */
    private static final OkHttpClient SINGLE_CLIENT = init();

    private static OkHttpClient init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.dns(new DefaultDns());

        //连接池线程工厂
        ThreadFactory threadFactory = new ThreadFactory() {
            // Names threads "OkHttpDispatcher #1", "#2" and so on, using one counter for every
            // thread this pool creates.
            private final AtomicInteger mCount = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "OkHttpDispatcher #" + mCount.getAndIncrement());
            }
        };

        int availableProcessors = Runtime.getRuntime().availableProcessors();

        //设置最小核心线程数目
        int corePoolSize = Math.max(2, Math.min(availableProcessors - 1, 4));
        //设置最大线程数目
        int maxPoolSize = availableProcessors * 2 + 1;
        //设置线程最大存活时间、时间单位
        int keepAliveTime = 30;
        TimeUnit unit = TimeUnit.SECONDS;
        //工作队列working queue capacity
        int capacity = 128;
        // The pool starts threads above the core count only once these 128 slots are full.
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(capacity);

        //threadFactory线程生成工厂
        //丢弃最早的任务并尝试执行当前任务DiscardOldestPolicy
        RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardOldestPolicy();
        ThreadPoolExecutor executorService = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                keepAliveTime,
                unit,
                workQueue,
                threadFactory,
                handler);

        //使用自定义线程池作为Dispatcher的执行器
        builder.dispatcher(new Dispatcher(executorService));
        return builder.build();
    }

    public static OkHttpClient.Builder getBuilder() {
        // newBuilder shares the base client's dispatcher, so every client built from it runs on
        // the same executor.
        return SINGLE_CLIENT.newBuilder();
    }

    public static class DefaultDns implements Dns {

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            try {
                // An IllegalArgumentException from the system lookup is rethrown as
                // UnknownHostException, which ExceptionEngine maps to a network error.
                return Dns.SYSTEM.lookup(hostname);
            } catch (IllegalArgumentException e) {
                throw new UnknownHostException(e.getMessage());
            }
        }
    }

    public static class FullSSLSocketFactory extends SSLSocketFactory {

        /**
         * Created before the constructor body runs; the constructor then sets it up with no key
         * managers, the FullX509TrustManager and the default random source.
         */
        SSLContext ctx = SSLContext.getInstance("TLS");
        X509TrustManager x509TrustManager;

        public FullSSLSocketFactory() throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
            x509TrustManager = new FullX509TrustManager();
            ctx.init(null, new TrustManager[]{x509TrustManager}, null);
        }

        public X509TrustManager getX509TrustManager() {
            return x509TrustManager;
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            // Each createSocket overload forwards to the socket factory of ctx, so every socket
            // uses the trust manager set in the constructor.
            return ctx.getSocketFactory().createSocket(s, host, port, autoClose);
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
            return ctx.getSocketFactory().createSocket(host, port);
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
                throws IOException, UnknownHostException {
            return ctx.getSocketFactory().createSocket(host, port, localHost, localPort);
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return ctx.getSocketFactory().createSocket(host, port);
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return ctx.getSocketFactory().createSocket(address, port, localAddress, localPort);
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return new String[0];
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return new String[0];
        }
    }

    public static class FullX509TrustManager implements X509TrustManager {
        private X509TrustManager platformTrustManager;

        /**
         * Loads the platform's default X509 trust manager on first use and caches it; synchronized
         * so concurrent checks build it only once. If none is found, a CertificateException is
         * thrown and the field stays null, so the next call tries again.
         */
        private synchronized X509TrustManager platformTrustManager() throws CertificateException {
            if (platformTrustManager == null) {
                try {
                    TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    factory.init((KeyStore) null);
                    for (TrustManager trustManager : factory.getTrustManagers()) {
                        if (trustManager instanceof X509TrustManager) {
                            platformTrustManager = (X509TrustManager) trustManager;
                            break;
                        }
                    }
                } catch (GeneralSecurityException e) {
                    throw new CertificateException(e.getMessage(), e);
                }
                if (platformTrustManager == null) {
                    throw new CertificateException("No X509TrustManager available");
                }
            }
            return platformTrustManager;
        }

        public void checkClientTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        public void checkServerTrusted(X509Certificate[] chain,
                                       String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }

        public X509Certificate[] getAcceptedIssuers() {
            try {
                // getAcceptedIssuers cannot throw, so a failed lookup becomes an empty array.
                return platformTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
    }

    public static class AllowAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            // Delegates to OkHttp's standard hostname verifier, so the result is its check of the
            // hostname against the session's certificate; only toString reports ALLOW_ALL.
            return OkHostnameVerifier.INSTANCE.verify(hostname, sslSession);
        }

        @Override
        public final String toString() {
            return "ALLOW_ALL";
        }
    }

}
