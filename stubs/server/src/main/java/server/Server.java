// Stand-in for the app's own REST server, which can't be had: a small working replacement written
// from the app's ApiService and the JSON its models read, with all data in memory. Not the real
// server. This file holds the HTTP side: start/stop, request parsing (query, form, multipart),
// JSON answers, the uploaded files served back under <base>files/<name>, and the app's links/ pages
// beside the base (<host>/links/...).
package server;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * The server: {@code new Server(8080, "/api/").start()} serves {@code http://127.0.0.1:8080/api/};
 * {@link #stop()} ends it and removes its upload folder. One-time codes go to {@link #out}.
 */
public class Server {
    public static final String DEFAULT_URL = "http://127.0.0.1:8080/api/";
    static final ObjectMapper JSON = new ObjectMapper();
    static final SecureRandom RANDOM = new SecureRandom();

    /** Where the server prints its log and the one-time codes it sends (stdout by default). */
    public PrintStream out = System.out;

    final String host;
    final String basePath;
    final int requestedPort;
    Path files;
    Api api;
    private HttpServer http;
    private ExecutorService pool;

    public Server(int port, String basePath) {
        this("127.0.0.1", port, basePath);
    }

    public Server(String host, int port, String basePath) {
        String p = basePath == null || basePath.isEmpty() ? "/" : basePath;
        if (!p.startsWith("/")) p = "/" + p;
        if (!p.endsWith("/")) p = p + "/";
        this.host = host;
        this.requestedPort = port;
        this.basePath = p;
    }

    public synchronized Server start() throws IOException {
        if (http != null) return this;
        files = Files.createTempDirectory("server-files");
        api = new Api(this);
        http = HttpServer.create(new InetSocketAddress(host, requestedPort), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext(basePath, this::handle);
        if (!basePath.equals("/")) {
            http.createContext("/links/", this::handle);
            http.createContext("/", this::handleSite);
        }
        http.start();
        out.println("[server] listening on " + url());
        return this;
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        pool.shutdownNow();
        http = null;
        try (Stream<Path> walk = Files.walk(files)) {
            walk.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    public int port() {
        return http != null ? http.getAddress().getPort() : requestedPort;
    }

    public String url() {
        return "http://" + host + ":" + port() + basePath;
    }

    /** Args: a URL such as http://127.0.0.1:8080/api/, or a port and an optional base path. */
    public static void main(String[] args) throws Exception {
        URI uri = URI.create(DEFAULT_URL);
        if (args.length > 0 && args[0].contains("://")) {
            uri = URI.create(args[0]);
        } else if (args.length > 0) {
            uri = URI.create("http://127.0.0.1:" + Integer.parseInt(args[0]) + (args.length > 1 ? args[1] : "/api/"));
        }
        Server server = new Server(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort(), uri.getPath());
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }

    // ---- request handling

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            // The app's links live beside the base: <host>/links/...
            String rel = path.startsWith(basePath) ? path.substring(basePath.length() - 1) : path;
            if (rel.startsWith("/")) rel = rel.substring(1);
            if (rel.startsWith("files/") && ex.getRequestMethod().matches("GET|HEAD")) {
                serveFile(ex, rel.substring(6));
                return;
            }
            Req r = new Req(ex, rel);
            String base = "http://" + (r.header("Host") != null ? r.header("Host") : host + ":" + port()) + basePath;
            Object body;
            synchronized (api) {
                body = api.dispatch(r, base);
            }
            if (body instanceof Api.Redirect) {
                ex.getResponseHeaders().set("Location", ((Api.Redirect) body).location);
                send(ex, 302, "text/plain", new byte[0]);
            } else if (body instanceof Api.Html) {
                send(ex, 200, "text/html; charset=utf-8", ((Api.Html) body).text.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json", JSON.writeValueAsBytes(body));
            }
        } catch (HttpError e) {
            send(ex, e.status, "application/json", JSON.writeValueAsBytes(e.body));
        } catch (Exception e) {
            e.printStackTrace(out);
            send(ex, 500, "application/json", JSON.writeValueAsBytes(Map.of("message", "Server error.")));
        } finally {
            ex.close();
        }
    }

    /** The site beside the API, on the same host: the pages the app's about screen links to. */
    private void handleSite(HttpExchange ex) throws IOException {
        try {
            Api.Html page = ex.getRequestMethod().matches("GET|HEAD") ? Api.sitePage(ex.getRequestURI().getPath()) : null;
            if (page == null) {
                send(ex, 404, "application/json", JSON.writeValueAsBytes(Map.of("message", "Not found.")));
            } else {
                send(ex, 200, "text/html; charset=utf-8", page.text.getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream o = ex.getResponseBody()) {
                o.write(bytes);
            }
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path f = files.resolve(name);
        if (!name.matches("[A-Za-z0-9._-]+") || name.startsWith(".") || !Files.isRegularFile(f)) {
            send(ex, 404, "application/json", JSON.writeValueAsBytes(Map.of("message", "Not found.")));
            return;
        }
        long size = Files.size(f), from = 0, to = size - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range);
        int status = 200;
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, size - Long.parseLong(m.group(2)));
            } else {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                send(ex, 416, "text/plain", new byte[0]);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        String type = Files.probeContentType(f);
        ex.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long length = to - from + 1;
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : length);
        if (head) return;
        try (RandomAccessFile in = new RandomAccessFile(f.toFile(), "r"); OutputStream o = ex.getResponseBody()) {
            in.seek(from);
            byte[] buf = new byte[65536];
            while (length > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, length));
                if (n < 0) break;
                o.write(buf, 0, n);
                length -= n;
            }
        }
    }

    /** Saves bytes under a new random name in the upload folder and returns that name. */
    String store(byte[] bytes, String originalName) throws IOException {
        String ext = "";
        if (originalName != null) {
            Matcher m = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher(originalName);
            if (m.find()) ext = "." + m.group(1).toLowerCase();
        }
        String name = Api.randomKey(16) + ext;
        Files.write(files.resolve(name), bytes);
        return name;
    }

    /** An error answer: the status and the JSON body. */
    static final class HttpError extends RuntimeException {
        final int status;
        final Object body;

        HttpError(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }

        static HttpError of(int status, String message) {
            return new HttpError(status, Map.of("message", message));
        }
    }

    /** One request: path (relative to the base), query and body parameters, uploaded files. */
    final class Req {
        final HttpExchange ex;
        final String method;
        final String[] segments;
        final Map<String, String> params = new HashMap<>();
        final Map<String, List<String>> values = new LinkedHashMap<>();
        final Map<String, String> files = new LinkedHashMap<>();

        Req(HttpExchange ex, String rel) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            String[] raw = rel.isEmpty() ? new String[0] : rel.split("/", -1);
            segments = new String[raw.length];
            for (int i = 0; i < raw.length; i++) segments[i] = URLDecoder.decode(raw[i].replace("+", "%2B"), StandardCharsets.UTF_8);
            parseForm(ex.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            if (type == null) return;
            try (InputStream in = ex.getRequestBody()) {
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                } else if (type.startsWith("multipart/form-data")) {
                    Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                    if (!m.find()) throw HttpError.of(400, "No multipart boundary.");
                    parseMultipart(in.readAllBytes(), m.group(1));
                }
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                values.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        private void parseMultipart(byte[] body, String boundary) throws IOException {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0) break;
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headerEnd + 4);
                if (next < 0) break;
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next);
                Matcher name = Pattern.compile(";\\s*name=\"([^\"]*)\"").matcher(headers);
                Matcher file = Pattern.compile(";\\s*filename=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    if (file.find()) {
                        files.put(name.group(1), store(content, file.group(1)));
                    } else {
                        values.computeIfAbsent(name.group(1), x -> new ArrayList<>()).add(new String(content, StandardCharsets.UTF_8));
                    }
                }
                pos = next + 2;
            }
        }

        private int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
                return i;
            }
            return -1;
        }

        /** The first value sent under this name (body or query), or null. */
        String str(String name) {
            List<String> l = values.get(name);
            return l == null || l.isEmpty() ? null : l.get(0);
        }

        List<String> list(String name) {
            return values.getOrDefault(name, List.of());
        }

        boolean bool(String name) {
            String v = str(name);
            return "true".equalsIgnoreCase(v) || "1".equals(v);
        }

        /** An int parameter; absent or not a number gives the default. */
        int integer(String name, int def) {
            Integer v = intOrNull(name);
            return v == null ? def : v;
        }

        Integer intOrNull(String name) {
            try {
                String v = str(name);
                return v == null || v.isEmpty() ? null : Integer.valueOf(v.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** A long parameter; absent or not a number gives 0. */
        long longValue(String name) {
            try {
                return Long.parseLong(String.valueOf(str(name)).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        int pathInt(String name) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (NumberFormatException e) {
                throw HttpError.of(404, "Not found.");
            }
        }
    }
}
