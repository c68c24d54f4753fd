/*
 * Stand-in for the app's backend (the hosts api.tracker.example, api.newsapp.example and
 * AppConfig.API_BASE_URL, which do not exist): a small HTTP server on a free loopback port that
 * answers the PlatformApi, IndustryApi and UserApi calls from in-memory state, seeded from
 * seed.json beside it, and serves the PDFs and theme images it hands out. Point the app at it
 * with AppConfig.apiHost = server.getUrl().
 */
package com.ralnorio.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import javax.imageio.ImageIO;

public class ApiStubServer {

    private static final String API = "/api/v1/";
    /**
     * 3x5 digits for the image code: one octal digit per row, left pixel highest.
     */
    private static final int[] FONT = {075557, 026227, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717};

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    private final int pageSize;
    private final int traceQuota;
    private final Map<String, Source> platforms = new LinkedHashMap<>();
    private final Map<String, Source> themes = new LinkedHashMap<>();
    /**
     * Newest first.
     */
    private final List<Item> articles = new ArrayList<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByMobile = new HashMap<>();
    /**
     * Mobile to "type:code" of the SMS code last sent.
     */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> imageCodes = new HashMap<>();
    private final Map<String, Long> sentAt = new HashMap<>();
    private final Map<String, String> verified = new HashMap<>();
    private int nextId;
    private final List<String> expiredCalls = new ArrayList<>();

    static class Source {
        String id, name, initial, content, date, address, problemTag, depict, status;
        List<String> tags;
        int followers;
    }

    static class Item {
        String id, title, topic, content, postDate;
        Source source;
        boolean theme, pdf;
        long timestamp;
        int reads;
    }

    static class User {
        String mobile, password, token, userCode;
        final List<String> pushTokens = new ArrayList<>();
        final Set<String> follows = new LinkedHashSet<>();
        final Set<String> pushes = new LinkedHashSet<>();
        final List<Source> traces = new ArrayList<>();
    }

