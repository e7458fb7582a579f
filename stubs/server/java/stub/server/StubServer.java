// Stand-in for the app's backend, which can't be had: the JDK's HTTP server answering the calls of
// data.CinemaService with JSON, its state in memory, seeded from stubs/server/data.json.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Every call is {@code POST|GET /<method>} with its arguments in the query string or the
 * urlencoded form body; the header {@code Token} names the session. Each area class has a static
 * {@code register(StubServer)} that adds its handlers with {@link #handle}. The areas are found by
 * name in {@link #AREAS}; a name whose class is not written yet is skipped, so adding an area is
 * adding its file.
 */
public class StubServer {

    public static final int DEFAULT_PORT = 18080;
    public static final String DATA_FILE = "stubs/server/data.json";

    private static final String[] AREAS = {
            "AccountApi",
            "ProgrammeApi",
            "NotificationApi",
            "BookingApi",
            "OrderApi",
            "ProfileApi",
            "RefillApi",
    };

    public interface Handler {
        /** The answer, written as JSON (a JsonObject, a Map or any object Gson can write). */
        Object handle(Call call) throws Exception;
    }

    /** Ends a call with an HTTP status other than 200 and {"error": message}. */
    public static class Failure extends RuntimeException {
        public final int status;

        public Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** An answer written as it is, with its content type, instead of as JSON. */
    public static class Page {
        public final String contentType;
        public final String body;

        public Page(String contentType, String body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    public static class Call {
        public final String method;
        public final Map<String, String> params;
        /** The account of the Token header, or null. */
        public final JsonObject account;
        private final Store store;

        Call(String method, Map<String, String> params, JsonObject account, Store store) {
            this.method = method;
            this.params = params;
            this.account = account;
            this.store = store;
        }

        public Store store() {
            return store;
        }

        /** The parameter, or null when it was not sent. */
        public String get(String name) {
            return params.get(name);
        }

        public int getInt(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
        }

        public long getLong(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        }

        public boolean getBool(String name) {
            String value = params.get(name);
            return "true".equals(value) || "1".equals(value);
        }

        /** The caller's account; a call without a valid token ends here with 403. */
        public JsonObject user() {
            if (account == null) {
                throw new Failure(403, "Sesiune invalidă");
            }
            return account;
        }
    }

    private static StubServer sCurrent;

    private final Gson gson = new Gson();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Store store;
    private HttpServer http;

    public StubServer(Store store) {
        this.store = store;
        for (String area : AREAS) {
            Class<?> areaClass;
            try {
                areaClass = Class.forName("stub.server." + area);
            } catch (ClassNotFoundException notWrittenYet) {
                continue;
            }
            try {
                areaClass.getMethod("register", StubServer.class).invoke(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(area + ".register", e);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Stub server on http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    /** Starts a server seeded afresh from DATA_FILE; a server already running is stopped first. */
    public static synchronized StubServer start(int port) throws IOException {
        stop();
        StubServer server = new StubServer(Store.load(new File(DATA_FILE)));
        server.listen(port);
        sCurrent = server;
        return server;
    }

    public static synchronized void stop() {
        if (sCurrent != null) {
            sCurrent.http.stop(0);
            sCurrent = null;
        }
    }

    /** The running server's state. Handlers run while holding its lock. */
    public static synchronized Store store() {
        return sCurrent == null ? null : sCurrent.store;
    }

    /** The running server's address, e.g. http://127.0.0.1:18080. */
    public static synchronized String baseUrl() {
        return "http://127.0.0.1:" + sCurrent.http.getAddress().getPort();
    }

    public void handle(String method, Handler handler) {
        if (handlers.put(method, handler) != null) {
            throw new IllegalStateException("two handlers for " + method);
        }
    }

    /** A JSON object from key, value pairs; null values are left out. */
    public static JsonObject answer(Object... keysAndValues) {
        Gson gson = new Gson();
        JsonObject answer = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            if (value != null) {
                answer.add((String) keysAndValues[i], gson.toJsonTree(value));
            }
        }
        return answer;
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
        // A thread per connection: one that never sends a request line (an https:// image load
        // meeting this plain-HTTP port) must not hold up the others.
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        int status = 200;
        Object result;
        try {
            String method = exchange.getRequestURI().getPath().substring(1);
            Handler handler = handlers.get(method);
            if (handler == null) {
                throw new Failure(404, "No such call: " + method);
            }
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            synchronized (store) {
                JsonObject account = store.accountForToken(exchange.getRequestHeaders().getFirst("Token"));
                result = handler.handle(new Call(method, params, account, store));
            }
        } catch (Failure failure) {
            status = failure.status;
            result = answer("error", failure.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            result = answer("error", String.valueOf(e));
        }
        boolean page = result instanceof Page;
        byte[] body = (page ? ((Page) result).body : gson.toJson(result)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", page ? ((Page) result).contentType : "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String urlencoded, Map<String, String> params) {
        if (urlencoded == null || urlencoded.isEmpty()) {
            return;
        }
        for (String pair : urlencoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
