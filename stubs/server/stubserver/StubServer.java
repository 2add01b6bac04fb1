// Stand-in for the app's backend: the HTTP side (JDK HttpServer), routing and request parsing.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the app's requests on 127.0.0.1. Paths are taken as the app builds them: repeated slashes
 * collapse, and the /app and /zhaoyixia roots are the same API. Replies are the app's envelope
 * {"resultCode":9001,"resultMsg":..,"data":"<payload as JSON text>"}; an error the request causes is
 * resultCode 9002 with a Chinese message and data "". Uploaded and seeded files are served at
 * /files/<name>, map zips at /service/<path>.
 */
public class StubServer {
    static final int OK = 9001;
    static final int ERROR = 9002;

    private final HttpServer http;
    private final Store store;

    private StubServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with the seed at system property stubserver.seed or stubs/server/seed.json. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        String seed = System.getProperty("stubserver.seed", "stubs/server/seed.json");
        final StubServer server = new StubServer(http, new Store(Paths.get(seed), "http://127.0.0.1:" + http.getAddress().getPort()));
        http.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                server.handle(exchange);
            }
        });
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** args[0] = the port. Runs until the process is killed. */
    public static void main(String[] args) throws IOException {
        System.out.println(start(Integer.parseInt(args[0])).getBaseUrl());
    }

    /** A parsed request: method, path segments (root dropped), the arguments "*" matched, form fields and file parts. */
    static class Req {
        final String method;
        final List<String> seg = new ArrayList<>();
        final List<String> args = new ArrayList<>();
        final Map<String, String> form = new HashMap<>();
        final Map<String, Store.Upload> files = new HashMap<>();

        Req(String method, String path) {
            this.method = method;
            for (String s : path.split("/")) {
                if (!s.isEmpty()) seg.add(s);
            }
            if (!seg.isEmpty() && (seg.get(0).equals("app") || seg.get(0).equals("zhaoyixia"))) seg.remove(0);
        }

        /** True when method and segments match pattern, where "*" stands for any one segment and lands in args. */
        boolean is(String method, String pattern) {
            String[] p = pattern.split("/");
            if (!this.method.equals(method) || p.length != seg.size()) return false;
            args.clear();
            for (int i = 0; i < p.length; i++) {
                if (p[i].equals("*")) args.add(seg.get(i));
                else if (!p[i].equals(seg.get(i))) return false;
            }
            return true;
        }

        String a(int i) {
            return args.get(i);
        }
    }

    private Object route(Req q) {
        Store s = store;
        Map<String, String> f = q.form;
        // users
        if (q.is("GET", "user/register/verCode/*")) return s.verCode(q.a(0), true);
        if (q.is("POST", "user/register")) return s.register(f);
        if (q.is("POST", "user/login")) return s.login(f);
        if (q.is("GET", "user/retrieve/verCode/*")) return s.verCode(q.a(0), false);
        if (q.is("POST", "user/retrieve/pwd")) return s.retrievePwd(f);
        if (q.is("GET", "user/log/*/*/*")) return s.log(q.a(0), q.a(1), q.a(2));
        if (q.is("POST", "user/modify")) return s.modify(f);
        if (q.is("POST", "user/headImg/modify")) return s.uploadUserImage(f, q.files, false);
        if (q.is("POST", "user/backgroundImg/modify")) return s.uploadUserImage(f, q.files, true);
        if (q.is("POST", "user/search")) return s.searchUsers(f);
        if (q.is("GET", "user/info/*/*")) return s.info(q.a(0), q.a(1));
        if (q.is("GET", "user/follow/*/*")) return s.toggleFollow(q.a(0), q.a(1));
        if (q.is("GET", "user/fans/list/*/*/*")) return s.followList(true, q.a(0), q.a(1), q.a(2));
        if (q.is("GET", "user/follow/list/*/*/*")) return s.followList(false, q.a(0), q.a(1), q.a(2));
        if (q.is("GET", "user/recommend/*/*")) return s.recommend(q.a(0), q.a(1));
        if (q.is("GET", "user/at/*/*")) return s.mentions(q.a(0), q.a(1));
        if (q.is("GET", "notice/message/list/*/*")) return s.notices(q.a(0), q.a(1));
        if (q.is("GET", "suggestion/reply/*")) return s.suggestions(q.a(0));
        if (q.is("POST", "suggestion/po")) return s.suggest(f);
        // shares
        if (q.is("POST", "userShare/publish")) return s.publish(f, q.files);
        if (q.is("GET", "userShare/follow/*/*")) return s.followFeed(q.a(0), q.a(1));
        if (q.is("GET", "userShare/hot/nearby/*/*/*/*")) return s.nearby(q.a(0), q.a(1), q.a(2), q.a(3));
        if (q.is("GET", "userShare/hot/*/*")) return s.hot(q.a(0), q.a(1));
        if (q.is("GET", "userShare/detail/*/*")) return s.detail(q.a(0), q.a(1));
        if (q.is("GET", "userShare/praise/*/*/*")) return s.praise(q.a(0), q.a(1), "1".equals(q.a(2)));
        if (q.is("POST", "userShare/comment")) return s.comment(f);
        if (q.is("GET", "userShare/*/*/*")) return s.userShares(q.a(0), q.a(1), q.a(2));
        if (q.is("GET", "label/list")) return s.labels();
        if (q.is("GET", "version/newest")) return s.newestVersion();
        // malls, shops, coupons, scan, map
        if (q.is("GET", "lbs/poi/market/*/*")) return s.malls(q.a(0), q.a(1), Store.MALL_MAP_RADIUS);
        if (q.is("GET", "lbs/poi/market/*/*/*")) return s.malls(q.a(1), q.a(2), Store.MALL_RADIUS);
        if (q.is("GET", "market/coupon/*")) return s.marketCoupons(q.a(0));
        if (q.is("GET", "shop/list/brief/*")) return s.shopBrief(q.a(0));
        if (q.is("POST", "shop/search")) return s.shopSearch(f);
        if (q.is("GET", "shop/about/*/*")) return s.shopAbout(q.a(0), q.a(1));
        if (q.is("GET", "shop/product/list/*")) return s.products(q.a(0));
        if (q.is("POST", "scan/shop")) return s.scan(f, q.files);
        if (q.is("GET", "scan/shop/history/*/*")) return s.scanHistory(q.a(0), q.a(1));
        if (q.is("GET", "shake/coupon/history/*/*")) return s.shakeHistory(q.a(0), q.a(1));
        if (q.is("GET", "shake/coupon/*/*/*")) return s.shake(q.a(0), q.a(1), q.a(2));
        if (q.is("GET", "coupon/get/*")) return s.exchange(q.a(0));
        if (q.is("GET", "map/market/*/*")) return s.mapInfo(q.a(0), q.a(1));
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req q = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath());
            byte[] body = readAll(ex.getRequestBody());
            if (q.method.equals("GET") && q.seg.size() > 1 && (q.seg.get(0).equals("files") || q.seg.get(0).equals("service"))) {
                String path = String.join("/", q.seg.subList(1, q.seg.size()));
                byte[] file;
                synchronized (store) {
                    file = q.seg.get(0).equals("files") ? store.file(path) : store.serviceFile(path);
                }
                if (file == null) send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(path), file);
                return;
            }
            parseBody(q, body, ex.getRequestHeaders().getFirst("Content-Type"));
            Object data;
            synchronized (store) {
                data = route(q);
            }
            if (data == null) send(ex, 404, "text/plain; charset=UTF-8", "no such route".getBytes(StandardCharsets.UTF_8));
            else reply(ex, OK, "成功", JSON.toJSONString(data));
        } catch (Store.Fail e) {
            reply(ex, ERROR, e.getMessage(), "");
        } catch (RuntimeException e) {
            reply(ex, ERROR, "请求参数错误", "");
        }
    }

    private static void reply(HttpExchange ex, int code, String msg, String data) throws IOException {
        JSONObject o = new JSONObject(true);
        o.put("resultCode", code);
        o.put("resultMsg", msg);
        o.put("data", data);
        send(ex, 200, "application/json; charset=UTF-8", o.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".zip")) return "application/zip";
        return "application/octet-stream";
    }

    /** Multipart parts, a JSON object, or form-urlencoded fields, into q.form / q.files. */
    private static void parseBody(Req q, byte[] body, String contentType) throws IOException {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/") && boundary.find()) {
            parseMultipart(q, body, boundary.group(1).trim());
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, Object> e : JSON.parseObject(text).entrySet()) {
                if (e.getValue() != null) q.form.put(e.getKey(), String.valueOf(e.getValue()));
            }
        } else if (!text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static final Pattern PART_NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    private static void parseMultipart(Req q, byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.UTF_8);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2; // past the delimiter and its CRLF (or the final "--")
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, blankLine, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            Matcher name = PART_NAME.matcher(headers), filename = PART_FILENAME.matcher(headers);
            if (name.find()) {
                if (filename.find()) q.files.put(name.group(1), new Store.Upload(filename.group(1), data));
                else q.form.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
