// Stands in for the app's back-end (the portal server the app reaches through UrlManager).
package portal;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working replacement for the app's back-end, on a loopback port, under /tjsportal/ (the
 * base URL the app takes from the system property tjs.server.url). Paths ending in ".do" take form
 * or multipart POSTs and answer one flat JSON object; img/*.png, h5/*.zip, download/*.apk,
 * pdf/*.pdf and page/*.html are files made at request time. State lives as long as the server.
 *
 * <p>The log gets one line per line below, fields separated by one space:
 * <pre>
 * SMS &lt;mobileNo&gt; &lt;tempCode&gt; &lt;code&gt;        an SMS code sent (stands in for the SMS gateway)
 * IMAGECODE &lt;imageCodeSerialNo&gt; &lt;code&gt;    the characters of an image code
 * &lt;path&gt; -&gt; &lt;retCode&gt;                    each API request, path relative to /tjsportal/
 * &lt;path&gt; -&gt; &lt;HTTP status&gt;                each file request, and unknown paths (404)
 * ERROR &lt;path&gt; &lt;exception&gt;                before "&lt;path&gt; -&gt; 500" when a request breaks
 * </pre>
 */
public final class PortalServer {

    private static final String BASE = "/tjsportal/";
    private static final Pattern FILE = Pattern.compile("(img|h5|download|pdf|page)/([A-Za-z0-9_.-]+)\\.(png|zip|apk|pdf|html)");

    private final HttpServer http;
    private final ExecutorService pool;
    private final PrintStream log;
    private final Catalogue catalogue;
    private final Api api;

    private PortalServer(HttpServer http, ExecutorService pool, PrintStream log) {
        this.http = http;
        this.pool = pool;
        this.log = log;
        this.catalogue = Catalogue.load();
        this.api = new Api(catalogue, log);
    }

    /** Starts on 127.0.0.1 at the port, or at a free port for 0. */
    public static PortalServer start(int port, PrintStream log) {
        System.setProperty("java.awt.headless", "true");
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService pool = Executors.newCachedThreadPool();
            final PortalServer server = new PortalServer(http, pool, log);
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    server.handle(exchange);
                }
            });
            http.setExecutor(pool);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The app's base URL: "http://127.0.0.1:&lt;port&gt;/tjsportal/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + BASE;
    }

    /**
     * Replaces a top-level entry of the catalogue ("update", "products", …) with the JSON text,
     * for the rest of this server's run.
     */
    public void setCatalogue(String name, String json) {
        synchronized (api) {
            catalogue.set(name, JsonParser.parseString(json));
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Serves at the port in args[0] (default 0, a free one), prints the URL, runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        PortalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, System.out);
        System.out.println(server.url());
        System.out.flush();
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        String name = path.startsWith(BASE) ? path.substring(BASE.length()) : path;
        try {
            if (!path.startsWith(BASE)) {
                notFound(exchange, name);
            } else if (name.endsWith(".do")) {
                JsonObject reply;
                Request request = Request.read(exchange);
                synchronized (api) {
                    reply = api.call(name, request, url());
                }
                if (reply == null) {
                    notFound(exchange, name);
                } else {
                    send(exchange, 200, "application/json;charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
                    log(name + " -> " + reply.get("retCode").getAsString());
                }
            } else {
                serveFile(exchange, name);
            }
        } catch (RuntimeException e) {
            log("ERROR " + name + " " + e);
            send(exchange, 500, "text/plain;charset=UTF-8", e.toString().getBytes(StandardCharsets.UTF_8));
            log(name + " -> 500");
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        Matcher file = FILE.matcher(name);
        if (!file.matches() || !extensionOf(file.group(1)).equals(file.group(3))) {
            notFound(exchange, name);
            return;
        }
        String base = file.group(2);
        switch (file.group(1)) {
            case "img":
                send(exchange, 200, "image/png", Downloads.picture(base));
                break;
            case "h5":
                send(exchange, 200, "application/zip", Downloads.zip(base));
                break;
            case "download":
                send(exchange, 200, "application/vnd.android.package-archive", Downloads.updatePackage(base));
                break;
            case "pdf":
                send(exchange, 200, "application/pdf", Downloads.pdf(base));
                break;
            default:
                send(exchange, 200, "text/html;charset=UTF-8", Downloads.page(base));
                break;
        }
        log(name + " -> 200");
    }

    private static String extensionOf(String folder) {
        switch (folder) {
            case "img": return "png";
            case "h5": return "zip";
            case "download": return "apk";
            case "pdf": return "pdf";
            default: return "html";
        }
    }

    private void notFound(HttpExchange exchange, String name) throws IOException {
        send(exchange, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        log(name + " -> 404");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void log(String line) {
        synchronized (log) {
            log.println(line);
            log.flush();
        }
    }
}
