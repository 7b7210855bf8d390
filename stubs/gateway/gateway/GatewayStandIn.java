// Gateway stand-in written for this project (not the real backend): a small HTTP server on the
// JDK's com.sun.net.httpserver. It answers each gateway method with the reply its driver set for it
// (default {"code":"0"} with no data) and keeps every request for the driver to read back. It holds
// no domain logic and no canned replies.
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Listens on 127.0.0.1 at the given port (80 for the app's http://dev2.example/gateway/; 0 picks a
 * free one). Requests are keyed: under /gateway/router/api by their `method` query value, under
 * another /gateway/ path by the rest of the path (e.g. "uploads"), elsewhere by the whole path
 * (e.g. "/app/index.html"). A key without a set reply gets {"code":"0"} under /gateway/ and an empty
 * HTML page elsewhere.
 */
public class GatewayStandIn {
    public static final String GATEWAY_PATH = "/gateway/";
    public static final String API_PATH = "/gateway/router/api";

    private final HttpServer server;
    private final Map<String, Reply> replies = new ConcurrentHashMap<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private boolean stopped;

    /** What a driver set for one key. */
    private static class Reply {
        final int status;
        final byte[] body;
        final String contentType;

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }
    }

    /** One uploaded file of a multipart request. */
    public static class UploadedFile {
        public final String field;
        public final String fileName;
        public final byte[] content;

        UploadedFile(String field, String fileName, byte[] content) {
            this.field = field;
            this.fileName = fileName;
            this.content = content;
        }
    }

    /** One request as the stand-in received it. */
    public static class Received {
        /** The key the reply was chosen by (see the class comment). */
        public final String method;
        /** GET, POST ... */
        public final String httpMethod;
        public final String host;
        public final String path;
        public final Map<String, String> query;
        /** Form fields, urlencoded or multipart. */
        public final Map<String, String> params;
        /** Request headers, names in lower case. */
        public final Map<String, String> headers;
        public final List<UploadedFile> files;

        Received(String method, String httpMethod, String host, String path, Map<String, String> query,
                 Map<String, String> params, Map<String, String> headers, List<UploadedFile> files) {
            this.method = method;
            this.httpMethod = httpMethod;
            this.host = host;
            this.path = path;
            this.query = query;
            this.params = params;
            this.headers = headers;
            this.files = files;
        }
    }

    public GatewayStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "GatewayStandIn");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", exchange -> {
            try {
                answer(exchange);
            } finally {
                exchange.close();
            }
        });
    }

    public GatewayStandIn start() {
        server.start();
        return this;
    }

    /** Stops listening; a second call does nothing. */
    public synchronized void stop() {
        if (!stopped) {
            stopped = true;
            server.stop(0);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The JSON reply (HTTP 200) for a key, e.g. setReply("usercenter.login.userAccount", "{\"code\":\"0\",\"data\":{...}}"). */
    public void setReply(String method, String json) {
        setReply(method, 200, json.getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    /** Any reply for a key: status, raw body (e.g. image bytes) and content type. */
    public void setReply(String method, int status, byte[] body, String contentType) {
        replies.put(method, new Reply(status, body, contentType));
    }

    /** Forgets the replies set and the requests received. */
    public void reset() {
        replies.clear();
        received.clear();
    }

    /** Every request received so far, oldest first. */
    public List<Received> getRequests() {
        return new ArrayList<>(received);
    }

    /** The requests received for one key, oldest first. */
    public List<Received> getRequests(String method) {
        List<Received> list = new ArrayList<>();
        for (Received r : received) {
            if (method.equals(r.method)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The newest request for one key, or null. */
    public Received getLastRequest(String method) {
        List<Received> list = getRequests(method);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey().toLowerCase(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
        }
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = new LinkedHashMap<>();
        List<UploadedFile> files = new ArrayList<>();
        String contentType = headers.get("content-type") == null ? "" : headers.get("content-type");
        if (contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params, files);
        } else if (body.length > 0) {
            params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
        boolean gateway = path.startsWith(GATEWAY_PATH);
        String key = API_PATH.equals(path) ? query.get("method") : gateway ? path.substring(GATEWAY_PATH.length()) : path;
        received.add(new Received(key, exchange.getRequestMethod(), headers.get("host"), path, query, params,
                headers, files));

        Reply reply = key == null ? null : replies.get(key);
        if (reply == null) {
            reply = gateway
                    ? new Reply(200, "{\"code\":\"0\"}".getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8")
                    : new Reply(200, "<html><body></body></html>".getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        // No kept-alive connections, so a client never reuses one to a stopped stand-in.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(reply.body);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    /** Splits a multipart body on its boundary: parts with a filename are files, the rest fields. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, List<UploadedFile> files) {
        if (boundary.startsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, partStart, headEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = new byte[Math.max(0, next - 2 - (headEnd + 4))]; // CRLF before the delimiter
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (fileName != null) {
                files.add(new UploadedFile(name, fileName, content));
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next;
        }
    }

    private static String headerParam(String head, String param) {
        String marker = " " + param + "=\"";
        int i = head.indexOf(marker);
        if (i < 0) {
            marker = ";" + param + "=\"";
            i = head.indexOf(marker);
        }
        if (i < 0) {
            return null;
        }
        int from = i + marker.length();
        return head.substring(from, head.indexOf('"', from));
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
}
