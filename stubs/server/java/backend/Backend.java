/*
 * Stand-in for the app's backend server (the real one can't be had): a small HTTP server on
 * api.example:9090 (127.0.0.1 through stubs/hosts) serving the /sp-api/... paths that the app's models call, in the envelope that
 * com.util.model.AbBaseBean reads ({"status":1|0,"statusMsg":..,"statusDes":..} plus the data), and on port 80 the
 * image hosts that the adapters and DailyActivity name (img.cdn.example, cdn.example...), answered with the placeholder image.
 * State is kept in memory; other members' profiles come from stubs/server/data/members.json.
 * Compiled for tests and the start only, not shipped in the app.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class Backend {
    public static final int PORT = 9090;
    public static final int IMAGE_PORT = 80;
    static final File DATA = new File(System.getProperty("backend.data", "stubs/server/data"));
    private static Backend running;

    public interface Route {
        Object handle(Req req) throws Exception;
    }

    /** One request: its form and query parameters and the member its session cookie names (or null). */
    public static final class Req {
        public final Map<String, String> params;
        public final Map<String, Object> me;
        final HttpExchange exchange;

        Req(HttpExchange exchange, Map<String, String> params, Map<String, Object> me) {
            this.exchange = exchange;
            this.params = params;
            this.me = me;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    private final HttpServer http;
    private final HttpServer images;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Signed-up members by account, and sessions (cookie value to account). */
    public final Map<String, Map<String, Object>> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Other members' profiles, as read from members.json (id, nickname, gender, age, height, city...). */
    public final List<Map<String, Object>> members;

    private Backend() throws IOException {
        members = new Gson().fromJson(new String(Files.readAllBytes(new File(DATA, "members.json").toPath()),
                StandardCharsets.UTF_8), new TypeToken<List<LinkedHashMap<String, Object>>>() {
        }.getType());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), PORT), 0);
        http.createContext("/", this::serve);
        AccountRoutes.register(this);
        MainRoutes.register(this);
        ProfileRoutes.register(this);
        MemberRoutes.register(this);
        http.start();
        images = HttpServer.create(new InetSocketAddress(InetAddress.getByName("img.cdn.example"), IMAGE_PORT), 0);
        images.createContext("/", this::serveImage);
        images.start();
    }

    /** Starts the server once; later calls return the running one. */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in could not start", e);
            }
        }
        return running;
    }

    /** Stops the running server, so that the next start() begins with fresh state. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.images.stop(0);
            running = null;
        }
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    public Map<String, Object> member(String id) {
        for (Map<String, Object> m : members) {
            if (String.valueOf(m.get("id")).equals(id)) {
                return m;
            }
        }
        return accounts.get(id);
    }

    /** Starts a session for the account: the answer sets its cookie. */
    public void signIn(Req req, String account) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        req.exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + token + "; Path=/");
    }

    /** A number from the data file (Gson reads them as Double) or an account (Integer), as an int. */
    public static int num(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : value == null ? 0 : Integer.parseInt(String.valueOf(value));
    }

    public static Map<String, Object> ok(Object... keyValues) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 1);
        answer.put("statusMsg", "ok");
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            answer.put((String) keyValues[i], keyValues[i + 1]);
        }
        return answer;
    }

    public static Map<String, Object> fail(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 0);
        answer.put("statusMsg", message);
        answer.put("statusDes", message);
        return answer;
    }

    /** One page (1-based) of rows, at most limit of them. */
    public static <T> List<T> page(List<T> rows, int page, int limit) {
        int from = Math.max(0, (page - 1) * limit);
        return from >= rows.size() ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + limit)));
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                serveImage(ex);
                return;
            }
            Map<String, String> params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            Route route = routes.get(path);
            if (route == null) {
                reply(ex, 404, "text/plain", path.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object answer = route.handle(new Req(ex, params, accounts.get(sessionAccount(ex))));
            reply(ex, 200, "application/json;charset=UTF-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Every image, whatever its name, is the placeholder; other paths on the image hosts are not found. */
    private void serveImage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/img/") || path.matches(".*\\.(png|jpe?g)")) {
            reply(ex, 200, "image/png", Files.readAllBytes(new File(DATA, "avatar.png").toPath()));
        } else {
            reply(ex, 404, "text/plain", path.getBytes(StandardCharsets.UTF_8));
        }
    }

    private String sessionAccount(HttpExchange ex) {
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String cookie : header.split(";")) {
                    String[] kv = cookie.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("JSESSIONID") && sessions.containsKey(kv[1])) {
                        return sessions.get(kv[1]);
                    }
                }
            }
        }
        return "";
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
