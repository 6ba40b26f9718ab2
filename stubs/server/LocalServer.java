// Stand-in for the IPTV backend (which can't be had): a small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver)
// serving the files of a folder. Point SparkSettings.defaultUrl (sign-in) / authUrl (registration) and the
// AuthInfo service URLs at url("...").
//   path ending in /auth    sign-in: ALWAYS refuses, HTTP 200 with the JSON of <folder>/auth.json if it holds a
//                           non-zero "code", else {"code":-11,"result":"no such account"}.
//   path ending in /register  registration: records the device id sent (the form value) and answers
//                           {"code":0,"user_name":"user-<id>"} the first time, code -20 for a device it knows.
//   POST/PUT to /upload/... the body is stored as <folder>/uploads/<rest of the path> (a timestamp if none); 200.
//   anything else           (any method) the file <folder>/<path> (query ignored), or 404.
// statusFor maps a path to an HTTP status to answer instead (e.g. 500). Every request is kept in `requests`.
// Run: java -cp <classes> server.LocalServer <folder> [port]   (port 0 or none = any free port)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LocalServer {
    private static final String REFUSAL = "{\"code\":-11,\"result\":\"no such account\"}";
    private static final Pattern CODE = Pattern.compile("\"code\"\\s*:\\s*(-?\\d+)");

    /** One request as the server saw it. */
    public static final class Recorded {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Recorded(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    public final File folder;
    public final List<Recorded> requests = Collections.synchronizedList(new ArrayList<>());
    public final Set<String> registered = ConcurrentHashMap.newKeySet();
    public final Map<String, Integer> statusFor = new ConcurrentHashMap<>();
    private final HttpServer http;

    public LocalServer(File folder, int port) throws IOException {
        this.folder = folder;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
    }

    public LocalServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port/ + path */
    public String url(String path) {
        return "http://127.0.0.1:" + port() + "/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            requests.add(new Recorded(method, path, ex.getRequestURI().getRawQuery(),
                    new String(body, StandardCharsets.UTF_8)));
            Integer status = statusFor.get(path);
            if (status != null) {
                send(ex, status, "", "text/plain");
            } else if (path.endsWith("/auth")) {
                send(ex, 200, refusal(), "application/json");
            } else if (path.endsWith("/register")) {
                String id = formValue(new String(body, StandardCharsets.UTF_8));
                int code = registered.add(id) ? 0 : -20;
                send(ex, 200, "{\"code\":" + code + ",\"user_name\":\"user-" + id + "\"}", "application/json");
            } else if (path.startsWith("/upload") && (method.equals("POST") || method.equals("PUT"))) {
                String rest = path.substring("/upload".length()).replaceAll("^/+", "");
                File out = new File(new File(folder, "uploads"),
                        rest.isEmpty() ? String.valueOf(System.currentTimeMillis()) : rest);
                out.getParentFile().mkdirs();
                Files.write(out.toPath(), body);
                send(ex, 200, "{\"code\":0}", "application/json");
            } else {
                File file = new File(folder, path);
                if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath()) || !file.isFile()) {
                    send(ex, 404, "not found", "text/plain");
                } else {
                    String type = path.endsWith(".json") ? "application/json"
                            : path.endsWith(".png") ? "image/png" : "application/octet-stream";
                    send(ex, 200, Files.readAllBytes(file.toPath()), type);
                }
            }
        } finally {
            ex.close();
        }
    }

    /** The sign-in answer: the data file if it refuses (non-zero code), else the default refusal. */
    private String refusal() throws IOException {
        File file = new File(folder, "auth.json");
        if (file.isFile()) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            Matcher m = CODE.matcher(text);
            if (m.find() && Integer.parseInt(m.group(1)) != 0) {
                return text;
            }
        }
        return REFUSAL;
    }

    /** The value of the last form field (the device id; its key is a hidden, empty name). */
    private static String formValue(String form) {
        String[] fields = form.split("&");
        String last = fields[fields.length - 1];
        int eq = last.indexOf('=');
        return URLDecoder.decode(eq < 0 ? last : last.substring(eq + 1), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String text, String type) throws IOException {
        send(ex, status, text.getBytes(StandardCharsets.UTF_8), type);
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: LocalServer <folder> [port]");
            System.exit(2);
        }
        LocalServer server = new LocalServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0).start();
        System.out.println("Serving " + server.folder.getAbsolutePath() + " at " + server.url(""));
    }
}
