// Stand-in for the IPTV panel (player_api.php, the app config, icons and media) that the app's fixed URLs reach through http.proxyHost/http.proxyPort.
package panel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Serves every answer from the data file (read again on each request, so a run or test may replace it). */
public final class PanelServer {
    private final HttpServer server;
    private final Path dataFile;

    private PanelServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PanelServer start(int port, Path dataFile) throws IOException { return new PanelServer(port, dataFile); }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/panel/panel-data.json");
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0, data).port());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String p : raw.split("&")) {
                int e = p.indexOf('=');
                q.put(dec(e < 0 ? p : p.substring(0, e)), e < 0 ? "" : dec(p.substring(e + 1)));
            }
            Map<String, Object> d = map(new Json(Files.readString(dataFile)).value());
            if (path.endsWith("/player_api.php")) send(ex, 200, "application/json", json(api(d, q)));
            else if (path.equals("/app/api.php")) send(ex, 200, "application/json", json(d.get("config")));
            else if (path.matches("/(movie|series|live)/.*")) media(ex, d, path.split("/"));
            else if (path.startsWith("/icons/") || path.matches(".*\\.(png|jpe?g|webp)")) send(ex, 200, "image/png", png(path));
            else send(ex, 404, "text/plain", "not found".getBytes());
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes());
        }
    }

    private static Object api(Map<String, Object> d, Map<String, String> q) {
        Map<String, Object> user = user(d, q.get("username"), q.get("password"));
        if (user == null) return Map.of("user_info", Map.of("auth", 0));
        String cat = q.get("category_id");
        switch (q.getOrDefault("action", "")) {
            case "":
                Map<String, Object> info = new LinkedHashMap<>(user);
                info.put("auth", 1);
                return Map.of("user_info", info);
            case "get_live_categories": return filter(list(d, "live_categories"), cat);
            case "get_vod_categories": return filter(list(d, "vod_categories"), cat);
            case "get_series_categories": return filter(list(d, "series_categories"), cat);
            case "get_live_streams": return filter(list(d, "live_streams"), cat);
            case "get_vod_streams": return filter(list(d, "vod_streams"), cat);
            case "get_series":
                List<Object> out = new ArrayList<>();
                for (Object s : filter(list(d, "series"), cat)) out.add(withoutEpisodes(s));
                return out;
            case "get_series_info":
                Map<String, Object> s = find(list(d, "series"), "series_id", q.get("series_id"));
                return s == null ? List.of() : Map.of("info", withoutEpisodes(s), "episodes", s.get("episodes"));
            default: return List.of();
        }
    }

    // /movie|series|live/<username>/<password>/<id>[.<extension>]
    private static void media(HttpExchange ex, Map<String, Object> d, String[] p) throws IOException {
        if (p.length != 5 || user(d, p[2], p[3]) == null) { send(ex, 403, "text/plain", "forbidden".getBytes()); return; }
        String id = p[4].replaceFirst("\\..*", "");
        boolean found = false;
        if (p[1].equals("series")) {
            for (Object s : list(d, "series"))
                for (Object season : map(map(s).get("episodes")).values()) found |= find(cast(season), "id", id) != null;
        } else found = find(list(d, p[1].equals("live") ? "live_streams" : "vod_streams"), "stream_id", id) != null;
        if (!found) { send(ex, 404, "text/plain", "not found".getBytes()); return; }
        // Sends 16384 bytes that repeat a text tag naming the request path, where a real panel
        // streams actual video. The only difference between kinds is the Content-Type: video/mp2t
        // for live and video/mp4 otherwise.
        byte[] b = new byte[16384];
        byte[] tag = ("placeholder media " + String.join("/", p) + "\n").getBytes();
        for (int i = 0; i < b.length; i++) b[i] = tag[i % tag.length];
        send(ex, 200, p[1].equals("live") ? "video/mp2t" : "video/mp4", b);
    }

    private static byte[] png(String path) throws IOException {
        // Draws a 64x64 square for any icon path, where a real panel serves the stored image. The
        // square is filled with a colour taken from the path's hash and has a 4-pixel white
        // border.
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int color = path.hashCode() & 0xFFFFFF;
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, x < 4 || y < 4 || x > 59 || y > 59 ? 0xFFFFFF : color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private static Map<String, Object> user(Map<String, Object> d, String name, String password) {
        Map<String, Object> u = find(list(d, "users"), "username", name);
        return u != null && String.valueOf(u.get("password")).equals(password) ? u : null;
    }

    private static List<Object> filter(List<Object> items, String categoryId) {
        if (categoryId == null || categoryId.isEmpty()) return items;
        List<Object> out = new ArrayList<>();
        for (Object o : items) if (categoryId.equals(String.valueOf(map(o).get("category_id")))) out.add(o);
        return out;
    }

    private static Map<String, Object> find(List<Object> items, String key, String value) {
        for (Object o : items) if (String.valueOf(map(o).get(key)).equals(value)) return map(o);
        return null;
    }

    private static Map<String, Object> withoutEpisodes(Object series) {
        Map<String, Object> m = new LinkedHashMap<>(map(series));
        m.remove("episodes");
        return m;
    }

    private static List<Object> list(Map<String, Object> d, String key) { return cast(d.getOrDefault(key, List.of())); }

    private static Map<String, Object> map(Object o) { return cast(o); }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) { return (T) o; }

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static byte[] json(Object v) {
        StringBuilder b = new StringBuilder();
        write(b, v);
        return b.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void write(StringBuilder b, Object v) {
        if (v instanceof Map || v instanceof List) {
            boolean isMap = v instanceof Map;
            b.append(isMap ? '{' : '[');
            String sep = "";
            for (Object e : isMap ? map(v).entrySet() : (List<?>) v) {
                b.append(sep);
                sep = ",";
                if (isMap) { write(b, ((Map.Entry<?, ?>) e).getKey()); b.append(':'); e = ((Map.Entry<?, ?>) e).getValue(); }
                write(b, e);
            }
            b.append(isMap ? '}' : ']');
        } else if (v instanceof String) {
            b.append('"');
            for (char c : ((String) v).toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            b.append('"');
        } else b.append(v);
    }

    /** A minimal JSON reader: objects become LinkedHashMaps, arrays Lists, numbers Long or Double. */
    private static final class Json {
        private final String s;
        private int i;

        Json(String s) { this.s = s; }

        Object value() {
            char c = skip();
            if (c == '{' || c == '[') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                if (skip() == (c == '{' ? '}' : ']')) i++;
                else do {
                    if (c == '[') { l.add(value()); continue; }
                    String k = (String) value();
                    next();
                    m.put(k, value());
                } while (next() == ',');
                return c == '{' ? m : l;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                i++;
                for (char d; (d = s.charAt(i++)) != '"'; ) {
                    if (d == '\\') {
                        d = s.charAt(i++);
                        d = d == 'u' ? (char) Integer.parseInt(s.substring(i, i += 4), 16) : d == 'n' ? '\n' : d == 't' ? '\t' : d;
                    }
                    b.append(d);
                }
                return b.toString();
            }
            int j = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String t = s.substring(j, i);
            return t.equals("true") ? Boolean.TRUE : t.equals("false") ? Boolean.FALSE : t.equals("null") ? null
                    : t.matches("-?\\d+") ? (Object) Long.valueOf(t) : Double.valueOf(t);
        }

        private char skip() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }

        private char next() {
            char c = skip();
            i++;
            return c;
        }
    }
}
