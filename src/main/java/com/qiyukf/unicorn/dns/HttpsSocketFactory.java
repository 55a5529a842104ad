/*
 * Wraps the platform's default TLS socket factory. When TLS is layered over a socket that is
 * already open, the handshake uses a host name fixed at construction instead of the address the
 * caller passes. That host is read once, so the Host property must be set before the factory is
 * built. Every other create call and both cipher-suite queries pass straight through.
 */
package com.qiyukf.unicorn.dns;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * For an https request sent to an IP: the TLS handshake names the host of the connection's Host header (SNI).
 */
public class HttpsSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory factory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private final String host;

    public HttpsSocketFactory(HttpsURLConnection connection) {
        String host = connection.getRequestProperty("Host");
        // Falls back to the URL's host when no Host property is set. A Host change made after
        // construction is not seen.
        this.host = host != null ? host : connection.getURL().getHost();
    }

    @Override
    public Socket createSocket(Socket socket, String address, int port, boolean autoClose) throws IOException {
        // Only this overload, which layers TLS over an existing connection, replaces the address.
        // The others dial the given address unchanged.
        return factory.createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String address, int port) throws IOException {
        return factory.createSocket(address, port);
    }

    @Override
    public Socket createSocket(String address, int port, InetAddress localHost, int localPort) throws IOException {
        return factory.createSocket(address, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        return factory.createSocket(address, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return factory.createSocket(address, port, localAddress, localPort);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }
}
