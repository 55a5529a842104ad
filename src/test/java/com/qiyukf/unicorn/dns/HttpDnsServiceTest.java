/*
 * Checks HttpDnsService against a local HTTP server that answers one host with two comma-separated
 * addresses and gives any other host an empty body. The first address is the expected result, and
 * an unknown host must reach onException with a NullPointerException.
 */
package com.qiyukf.unicorn.dns;

import com.qiyukf.nimlib.sdk.RequestCallback;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HttpDnsServiceTest {

    @Test
    public void resolvesAgainstTheConfiguredServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/dns", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getQuery();
                byte[] body = ("host=kefu.qiyukf.test".equals(query) ? "127.0.0.2,127.0.0.3" : "")
                        .getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        try {
            // The URL carries the port the system chose when the server bound port 0.
            HttpDnsService.config.setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/dns");
            HttpDnsService.getInstance().start(null);
            assertEquals("127.0.0.2", resolve("kefu.qiyukf.test"));
            // An empty body is expected to produce a NullPointerException passed to onException,
            // rather than a null address.
            assertTrue(resolve("unknown.qiyukf.test") instanceof NullPointerException);
        } finally {
            server.stop(0);
        }
    }

    private static Object resolve(String host) throws InterruptedException {
        // The capacity is one because each lookup should call back once; a second callback would
        // make add throw.
        final BlockingQueue<Object> result = new ArrayBlockingQueue<>(1);
        HttpDnsService.getInstance().getSingleIpByAsync(host, new RequestCallback<String>() {
            @Override
            public void onSuccess(String ip) {
                result.add(ip);
            }

            @Override
            public void onException(Throwable exception) {
                result.add(exception);
            }
        });
        // poll gives null after ten seconds without a callback, and null fails both assertions.
        return result.poll(10, TimeUnit.SECONDS);
    }
}
