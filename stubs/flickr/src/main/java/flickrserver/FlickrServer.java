/*
 * Stand-in for Flickr (an outside server that cannot be had), written from the app's calls only:
 * ImageFlickrSearchActivity's photo search and FlickrPhoto's photo addresses. It holds a few
 * photos, solid-colour images drawn at start, and finds them by the words of their titles.
 *
 * Start:   mvn -q -f stubs/flickr/pom.xml compile exec:java      (port 8581, loopback)
 *          port from the first argument (-Dexec.args=9000).
 * In-process (tests): FlickrServer.start(port) (0 = a free port; returns the port), FlickrServer.stop().
 * Search:  GET /services/rest/?method=flickr.photos.search&api_key=..&text=..&per_page=..&page=..&format=json&nojsoncallback=1
 *          -> {"photos":{"page","pages","perpage","total","photo":[{"id","owner","secret","server","farm","title"}]},"stat":"ok"};
 *          a photo matches when every searched word is a word of its title. No api_key or another
 *          method -> {"stat":"fail","code":100|112,"message":..}.
 * Photos:  GET /photos/{farm}/{server}/{id}_{secret}_{size}.jpg, size q = 150x150, b = 1024x768, others 500x375.
 */
package flickrserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlickrServer {

    /** id, secret, server, farm, title, colour (RGB). */
    static final String[][] PHOTOS = {
            {"5001", "a1b2c3", "101", "1", "Red sunset over the beach", "d84315"},
            {"5002", "d4e5f6", "102", "2", "Green forest trail", "2e7d32"},
            {"5003", "0a1b2c", "103", "3", "Blue sea with a sail boat", "1565c0"},
            {"5004", "3d4e5f", "104", "4", "Yellow sunflower field", "f9a825"},
            {"5005", "6a7b8c", "105", "5", "Pizza dinner with friends", "6d4c41"}};
    static final Pattern PHOTO_PATH = Pattern.compile("/photos/(\\w+)/(\\w+)/(\\w+)_(\\w+)_(\\w)\\.jpg");

    static HttpServer server;

    public static void main(String[] args) throws IOException {
        System.out.println("Flickr stand-in on port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8581));
    }

    public static synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/services/rest/", FlickrServer::search);
        server.createContext("/photos/", FlickrServer::photo);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static void search(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String body;
        // Any non-empty api_key is accepted in this stub, while Flickr answers code 100 for a key
        // it does not know.
        if (q.get("api_key") == null || q.get("api_key").isEmpty()) {
            body = "{\"stat\":\"fail\",\"code\":100,\"message\":\"Invalid API Key (Key has invalid format)\"}";
        } else if (!"flickr.photos.search".equals(q.get("method"))) {
            body = "{\"stat\":\"fail\",\"code\":112,\"message\":\"Method \\\"" + q.get("method") + "\\\" not found\"}";
        } else {
            List<String> words = words(q.get("text"));
            List<String[]> found = new ArrayList<>();
            for (String[] photo : PHOTOS) {
                // Here a photo matches only when every searched word is a word of its title, and
                // an empty text finds nothing. Flickr's text search also looks at descriptions and
                // tags, and it fails a search with no text or other limit rather than returning an
                // empty list.
                if (!words.isEmpty() && words(photo[4]).containsAll(words)) {
                    found.add(photo);
                }
            }
            int perPage = Math.max(1, Math.min(500, number(q.get("per_page"), 100)));
            int page = Math.max(1, number(q.get("page"), 1));
            StringBuilder list = new StringBuilder();
            for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
                String[] p = found.get(i);
                list.append(list.length() == 0 ? "" : ",").append(String.format(
                        "{\"id\":\"%s\",\"owner\":\"stub@N00\",\"secret\":\"%s\",\"server\":\"%s\",\"farm\":%s,\"title\":\"%s\",\"ispublic\":1}",
                        p[0], p[1], p[2], p[3], p[4]));
            }
            body = String.format("{\"photos\":{\"page\":%d,\"pages\":%d,\"perpage\":%d,\"total\":%d,\"photo\":[%s]},\"stat\":\"ok\"}",
                    page, (found.size() + perPage - 1) / perPage, perPage, found.size(), list);
        }
        send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    static void photo(HttpExchange exchange) throws IOException {
        Matcher m = PHOTO_PATH.matcher(exchange.getRequestURI().getPath());
        for (String[] p : PHOTOS) {
            if (m.matches() && p[3].equals(m.group(1)) && p[2].equals(m.group(2)) && p[0].equals(m.group(3)) && p[1].equals(m.group(4))) {
                // Sizes here are fixed per letter, and every other letter gives 500x375. On
                // Flickr, b is 1024 on the longest side, and the other side follows the photo's
                // shape.
                int[] size = "q".equals(m.group(5)) ? new int[]{150, 150} : "b".equals(m.group(5)) ? new int[]{1024, 768} : new int[]{500, 375};
                BufferedImage image = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(new Color(Integer.parseInt(p[5], 16)));
                g.fillRect(0, 0, size[0], size[1]);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "jpg", out);
                send(exchange, 200, "image/jpeg", out.toByteArray());
                return;
            }
        }
        send(exchange, 404, "text/plain", "Photo not found".getBytes(StandardCharsets.UTF_8));
    }

    static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : (text == null ? "" : text.toLowerCase(Locale.ROOT)).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }

    static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return q;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
