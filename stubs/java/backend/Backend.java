/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server on
 * 127.0.0.1 that answers the app's requests from its own state in memory, loaded from
 * stubs/data/*.json. Every answer is the envelope {res_hd:{res_code,msg},res_bd}; res_code "1"
 * is success. The pictures in stubs/data/media are served by GET at their path (media/…), and
 * an answer gives such a path as a full address on this server. Start it alone with
 * `mvn -q compile exec:java -Dexec.mainClass=backend.Backend` (port from the setting
 * linling.port, 8080 by default); tests start it in-process.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class Backend {

    /** One endpoint: computes res_bd from the request and the state, or throws Fail. */
    public interface Api {
        Object answer(Req req) throws Exception;
    }

    /** A refusal: answered with its code and message. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }

        public Fail(String msg) {
            this("0", msg);
        }
    }

    /** A request's form parameters and the user its accessToken belongs to. */
    public class Req {
        public final Map<String, String> params;
        /** The message of a success answer; an endpoint may change it. */
        public String okMsg = "操作成功";

        Req(Map<String, String> params) {
            this.params = params;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** The signed-in user, or a Fail when the token is unknown. */
        public JsonObject user() {
            JsonObject user = find("users", "accessToken", param("accessToken"));
            if (user == null || param("accessToken").isEmpty()) {
                throw new Fail("-1", "请先登录");
            }
            return user;
        }
    }

    public static final Gson gson = new Gson();

    public final HttpServer server;
    /** The tables, each a JSON array of objects, by the name of its data file. */
    public final Map<String, JsonArray> tables = new HashMap<>();
    private final Map<String, Api> apis = new HashMap<>();
    /** The objects uploaded to the OSS stand-in (OssApi), and the data's pictures (media/…), by key. */
    public final Map<String, byte[]> objects = new HashMap<>();

    public Backend(int port, File dataDir) throws IOException {
        File[] files = dataDir.listFiles((dir, name) -> name.endsWith(".json"));
        for (File f : files) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            tables.put(f.getName().replace(".json", ""), new JsonParser().parse(text).getAsJsonArray());
        }
        for (File f : new File(dataDir, "media").listFiles()) {
            objects.put("media/" + f.getName(), Files.readAllBytes(f.toPath()));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        AccountApi.register(this);
        PayApi.register(this);
        UserApi.register(this);
        StartApi.register(this);
        MsgApi.register(this);
        DymicApi.register(this);
        OrderApi.register(this);
        SaleApi.register(this);
        OssApi.register(this);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base address the app is pointed at (the setting linling.host). */
    public String host() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void on(String path, Api api) {
        apis.put(path, api);
    }

    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, n -> new JsonArray());
    }

    /** The rows of the table whose field equals the value. */
    public JsonArray where(String table, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row of the table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        JsonArray rows = where(table, field, value);
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if ("GET".equals(ex.getRequestMethod()) && OssApi.get(this, ex, path)) {
            return;
        }
        if ("PUT".equals(ex.getRequestMethod())) {
            OssApi.put(this, ex);
            return;
        }
        Api api = apis.get(path);
        if (api == null) {
            send(ex, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> params = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        JsonObject hd = new JsonObject();
        JsonObject envelope = new JsonObject();
        synchronized (this) {
            try {
                Req req = new Req(params);
                Object bd = api.answer(req);
                hd.addProperty("res_code", "1");
                hd.addProperty("msg", req.okMsg);
                // toJsonTree copies, so the state keeps its own paths
                envelope.add("res_bd", full(gson.toJsonTree(bd)));
            } catch (Fail f) {
                hd.addProperty("res_code", f.code);
                hd.addProperty("msg", f.getMessage());
            } catch (Exception e) {
                hd.addProperty("res_code", "500");
                hd.addProperty("msg", String.valueOf(e));
            }
        }
        envelope.add("res_hd", hd);
        System.out.println("backend: " + path + " " + params + " -> " + hd);
        send(ex, 200, "application/json;charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** The tree with each of the data's picture paths (media/…) made a full address on this server. */
    private JsonElement full(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsString().startsWith("media/")) {
            return new JsonPrimitive(host() + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, full(array.get(i)));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                field.setValue(full(field.getValue()));
            }
        }
        return e;
    }

    static Map<String, String> form(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("linling.port", "8080"));
        Backend backend = new Backend(port, new File(System.getProperty("linling.data", "stubs/data")));
        System.out.println("backend stand-in on " + backend.host() + " (set -Dlinling.host to it)");
    }
}
