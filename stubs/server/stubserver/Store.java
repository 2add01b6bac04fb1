// Stand-in for the app's backend: the in-memory store and the rules behind each route.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Seed data (labels, markets, shops, coupons, ads, products) comes from seed.json and is read only;
 * everything else is made by requests. Each route method returns the payload that goes into the
 * envelope's data, in the field names of the app's beans, or throws Fail with the message the app
 * shows.
 */
class Store {
    static final int PAGE = 10;
    /** Metres: a point this close to a market counts as inside it (shake, scan, publish location). */
    static final double MALL_RADIUS = 1000;
    /** Metres: markets shown on the mall map. */
    static final double MALL_MAP_RADIUS = 5000;
    /** Metres: shares in the nearby feed. */
    static final double NEARBY_RADIUS = 20000;
    static final long CODE_TTL = 10 * 60 * 1000L;

    static class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    static class Upload {
        final String filename;
        final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    static class User {
        long id;
        int sex;
        double lng, lat;
        String phone, pwd, alias, sign, address, headImg, bgImg;
    }

    static class Image {
        String file;
        int width, height;
    }

    static class Share {
        long id, userId, marketId, shopId, time;
        double lng, lat;
        String desc, address;
        final List<Image> images = new ArrayList<>();
        final List<JSONObject> labels = new ArrayList<>();
    }

    static class Like {
        long shareId, userId, time;
    }

    static class Comment {
        long id, shareId, userId, toUserId, time;
        String content;
    }

    static class Follow {
        long id, from, to, time;
    }

    static class Notice {
        long id, userId, time;
        String title, content;
    }

    static class Suggestion {
        long id, userId, time;
        String content;
        final JSONArray replies = new JSONArray();
    }

    static class Card {
        long id, userId, couponId, time;
        boolean unused = true;
    }

    static class Scan {
        long id, userId, shopId, time;
        double lng, lat;
        String file;
    }

    static class Code {
        final String code;
        final long expires;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private final String base;
    private final Path seedDir;
    private final JSONArray labels, markets, shops, coupons, ads, products;
    private final int newestVersion;
    private final List<User> users = new ArrayList<>();
    private final List<Share> shares = new ArrayList<>();
    private final List<Like> likes = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Follow> follows = new ArrayList<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Suggestion> suggestions = new ArrayList<>();
    private final List<Card> cards = new ArrayList<>();
    private final List<Scan> scans = new ArrayList<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private long lastTime, followSeq;

    Store(Path seedFile, String base) throws IOException {
        this.base = base;
        this.seedDir = seedFile.toAbsolutePath().getParent();
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        labels = seed.getJSONArray("labels");
        markets = seed.getJSONArray("markets");
        shops = seed.getJSONArray("shops");
        coupons = seed.getJSONArray("coupons");
        ads = seed.getJSONArray("ads");
        products = seed.getJSONArray("products");
        newestVersion = seed.getIntValue("newestVersion");
    }

    // ---------------------------------------------------------------- users

    List<String> verCode(String phone, boolean register) {
        User u = byPhone(phone);
        if (register && u != null) throw new Fail("该手机号已注册");
        if (!register && u == null) throw new Fail("该手机号未注册");
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put((register ? "register:" : "retrieve:") + phone, new Code(code, now() + CODE_TTL));
        return Collections.singletonList(code);
    }

    JSONObject register(Map<String, String> form) {
        String phone = need(form, "userPhone", "请输入手机号");
        String pwd = need(form, "userPwd", "请输入密码");
        if (byPhone(phone) != null) throw new Fail("该手机号已注册");
        checkCode("register:" + phone, form.get("verCode"));
        User u = new User();
        u.id = users.size() + 1;
        u.phone = phone;
        u.pwd = pwd.toLowerCase();
        u.alias = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.sex = (int) num(form.get("userSex"));
        u.address = form.get("userAddress");
        users.add(u);
        return userJson(u);
    }

    JSONObject login(Map<String, String> form) {
        User u = byPhone(need(form, "userPhone", "请输入手机号"));
        if (u == null) throw new Fail("该用户不存在");
        if (!u.pwd.equalsIgnoreCase(need(form, "userPwd", "请输入密码"))) throw new Fail("密码错误");
        return userJson(u);
    }

    JSONObject retrievePwd(Map<String, String> form) {
        String phone = need(form, "userPhone", "请输入手机号");
        User u = byPhone(phone);
        if (u == null) throw new Fail("该手机号未注册");
        String pwd = need(form, "newPwd", "请输入新密码");
        checkCode("retrieve:" + phone, form.get("verCode"));
        u.pwd = pwd.toLowerCase();
        return userJson(u);
    }

    /** Reports the user's position and returns the profile with its counts. */
    JSONObject log(String userId, String lng, String lat) {
        User u = user(userId);
        u.lng = dbl(lng);
        u.lat = dbl(lat);
        return userJson(u);
    }

