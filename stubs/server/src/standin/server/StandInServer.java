/*
 * Stand-in for the app's service ({serviceUrl}/gps-services/api/...) and its portal
 * (portal-service/api/...), which can't be had here. One small HTTP server on the JDK's
 * com.sun.net.httpserver, speaking the app's JSON (the shared model's bean properties, dates as
 * "yyyy-MM-dd#<ms since local midnight>") with Jackson. Its state lives in memory, seeded from
 * stubs/server/data.json (see Store); every answer is computed from that state.
 * Started in-process by the tests, or alone: mvn -B -q test-compile exec:exec@server.
 */
package standin.server;

import be.dratara.android.json.CustomJsonDateDeserializer;
import be.dratara.android.json.CustomJsonDateSerializer;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    /** Where the service's paths start, after the service URL the portal hands out. */
    static final String API = "/gps-services/api/";
    /** Where the portal's paths start. */
    static final String PORTAL = "/portal-service/api/";

    final ObjectMapper json = new ObjectMapper();
    public final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final java.util.concurrent.atomic.AtomicInteger calls = new java.util.concurrent.atomic.AtomicInteger();
    private HttpServer http;

    public StandInServer(Store store) {
        this.store = store;
        SimpleModule dates = new SimpleModule();
        dates.addSerializer(Date.class, new CustomJsonDateSerializer());
        dates.addDeserializer(Date.class, new CustomJsonDateDeserializer());
        json.registerModule(dates);
        json.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        json.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        AccountRoutes.register(this);
        StartRoutes.register(this);
        PlanningRoutes.register(this);
        PeopleRoutes.register(this);
        OverviewRoutes.register(this);
        NoteRoutes.register(this);
        RequestRoutes.register(this);
        ClockingRoutes.register(this);
    }

    /** Starts a server seeded from the data file on the given port (0: a free one) of 127.0.0.1. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(Store.load(new File(System.getProperty("standin.data", "stubs/server/data.json"))));
        server.listen(port);
        return server;
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        http.start();
    }

    /** The server's address, which the portal also hands out as the service URL. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Whether a call is being answered now. */
    public boolean busy() {
        return calls.get() > 0;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.url() + " (portal " + server.url() + PORTAL + ")");
    }

    // ---------------------------------------------------------------------------------------
    // Routing

    /** Answers one call: a bean or array (sent as JSON), a String (sent as it is), or null. */
    interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** An answer other than 200; its body is sent as JSON when it isn't a String. */
    static final class HttpError extends RuntimeException {
        final int status;
        final Object body;

        HttpError(int status, Object body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path.toLowerCase(Locale.ROOT));
            this.open = open;
            this.handler = handler;
        }
    }

    /** A service path (after gps-services/api/) that needs a session; {x} parts match one segment. */
    void get(String path, Handler handler) {
        routes.add(new Route("GET", API + pattern(path), false, handler));
    }

    void post(String path, Handler handler) {
        routes.add(new Route("POST", API + pattern(path), false, handler));
    }

    /** A path answered without a session (login, the portal, pictures). */
    void open(String method, String fullPath, Handler handler) {
        routes.add(new Route(method, pattern(fullPath), true, handler));
    }

    private static String pattern(String path) {
        return path.replaceAll("\\{[a-zA-Z]+\\}", "([^/]+)");
    }

    private void handle(HttpExchange exchange) throws IOException {
        calls.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            calls.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            answer = dispatch(exchange);
        } catch (HttpError e) {
            status = e.status;
            answer = e.body;
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] body;
        if (answer == null) {
            body = new byte[0];
        } else if (answer instanceof byte[]) {
            body = (byte[]) answer;
        } else if (answer instanceof String) {
            body = ((String) answer).getBytes(StandardCharsets.UTF_8);
        } else {
            body = json.writeValueAsBytes(answer);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object dispatch(HttpExchange exchange) throws Exception {
        // The app sends some paths with capitals and one with a doubled slash.
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/").toLowerCase(Locale.ROOT);
        String method = exchange.getRequestMethod();
        for (Route route : routes) {
            Matcher matcher = route.path.matcher(path);
            if (route.method.equals(method) && matcher.matches()) {
                Request request = new Request(this, exchange, matcher);
                if (!route.open && request.session() == null) {
                    throw new HttpError(401, "No valid GPS-Session-Token");
                }
                return route.handler.handle(request);
            }
        }
        throw new HttpError(404, "No such path: " + method + " " + path);
    }

    /** One part of a multipart body. */
    static final class Part {
        String fileName;
        String contentType;
        byte[] content;

        String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }

    /** One call: its path parts, query, headers, body and session. */
    static final class Request {
        private final StandInServer server;
        final HttpExchange exchange;
        private final Matcher matcher;
        private final Map<String, String> query = new LinkedHashMap<>();
        private byte[] body;

        Request(StandInServer server, HttpExchange exchange, Matcher matcher) throws IOException {
            this.server = server;
            this.exchange = exchange;
            this.matcher = matcher;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(key, "UTF-8").toLowerCase(Locale.ROOT), URLDecoder.decode(value, "UTF-8"));
                }
            }
        }

        /** The n-th {x} part of the path, decoded. */
        String part(int n) {
            try {
                return URLDecoder.decode(matcher.group(n), "UTF-8");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        int intPart(int n) {
            return Integer.parseInt(part(n));
        }

        /** A query parameter (name in any case), or null. */
        String query(String name) {
            return query.get(name.toLowerCase(Locale.ROOT));
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        byte[] body() throws IOException {
            if (body == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    body = out.toByteArray();
                }
            }
            return body;
        }

        String text() throws IOException {
            return new String(body(), StandardCharsets.UTF_8);
        }

        /**
         * The parts of a multipart/form-data body by name: text fields as UTF-8 bytes, files with
         * their file name and content type.
         */
        Map<String, Part> parts() throws IOException {
            String type = header("Content-Type");
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (!boundary.find()) {
                throw new HttpError(400, "Not a multipart body");
            }
            byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            byte[] data = body();
            Map<String, Part> parts = new LinkedHashMap<>();
            int start = indexOf(data, delimiter, 0);
            while (start >= 0) {
                int headersStart = start + delimiter.length + 2;
                int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                int next = indexOf(data, delimiter, headersStart);
                if (headersEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(data, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                Matcher contentType = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(headers);
                if (name.find()) {
                    Part part = new Part();
                    part.fileName = file.find() ? file.group(1) : null;
                    part.contentType = contentType.find() ? contentType.group(1).trim() : null;
                    part.content = java.util.Arrays.copyOfRange(data, headersEnd + 4, next - 2);
                    parts.put(name.group(1), part);
                }
                start = next;
            }
            return parts;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        /** The JSON body read as the given model type. */
        <T> T read(Class<T> type) throws IOException {
            return server.json.readValue(body(), type);
        }

        /** The session of the GPS-Session-Token header, or null. */
        Store.Session session() {
            String token = header("GPS-Session-Token");
            return token == null ? null : server.store.sessions.get(token);
        }

        /** The logged-in user. */
        Store.User user() {
            return session().user;
        }
    }
}
