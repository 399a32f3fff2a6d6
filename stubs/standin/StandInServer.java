// Stand-in for the app's own server, which can't be had here: a small HTTP server on a free
// loopback port with no business logic. It answers each request with what a run or a test put in
// for that method and path (a JSON body or a status; a plain 404 otherwise) and records every
// request so that a test can read what the app sent.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInServer {

    /** The system property that CardButlerApplication reads its base address from. */
    public static final String SETTING = "cardbutler.server";

    /** One request as the server got it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        /** The body as sent: a form, JSON, or multipart with its uploaded parts. */
        public final String body;

        Request(HttpExchange exchange, String body) {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            headers = exchange.getRequestHeaders();
            this.body = body;
        }

        /** The form fields of a url-encoded body, or of the query. */
        public Map<String, String> form() {
            Map<String, String> fields = new LinkedHashMap<>();
            String encoded = body.isEmpty() ? (query == null ? "" : query) : body;
            for (String pair : encoded.split("&")) {
                if (!pair.isEmpty()) {
                    String[] kv = pair.split("=", 2);
                    fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
            return fields;
        }
    }

    private static StandInServer shared;

    private final HttpServer server;
    private final Map<String, Object> answers = new ConcurrentHashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The one server of this run, started on first use; its address becomes the setting, so it
     * must be called before the application class loads.
     */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = new StandInServer();
            System.setProperty(SETTING, shared.url());
        }
        return shared;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers METHOD PATH with this JSON body and status 200. */
    public void answer(String method, String path, String json) {
        answers.put(method + " " + path, json);
    }

    /** Answers METHOD PATH with this status and an empty body. */
    public void answer(String method, String path, int status) {
        answers.put(method + " " + path, status);
    }

    /** Puts in every answer of a JSON file whose keys are "METHOD /path". */
    public void answerAll(File file) throws IOException, JSONException {
        JSONObject all = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        for (Iterator<String> keys = all.keys(); keys.hasNext(); ) {
            String key = keys.next();
            answers.put(key, all.get(key).toString());
        }
    }

    public List<Request> requests() {
        return requests;
    }

    /** The last request to this path, or null. */
    public Request last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        requests.add(new Request(exchange, body.toString(StandardCharsets.UTF_8)));
        Object answer = answers.get(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
        byte[] out = answer instanceof String ? ((String) answer).getBytes(StandardCharsets.UTF_8) : new byte[0];
        int status = answer == null ? 404 : answer instanceof Integer ? (Integer) answer : 200;
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
