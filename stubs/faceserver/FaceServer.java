/*
 * Stand-in for the app's face-generation servers (a plain JDK HttpServer on loopback): no real
 * model runs here, the pictures are computed from the photos sent.
 *   POST /align            multipart "file1" (JPEG) + "allowGlass": keeps the face, answers its token
 *   POST /submit           form father_id, mother_id, shouldModifyFace, genderVal, ageVal, smileVal:
 *                          a picture made from the two kept faces and the three values
 *   POST /api/v1/stylegan  multipart "file" + "neutral", "target", "strength", "disentangle":
 *                          a picture made from the photo sent
 *   GET  /img/<id>.jpg     a picture handed out above
 * Answers are {"status":"success","result":...}; an unknown token or a missing part answers
 * {"status":"fail","result":<why>}. Start it alone with: java -cp target/classes faceserver.FaceServer 8080
 */
package faceserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Serves the photo pipeline from memory. /align scales each accepted photo to 256 by 256 and keeps
 * it in faces under a random token. /submit averages two kept faces pixel by pixel and shifts the
 * colour channels by the gender and age values, while /stylegan softens one photo by shrinking it
 * to 32 by 32 and back, then lightens it. Each picture made is encoded as JPEG into images under a
 * random name and its /img URL is returned, so /submit needs two earlier /align tokens and /img
 * needs an earlier answer; neither map is ever emptied while the server runs. Every JSON answer,
 * fail included, goes out with status 200, and only /img answers 404, for a name it never handed
 * out.
 */
public class FaceServer {
    private static final int SIZE = 256;
    private final HttpServer server;
    private final Map<String, BufferedImage> faces = new ConcurrentHashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    public FaceServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/align", ex -> answer(ex, align(multipart(ex))));
        server.createContext("/submit", ex -> answer(ex, submit(form(ex))));
        server.createContext("/api/v1/stylegan", ex -> answer(ex, stylegan(multipart(ex))));
        server.createContext("/img/", this::image);
        server.start();
    }

    /** http://127.0.0.1:port, the address the app's setting points at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FaceServer s = new FaceServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("face server on " + s.url() + " (run the app with -Dfacebaby.api.url=" + s.url() + ")");
    }

    private String align(Map<String, byte[]> parts) throws IOException {
        BufferedImage face = picture(parts.get("file1"));
        if (face == null) return fail("file1 is missing or not a picture");
        if (!parts.containsKey("allowGlass")) return fail("allowGlass is missing");
        String token = UUID.randomUUID().toString();
        faces.put(token, scaled(face));
        return success(token);
    }

    private String submit(Map<String, String> form) throws IOException {
        BufferedImage father = faces.get(String.valueOf(form.get("father_id")));
        BufferedImage mother = faces.get(String.valueOf(form.get("mother_id")));
        if (father == null || mother == null) return fail("unknown father_id or mother_id");
        int gender, age, smile;
        try {
            gender = Integer.parseInt(form.get("genderVal"));
            age = Integer.parseInt(form.get("ageVal"));
            smile = Integer.parseInt(form.get("smileVal"));
        } catch (NumberFormatException e) {
            return fail("genderVal, ageVal and smileVal must be numbers");
        }
        BufferedImage baby = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                Color f = new Color(father.getRGB(x, y)), m = new Color(mother.getRGB(x, y));
                // Both parents' faces, tinted blue for a boy and pink for a girl, lighter the younger.
                int r = (f.getRed() + m.getRed()) / 2 - gender / 5 - age / 10;
                int g = (f.getGreen() + m.getGreen()) / 2 - age / 10;
                int b = (f.getBlue() + m.getBlue()) / 2 + gender / 5 - age / 10;
                baby.setRGB(x, y, new Color(clamp(r), clamp(g), clamp(b)).getRGB());
            }
        }
        Graphics2D g = baby.createGraphics();
        g.setColor(new Color(120, 40, 40));
        // The mouth curves up with the smile, down when sad.
        g.drawArc(SIZE / 3, SIZE * 2 / 3 - smile / 4, SIZE / 3, Math.max(2, Math.abs(smile) / 2), smile >= 0 ? 180 : 0, 180);
        g.dispose();
        return success(store(baby));
    }

    private String stylegan(Map<String, byte[]> parts) throws IOException {
        BufferedImage photo = picture(parts.get("file"));
        if (photo == null) return fail("file is missing or not a picture");
        for (String name : new String[]{"neutral", "target", "strength", "disentangle"}) {
            if (!parts.containsKey(name)) return fail(name + " is missing");
        }
        // A child's face: softer (drawn small, then large again) and lighter.
        BufferedImage small = new BufferedImage(SIZE / 8, SIZE / 8, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = small.createGraphics();
        g.drawImage(photo, 0, 0, SIZE / 8, SIZE / 8, null);
        g.dispose();
        BufferedImage kid = scaled(small);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                Color c = new Color(kid.getRGB(x, y));
                kid.setRGB(x, y, new Color(clamp(c.getRed() + 40), clamp(c.getGreen() + 30), clamp(c.getBlue() + 30)).getRGB());
            }
        }
        return success(store(kid));
    }

    private void image(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] jpeg = images.get(path.substring(path.lastIndexOf('/') + 1));
        if (jpeg == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, jpeg.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(jpeg);
        }
    }

    private String store(BufferedImage image) throws IOException {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        String name = UUID.randomUUID() + ".jpg";
        images.put(name, jpeg.toByteArray());
        return url() + "/img/" + name;
    }

    private static BufferedImage picture(byte[] bytes) throws IOException {
        return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
    }

    private static BufferedImage scaled(BufferedImage image) {
        BufferedImage out = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, SIZE, SIZE, null);
        g.dispose();
        return out;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    private static String success(String result) {
        return "{\"status\":\"success\",\"result\":\"" + result + "\"}";
    }

    private static String fail(String why) {
        return "{\"status\":\"fail\",\"result\":\"" + why + "\"}";
    }

    private static void answer(HttpExchange ex, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) return parts;
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] delimiter = ("--" + type.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
                int n = headers.indexOf("name=\"");
                if (n >= 0) {
                    String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                    byte[] content = new byte[next - 2 - (headersEnd + 4)];
                    System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                    parts.put(name, content);
                }
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
