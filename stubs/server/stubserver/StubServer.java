// The server replacement: a small HTTP server on 127.0.0.1 that serves every path the app calls,
// from in-memory state. Started in-process by the tests and the start command.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

public final class StubServer {
    private static StubServer running;

    public final Store store = new Store();
    public final String url;
    private final List<Api> apis = Arrays.<Api>asList(
            new DeviceApi(store),
            new CodeApi(store),
            new CertificationApi(store),
            new BundleApi(store),
            new CouponApi(store),
            new AccountApi(store),
            new PointApi(store),
            new StockApi(store),
            new UploadApi(store),
            new MarkApi(store),
            new HistoryApi(store),
            new NameCardApi(store),
            new BusinessApi(),
            new QrImageApi());

    /** Starts the server once per class loader and points the setting realcode.server at it. */
    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            running = new StubServer();
        }
        System.setProperty("realcode.server", running.url);
        return running;
    }

    private StubServer() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        store.url = url;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply = null;
        try {
            Call call = new Call(exchange);
            synchronized (store) {
                for (Api api : apis) {
                    if ((reply = api.handle(call)) != null) break;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.of(500, "server error: " + e);
        }
        if (reply == null) reply = Reply.of(404, "no such path");
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }
}
