/*
 * Points AMap's SDK jars (search, also location; their hosts *.amap.com are fixed in the jars) at the backend stand-in:
 * a URL handler factory, installed once per JVM, that opens every http(s) URL of an amap.com host at the same path on
 * the backend, and every other URL with Java's own handlers.
 */
package com.example.stub;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

final class AMapHosts extends URLStreamHandler {
    private final URL backend;
    /** A URL of this protocol made before the factory: URLs made against it keep Java's own handler. */
    private final URL plain;

    private AMapHosts(URL backend, URL plain) {
        this.backend = backend;
        this.plain = plain;
    }

    /** Once per JVM (Robolectric loads this class in several class loaders): the first backend answers AMap. */
    static synchronized void install(String backendUrl) {
        if (System.getProperty("amap.hosts") != null) {
            return;
        }
        try {
            URL backend = new URL(backendUrl);
            URL http = new URL("http://localhost/");
            URL https = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> protocol.equals("http") ? new AMapHosts(backend, http)
                    : protocol.equals("https") ? new AMapHosts(backend, https) : null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("amap.hosts", backendUrl);
    }

    @Override
    protected int getDefaultPort() {
        return plain.getDefaultPort();
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        return openConnection(url, null);
    }

    @Override
    protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
        if (!url.getHost().equals("amap.com") && !url.getHost().endsWith(".amap.com")) {
            URL own = new URL(plain, url.toExternalForm());
            return proxy == null ? own.openConnection() : own.openConnection(proxy);
        }
        HttpURLConnection local = (HttpURLConnection) new URL(backend, url.getFile()).openConnection();
        return url.getProtocol().equals("https") ? new Tls(url, local) : local;
    }

    /** The https connection the SDK casts to, carried over plain http to the backend. */
    private static final class Tls extends HttpsURLConnection {
        private final HttpURLConnection local;

        Tls(URL url, HttpURLConnection local) {
            super(url);
            this.local = local;
        }

        @Override public void connect() throws IOException { local.connect(); }
        @Override public void disconnect() { local.disconnect(); }
        @Override public boolean usingProxy() { return false; }
        @Override public String getCipherSuite() { return "TLS_AES_128_GCM_SHA256"; }
        @Override public Certificate[] getLocalCertificates() { return null; }
        @Override public Certificate[] getServerCertificates() { return new Certificate[0]; }
        @Override public void setRequestMethod(String method) throws java.net.ProtocolException { local.setRequestMethod(method); }
        @Override public void setRequestProperty(String key, String value) { local.setRequestProperty(key, value); }
        @Override public void addRequestProperty(String key, String value) { local.addRequestProperty(key, value); }
        @Override public void setDoInput(boolean doInput) { local.setDoInput(doInput); }
        @Override public void setDoOutput(boolean doOutput) { local.setDoOutput(doOutput); }
        @Override public void setUseCaches(boolean useCaches) { local.setUseCaches(useCaches); }
        @Override public void setConnectTimeout(int timeout) { local.setConnectTimeout(timeout); }
        @Override public void setReadTimeout(int timeout) { local.setReadTimeout(timeout); }
        @Override public OutputStream getOutputStream() throws IOException { return local.getOutputStream(); }
        @Override public InputStream getInputStream() throws IOException { return local.getInputStream(); }
        @Override public int getResponseCode() throws IOException { return local.getResponseCode(); }
        @Override public String getResponseMessage() throws IOException { return local.getResponseMessage(); }
        @Override public Map<String, List<String>> getHeaderFields() { return local.getHeaderFields(); }
    }
}