    /** Applies the fields present and echoes just those (and userId): the app tells the change by what comes back. A new userPwd needs the current one as oldPwd. */
    JSONObject modify(Map<String, String> form) {
        User u = user(form.get("userId"));
        JSONObject echo = obj();
        echo.put("userId", u.id);
        if (form.containsKey("userPwd") && !u.pwd.equalsIgnoreCase(need(form, "oldPwd", "请输入旧密码"))) throw new Fail("旧密码错误");
        if (form.containsKey("userPwd")) u.pwd = need(form, "userPwd", "请输入密码").toLowerCase();
        if (form.containsKey("userAlias")) echo.put("userAlias", u.alias = need(form, "userAlias", "昵称不能为空"));
        if (form.containsKey("userSign")) echo.put("userSign", u.sign = form.get("userSign"));
        if (form.containsKey("userAddress")) echo.put("userAddress", u.address = form.get("userAddress"));
        if (form.containsKey("userSex")) echo.put("userSex", u.sex = (int) num(form.get("userSex")));
        return echo;
    }

    JSONObject uploadUserImage(Map<String, String> form, Map<String, Upload> files, boolean background) {
        User u = user(form.get("userId"));
        Upload file = files.get("uploadfileimg");
        if (file == null) throw new Fail("请选择图片");
        String name = saveUpload(file);
        if (background) u.bgImg = name;
        else u.headImg = name;
        return userJson(u);
    }

    List<JSONObject> searchUsers(Map<String, String> form) {
        String q = form.get("userAlias") == null ? "" : form.get("userAlias").trim();
        List<JSONObject> out = new ArrayList<>();
        for (User u : users) {
            if (!q.isEmpty() && u.alias.contains(q)) out.add(follower(u, 0, 0));
        }
        return out;
    }

    /** The profile brief of shownId as seen by viewerId, with all of shownId's shares. */
    JSONObject info(String viewerId, String shownId) {
        User u = user(shownId);
        long viewer = num(viewerId);
        JSONObject o = userBean(u);
        o.put("userBackgroundImg", url(u.bgImg));
        o.put("userAddress", u.address);
        o.put("userSign", u.sign);
        o.put("userSex", u.sex);
        o.put("followStatus", following(viewer, u.id));
        o.put("fansCount", countFollows(false, u.id));
        o.put("followedCount", countFollows(true, u.id));
        o.put("sharesCount", sharesOf(u.id).size());
        List<JSONObject> list = new ArrayList<>();
        for (Share s : sharesOf(u.id)) list.add(shareJson(s, viewer));
        o.put("userShares", list);
        return o;
    }

    /** Follows when not yet following, else unfollows; answers the new state ("1" following, "0" not). */
    String toggleFollow(String fromId, String toId) {
        User from = user(fromId), to = user(toId);
        if (from == to) throw new Fail("不能关注自己");
        for (Follow f : follows) {
            if (f.from == from.id && f.to == to.id) {
                follows.remove(f);
                return "0";
            }
        }
        Follow f = new Follow();
        f.id = ++followSeq;
        f.from = from.id;
        f.to = to.id;
        f.time = now();
        follows.add(f);
        notice(to.id, "新的粉丝", from.alias + " 关注了你");
        return "1";
    }

    /** fans = true: who follows owner; false: whom owner follows. Newest first, followId below the cursor. */
    List<JSONObject> followList(boolean fans, String viewerId, String ownerId, String cursor) {
        User owner = user(ownerId);
        long viewer = num(viewerId), before = num(cursor);
        List<JSONObject> out = new ArrayList<>();
        for (int i = follows.size() - 1; i >= 0 && out.size() < PAGE; i--) {
            Follow f = follows.get(i);
            if ((fans ? f.to : f.from) != owner.id || (before > 0 && f.id >= before)) continue;
            out.add(follower(users.get((int) ((fans ? f.from : f.to) - 1)), f.id, viewer));
        }
        return out;
    }

    /** Users the viewer does not follow yet, the most active (most shares) first; the cursor is the last userId. */
    List<JSONObject> recommend(String userId, String cursor) {
        final long me = num(userId);
        List<User> candidates = new ArrayList<>();
        for (User u : users) {
            if (u.id != me && !following(me, u.id)) candidates.add(u);
        }
        Collections.sort(candidates, new Comparator<User>() {
            public int compare(User a, User b) {
                int c = sharesOf(b.id).size() - sharesOf(a.id).size();
                return c != 0 ? c : Long.compare(a.id, b.id);
            }
        });
        int from = 0;
        for (int i = 0; i < candidates.size(); i++) {
            if (String.valueOf(candidates.get(i).id).equals(cursor)) from = i + 1;
        }
        List<JSONObject> out = new ArrayList<>();
        for (int i = from; i < candidates.size() && out.size() < PAGE; i++) {
            User u = candidates.get(i);
            JSONObject o = follower(u, 0, me);
            o.put("recommendId", String.valueOf(i + 1));
            o.put("labelName", topLabel(u.id));
            out.add(o);
        }
        return out;
    }

    // ---------------------------------------------------------------- shares

