package ljwx.server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's HTTP JSON backend (everything under /ljwx/). In-memory data seeded from
 * the files in stubs/server/data; each area of the app registers its endpoints in its own *Api class.
 * Run: java ljwx.server.Server [port]   (default 8024, or -Dljwx.port)
 */
public class Server {
    public interface Api {
        /** Answers a request: a String starting with '<' is sent as HTML, byte[] as a file, anything else as JSON. */
        Object handle(Req r) throws Exception;
    }

    public static Server current;
    public final Store store = new Store(this);
    private final Map<String, Api> routes = new HashMap<>();
    private HttpServer http;

    public Server() {
        on("files", r -> store.file(r.path.substring("files/".length())));
        AccountApi.register(this);
        ForumApi.register(this);
        CircleApi.register(this);
        PeopleApi.register(this);
        MeApi.register(this);
        MallApi.register(this);
        VoteApi.register(this);
        PostApi.register(this);
    }

    /** Answers path with api from now on; returns the handler it replaces (a test puts it back). */
    public Api on(String path, Api api) {
        return routes.put(path, api);
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/ljwx/", this::serve);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        http.start();
        current = this;
        store.load();
        return http.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/ljwx/";
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Req r = new Req(ex);
            Api api = routes.get(r.path);
            if (api == null && r.path.startsWith("files/")) api = routes.get("files");
            Object out = api == null ? null : api.handle(r);
            if (out == null) {
                code = 404;
                body = ("{\"error\":\"no such path " + r.path + "\"}").getBytes(StandardCharsets.UTF_8);
            } else if (out instanceof byte[]) {
                type = r.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
                body = (byte[]) out;
            } else if (out instanceof String && ((String) out).startsWith("<")) {
                type = "text/html; charset=utf-8";
                body = ((String) out).getBytes(StandardCharsets.UTF_8);
            } else {
                body = (out instanceof String ? (String) out : JSON.toJSONString(out)).getBytes(StandardCharsets.UTF_8);
            }
            System.out.println(ex.getRequestMethod() + " /ljwx/" + r.path + " " + r.params.keySet() + " -> " + code);
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = ("{\"error\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("ljwx.port", 8024);
        Server s = new Server();
        s.start(port);
        System.out.println("ljwx stand-in server on " + s.base());
    }
}
