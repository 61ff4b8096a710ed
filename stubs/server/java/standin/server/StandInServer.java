/*
 * Stand-in for the app's training server (not part of the app, for tests and local runs only). It answers the
 * requests the app makes (see Api) on 127.0.0.1: port 10003 for www.service.example, api.drivingschool.example and
 * api.drivetrain.example (under /jpyyServiceGJJP/), ports 30003 and 80 for agreement.example (/originalAgreement/
 * <name>.pdf); the files it hands out are served at http://www.service.example:10003/files/... . Host names are
 * mapped to 127.0.0.1 by stubs/server/hosts (-Djdk.net.hosts.file). Seed data: stubs/server/data (system property
 * standin.server.data overrides the folder).
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 培训服务端替身：进程内启动一次，reset() 恢复种子状态。 */
public final class StandInServer {
    public static final int[] PORTS = {10003, 30003, 80};
    public static final String FILES = "http://www.service.example:10003/files/";
    static final String API_ROOT = "/jpyyServiceGJJP/";

    private static StandInServer running;

    private final File dataDir;
    private final Api api = new Api(this);
    private final List<HttpServer> servers = new ArrayList<>();
    private ExecutorService pool;
    private volatile Store store;
    private byte[] pdf;

    private StandInServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        reload();
    }

    /** 启动（幂等：已在运行时返回同一实例）。 */
    public static synchronized StandInServer start() {
        if (running != null) return running;
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        // Base64 图片放在查询串里（addStudyPhoto、uploadPicture），请求行可能远超默认的 384 KB 上限
        if (System.getProperty("sun.net.httpserver.maxReqHeaderSize") == null) {
            System.setProperty("sun.net.httpserver.maxReqHeaderSize", "" + (64 << 20));
        }
        File dir = new File(System.getProperty("standin.server.data", "stubs/server/data"));
        if (!new File(dir, "users.json").isFile()) throw new IllegalStateException("seed data not found in " + dir.getAbsolutePath());
        StandInServer srv;
        try {
            srv = new StandInServer(dir);
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in server: bad seed data", e);
        }
        ExecutorService pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        // 监听 hosts 文件给应用主机名的回环地址（未给时为 127.0.0.1）
        InetAddress address;
        try {
            address = InetAddress.getByName("www.service.example");
        } catch (IOException e) {
            address = InetAddress.getLoopbackAddress();
        }
        try {
            for (int port : PORTS) {
                HttpServer http = HttpServer.create(new InetSocketAddress(address, port), 64);
                http.createContext("/", srv::handle);
                http.setExecutor(pool);
                srv.servers.add(http);
            }
            // 在守护线程里启动，HttpServer 的分发线程随之成为守护线程，测试进程结束时不被它拖住
            Thread starter = new Thread(() -> srv.servers.forEach(HttpServer::start), "standin-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException | InterruptedException e) {
            srv.servers.forEach(h -> h.stop(0));
            pool.shutdown();
            throw new IllegalStateException("stand-in server could not listen on 127.0.0.1 ports 10003, 30003, 80", e);
        }
        srv.pool = pool;
        running = srv;
        return srv;
    }

    /** 停止监听（测试里模拟服务端不可达：端口关闭）；之后 start() 或 reset() 重新启动。 */
    public static synchronized void stop() {
        if (running == null) return;
        running.servers.forEach(h -> h.stop(0));
        running.pool.shutdown();
        running = null;
    }

    /** 恢复种子状态（用户、令牌、验证码、收藏错题、学习进度、上传文件、版本信息）。 */
    public static synchronized void reset() {
        if (running == null) {
            start();
            return;
        }
        try {
            running.reload();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** 最近一次发给该手机号的短信验证码（测试里代替手机查看短信）；没有时为 null。 */
    public static String lastSmsCode(String phone) {
        Store s = start().store;
        synchronized (s) {
            return s.sms.get(phone);
        }
    }

    /** 让版本检查提供 sequenceNumber 这一版（并提供对应的升级包）；reset() 恢复种子里的版本。 */
    public static void setLatestVersion(int sequenceNumber) {
        Store s = start().store;
        synchronized (s) {
            JsonObject v = s.content.getAsJsonObject("version");
            String name = "1." + sequenceNumber / 10 + "." + sequenceNumber % 10;
            v.addProperty("sequenceNumber", sequenceNumber);
            v.addProperty("versionNumber", name);
            v.addProperty("updateContent", "新版本 " + name);
        }
    }

    /** 改动某用户发给 App 的资料中的一项（代替服务端的审核或后台改动，例如 UploadStatus、handle）；reset() 恢复种子。 */
    public static void setUserInfo(String userName, String key, int value) {
        Store s = start().store;
        synchronized (s) {
            s.userBy("userName", userName).info.addProperty(key, value);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stand-in training server listening on 127.0.0.1 ports 10003, 30003, 80");
        new CountDownLatch(1).await();
    }

    private void reload() throws IOException {
        pdf = Files.readAllBytes(new File(dataDir, "agreement.pdf").toPath());
        store = new Store(dataDir, FILES);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            Store s = store;
            JsonObject json = null;
            byte[] file = null;
            synchronized (s) {
                if (r.path.startsWith(API_ROOT)) {
                    json = api.call(s, r.path.substring(API_ROOT.length()), r);
                } else if (r.path.startsWith("/files/")) {
                    file = file(s, r.path.substring("/files/".length()));
                } else if (r.path.startsWith("/originalAgreement/") && r.path.endsWith(".pdf")) {
                    file = pdf;
                }
            }
            if (json != null) {
                send(ex, 200, "application/json; charset=utf-8", Store.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
            } else if (file != null) {
                send(ex, 200, Media.type(r.path), file);
            } else {
                send(ex, 404, "application/json; charset=utf-8", Store.GSON.toJson(Api.err(404, "接口不存在")).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", Store.GSON.toJson(Api.err(500, "服务器内部错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    /** /files/ 下的文件；不存在时为 null。 */
    byte[] file(Store s, String rel) throws IOException {
        int slash = rel.indexOf('/');
        if (slash <= 0 || rel.indexOf('/', slash + 1) >= 0 || slash == rel.length() - 1) return null;
        String dir = rel.substring(0, slash);
        String name = rel.substring(slash + 1);
        String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        switch (dir) {
            case "pic":
                return Media.type(name).startsWith("image/") ? Media.picture(name) : null;
            case "face":
                return base.matches("\\d{1,9}") && name.endsWith(".png") ? Media.face(Integer.parseInt(base)) : null;
            case "pdf":
                return name.endsWith(".pdf") ? pdf : null;
            case "video":
                return name.endsWith(".mp4") ? Media.mp4() : null;
            case "bank":
                return s.bankFiles.get(base);
            case "upload":
                return s.uploads.get(name);
            case "app": {
                JsonObject v = s.content.getAsJsonObject("version");
                int seq = v.get("sequenceNumber").getAsInt();
                return name.equals("ydj-" + seq + ".apk") ? Media.apk(seq, v.get("versionNumber").getAsString()) : null;
            }
            case "news":
            case "industry": {
                // 打开一次详情页，阅读数/点击数加一
                for (JsonElement e : s.content.getAsJsonArray(dir)) {
                    JsonObject o = e.getAsJsonObject();
                    if (name.equals(o.get("id").getAsString() + ".html")) {
                        String counter = dir.equals("news") ? "readSize" : "clicks";
                        o.addProperty(counter, o.get(counter).getAsInt() + 1);
                        return Media.html(o.get("ntitle").getAsString(), o.get("content").getAsString());
                    }
                }
                return null;
            }
            default:
                return null;
        }
    }

    /** 一个请求：查询参数（POST 也在查询串里）、表单/JSON/multipart 字段、上传的文件。 */
    static final class Req {
        final String method;
        final String path;
        final Headers headers;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final byte[] body;
        Store.User tokenUser;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            headers = ex.getRequestHeaders();
            URI uri = ex.getRequestURI();
            // "//originalAgreement/..." 会被 URI 当成 authority，这里取原始文本
            String raw = uri.getScheme() != null ? uri.getRawPath() : uri.getRawSchemeSpecificPart();
            int q = raw.indexOf('?');
            path = decode((q >= 0 ? raw.substring(0, q) : raw).replace("+", "%2B")).replaceAll("/{2,}", "/");
            form(uri.getRawQuery());
            body = readAll(ex.getRequestBody());
            String type = header("Content-Type");
            String lower = type.toLowerCase(Locale.ROOT);
            if (lower.startsWith("multipart/") || (body.length > 2 && body[0] == '-' && body[1] == '-')) {
                multipart(type);
            } else if (lower.contains("x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8));
            } else if (body.length > 0 && (lower.contains("json") || body[0] == '{')) {
                try {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive() && !params.containsKey(e.getKey())) params.put(e.getKey(), e.getValue().getAsString());
                    }
                } catch (RuntimeException ignored) {
                    // 不是 JSON 对象：只按查询参数处理
                }
            }
        }

        String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v.trim();
        }

        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        byte[] firstFile() {
            return files.isEmpty() ? null : files.values().iterator().next();
        }

        private void form(String raw) {
            if (raw == null) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;  // "xxx.do?&a=1"
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                if (!k.isEmpty()) params.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private void multipart(String type) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            String boundary = m.find() ? m.group(1).trim() : text.startsWith("--") ? text.substring(2, Math.max(2, text.indexOf("\r\n"))) : "";
            if (boundary.isEmpty()) return;
            for (String part : text.split(Pattern.quote("--" + boundary))) {
                if (part.startsWith("--")) break;
                if (part.startsWith("\r\n")) part = part.substring(2);
                int end = part.indexOf("\r\n\r\n");
                if (end < 0) continue;
                String head = part.substring(0, end);
                String data = part.substring(end + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                String name = attr(head, "name");
                String fileName = attr(head, "filename");
                Matcher ct = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(head);
                String partType = ct.find() ? ct.group(1).toLowerCase(Locale.ROOT) : "";
                byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
                if (name == null) continue;
                if (fileName != null || (!partType.isEmpty() && !partType.startsWith("text/") && !partType.contains("json"))) {
                    files.put(name, bytes);
                } else {
                    params.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                return s;
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
