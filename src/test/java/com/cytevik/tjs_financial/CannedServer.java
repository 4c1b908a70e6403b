package com.cytevik.tjs_financial;

import com.cytevik.tjs_financial.network.HttpRequestUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import start.Device;

/**
 * For replies the portal replacement never gives: a server on a loopback port that answers each
 * path with the JSON text set for it, else with {@code {"retCode":"000000"}}, and keeps the
 * requests it gets. The app is pointed at it until it is closed.
 */
public class CannedServer implements Closeable {

    private final Map<String, String> replies = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final HttpServer server;
    private final String previousUrl;

    private CannedServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath().substring(1);
                String reply;
                synchronized (requests) {
                    requests.add(path + " " + URLDecoder.decode(Screens.read(exchange.getRequestBody()), "UTF-8"));
                    reply = replies.containsKey(path) ? replies.get(path) : "{\"retCode\":\"000000\"}";
                }
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        previousUrl = System.getProperty(HttpRequestUtil.SERVER_URL_PROPERTY);
        System.setProperty(HttpRequestUtil.SERVER_URL_PROPERTY, url());
    }

    /** Starts a server and points the app at it. */
    public static CannedServer start() throws IOException {
        return new CannedServer();
    }

    /** The base address the app is pointed at, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Answers the path (as the app names it, e.g. "infoQry-app/my1_2.do") with the JSON text from now on. */
    public void reply(String path, String json) {
        synchronized (requests) {
            replies.put(path, json);
        }
    }

    /**
     * Waits until a request for the path whose decoded form contains the text has come, then lets
     * the replies reach the app's main thread.
     */
    public void await(final String path, final String part) {
        Device.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (requests) {
                    for (String request : requests) {
                        if (request.startsWith(path + " ") && request.contains(part)) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        });
        Device.settle();
    }

    /** Stops the server and points the app back where it was. */
    @Override
    public void close() {
        server.stop(0);
        if (previousUrl == null) {
            System.clearProperty(HttpRequestUtil.SERVER_URL_PROPERTY);
        } else {
            System.setProperty(HttpRequestUtil.SERVER_URL_PROPERTY, previousUrl);
        }
    }
}