    JSONObject publish(Map<String, String> form, Map<String, Upload> files) {
        User u = user(form.get("userId"));
        Share s = new Share();
        s.desc = form.get("sharesContent") == null ? "" : form.get("sharesContent").trim();
        for (int i = 0; files.containsKey("uploadfile" + i); i++) {
            Upload file = files.get("uploadfile" + i);
            Image img = new Image();
            img.file = saveUpload(file);
            img.width = img.height = 1;
            try {
                BufferedImage bi = ImageIO.read(new ByteArrayInputStream(file.data));
                if (bi != null) {
                    img.width = bi.getWidth();
                    img.height = bi.getHeight();
                }
            } catch (IOException ignored) {
                // not a picture ImageIO reads: kept as a square
            }
            s.images.add(img);
        }
        if (s.desc.isEmpty() && s.images.isEmpty()) throw new Fail("分享内容不能为空");
        if (form.get("labelIds") != null) {
            for (String id : form.get("labelIds").split(",")) {
                JSONObject label = find(labels, "labelId", num(id));
                if (label != null) s.labels.add(label);
            }
        }
        s.id = shares.size() + 1;
        s.userId = u.id;
        s.marketId = num(form.get("marketId"));
        s.shopId = num(form.get("shopId"));
        s.address = form.get("address");
        s.lng = dbl(form.get("longitude"));
        s.lat = dbl(form.get("latitude"));
        s.time = now();
        shares.add(s);
        return shareJson(s, u.id);
    }

    /** The user's own shares and those of the users they follow, newest first. */
    List<JSONObject> followFeed(String userId, String cursor) {
        long me = num(userId), before = num(cursor);
        List<JSONObject> out = new ArrayList<>();
        for (int i = shares.size() - 1; i >= 0 && out.size() < PAGE; i--) {
            Share s = shares.get(i);
            if ((s.userId == me || following(me, s.userId)) && (before == 0 || s.id < before)) out.add(shareJson(s, me));
        }
        return out;
    }

    /** Shares within NEARBY_RADIUS of the point, nearest first; the cursor is the last sharesId. */
    List<JSONObject> nearby(String lng, String lat, String userId, String cursor) {
        final double x = dbl(lng), y = dbl(lat);
        List<Share> near = new ArrayList<>();
        for (Share s : shares) {
            if (distance(x, y, s.lng, s.lat) <= NEARBY_RADIUS) near.add(s);
        }
        Collections.sort(near, new Comparator<Share>() {
            public int compare(Share a, Share b) {
                int c = Double.compare(distance(x, y, a.lng, a.lat), distance(x, y, b.lng, b.lat));
                return c != 0 ? c : Long.compare(b.id, a.id);
            }
        });
        int from = 0;
        for (int i = 0; i < near.size(); i++) {
            if (String.valueOf(near.get(i).id).equals(cursor)) from = i + 1;
        }
        List<JSONObject> out = new ArrayList<>();
        for (int i = from; i < near.size() && out.size() < PAGE; i++) out.add(shareJson(near.get(i), num(userId)));
        return out;
    }

    /** All shares ranked by likes*2 + comments (newer first on a tie); recommendId is the rank, the cursor the last rank. */
    List<JSONObject> hot(String userId, String cursor) {
        List<Share> ranked = new ArrayList<>(shares);
        Collections.sort(ranked, new Comparator<Share>() {
            public int compare(Share a, Share b) {
                int c = score(b) - score(a);
                return c != 0 ? c : Long.compare(b.id, a.id);
            }
        });
        List<JSONObject> out = new ArrayList<>();
        for (int i = (int) num(cursor); i < ranked.size() && out.size() < PAGE; i++) {
            JSONObject o = shareJson(ranked.get(i), num(userId));
            o.put("recommendId", String.valueOf(i + 1));
            out.add(o);
        }
        return out;
    }

    List<JSONObject> userShares(String viewerId, String targetId, String cursor) {
        User target = user(targetId);
        long before = num(cursor);
        List<JSONObject> out = new ArrayList<>();
        for (Share s : sharesOf(target.id)) {
            if ((before == 0 || s.id < before) && out.size() < PAGE) out.add(shareJson(s, num(viewerId)));
        }
        return out;
    }

    JSONObject detail(String viewerId, String shareId) {
        return shareJson(share(shareId), num(viewerId));
    }

    /** add = true likes the share (once), false takes the like back; answers the new state. */
    String praise(String userId, String shareId, boolean add) {
        User u = user(userId);
        Share s = share(shareId);
        Like mine = null;
        for (Like l : likes) {
            if (l.shareId == s.id && l.userId == u.id) mine = l;
        }
        if (add && mine == null) {
            Like l = new Like();
            l.shareId = s.id;
            l.userId = u.id;
            l.time = now();
            likes.add(l);
            if (s.userId != u.id) notice(s.userId, "新的点赞", u.alias + " 赞了你的分享");
        } else if (!add && mine != null) {
            likes.remove(mine);
        }
        return add ? "1" : "0";
    }

