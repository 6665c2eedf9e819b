// Stand-in for the app vendor's backend, which can't be had here (its base URL is the resource
// setting vendor_base_urls, pointed at this machine). It is also the app's licence server, so
// api/authenticate (the device activation check) always refuses. api/playlists stores the device's
// playlist and answers it as {id, name, url}; api/parent-control/update stores the PIN and answers
// {"status":true}. Request bodies are {"data": s}, the payload in the protocol's encoding (see
// app.utils.JsonUtils): Base64 of the JSON with a key of 8 characters inserted at an offset,
// then the offset and the key's index, two digits each. Everything is kept in memory.
// Start: java standin.VendorServer PORT (loopback only); tests call VendorServer.start(port).
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class VendorServer {

    private static final int KEY_LENGTH = 8;

    /** Playlists by MAC address, and parental PINs by MAC address. */
    private final Map<String, List<JsonObject>> playlists = new HashMap<>();
    private final Map<String, String> pins = new HashMap<>();
    private int lastId;

    public static void main(String[] args) throws IOException {
        if (args.length != 1) {
            System.err.println("usage: java standin.VendorServer PORT");
            System.exit(2);
        }
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Vendor backend stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Starts the server on loopback; port 0 picks a free port (see getAddress().getPort()). */
    public static HttpServer start(int port) throws IOException {
        VendorServer stub = new VendorServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", stub::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "vendor-standin");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            JsonObject payload = decode(ex.getRequestBody());
            JsonObject reply = new JsonObject();
            int status = 200;
            if (!ex.getRequestMethod().equals("POST")) {
                status = 405;
            } else if (path.endsWith("/api/authenticate")) {
                // the licence check: this device is never activated here
                reply.addProperty("status", false);
                reply.addProperty("message", payload == null ? "Bad request" : "Device is not activated");
            } else if (payload == null) {
                status = 400;
                reply.addProperty("status", false);
                reply.addProperty("message", "Bad request");
            } else if (path.endsWith("/api/playlists")) {
                reply = playlist(payload);
                if (reply == null) {
                    status = 400;
                    reply = new JsonObject();
                    reply.addProperty("status", false);
                    reply.addProperty("message", "mac_address and playlist_url are required");
                }
            } else if (path.endsWith("/api/parent-control/update")) {
                boolean ok = payload.has("mac_address") && payload.has("parent_control");
                if (ok) {
                    synchronized (this) {
                        pins.put(payload.get("mac_address").getAsString(), payload.get("parent_control").getAsString());
                    }
                }
                status = ok ? 200 : 400;
                reply.addProperty("status", ok);
            } else {
                status = 404;
                reply.addProperty("status", false);
                reply.addProperty("message", "Not found");
            }
            byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    /** Adds the playlist, or replaces the one with the given playlist_id; null if fields are missing. */
    private synchronized JsonObject playlist(JsonObject payload) {
        String mac = text(payload, "mac_address");
        String url = text(payload, "playlist_url");
        if (mac.isEmpty() || url.isEmpty()) {
            return null;
        }
        List<JsonObject> list = playlists.computeIfAbsent(mac, k -> new ArrayList<>());
        String id = text(payload, "playlist_id");
        JsonObject stored = null;
        for (JsonObject p : list) {
            if (p.get("id").getAsString().equals(id)) {
                stored = p;
            }
        }
        if (stored == null) {
            stored = new JsonObject();
            // "0" is not given out: the app treats a playlist with id "0" apart
            stored.addProperty("id", String.valueOf(++lastId));
            list.add(stored);
        }
        String name = text(payload, "playlist_name");
        stored.addProperty("name", name.isEmpty() ? "Playlist" + list.size() : name);
        stored.addProperty("url", url);
        return stored.deepCopy();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }

    /** The payload of a {"data": s} body, or null when the body is not in the protocol's form. */
    private static JsonObject decode(InputStream in) {
        try {
            String s = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().get("data").getAsString().trim();
            int end = s.length() - 4;
            int offset = Integer.parseInt(s.substring(end, end + 2));
            Integer.parseInt(s.substring(end + 2));
            String base64 = s.substring(0, offset) + s.substring(offset + KEY_LENGTH, end);
            byte[] json = Base64.getMimeDecoder().decode(base64);
            return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