    private ApiStubServer() throws IOException {
        JsonObject seed;
        try (InputStream in = ApiStubServer.class.getResourceAsStream("seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        pageSize = seed.get("pageSize").getAsInt();
        traceQuota = seed.get("traceQuota").getAsInt();
        long time;
        try {
            time = dateFormat.parse(seed.get("newest").getAsString()).getTime();
        } catch (Exception e) {
            throw new IOException(e);
        }
        for (String kind : new String[]{"platforms", "themes"}) {
            for (JsonElement element : seed.getAsJsonArray(kind)) {
                JsonObject object = element.getAsJsonObject();
                Source source = gson.fromJson(object, Source.class);
                (kind.equals("themes") ? themes : platforms).put(source.id, source);
                for (JsonElement entry : object.getAsJsonArray("articles")) {
                    Item item = gson.fromJson(entry, Item.class);
                    item.id = "a" + (articles.size() + 1);
                    item.source = source;
                    item.theme = kind.equals("themes");
                    item.timestamp = time - articles.size() * 3600_000L;
                    item.postDate = dateFormat.format(new Date(item.timestamp));
                    articles.add(item);
                }
            }
        }
        // The seed lists each source's articles together; the feeds want them newest first.
        Collections.sort(articles, (a, b) -> Long.compare(b.timestamp, a.timestamp));
        for (JsonElement element : seed.getAsJsonArray("users")) {
            JsonObject object = element.getAsJsonObject();
            User user = newUser(object.get("mobile").getAsString(), object.get("password").getAsString());
            for (JsonElement id : object.getAsJsonArray("follows")) {
                user.follows.add(id.getAsString());
            }
            for (JsonElement trace : object.getAsJsonArray("traces")) {
                addTrace(user, gson.fromJson(trace, Source.class));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiStubServer start() throws IOException {
        return new ApiStubServer();
    }

    /**
     * Scheme, loopback address and port, e.g. http://127.0.0.1:41234.
     */
    public String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The last SMS code sent to this number, which a test cannot read from a phone.
     */
    public synchronized String lastCode(String mobile) {
        String code = codes.get(mobile);
        return code == null ? null : code.substring(code.indexOf(':') + 1);
    }

    /**
     * The text of the last image code shown for this number.
     */
    public synchronized String lastImageCode(String mobile) {
        return imageCodes.get(mobile);
    }

    /**
     * The push tokens saved for this user code, in the order they came.
     */
    public synchronized List<String> pushTokens(String userCode) {
        for (User user : usersByToken.values()) {
            if (user.userCode.equals(userCode)) {
                return new ArrayList<>(user.pushTokens);
            }
        }
        return null;
    }

    /**
     * The calls answered 登录已过期 because they came without a live session, in order.
     */
    public synchronized List<String> expiredCalls() {
        return new ArrayList<>(expiredCalls);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            String type;
            if ("GET".equals(exchange.getRequestMethod()) && path.endsWith(".pdf")) {
                body = pdf("Article " + path.substring(path.lastIndexOf('/') + 1, path.length() - 4));
                type = "application/pdf";
            } else if ("GET".equals(exchange.getRequestMethod()) && path.endsWith(".png")) {
                BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                int[] pixels = new int[48 * 48];
                Arrays.fill(pixels, path.hashCode() | 0x808080);
                image.setRGB(0, 0, 48, 48, pixels, 0, 48);
                body = png(image);
                type = "image/png";
            } else if (path.startsWith(API)) {
                Object reply = call(path.substring(API.length()), readForm(exchange),
                        exchange.getRequestHeaders().getFirst("token"));
                body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    /**
     * Form fields by name; a repeated name (id=a&id=b) keeps every value. Gzipped bodies are
     * unpacked first, as GzipRequestInterceptor sends them.
     */
    private static Map<String, List<String>> readForm(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, List<String>> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int split = pair.indexOf('=');
            if (split > 0) {
                form.computeIfAbsent(URLDecoder.decode(pair.substring(0, split), "UTF-8"), k -> new ArrayList<>())
                        .add(URLDecoder.decode(pair.substring(split + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String first(Map<String, List<String>> form, String name) {
        return form.containsKey(name) ? form.get(name).get(0) : null;
    }

    private static Map<String, Object> reply(String result, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", result);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private synchronized Object call(String path, Map<String, List<String>> form, String token) {
        User user = token == null ? null : usersByToken.get(token);
        if (path.startsWith("user/login/")) {
            return account(path, form, user);
        }
        if (user == null) {
            expiredCalls.add(path);
            return reply("358", "登录已过期，请重新登录", null);
        }
        String id = first(form, "id");
        String type = first(form, "type");
        switch (path) {
            case "user/userInfo":
                return reply("1", "", userInfo(user));
            case "user/savePushToken":
                user.pushTokens.add(first(form, "pushToken"));
                return reply("1", "", null);
            case "user/platform/platformSearch":
                String keyword = String.valueOf(first(form, "keyword")).toLowerCase(Locale.ROOT);
                List<Object> found = new ArrayList<>();
                for (Source platform : platforms.values()) {
                    if (platform.name.toLowerCase(Locale.ROOT).contains(keyword)) {
                        found.add(platform(platform, user));
                    }
                }
                return reply("1", "", found);
            case "user/tracelist/tracetype":
                Map<String, Source> sources = "1".equals(first(form, "subType")) ? themes : platforms;
                for (String each : form.getOrDefault("id", Collections.emptyList())) {
                    if ("0".equals(type)) {
                        user.follows.remove(each);
                        user.pushes.remove(each);
                    } else if (sources.containsKey(each)) {
                        user.follows.add(each);
                    }
                }
                return reply("1", "", null);
            case "user/tracelist/pushOrTracetype":
                if ("2".equals(type)) {
                    user.follows.remove(id);
                    user.traces.removeIf(trace -> trace.id.equals(id));
                } else if (!user.follows.contains(id)) {
                    return reply("0", "请先追踪", null);
                }
                if ("1".equals(type)) {
                    user.pushes.add(id);
                } else {
                    user.pushes.remove(id);
                }
                return reply("1", "", null);
            case "user/tracelist/getUserPlatformList":
                return reply("1", "", map("list", followed(user)));
            case "user/platform/getPlatformFeed":
                return reply("1", "", articlePage(map("subList", followed(user)), form, user, null, false));
            case "user/tracelist/getPlatformList":
                Map<String, List<Object>> listMap = new LinkedHashMap<>();
                List<Source> hot = new ArrayList<>(platforms.values());
                hot.sort((a, b) -> followers(b) - followers(a));
                for (Source platform : hot.subList(0, Math.min(8, hot.size()))) {
                    listMap.computeIfAbsent("热", k -> new ArrayList<>()).add(platform(platform, user));
                }
                for (Source platform : platforms.values()) {
                    String key = platform.initial.matches("[A-Z]") ? platform.initial : "#";
                    listMap.computeIfAbsent(key, k -> new ArrayList<>()).add(platform(platform, user));
                }
                return reply("1", "", map("platformCount", String.valueOf(platforms.size()), "listMap", listMap));
            case "user/article/getArticleInfo":
                for (Item item : articles) {
                    if (item.id.equals(first(form, "articleId")) && item.theme == "1".equals(type)) {
                        if ("1".equals(first(form, "isAllInfo"))) {
                            item.reads++;
                        }
                        return reply("1", "", article(item, user));
                    }
                }
                return reply("0", "文章不存在", null);
            case "user/platform/platformMainPage":
                Source platform = platforms.get(first(form, "platformId"));
                return platform == null ? reply("0", "平台不存在", null)
                        : reply("1", "", articlePage(map("platform", platform(platform, user)), form, user, platform, false));
            case "user/tracelist/traceplatform":
                if (tracing(user) >= traceQuota) {
                    return reply("0", "已有" + tracing(user) + "个追踪令正在处理中", null);
                }
                Source trace = new Source();
                trace.name = first(form, "platname");
                trace.status = "3";
                return reply("1", "", map("id", addTrace(user, trace).id));
            case "user/tracelist/platformdepict":
                for (Source each : user.traces) {
                    if (each.id.equals(id)) {
                        each.depict = first(form, "platdepict");
                        return reply("1", "", null);
                    }
                }
                return reply("0", "追踪不存在", null);
            case "user/tracelist/platformTraces":
                return reply("1", "", map("count", String.valueOf(tracing(user)), "goon", tracing(user) < traceQuota ? "1" : "0"));
            case "user/tracelist/getThemeList":
                return reply("1", "", map("list", themeList(user, false)));
            case "user/tracelist/getUserThemeList":
                return reply("1", "", map("list", themeList(user, true)));
            case "user/industryTheme/industryThemeMainPage":
                Source theme = themes.get(first(form, "industryThemeId"));
                return theme == null ? reply("0", "主题不存在", null)
                        : reply("1", "", articlePage(map("industryTheme", theme(theme, user)), form, user, theme, true));
            case "user/industryTheme/getIndustryThemeFeed":
                return reply("1", "", articlePage(map(), form, user, null, true));
            default:
                return reply("0", "未知接口 " + path, null);
        }
    }

    private Object account(String path, Map<String, List<String>> form, User guest) {
        String mobile = first(form, "mobile");
        User user = mobile == null ? null : usersByMobile.get(mobile);
        String password = first(form, "password");
        String type = first(form, "type");
        switch (path) {
            case "user/login/registerTemporaryUser":
                return reply("1", "", userInfo(newUser(null, null)));
            case "user/login/checkRegister":
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    return reply("0", "请输入正确的手机号", null);
                }
                return user != null ? reply("1", "", map("mobile", mobile)) : reply("2", "该手机号未注册", null);
            case "user/login/sendCode":
                if ("1".equals(type) == (user != null)) {
                    return reply("0", user != null ? "该手机号已注册" : "该手机号未注册", null);
                }
                // A second code within a minute asks for the image code first.
                Long last = sentAt.get(mobile);
                if (last != null && System.currentTimeMillis() - last < 60_000) {
                    String imageCode = first(form, "imgCode");
                    if (imageCode == null || !imageCode.equals(imageCodes.remove(mobile))) {
                        String text = digits();
                        imageCodes.put(mobile, text);
                        return reply(imageCode == null ? "1" : "0", imageCode == null ? "" : "图形验证码错误",
                                map("ImgCaptcha", image(text)));
                    }
                }
                sentAt.put(mobile, System.currentTimeMillis());
                codes.put(mobile, type + ":" + digits());
                return reply("1", "", map("ttl", "60"));
            case "user/login/validateCaptcha":
                if (!(type + ":" + first(form, "code")).equals(codes.get(mobile))) {
                    return reply("0", "验证码错误", null);
                }
                codes.remove(mobile);
                verified.put(mobile, type);
                return reply("1", "", null);
            case "user/login/register":
            case "user/login/resetPassword":
                boolean register = path.endsWith("register");
                if (!(register ? "1" : "9").equals(verified.get(mobile))) {
                    return reply("0", "请先验证手机号", null);
                }
                if (password == null || password.length() < 6 || password.length() > 16) {
                    return reply("0", "请设置6~16位密码", null);
                }
                verified.remove(mobile);
                if (register) {
                    // A guest who registers keeps what it followed.
                    user = guest != null && guest.mobile == null ? guest : newUser(null, null);
                    user.mobile = mobile;
                    usersByMobile.put(mobile, user);
                }
                user.password = password;
                return reply("1", "", userInfo(newToken(user)));
            case "user/login/login":
                if (user == null || !user.password.equals(password)) {
                    return reply("0", "手机号或密码错误", null);
                }
                return reply("1", "", userInfo(newToken(user)));
            default:
                return reply("0", "未知接口 " + path, null);
        }
    }

    private User newUser(String mobile, String password) {
        User user = new User();
        user.mobile = mobile;
        user.password = password;
        user.userCode = "U" + (++nextId);
        if (mobile != null) {
            usersByMobile.put(mobile, user);
        }
        return newToken(user);
    }

    /**
     * A login replaces the user's token, so a session elsewhere ends.
     */
    private User newToken(User user) {
        usersByToken.remove(user.token);
        user.token = UUID.randomUUID().toString();
        usersByToken.put(user.token, user);
        return user;
    }

    private Source addTrace(User user, Source trace) {
        trace.id = "tr" + (++nextId);
        user.traces.add(trace);
        user.follows.add(trace.id);
        return trace;
    }

    private int tracing(User user) {
        int count = 0;
        for (Source trace : user.traces) {
            count += "3".equals(trace.status) ? 1 : 0;
        }
        return count;
    }

    private String digits() {
        return String.format(Locale.US, "%04d", random.nextInt(10000));
    }

    private int followers(Source source) {
        int count = source.followers;
        for (User user : usersByToken.values()) {
            count += user.follows.contains(source.id) ? 1 : 0;
        }
        return count;
    }

    private Map<String, Object> userInfo(User user) {
        return map("token", user.token, "mobile", user.mobile, "userCode", user.userCode,
                "index_url", "https://api.service.example/pages/index.html",
                "user_protocol_url", "https://api.service.example/pages/protocol.html",
                "knowledge_property_url", "https://api.service.example/pages/property.html",
                "share_link", "https://api.service.example/pages/download.html",
                "platformTrackCount", String.valueOf(followed(user).size()),
                "themeTrackCount", String.valueOf(themeList(user, true).size()));
    }

    /**
     * The user's followed platforms, then the traces it added.
     */
    private List<Object> followed(User user) {
        List<Object> list = new ArrayList<>();
        for (String id : user.follows) {
            if (platforms.containsKey(id)) {
                list.add(platform(platforms.get(id), user));
            }
        }
        for (Source trace : user.traces) {
            list.add(map("id", trace.id, "name", trace.name, "status", trace.status));
        }
        return list;
    }

    /**
     * The post date of the source's newest article.
     */
    private String latest(Source source) {
        for (Item item : articles) {
            if (item.source == source) {
                return item.postDate;
            }
        }
        return null;
    }

    private Map<String, Object> platform(Source platform, User user) {
        String latest = latest(platform);
        String pages = "https://api.tracker.example/pages/" + platform.id;
        return map("id", platform.id, "name", platform.name, "subscribeCount", String.valueOf(followers(platform)),
                "subscribe", user.follows.contains(platform.id), "isNotification", String.valueOf(user.pushes.contains(platform.id)),
                "status", user.follows.contains(platform.id) ? "1" : null, "updateTime", latest,
                "date", platform.date, "address", platform.address, "tags", platform.tags, "problemTag", platform.problemTag,
                "detailUrl", new String[]{pages + "-1.html", pages + "-2.html", pages + "-3.html"});
    }

    private List<Object> themeList(User user, boolean onlyFollowed) {
        List<Object> list = new ArrayList<>();
        for (Source theme : themes.values()) {
            if (!onlyFollowed || user.follows.contains(theme.id)) {
                list.add(theme(theme, user));
            }
        }
        return list;
    }

    private Map<String, Object> theme(Source theme, User user) {
        return map("themeId", theme.id, "title", theme.name, "content", theme.content,
                "followNum", String.valueOf(followers(theme)), "follow", user.follows.contains(theme.id),
                "isPush", user.pushes.contains(theme.id), "time", latest(theme).substring(5, 16),
                "headImg", getUrl() + "/images/" + theme.id + ".png");
    }

    private Map<String, Object> article(Item item, User user) {
        String url = (item.theme ? "https://api.newsapp.example/" : "https://api.tracker.example/")
                + (item.pdf ? "files/" + item.id + ".pdf" : "articles/" + item.id + ".html");
        String time = item.postDate.substring(5, 16);
        boolean subscribed = user.follows.contains(item.source.id);
        if (item.theme) {
            return map("sourceId", item.source.id, "articleSourceId", item.id, "articleUrl", url,
                    "title", item.title, "content", item.content, "author", item.source.name,
                    "articleCount", String.valueOf(item.reads), "postDate", time, "postTime", item.postDate,
                    "createTime", item.postDate, "timestamp", item.timestamp,
                    "followNum", String.valueOf(followers(item.source)), "subscribe", subscribed);
        }
        return map("id", item.id, "platformId", item.source.id, "name", item.source.name, "title", item.title,
                "topic", item.topic, "url", url, "shareTitle", item.source.name + "：" + item.title, "time", time,
                "postTime", item.postDate, "createTime", item.postDate, "timestamp", item.timestamp,
                "readCount", String.valueOf(item.reads), "subscribeCount", String.valueOf(followers(item.source)),
                "subscribe", subscribed);
    }

    /**
     * One page of articles older than the minPostDate/minArticleId cursor, from one source or from
     * the user's followed platforms or themes.
     */
    private Map<String, Object> articlePage(Map<String, Object> page, Map<String, List<String>> form, User user,
            Source source, boolean theme) {
        String minPostDate = first(form, "minPostDate");
        String minArticleId = first(form, "minArticleId");
        List<Object> list = new ArrayList<>();
        Item last = null;
        boolean more = false;
        for (Item item : articles) {
            boolean wanted = source != null ? item.source == source
                    : item.theme == theme && user.follows.contains(item.source.id);
            int order = minPostDate == null ? 1 : minPostDate.compareTo(item.postDate);
            if (!wanted || order < 0 || order == 0 && number(item.id) >= number(minArticleId)) {
                continue;
            }
            if (list.size() == pageSize) {
                more = true;
                break;
            }
            list.add(article(item, user));
            last = item;
        }
        page.put("articles", list);
        page.put("minPostDate", last == null ? minPostDate : last.postDate);
        page.put("minArticleId", last == null ? minArticleId : last.id);
        page.put("hasNext", more ? "1" : "0");
        return page;
    }

    private static int number(String articleId) {
        return articleId == null ? Integer.MAX_VALUE : Integer.parseInt(articleId.substring(1));
    }

    /**
     * A one-page PDF showing the text, with a correct cross-reference table.
     */
    private static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 20 100 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.US, "%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1)
                .append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * The digits drawn 4 pixels to a dot, as a base64 PNG.
     */
    private static String image(String text) {
        int scale = 4;
        BufferedImage image = new BufferedImage((text.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int column = x / scale - 1;
                int row = y / scale - 1;
                int glyph = FONT[text.charAt(Math.max(0, column) / 4) - '0'];
                boolean on = column >= 0 && column % 4 < 3 && row >= 0 && row < 5
                        && (glyph >> (3 * (4 - row) + 2 - column % 4) & 1) == 1;
                image.setRGB(x, y, on ? 0x333333 : 0xFFFFFF);
            }
        }
        return Base64.getEncoder().encodeToString(png(image));
    }

    private static byte[] png(BufferedImage image) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }
}