    JSONObject comment(Map<String, String> form) {
        Share s = share(form.get("sharesId"));
        User u = user(form.get("userId"));
        Comment c = new Comment();
        c.content = need(form, "commentContent", "评论内容不能为空");
        c.toUserId = num(form.get("toUserId"));
        if (c.toUserId != 0) user(form.get("toUserId"));
        c.id = comments.size() + 1;
        c.shareId = s.id;
        c.userId = u.id;
        c.time = now();
        comments.add(c);
        if (s.userId != u.id && s.userId != c.toUserId) notice(s.userId, "新的评论", u.alias + " 评论了你的分享：" + c.content);
        if (c.toUserId != 0 && c.toUserId != u.id) notice(c.toUserId, "新的回复", u.alias + " 回复了你：" + c.content);
        return commentJson(c);
    }

    /** Likes and comments by others on the user's shares, and replies to the user, after the given time; newest first. */
    List<JSONObject> mentions(String userId, String since) {
        long me = num(userId), after = num(since);
        List<JSONObject> out = new ArrayList<>();
        for (Like l : likes) {
            Share s = shares.get((int) l.shareId - 1);
            if (s.userId == me && l.userId != me && l.time > after) out.add(mention(l.userId, s, true, null, l.time));
        }
        for (Comment c : comments) {
            Share s = shares.get((int) c.shareId - 1);
            if ((s.userId == me || c.toUserId == me) && c.userId != me && c.time > after) {
                out.add(mention(c.userId, s, false, c.content, c.time));
            }
        }
        Collections.sort(out, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue("createDatetime"), a.getLongValue("createDatetime"));
            }
        });
        return out;
    }

    List<JSONObject> notices(String userId, String lastId) {
        long me = num(userId), after = num(lastId);
        List<JSONObject> out = new ArrayList<>();
        for (Notice n : notices) {
            if (n.userId != me || n.id <= after) continue;
            JSONObject o = obj();
            o.put("messageId", n.id);
            o.put("msgTitle", n.title);
            o.put("msgContent", n.content);
            o.put("createDatetime", n.time);
            out.add(o);
        }
        return out;
    }

    List<JSONObject> suggestions(String userId) {
        List<JSONObject> out = new ArrayList<>();
        for (Suggestion s : suggestions) {
            if (s.userId != num(userId)) continue;
            JSONObject o = obj();
            o.put("suggestionId", s.id);
            o.put("content", s.content);
            o.put("suggestionDatetime", String.valueOf(s.time));
            o.put("suggestionComments", s.replies);
            out.add(o);
        }
        return out;
    }

    /** Stores the feedback and files the service desk's acknowledgement as its first reply; answers the feedback id. */
    String suggest(Map<String, String> form) {
        User u = user(form.get("userId"));
        Suggestion s = new Suggestion();
        s.content = need(form, "content", "反馈内容不能为空");
        s.id = suggestions.size() + 1;
        s.userId = u.id;
        s.time = now();
        JSONObject reply = obj();
        reply.put("commentContent", "感谢您的反馈，我们会尽快处理。");
        reply.put("commentDatetime", now());
        s.replies.add(reply);
        suggestions.add(s);
        return String.valueOf(s.id);
    }

    JSONArray labels() {
        return labels;
    }

    /** The newest versionCode of the app: the seed's, or system property stubserver.version where a run raises it. */
    int newestVersion() {
        return Integer.getInteger("stubserver.version", newestVersion);
    }

    // ---------------------------------------------------------------- malls, shops, coupons

    /** Markets within radius metres of the point, nearest first. */
    List<JSONObject> malls(String lng, String lat, double radius) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : byDistance(markets, dbl(lng), dbl(lat), radius)) {
            JSONObject o = pick(m, "marketId", "marketName", "marketHeaderImg", "couponId");
            o.put("marketLongitude", m.getDoubleValue("longitude"));
            o.put("marketLatitude", m.getDoubleValue("latitude"));
            out.add(o);
        }
        return out;
    }

    /** The market's featured coupon first, then the other coupons of its shops. */
    List<JSONObject> marketCoupons(String marketId) {
        JSONObject m = market(num(marketId));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : marketCouponRows(m)) {
            if (c.getLongValue("couponId") == m.getLongValue("couponId")) out.add(0, couponCard(c));
            else out.add(couponCard(c));
        }
        return out;
    }

    JSONObject shopBrief(String marketId) {
        JSONObject m = market(num(marketId));
        List<JSONObject> list = new ArrayList<>();
        Set<String> floors = new LinkedHashSet<>();
        for (JSONObject s : where(shops, "marketId", m.getLongValue("marketId"))) {
            JSONObject o = pick(s, "shopName", "shopFloor", "shopHeaderImg", "marketId");
            o.put("shopId", s.getString("shopId"));
            list.add(o);
            floors.add(s.getString("shopFloor"));
        }
        if (list.isEmpty()) throw new Fail("该商场暂无店铺");
        List<String> sorted = new ArrayList<>(floors);
        Collections.sort(sorted, new Comparator<String>() {
            public int compare(String a, String b) {
                return floorOrder(a) - floorOrder(b);
            }
        });
        JSONObject o = obj();
        o.put("shopList", list);
        o.put("floorList", sorted);
        return o;
    }

    /** With shopId: that shop of the market (a map region). Without: the market's shops whose name holds shopName. */
    Object shopSearch(Map<String, String> form) {
        JSONObject m = market(num(form.get("marketId")));
        List<JSONObject> found = new ArrayList<>();
        String name = form.get("shopName") == null ? "" : form.get("shopName").trim();
        for (JSONObject s : where(shops, "marketId", m.getLongValue("marketId"))) {
            if (form.containsKey("shopId") ? s.getString("shopId").equals(form.get("shopId")) : s.getString("shopName").contains(name)) {
                JSONObject o = pick(s, "shopName", "shopDesc", "shopFloor", "shopHeaderImg", "shopLogo");
                o.put("shopId", s.getString("shopId"));
                o.put("couponCount", String.valueOf(where(coupons, "shopId", s.getLongValue("shopId")).size()));
                o.put("longitude", s.getString("mapX"));
                o.put("latitude", s.getString("mapY"));
                found.add(o);
            }
        }
        if (!form.containsKey("shopId")) return found;
        if (found.isEmpty()) throw new Fail("没有找到该店铺");
        return found.get(0);
    }

    JSONObject shopAbout(String shopId, String userId) {
        return profile(shop(num(shopId)), num(userId));
    }

    List<JSONObject> products(String shopId) {
        JSONObject s = shop(num(shopId));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : where(products, "shopId", s.getLongValue("shopId"))) {
            out.add(pick(p, "productId", "productName", "productPhoto", "productPrice", "productUnit", "subCategoryId", "subCategoryName"));
        }
        Collections.sort(out, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return a.getIntValue("subCategoryId") - b.getIntValue("subCategoryId");
            }
        });
        return out;
    }

    /** Recognises the shop as the nearest one within MALL_RADIUS of the sent position; every scan is recorded. */
    JSONObject scan(Map<String, String> form, Map<String, Upload> files) {
        Scan sc = new Scan();
        sc.id = scans.size() + 1;
        sc.userId = num(form.get("userId"));
        sc.lng = dbl(form.get("longitude"));
        sc.lat = dbl(form.get("latitude"));
        sc.time = now();
        if (files.containsKey("uploadfilefile")) sc.file = saveUpload(files.get("uploadfilefile"));
        List<JSONObject> near = byDistance(shops, sc.lng, sc.lat, MALL_RADIUS);
        sc.shopId = near.isEmpty() ? 0 : near.get(0).getLongValue("shopId");
        scans.add(sc);
        if (sc.shopId == 0) throw new Fail("没有识别出店铺，请在商场内再试");
        return profile(near.get(0), sc.userId);
    }

    List<JSONObject> scanHistory(String userId, String cursor) {
        long me = num(userId), before = num(cursor);
        List<JSONObject> out = new ArrayList<>();
        for (int i = scans.size() - 1; i >= 0 && out.size() < PAGE; i--) {
            Scan sc = scans.get(i);
            if (sc.userId != me || sc.shopId == 0 || (before > 0 && sc.id >= before)) continue;
            JSONObject s = shop(sc.shopId);
            JSONObject o = obj();
            o.put("scanRecordId", sc.id);
            o.put("shop", shopJson(s));
            o.put("market", marketJson(market(s.getLongValue("marketId"))));
            out.add(o);
        }
        return out;
    }

    /**
     * Hands out up to three coupon cards from the shops of the nearest market, if the point is within
     * MALL_RADIUS of one (else an empty list: out of the mall). Coupons the user holds fewest cards of
     * come first.
     */
    List<JSONObject> shake(String userId, String lng, String lat) {
        if (num(userId) == 0) throw new Fail("请先登录");
        final User u = user(userId);
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> near = byDistance(markets, dbl(lng), dbl(lat), MALL_RADIUS);
        if (near.isEmpty()) return out;
        List<JSONObject> pool = new ArrayList<>();
        long now = now();
        for (JSONObject c : marketCouponRows(near.get(0))) {
            if (c.getLongValue("couponEnddatetime") > now) pool.add(c);
        }
        Collections.sort(pool, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return held(u.id, a.getLongValue("couponId")) - held(u.id, b.getLongValue("couponId"));
            }
        });
        for (int i = 0; i < pool.size() && i < 3; i++) {
            Card card = new Card();
            card.id = cards.size() + 1;
            card.userId = u.id;
            card.couponId = pool.get(i).getLongValue("couponId");
            card.time = now();
            cards.add(card);
            out.add(cardJson(card));
        }
        return out;
    }

    List<JSONObject> shakeHistory(String userId, String cursor) {
        long me = num(userId), before = num(cursor);
        List<JSONObject> out = new ArrayList<>();
        for (int i = cards.size() - 1; i >= 0 && out.size() < PAGE; i--) {
            Card c = cards.get(i);
            if (c.userId == me && (before == 0 || c.id < before)) out.add(cardJson(c));
        }
        return out;
    }

    /** Exchanges a card: only once, and only for the exchangeable coupon types 27 and 28. */
    String exchange(String cardId) {
        long id = num(cardId);
        if (id < 1 || id > cards.size()) throw new Fail("优惠券不存在");
        Card card = cards.get((int) id - 1);
        if (!card.unused) throw new Fail("该优惠券已兑换");
        int type = find(coupons, "couponId", card.couponId).getIntValue("couponType");
        if (type != 27 && type != 28) throw new Fail("该优惠券不支持兑换");
        card.unused = false;
        return "1";
    }

    /** The market's map zip when the server has a newer version than the client's, else an empty list. */
    Object mapInfo(String marketId, String clientVersion) {
        JSONObject m = market(num(marketId));
        String path = m.getString("mapPath");
        if (path == null || path.isEmpty() || m.getLongValue("mapVersion") <= num(clientVersion)) return new ArrayList<>();
        JSONObject o = obj();
        o.put("mapPath", path);
        o.put("mapVersion", String.valueOf(m.getLongValue("mapVersion")));
        return o;
    }

    // ---------------------------------------------------------------- files

    /** An uploaded file, or a file shipped in files/ beside seed.json. */
    byte[] file(String name) throws IOException {
        if (uploads.containsKey(name)) return uploads.get(name);
        Path p = seedDir.resolve("files").resolve(name).normalize();
        return p.startsWith(seedDir.resolve("files")) && Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
    }

    /**
     * A file (map zip) shipped in service/ beside seed.json. A .zip that is not there but whose
     * folder is (service/map/314/ for map/314.zip) is that folder's files zipped, each entry
     * named folder/file (314/F1.svg), the layout the app unpacks into its map folder.
     */
    byte[] serviceFile(String path) throws IOException {
        Path p = seedDir.resolve("service").resolve(path).normalize();
        if (!p.startsWith(seedDir.resolve("service"))) return null;
        if (Files.isRegularFile(p)) return Files.readAllBytes(p);
        Path dir = p.resolveSibling(p.getFileName().toString().replaceFirst("\\.zip$", ""));
        if (!path.endsWith(".zip") || !Files.isDirectory(dir)) return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> files = Files.walk(dir)) {
            for (Path f : (Iterable<Path>) files.sorted()::iterator) {
                if (!Files.isRegularFile(f)) continue;
                zip.putNextEntry(new ZipEntry(dir.getParent().relativize(f).toString().replace('\\', '/')));
                zip.write(Files.readAllBytes(f));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private String saveUpload(Upload file) {
        String ext = file.filename != null && file.filename.lastIndexOf('.') > 0
                ? file.filename.substring(file.filename.lastIndexOf('.')) : ".jpg";
        String name = "upload" + (uploads.size() + 1) + ext;
        uploads.put(name, file.data);
        return name;
    }

    // ---------------------------------------------------------------- JSON views

    private JSONObject userJson(User u) {
        JSONObject o = obj();
        o.put("userId", u.id);
        o.put("userPhone", u.phone);
        o.put("userAlias", u.alias);
        o.put("userSex", u.sex);
        o.put("userSign", u.sign);
        o.put("userAddress", u.address);
        o.put("userHeaderImg", url(u.headImg));
        o.put("userBackgroundImg", url(u.bgImg));
        o.put("fansCount", countFollows(false, u.id));
        o.put("followedCount", countFollows(true, u.id));
        o.put("sharesCount", sharesOf(u.id).size());
        return o;
    }

    /** UserBean as embedded in shares, likes and comments. */
    private JSONObject userBean(User u) {
        JSONObject o = obj();
        o.put("userId", String.valueOf(u.id));
        o.put("userAlias", u.alias);
        o.put("userHeaderImg", url(u.headImg));
        return o;
    }

    private JSONObject follower(User u, long followId, long viewer) {
        JSONObject o = obj();
        o.put("followId", followId);
        o.put("userId", String.valueOf(u.id));
        o.put("userAlias", u.alias);
        o.put("userHeaderImg", url(u.headImg));
        o.put("userAddress", u.address);
        o.put("userSign", u.sign);
        o.put("userLongitude", u.lng);
        o.put("userLatitude", u.lat);
        o.put("followStatus", following(viewer, u.id));
        List<JSONObject> images = new ArrayList<>();
        for (Share s : sharesOf(u.id)) {
            for (Image img : s.images) {
                if (images.size() < 3) images.add(imageJson(img));
            }
        }
        o.put("shareImages", images);
        return o;
    }

    private JSONObject imageJson(Image img) {
        JSONObject o = obj();
        o.put("sharesPhoto", url(img.file));
        o.put("sharesImgWidth", img.width);
        o.put("sharesImgHeight", img.height);
        return o;
    }

    private JSONObject shareJson(Share s, long viewer) {
        JSONObject o = obj();
        o.put("sharesId", String.valueOf(s.id));
        o.put("sharesDesc", s.desc);
        o.put("sharesDatetime", s.time);
        o.put("sharesAddress", s.address);
        o.put("sharesLongitude", s.lng);
        o.put("sharesLatitude", s.lat);
        o.put("sharesLabelName", s.labels.isEmpty() ? null : s.labels.get(0).getString("labelName"));
        o.put("sharesPhoto", s.images.isEmpty() ? null : url(s.images.get(0).file));
        o.put("user", userBean(users.get((int) s.userId - 1)));
        List<JSONObject> images = new ArrayList<>();
        for (Image img : s.images) images.add(imageJson(img));
        o.put("userShareImages", images);
        List<JSONObject> likeUsers = new ArrayList<>();
        int praised = 0;
        for (int i = likes.size() - 1; i >= 0; i--) {
            Like l = likes.get(i);
            if (l.shareId != s.id) continue;
            JSONObject lu = obj();
            lu.put("likeUser", userBean(users.get((int) l.userId - 1)));
            likeUsers.add(lu);
            if (l.userId == viewer) praised = 1;
        }
        o.put("likeUsers", likeUsers);
        o.put("likeCount", likeUsers.size());
        o.put("isPraise", praised);
        List<JSONObject> list = new ArrayList<>();
        for (Comment c : comments) {
            if (c.shareId == s.id) list.add(commentJson(c));
        }
        o.put("comments", list);
        o.put("commentsCount", list.size());
        o.put("shareLabels", s.labels);
        return o;
    }

    private JSONObject commentJson(Comment c) {
        JSONObject o = obj();
        o.put("commentId", c.id);
        o.put("sharesId", String.valueOf(c.shareId));
        o.put("commentContent", c.content);
        o.put("commentDatetime", c.time);
        o.put("fromUser", userBean(users.get((int) c.userId - 1)));
        if (c.toUserId != 0) o.put("toUser", userBean(users.get((int) c.toUserId - 1)));
        return o;
    }

    private JSONObject mention(long actorId, Share s, boolean praise, String content, long time) {
        User actor = users.get((int) actorId - 1);
        JSONObject o = obj();
        o.put("userId", actor.id);
        o.put("userAlias", actor.alias);
        o.put("headImg", url(actor.headImg));
        o.put("shareId", s.id);
        o.put("sharesPhoto", s.images.isEmpty() ? null : url(s.images.get(0).file));
        o.put("praise", praise);
        o.put("content", content);
        o.put("createDatetime", time);
        return o;
    }

    private JSONObject profile(JSONObject shop, long viewer) {
        long shopId = shop.getLongValue("shopId");
        JSONObject o = obj();
        o.put("shop", shopJson(shop));
        o.put("market", marketJson(market(shop.getLongValue("marketId"))));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : where(coupons, "shopId", shopId)) {
            list.add(pick(c, "couponId", "shopId", "couponTitle", "couponImg", "couponStartdatetime", "couponEnddatetime",
                    "couponDesc", "couponOrignalPrice", "couponDiscount", "discountType", "couponType", "couponLink"));
        }
        o.put("coupons", list);
        list = new ArrayList<>();
        for (JSONObject a : where(ads, "shopId", shopId)) list.add(pick(a, "adId", "adTitle", "adDesc", "adLogo"));
        o.put("ads", list);
        list = new ArrayList<>();
        for (int i = shares.size() - 1; i >= 0; i--) {
            if (shares.get(i).shopId == shopId) list.add(shareJson(shares.get(i), viewer));
        }
        o.put("userShares", list);
        return o;
    }

    private JSONObject shopJson(JSONObject s) {
        return pick(s, "shopId", "shopName", "marketId", "shopFloor", "shopDesc", "shopNum", "categoryId", "shopHeaderImg", "shopLogo");
    }

    private JSONObject marketJson(JSONObject m) {
        JSONObject o = pick(m, "marketId", "cityId", "marketName", "floorNumber", "marketAddress");
        o.put("marketLongitude", m.getString("longitude"));
        o.put("marketLatitude", m.getString("latitude"));
        return o;
    }

    /** A coupon in the CouponCardBean shape (no cardId: not handed out to anyone). */
    private JSONObject couponCard(JSONObject c) {
        JSONObject o = pick(c, "couponId", "couponTitle", "couponDesc", "couponImg", "couponLink",
                "couponStartdatetime", "couponEnddatetime", "couponType");
        JSONObject shop = shop(c.getLongValue("shopId"));
        o.put("shopId", shop.getString("shopId"));
        o.put("marketId", shop.getString("marketId"));
        return o;
    }

    private JSONObject cardJson(Card card) {
        JSONObject o = couponCard(find(coupons, "couponId", card.couponId));
        o.put("cardId", card.id);
        o.put("status", card.unused);
        return o;
    }

    /** Copies the keys present; file names in image and link fields become URLs on this server. */
    private JSONObject pick(JSONObject row, String... keys) {
        JSONObject o = obj();
        for (String k : keys) {
            if (!row.containsKey(k)) continue;
            boolean file = k.endsWith("Img") || k.endsWith("Logo") || k.endsWith("Photo") || k.endsWith("Link");
            o.put(k, file ? url(row.getString(k)) : row.get(k));
        }
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private User user(String id) {
        long n = num(id);
        if (n < 1 || n > users.size()) throw new Fail("用户不存在");
        return users.get((int) n - 1);
    }

    private User byPhone(String phone) {
        for (User u : users) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    private Share share(String id) {
        long n = num(id);
        if (n < 1 || n > shares.size()) throw new Fail("该分享不存在");
        return shares.get((int) n - 1);
    }

    private JSONObject market(long id) {
        JSONObject m = find(markets, "marketId", id);
        if (m == null) throw new Fail("商场不存在");
        return m;
    }

    private JSONObject shop(long id) {
        JSONObject s = find(shops, "shopId", id);
        if (s == null) throw new Fail("店铺不存在");
        return s;
    }

    private List<JSONObject> marketCouponRows(JSONObject market) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : where(shops, "marketId", market.getLongValue("marketId"))) {
            out.addAll(where(coupons, "shopId", s.getLongValue("shopId")));
        }
        return out;
    }

    private void checkCode(String key, String code) {
        Code c = codes.get(key);
        if (c == null || c.expires < now() || !c.code.equals(code == null ? "" : code.trim())) throw new Fail("验证码错误或已过期");
        codes.remove(key);
    }

    private void notice(long userId, String title, String content) {
        Notice n = new Notice();
        n.id = notices.size() + 1;
        n.userId = userId;
        n.title = title;
        n.content = content;
        n.time = now();
        notices.add(n);
    }

    private boolean following(long from, long to) {
        for (Follow f : follows) {
            if (f.from == from && f.to == to) return true;
        }
        return false;
    }

    /** followed = true: how many the user follows; false: how many follow the user. */
    private int countFollows(boolean followed, long userId) {
        int n = 0;
        for (Follow f : follows) {
            if ((followed ? f.from : f.to) == userId) n++;
        }
        return n;
    }

    /** The user's shares, newest first. */
    private List<Share> sharesOf(long userId) {
        List<Share> out = new ArrayList<>();
        for (int i = shares.size() - 1; i >= 0; i--) {
            if (shares.get(i).userId == userId) out.add(shares.get(i));
        }
        return out;
    }

    private int score(Share s) {
        int n = 0;
        for (Like l : likes) {
            if (l.shareId == s.id) n += 2;
        }
        for (Comment c : comments) {
            if (c.shareId == s.id) n++;
        }
        return n;
    }

    /** The label the user has put on most shares, or null. */
    private String topLabel(long userId) {
        Map<String, Integer> counts = new HashMap<>();
        String top = null;
        for (Share s : sharesOf(userId)) {
            for (JSONObject l : s.labels) {
                String name = l.getString("labelName");
                counts.put(name, counts.containsKey(name) ? counts.get(name) + 1 : 1);
                if (top == null || counts.get(name) > counts.get(top)) top = name;
            }
        }
        return top;
    }

    private int held(long userId, long couponId) {
        int n = 0;
        for (Card c : cards) {
            if (c.userId == userId && c.couponId == couponId) n++;
        }
        return n;
    }

    /** Seed rows (with longitude/latitude) within radius metres of the point, nearest first. */
    private static List<JSONObject> byDistance(JSONArray rows, final double lng, final double lat, double radius) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if (distance(lng, lat, r.getDoubleValue("longitude"), r.getDoubleValue("latitude")) <= radius) out.add(r);
        }
        Collections.sort(out, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(distance(lng, lat, a.getDoubleValue("longitude"), a.getDoubleValue("latitude")),
                        distance(lng, lat, b.getDoubleValue("longitude"), b.getDoubleValue("latitude")));
            }
        });
        return out;
    }

    /** Great-circle distance in metres. */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Basement floors (B2, B1) below the others (F1, F2, ...). */
    private static int floorOrder(String floor) {
        int n = (int) num(floor.substring(1));
        return floor.startsWith("B") ? -n : n;
    }

    private static JSONObject find(JSONArray rows, String key, long id) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.getJSONObject(i).getLongValue(key) == id) return rows.getJSONObject(i);
        }
        return null;
    }

    private static List<JSONObject> where(JSONArray rows, String key, long id) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.getJSONObject(i).getLongValue(key) == id) out.add(rows.getJSONObject(i));
        }
        return out;
    }

    private String url(String name) {
        if (name == null || name.isEmpty()) return null;
        return name.startsWith("http") ? name : base + "/files/" + name;
    }

    /** Strictly increasing milliseconds, so "after this time" cursors never skip an event. */
    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static String need(Map<String, String> form, String key, String message) {
        String v = form.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail(message);
        return v.trim();
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JSONObject obj() {
        return new JSONObject(true);
    }
}
