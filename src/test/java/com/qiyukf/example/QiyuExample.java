/*
 * Runs one message-keys request through the packet codec from end to end, then does one host
 * lookup through HttpDnsService, printing each step. main encodes the request and plays the
 * server: it reads the request's int-counted keys and writes them back as a list. It parses that
 * list with PayloadListReply, whose Reply annotation names the service and command it answers, and
 * turns each payload back into a MessageKey. resolveHost then starts a local HTTP server, points
 * the static HttpDnsService config at it, and waits for the asynchronous callback before stopping
 * the server.
 */
package com.qiyukf.example;

import com.qiyukf.nimlib.packet.session.MessageKeysPacket;
import com.qiyukf.nimlib.protocol.reply.Reply;
import com.qiyukf.nimlib.push.packet.pack.PacketBuilder;
import com.qiyukf.nimlib.push.packet.pack.PacketListUtil;
import com.qiyukf.nimlib.push.packet.property.PacketFields;
import com.qiyukf.nimlib.push.packet.unpack.PacketReader;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.MessageKey;
import com.qiyukf.nimlib.sync.reply.PayloadListReply;
import com.qiyukf.unicorn.dns.HttpDnsService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Encodes a request, answers it as a server would, parses the answer with the reply class of the request's
 * service and command; then resolves a host through HttpDnsService against a DNS server started here.
 */
public class QiyuExample {

    public static void main(String[] args) throws Exception {
        MessageKeysPacket request = new MessageKeysPacket(Arrays.asList(
                new MessageKey(SessionTypeEnum.P2P, "alice", "bob", 1700000000000L, 9001L, "uuid-1"),
                new MessageKey(SessionTypeEnum.Team, "bob", "team-7", 1700000005000L, 9002L, "uuid-2")), true);
        // The encoded request starts with an int count of keys, followed by one PacketFields per
        // key, and the server loop below reads it in that layout.
        byte[] sent = request.encode().toByteArray();
        System.out.println("request " + request.getServiceId() + "/" + request.getCommandId() + ": " + sent.length + " bytes");

        // the server reads the keys and answers with the messages it holds (here: the same keys)
        PacketReader received = new PacketReader(sent);
        List<PacketFields> found = new ArrayList<>();
        // A count of zero or less reads no keys at all.
        for (int count = received.readInt(); count > 0; count--) {
            found.add(PacketListUtil.read(received));
        }
        System.out.println("server read: " + found);
        PacketBuilder answer = new PacketBuilder();
        // putList writes the count as a variable-length int rather than the request's plain int,
        // and that is the form PayloadListReply parses.
        PacketListUtil.putList(answer, found);

        // The annotation's cmd() is an array, so it is printed through Arrays.toString.
        Reply reply = PayloadListReply.class.getAnnotation(Reply.class);
        System.out.println("reply class for " + reply.service() + "/" + Arrays.toString(reply.cmd()) + ": "
                + PayloadListReply.class.getSimpleName());
        PayloadListReply parsed = new PayloadListReply();
        parsed.parse(new PacketReader(answer.toByteArray()));
        for (PacketFields payload : parsed.getPayloads()) {
            MessageKey key = new MessageKey(payload);
            System.out.println("  " + key.getSessionType() + " " + key.getFromAccount() + " -> " + key.getToAccount()
                    + " at " + key.getTime() + ", server id " + key.getServerId() + ", uuid " + key.getUuid());
        }

        // The first command-line argument, if there is one, replaces the default host.
        resolveHost(args.length > 0 ? args[0] : "kefu.qiyukf.test");
    }

    private static void resolveHost(final String host) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the server
        // URL.
        HttpServer dns = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        dns.createContext("/dns", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Only a query of exactly host=<host> gets an address; any other query gets an
                // empty body.
                boolean known = ("host=" + host).equals(exchange.getRequestURI().getQuery());
                byte[] body = (known ? "127.0.0.1" : "").getBytes(StandardCharsets.UTF_8);
                // A length of -1 tells HttpServer there is no body, so the write that follows
                // writes zero bytes.
                exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        dns.start();
        String serverUrl = "http://127.0.0.1:" + dns.getAddress().getPort() + "/dns";
        // config is a static field, so this URL applies to every use of HttpDnsService in the
        // process.
        HttpDnsService.config.setServerUrl(serverUrl);
        HttpDnsService.getInstance().start(null);
        final CountDownLatch done = new CountDownLatch(1);
        HttpDnsService.getInstance().getSingleIpByAsync(host, new RequestCallback<String>() {
            @Override
            public void onSuccess(String ip) {
                System.out.println("dns " + serverUrl + ": " + host + " -> " + ip);
                done.countDown();
            }

            @Override
            public void onException(Throwable exception) {
                System.out.println("dns " + serverUrl + ": " + host + " not resolved (" + exception.getMessage() + ")");
                done.countDown();
            }
        });
        // The wait is capped at ten seconds and its result is ignored, so the server still stops
        // if no callback arrives.
        done.await(10, TimeUnit.SECONDS);
        dns.stop(0);
    }
}
