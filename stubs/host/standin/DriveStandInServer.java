// Stand-in for the Google Drive server, which can't be had here: a JDK HttpServer on 127.0.0.1 that
// takes the Drive v3 file create as google-api-client sends it (a resumable upload: the metadata,
// then the bytes in one or more ranges), keeps each file's bytes under its name, and answers the new
// file's id and name. Past its storage quota it answers Drive's 403 storageQuotaExceeded error.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public class DriveStandInServer implements AutoCloseable {
    /** The bytes of each stored file, by name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The id of each stored file, by name. */
    public final Map<String, String> ids = new ConcurrentHashMap<>();
    private final Map<String, String> uploadNames = new ConcurrentHashMap<>();
    private final Map<String, ByteArrayOutputStream> uploads = new ConcurrentHashMap<>();
    private final long quotaBytes;
    private final HttpServer server;

    public DriveStandInServer(long quotaBytes) throws IOException {
        this.quotaBytes = quotaBytes;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload/drive/v3/files", this::upload);
        server.start();
    }

    /** The root URL to give the Drive client in place of Drive's own. */
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void upload(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            answer(exchange, 401, error(401, "Login Required", "required"));
        } else if ("POST".equals(exchange.getRequestMethod()) && "uploadType=resumable".equals(query)) {
            start(exchange);
        } else if ("PUT".equals(exchange.getRequestMethod()) && uploads.containsKey(query)) {
            receive(exchange, query);
        } else {
            answer(exchange, 404, error(404, "Not Found", "notFound"));
        }
    }

    /** The metadata step: checks the quota and answers where the bytes go. */
    private void start(HttpExchange exchange) throws IOException {
        JsonObject metadata = JsonParser.parseString(new String(body(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
        long used = files.values().stream().mapToLong(bytes -> bytes.length).sum();
        long length = Long.parseLong(exchange.getRequestHeaders().getFirst("X-Upload-Content-Length"));
        if (used + length > quotaBytes) {
            answer(exchange, 403, error(403, "The user's Drive storage quota has been exceeded.", "storageQuotaExceeded"));
            return;
        }
        String session = "uploadType=resumable&upload_id=" + UUID.randomUUID();
        uploadNames.put(session, metadata.get("name").getAsString());
        uploads.put(session, new ByteArrayOutputStream());
        exchange.getResponseHeaders().set("Location", rootUrl() + "upload/drive/v3/files?" + session);
        answer(exchange, 200, "");
    }

    /** A range of the bytes, as "Content-Range: bytes first-last/total"; the last one stores the file. */
    private void receive(HttpExchange exchange, String session) throws IOException {
        ByteArrayOutputStream received = uploads.get(session);
        received.write(body(exchange));
        String[] range = exchange.getRequestHeaders().getFirst("Content-Range").split("[ /]");
        if (received.size() < Long.parseLong(range[2])) {
            exchange.getResponseHeaders().set("Range", "bytes=0-" + (received.size() - 1));
            answer(exchange, 308, "");
            return;
        }
        uploads.remove(session);
        String name = uploadNames.remove(session);
        String id = UUID.randomUUID().toString();
        files.put(name, received.toByteArray());
        ids.put(name, id);
        JsonObject file = new JsonObject();
        file.addProperty("kind", "drive#file");
        file.addProperty("id", id);
        file.addProperty("name", name);
        answer(exchange, 200, file.toString());
    }

    /** The request's bytes, unzipped where the client sent them gzipped. */
    private static byte[] body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        return in.readAllBytes();
    }

    private static String error(int code, String message, String reason) {
        return "{\"error\":{\"code\":" + code + ",\"message\":\"" + message + "\",\"errors\":[{\"reason\":\""
                + reason + "\",\"message\":\"" + message + "\"}]}}";
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
