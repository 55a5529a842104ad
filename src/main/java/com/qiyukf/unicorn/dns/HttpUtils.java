/*
 * Builds HttpURLConnections with a fixed User-Agent and timeouts, and fetches response bodies as
 * UTF-8 strings, either from the URL as given or after swapping its host for a resolved IP.
 * getByIp rewrites the host and opens the connection. When the protocol type is 0, it also sends
 * the original host in the Host header, uses HttpsSocketFactory, and checks the certificate
 * against that host instead of the IP. Both fetch methods throw IOException for any status other
 * than 200. readToString closes the stream it reads.
 */
package com.qiyukf.unicorn.dns;

import android.text.TextUtils;

import com.qiyukf.nimlib.config.NimConfig;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpUtils {
    private static final Logger logger = LoggerFactory.getLogger(HttpUtils.class);

    /**
     * 根据url 和 method 创建链接
     */
    public static HttpURLConnection createConnection(String url, String method, String name) throws IOException {
        // Both the connect and read timeouts are 30000 ms.
        return createConnection(url, method, name, 30000, 30000);
    }

    public static HttpURLConnection createConnection(String url, String method, String name, int connectTimeout, int readTimeout) throws IOException {
        URL uri = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) uri.openConnection();
        connection.setRequestMethod(method);
        // With name "dns" the agent is "Helpdesk-Android-dns-V6.2.0".
        connection.setRequestProperty("User-Agent", "Helpdesk-Android-" + name + "-V6.2.0");
        connection.setReadTimeout(readTimeout);
        connection.setConnectTimeout(connectTimeout);
        connection.setUseCaches(false);
        // Only POST connections are opened for writing a body; setRequestMethod has already thrown
        // ProtocolException for an unknown method.
        if ("POST".equals(connection.getRequestMethod())) {
            connection.setDoOutput(true);
            connection.setDoInput(true);
        }
        return connection;
    }

    public static String get(String urlPath, String method, String name) throws IOException {
        HttpURLConnection connection = createConnection(urlPath, method, name);
        addRequestProperty(connection, "charset", "UTF-8");
        // getResponseCode sends the request. Only exactly 200 passes, so 204 or any 3xx also
        // fails.
        int rescode = connection.getResponseCode();
        if (rescode != 200) {
            logger.info("query url={}  failed={}", urlPath, rescode);
            throw new IOException("invalid response code");
        }
        // This can still return null, because readToString returns null instead of throwing when
        // reading fails.
        return readToString(connection.getInputStream());
    }

    public static String getByIp(String host, String ip, String method, String name) throws IOException {
        // Keeps the original URL so its host can go into the Host header after the IP swap.
        String urlPath = host;
        String replacedUrl = replaceHostWithIp(host, ip);
        HttpURLConnection connection = createConnection(replacedUrl, method, name);
        addRequestProperty(connection, "charset", "UTF-8");
        int NIM_PROTOCAL_TYPE = NimConfig.getProtocolType();
        if (NIM_PROTOCAL_TYPE == 0) {
            // For other protocol types the request goes straight to the IP with no Host header and
            // no custom verification.
            configIpRequest(urlPath, connection);
        }
        int rescode = connection.getResponseCode();
        if (rescode != 200) {
            logger.info("query url use ip={}, host={}, rescode={}", ip, host, rescode);
            throw new IOException("invalid response code");
        }
        return readToString(connection.getInputStream());
    }

    /**
     * @return url 域名替换为 ip
     */
    private static String replaceHostWithIp(String url, String ipAddr) {
        String replaceUrl = url;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(ipAddr)) {
            return replaceUrl;
        }
        URL tempUrl = null;
        try {
            tempUrl = new URL(url);
            replaceUrl = url.replaceFirst(tempUrl.getHost(), ipAddr);
        } catch (MalformedURLException e) {
            logger.error("replaceUrlHostToIp is exception path={}", url, e);
        }
        return replaceUrl;
    }

    public static HttpURLConnection configIpRequest(String path, HttpURLConnection urlConnection) {
        // Plain HTTP connections and null are returned untouched.
        if (null != urlConnection && urlConnection instanceof HttpsURLConnection) {
            final HttpsURLConnection httpsUrlConnection = (HttpsURLConnection) urlConnection;
            try {
                // Sends the original host name so the server sees the intended host while the
                // socket targets the IP.
                addRequestProperty(httpsUrlConnection, "Host", new URL(path).getHost());
                httpsUrlConnection.setSSLSocketFactory(new HttpsSocketFactory(httpsUrlConnection));
                // With redirects off, a 3xx reply reaches the caller's check for 200 and fails
                // there.
                httpsUrlConnection.setInstanceFollowRedirects(false);
                // 因为是https链接，又替换ip地址，于是手动校验host
                httpsUrlConnection.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Checks the certificate against the Host header, falling back to the URL
                        // host, which after the swap is the IP.
                        String host = httpsUrlConnection.getRequestProperty("Host");
                        if (null == host) {
                            host = httpsUrlConnection.getURL().getHost();
                        }
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                    }
                });
            } catch (Exception e) {
                // On any failure the connection is returned with whatever setup already succeeded.
                logger.error("configIpRequest is exception", e);
            }
        }
        return urlConnection;
    }

    public static void addRequestProperty(HttpURLConnection urlConnection, String key, String value) {
        // A null or empty key or value is skipped without error.
        if (!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(value)){
            urlConnection.addRequestProperty(key,value);
        }
    }

    public static String readToString(InputStream is) throws IOException {
        if (null == is) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] line = new byte[1024];
            int size;
            // Copies the stream in 1024-byte chunks until read returns -1.
            while ((size = is.read(line)) != -1) {
                bos.write(line, 0, size);
            }
            // Decoding happens after all bytes are collected, so a multibyte UTF-8 character split
            // across chunks still decodes correctly.
            String data = new String(bos.toByteArray(), "UTF-8");
            return data;
        } catch (Exception e) {
            // A read error, including IOException, is caught here, so the caller gets null instead
            // of an exception.
            logger.error("buildString is error", e);
        } finally {
            // Runs on both the success and error paths, so the stream is always closed.
            closeQuietly(is);
            closeQuietly(bos);
        }
        return null;
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (IOException e) {
            // A close failure is only printed and never rethrown.
            e.printStackTrace();
        }

    }
}
