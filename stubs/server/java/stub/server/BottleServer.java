// Stand-in for the vendor's HTTP API (HttpUtil.httpUrl: LoginService, DeviceService, DownloadService).
// A small in-memory server for the app's start, its tests and manual runs on localhost: accounts,
// verification codes (printed to the console instead of SMS / e-mail), tokens, profiles, bottle
// binds, avatars, the theme lists of data.json with the images and audio they name, and a
// 7-day weather worked out from the coordinates and the date. Every answer is BaseResult-shaped:
// {"errcode":0,"errmsg":"ok","data":...}; errors carry a non-zero errcode and a message.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BottleServer {
    static final String PREFIX = "/hydro-cup-api/";
    static final int BAD_INPUT = 1001, WRONG_CODE = 1002, ACCOUNT_EXISTS = 1003, UNKNOWN_ACCOUNT = 1004,
            WRONG_PASSWORD = 1005, MAC_BOUND = 1006, BAD_TOKEN = 401, NOT_FOUND = 404;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final Random random = new Random();
    private final JsonObject data;
    /**
     * Every account, code, token, bind and uploaded file lives only in these in-memory maps, so
     * each start of the process begins with no accounts.
     */
    private final Map<String, User> users = new HashMap<>();   // loginType + ":" + account
    private final Map<String, String> codes = new HashMap<>(); // account + ":" + type -> code
    private final Map<String, User> tokens = new HashMap<>();  // access token -> user
    private final Map<String, User> binds = new HashMap<>();   // MAC -> user
    private final Map<String, byte[]> files = new HashMap<>(); // path under the prefix -> content
    private int nextId = 10001;

    /** The login payload and stored profile; field names are the app's UserInfo JSON names. */
    static class User {
        int id;
        String accessToken, refreshToken, loginType, phone, email, nickname, avatar;
        long birthday = 946684800000L; // 2000-01-01
        String gender = "MALE";
        int height = 170, weight = 60;
        String region, city;
        int drinkingWaterTarget = 2000;
        String exerciseAmount = "SMALL";
        boolean sportsMan;
        transient String password;
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public BottleServer(int port) {
        try (InputStreamReader in = new InputStreamReader(
                BottleServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext(PREFIX, this::handle);
        for (Map.Entry<String, JsonElement> page : data.getAsJsonObject("pages").entrySet()) {
            files.put(page.getKey(), ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                    + page.getValue().getAsString() + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
        // The previews and audio are made up here rather than real assets. Each item gets a
        // gradient PNG and a silent MP3 whose length in seconds is the running item count. The PNG
        // is 240 px square for wallpapers, 160 px square otherwise, and 160 by 100 px for
        // life-circle.
        int seed = 0;
        for (String list : new String[]{"ringtone", "wallpaper", "pet", "life-circle"}) {
            for (JsonElement item : data.getAsJsonArray(list)) {
                JsonObject o = item.getAsJsonObject();
                seed++;
                if (o.has("preview")) {
                    int w = list.equals("wallpaper") ? 240 : 160;
                    files.put(o.get("preview").getAsString(), png(w, list.equals("life-circle") ? 100 : w, seed));
                }
                if (o.has("audio")) {
                    files.put(o.get("audio").getAsString(), mp3(seed));
                }
            }
        }
    }

    public void start() {
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    /** The last code sent (printed) for this account and type (REGISTER / RESET), or null. */
    public synchronized String codeFor(String account, String type) {
        return codes.get(account + ":" + type);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(PREFIX.length());
            byte[] body = ex.getRequestBody().readAllBytes();
            byte[] out;
            String type = "application/json; charset=utf-8";
            int status = 200;
            synchronized (this) {
                if (ex.getRequestMethod().equals("GET") && files.containsKey(path)) {
                    out = files.get(path);
                    type = path.endsWith(".html") ? "text/html; charset=utf-8"
                            : path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".png") ? "image/png" : "image/jpeg";
                } else {
                    JsonObject result = new JsonObject();
                    try {
                        if (!ex.getRequestMethod().equals("POST")) {
                            throw new ApiError(NOT_FOUND, "not found: " + path);
                        }
                        JsonElement payload = gson.toJsonTree(api(path, ex, body));
                        result.addProperty("errcode", 0);
                        result.addProperty("errmsg", "ok");
                        result.add("data", payload);
                    } catch (ApiError e) {
                        status = e.code == NOT_FOUND ? 404 : 200;
                        result.addProperty("errcode", e.code);
                        result.addProperty("errmsg", e.getMessage());
                    } catch (RuntimeException e) { // e.g. a field of the wrong JSON type
                        result.addProperty("errcode", BAD_INPUT);
                        result.addProperty("errmsg", "bad input: " + e);
                    }
                    out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
                }
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    private Object api(String path, HttpExchange ex, byte[] body) {
        switch (path) {
            case "phone/get-verification-code":
            case "email/get-verification-code": {
                boolean phone = path.startsWith("phone");
                JsonObject in = json(body);
                return sendCode(phone ? "PHONE" : "EMAIL", str(in, phone ? "phoneNumber" : "email"), str(in, "type"));
            }
            case "phone/register":
            case "email/register": {
                boolean phone = path.startsWith("phone");
                JsonObject in = json(body);
                String account = str(in, phone ? "phoneNumber" : "email"), password = str(in, "password");
                String key = (phone ? "PHONE:" : "EMAIL:") + account;
                if (users.containsKey(key)) throw new ApiError(ACCOUNT_EXISTS, "account already exists");
                if (password.isEmpty()) throw new ApiError(BAD_INPUT, "password is empty");
                checkCode(account, "REGISTER", str(in, "verificationCode"));
                User user = new User();
                user.id = nextId++;
                user.loginType = phone ? "PHONE" : "EMAIL";
                if (phone) user.phone = account;
                else user.email = account;
                user.nickname = account;
                user.city = "";
                user.password = password;
                users.put(key, user);
                return null;
            }
            case "phone/change-password":
            case "email/change-password": {
                boolean phone = path.startsWith("phone");
                JsonObject in = json(body);
                String account = str(in, phone ? "phoneNumber" : "email"), password = str(in, "password");
                User user = users.get((phone ? "PHONE:" : "EMAIL:") + account);
                if (user == null) throw new ApiError(UNKNOWN_ACCOUNT, "unknown account");
                if (password.isEmpty()) throw new ApiError(BAD_INPUT, "password is empty");
                checkCode(account, "RESET", str(in, "verificationCode"));
                user.password = password;
                return null;
            }
            case "user/login": {
                Map<String, String> q = query(new String(body, StandardCharsets.UTF_8)); // form fields
                User user = users.get(q.getOrDefault("loginType", "") + ":" + q.getOrDefault("username", ""));
                if (user == null) throw new ApiError(UNKNOWN_ACCOUNT, "unknown account");
                if (!user.password.equals(q.get("password"))) throw new ApiError(WRONG_PASSWORD, "wrong password");
                // Access and refresh tokens are fresh random UUIDs that never expire in this stub.
                user.accessToken = UUID.randomUUID().toString();
                user.refreshToken = UUID.randomUUID().toString();
                tokens.put(user.accessToken, user);
                return user;
            }
            case "user/update-info": {
                User user = user(ex);
                User in;
                try {
                    in = gson.fromJson(new String(body, StandardCharsets.UTF_8), User.class);
                } catch (RuntimeException e) {
                    throw new ApiError(BAD_INPUT, "body is not a profile");
                }
                if (in == null || in.height < 0 || in.weight < 0 || in.drinkingWaterTarget < 0
                        || in.birthday > System.currentTimeMillis()
                        || (in.gender != null && !in.gender.matches("MALE|FEMALE"))
                        || (in.exerciseAmount != null && !in.exerciseAmount.matches("SMALL|MIDDLE|HIGH"))) {
                    throw new ApiError(BAD_INPUT, "bad profile values");
                }
                user.nickname = in.nickname;
                user.avatar = in.avatar;
                user.birthday = in.birthday;
                user.gender = in.gender;
                user.height = in.height;
                user.weight = in.weight;
                user.region = in.region;
                user.city = in.city;
                user.drinkingWaterTarget = in.drinkingWaterTarget;
                user.exerciseAmount = in.exerciseAmount;
                user.sportsMan = in.sportsMan;
                return null;
            }
            case "user/upload-avatar": {
                User user = user(ex);
                Map.Entry<String, byte[]> image = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body, "image");
                if (image == null) throw new ApiError(BAD_INPUT, "no image part");
                String file = "avatar/" + user.id + "-" + System.currentTimeMillis()
                        + (image.getKey().toLowerCase().endsWith(".png") ? ".png" : ".jpg");
                files.put(file, image.getValue());
                user.avatar = getBaseUrl() + file;
                return user.avatar;
            }
            case "cup/bind":
            case "cup/unbind": {
                User user = user(ex);
                String mac = str(json(body), "macAddress").toUpperCase();
                if (!mac.matches("([0-9A-F]{2}:){5}[0-9A-F]{2}")) throw new ApiError(BAD_INPUT, "bad MAC address");
                User holder = binds.get(mac);
                if (holder != null && holder != user) throw new ApiError(MAC_BOUND, "bottle is bound by another user");
                if (path.equals("cup/bind")) binds.put(mac, user);
                else binds.remove(mac);
                return null;
            }
            case "weather/7d":
                return weather(json(body));
            default:
                String list = path.endsWith("/list") ? path.substring(0, path.length() - 5) : "";
                if (list.equals("pages") || !data.has(list)) throw new ApiError(NOT_FOUND, "not found: " + path);
                JsonArray items = data.getAsJsonArray(list).deepCopy();
                for (JsonElement item : items) {
                    for (String field : new String[]{"preview", "audio", "detailUrl"}) {
                        JsonObject o = item.getAsJsonObject();
                        if (o.has(field)) o.addProperty(field, getBaseUrl() + o.get(field).getAsString());
                    }
                }
                return items;
        }
    }

    private Object sendCode(String loginType, String account, String type) {
        boolean valid = loginType.equals("PHONE") ? account.matches("\\+?\\d{5,20}")
                : account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
        if (!valid || !type.matches("REGISTER|RESET")) throw new ApiError(BAD_INPUT, "bad account or type");
        boolean exists = users.containsKey(loginType + ":" + account);
        if (type.equals("REGISTER") && exists) throw new ApiError(ACCOUNT_EXISTS, "account already exists");
        if (type.equals("RESET") && !exists) throw new ApiError(UNKNOWN_ACCOUNT, "unknown account");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account + ":" + type, code);
        System.out.println("[BottleServer] " + type + " verification code for " + account + ": " + code);
        return null;
    }

    private void checkCode(String account, String type, String code) {
        if (code.isEmpty() || !code.equals(codes.get(account + ":" + type))) {
            throw new ApiError(WRONG_CODE, "wrong verification code");
        }
        codes.remove(account + ":" + type);
    }

    private User user(HttpExchange ex) {
        for (String value : ex.getRequestHeaders().getOrDefault("Authorization", List.of())) {
            User user = value.startsWith("Bearer ") ? tokens.get(value.substring(7).trim()) : null;
            if (user != null) return user;
        }
        throw new ApiError(BAD_TOKEN, "missing or invalid token");
    }

    /** Seven days from today; temperatures follow latitude and season, the rest varies by place and day. */
    private JsonObject weather(JsonObject in) {
        double lat, lon;
        try {
            lat = in.get("latitude").getAsDouble();
            lon = in.get("longitude").getAsDouble();
        } catch (RuntimeException e) {
            throw new ApiError(BAD_INPUT, "latitude and longitude are required");
        }
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) throw new ApiError(BAD_INPUT, "coordinates out of range");
        int[] icons = {100, 101, 102, 104, 305, 306};
        JsonArray daily = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 7; i++) {
            LocalDate d = today.plusDays(i);
            long day = d.toEpochDay();
            // No weather service is asked. Each day's values come from a fixed formula of
            // latitude, longitude and date, so the same place on the same day always gets the same
            // forecast.
            double season = Math.cos(2 * Math.PI * (d.getDayOfYear() - 196) / 365.0) * Math.signum(lat + 1e-9);
            double mean = 27 - 0.45 * Math.abs(lat) + 0.3 * Math.abs(lat) * season + 3 * Math.sin(lon / 17 + day * 0.9);
            int max = (int) Math.round(mean + 4 + 1.5 * Math.sin(day * 1.3 + lat));
            int min = (int) Math.round(mean - 4 - 1.5 * Math.cos(day * 0.7 + lon));
            int icon = icons[Math.floorMod((long) Math.floor(Math.abs(Math.sin(lat * 12.9898 + lon * 78.233 + day * 0.37)) * 43758.5453), icons.length)];
            if (icon >= 300 && max <= 0) icon = 400; // rain below freezing is snow
            JsonObject o = new JsonObject();
            o.addProperty("date", d.toString());
            o.addProperty("tempMax", String.valueOf(max));
            o.addProperty("tempMin", String.valueOf(min));
            o.addProperty("iconCode", String.valueOf(icon));
            daily.add(o);
        }
        JsonObject first = daily.get(0).getAsJsonObject(), out = new JsonObject();
        int max = first.get("tempMax").getAsInt(), min = first.get("tempMin").getAsInt();
        out.addProperty("temp", String.valueOf((max + min) / 2));
        out.addProperty("tempMax", String.valueOf(max));
        out.addProperty("tempMin", String.valueOf(min));
        out.add("iconCode", first.get("iconCode"));
        out.add("daily", daily);
        return out;
    }

    private JsonObject json(byte[] body) {
        try {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(BAD_INPUT, "body is not JSON");
        }
    }

    private static String str(JsonObject in, String name) {
        JsonElement e = in.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** The multipart part with this field name: its file name and bytes, or null. */
    private static Map.Entry<String, byte[]> multipart(String contentType, byte[] body, String field) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        for (int at = text.indexOf(boundary); at >= 0; at = text.indexOf(boundary, at + 1)) {
            int headEnd = text.indexOf("\r\n\r\n", at), next = text.indexOf("\r\n" + boundary, at + 1);
            if (headEnd < 0 || next < headEnd) break;
            String head = text.substring(at, headEnd);
            if (head.contains("name=\"" + field + "\"") && next > headEnd + 4) {
                int f = head.indexOf("filename=\"");
                return Map.entry(f < 0 ? field : head.substring(f + 10, head.indexOf('"', f + 10)),
                        text.substring(headEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return null;
    }

    /** An RGB PNG: a diagonal two-colour gradient with a disc in the middle, colours from the seed. */
    static byte[] png(int w, int h, int seed) {
        int[][] palette = {{66, 165, 245}, {102, 187, 106}, {255, 167, 38}, {171, 71, 188}, {38, 198, 218}, {239, 83, 80}};
        int[] a = palette[seed % palette.length], c = palette[(seed * 5 + 1) % palette.length];
        byte[] raw = new byte[h * (w * 3 + 1)];
        int p = 0;
        for (int y = 0; y < h; y++) {
            raw[p++] = 0; // filter: none
            for (int x = 0; x < w; x++) {
                double t = (x + y) / (double) (w + h);
                boolean disc = Math.hypot(x - w / 2.0, y - h / 2.0) < Math.min(w, h) / 4.0;
                for (int k = 0; k < 3; k++) {
                    raw[p++] = (byte) (disc ? 255 - (255 - c[k]) / 2 : a[k] + (c[k] - a[k]) * t);
                }
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.ISO_8859_1));
        crc.update(content);
        out.writeBytes(ByteBuffer.allocate(4).putInt(content.length).array());
        out.writeBytes(type.getBytes(StandardCharsets.ISO_8859_1));
        out.writeBytes(content);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /**
     * A valid MP3 (MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, mono) of silent frames, about one second
     * per seed step: all-zero side information decodes as silence. Enough for download and transfer.
     */
    static byte[] mp3(int seconds) {
        int frames = 38 * Math.max(1, seconds), size = 417;
        byte[] out = new byte[frames * size];
        for (int i = 0; i < frames; i++) {
            out[i * size] = (byte) 0xFF;
            out[i * size + 1] = (byte) 0xFB;
            out[i * size + 2] = (byte) 0x90;
            out[i * size + 3] = (byte) 0xC0;
        }
        return out;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8080);
        BottleServer server = new BottleServer(port);
        server.start();
        System.out.println("[BottleServer] serving " + server.getBaseUrl()
                + " (point the app at it with -Dbottle.httpUrl=" + server.getBaseUrl() + ")");
    }
}
