/*
 * Part of the backend stand-in (StubServer): the live SDK's API, its core (accounts, feeds
 * list, wallet and charge, follow/report/block, cloud config, activity labels, tasks). Routes are
 * "sdk:<sdk_module>.<sdk_method>"; answers are {errno, errmsg, data}. The SDK's secure requests
 * send their parameters as Base64-coded JSON (text/plain) and get their answer coded the same way
 * (readSecure, encode). Tables: sdk_users, sdk_feeds, sdk_follows, sdk_blocked, sdk_reports,
 * sdk_codes, sdk_captchas, sdk_chargepacks, sdk_partner_packs, sdk_orders, sdk_config, sdk_icons,
 * sdk_tasks; users (AccountRoutes') gives a partner user's name. The payment stand-in never
 * takes money: an H5 cashier order stays unpaid; a partner order is credited when the partner app
 * reports its own payment done.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class SdkRoutes {

    private static final Random RANDOM = new Random();

    private SdkRoutes() {
    }

    /** A secure request's body: Base64 of a JSON object, whose fields become parameters. */
    static void readSecure(byte[] body, StubServer.Req req) {
        req.secure = true;
        String json = new String(Base64.getMimeDecoder().decode(body), StandardCharsets.UTF_8).trim();
        if (json.isEmpty()) return;
        JsonObject o = new JsonParser().parse(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            req.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
    }

    static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    static void register(StubServer s) {
        Store db = s.store;

        // ---- accounts (passport)
        s.route("sdk:passport.user.active", req -> {
            String rid = req.get("rid", "");
            String source = req.get("source", "");
            if (rid.isEmpty() || req.get("code", "").trim().isEmpty()) return Reply.sdkFail(1501, "接入方登录失败");
            // the partner app's own user (main API): its session token must be the one given
            Map<String, Object> partner = db.first("users", "id", rid);
            if (partner != null && partner.get("token") != null && !Store.same(partner.get("token"), req.get("code"))) {
                return Reply.sdkFail(1501, "接入方登录失败");
            }
            Map<String, Object> u = null;
            for (Map<String, Object> row : db.find("sdk_users", "partner_rid", rid)) {
                if (Store.same(row.get("partner_source"), source)) u = row;
            }
            if (u == null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("partner_source", source);
                row.put("partner_rid", rid);
                row.put("nickname", partner != null && partner.get("nick_name") != null
                        ? partner.get("nick_name") : "用户" + rid);
                row.put("balance", 0);
                u = newUser(db, row);
            }
            u.put("token", UUID.randomUUID().toString());
            return Reply.sdk(author(db, u, u));
        });
        s.route("sdk:passport.user.fastLogin", req -> {
            Map<String, Object> me = me(db, req);
            return me == null ? Reply.sdkFail(1104, "登录已失效，请重新登录") : Reply.sdk(author(db, me, me));
        });
        s.route("sdk:passport.user.getUserInfo", req -> {
            Map<String, Object> u = db.first("sdk_users", "uid", req.get("uid"));
            return u == null ? Reply.sdkFail(1101, "用户不存在") : Reply.sdk(author(db, u, me(db, req)));
        });
        s.route("sdk:passport.user.getCode", req -> {
            String mobile = req.get("mobile", "");
            if (!mobile.matches("1\\d{10}")) return Reply.sdkFail(1107, "手机号格式不正确");
            Map<String, Object> captcha = db.first("sdk_captchas", "mobile", mobile);
            if (captcha != null && !Store.same(captcha.get("captcha"), req.get("captcha"))) {
                return Reply.sdkFail(1120, "图像验证码错误");
            }
            String type = req.get("type", "login");
            if ("reg".equals(type) && db.first("sdk_users", "mobile", mobile) != null) {
                return Reply.sdkFail(1112, "该手机号已注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            db.delete("sdk_codes", "mobile", mobile);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("mobile", mobile);
            row.put("type", type);
            row.put("code", code);
            db.insert("sdk_codes", row);
            System.out.println("[sdk sms] " + mobile + " (" + type + "): " + code);
            return Reply.sdk(new LinkedHashMap<>());
        });
        s.route("sdk:passport.user.getCaptcha", req -> {
            String mobile = req.get("mobile", "");
            String captcha = String.format("%04d", RANDOM.nextInt(10000));
            db.delete("sdk_captchas", "mobile", mobile);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("mobile", mobile);
            row.put("captcha", captcha);
            db.insert("sdk_captchas", row);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("captcha", req.base() + "/sdk/captcha?mobile=" + mobile);
            return Reply.sdk(data);
        });
        s.route("/sdk/captcha", req -> {
            Map<String, Object> c = db.first("sdk_captchas", "mobile", req.get("mobile"));
            // The captcha is sent as plain digits in an HTML page, although the 1120 refusal calls
            // it an image captcha.
            return "<html><body><h1>" + (c == null ? "" : c.get("captcha")) + "</h1></body></html>";
        });
        s.route("sdk:passport.user.register", req -> {
            String mobile = req.get("mobile", "");
            if (db.first("sdk_users", "mobile", mobile) != null) return Reply.sdkFail(1112, "该手机号已注册");
            if (!codeMatches(db, mobile, req.get("code"))) return Reply.sdkFail(1110, "验证码错误");
            db.delete("sdk_codes", "mobile", mobile);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("mobile", mobile);
            row.put("password", req.get("password"));
            row.put("nickname", req.get("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4))));
            row.put("avatar", req.get("avatar", ""));
            row.put("balance", 0);
            Map<String, Object> u = newUser(db, row);
            u.put("token", UUID.randomUUID().toString());
            return Reply.sdk(author(db, u, u));
        });
        s.route("sdk:passport.user.login", req -> {
            Map<String, Object> u = db.first("sdk_users", "mobile", req.get("mobile"));
            if (u == null || !Store.same(u.get("password"), req.get("password"))) {
                return Reply.sdkFail(1106, "手机号或密码错误");
            }
            u.put("token", UUID.randomUUID().toString());
            return Reply.sdk(author(db, u, u));
        });
        s.route("sdk:passport.user.bind", req -> {
            Map<String, Object> me = me(db, req);
            if (me == null) return Reply.sdkFail(1104, "登录已失效，请重新登录");
            String mobile = req.get("rid", "");
            Map<String, Object> other = db.first("sdk_users", "mobile", mobile);
            if (other != null && other != me) return Reply.sdkFail(1115, "该手机号已绑定其他账号");
            if (!codeMatches(db, mobile, req.get("code"))) return Reply.sdkFail(1110, "验证码错误");
            db.delete("sdk_codes", "mobile", mobile);
            me.put("mobile", mobile);
            me.put("password", req.get("password"));
            return Reply.sdk(new LinkedHashMap<>());
        });

        // ---- follow, report, block
        s.route("sdk:passport.follow.add", req -> relation(db, req, "sdk_follows", true));
        s.route("sdk:passport.follow.cancel", req -> relation(db, req, "sdk_follows", false));
        s.route("sdk:passport.blocked.add", req -> relation(db, req, "sdk_blocked", true));
        s.route("sdk:passport.blocked.cancel", req -> relation(db, req, "sdk_blocked", false));
        s.route("sdk:passport.report.add", req -> relation(db, req, "sdk_reports", true));
        s.route("sdk:passport.blocked.getBlocked", req -> {
            Map<String, Object> me = me(db, req);
            if (me == null) return Reply.sdkFail(1104, "登录已失效，请重新登录");
            List<Object> users = new ArrayList<>();
            for (Map<String, Object> r : db.find("sdk_blocked", "uid", me.get("uid"))) {
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("uid", Store.text(r.get("target")));
                users.add(b);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("users", users);
            return Reply.sdk(data);
        });

        // ---- feeds
        s.route("sdk:live.feed.getFeeds", req -> feeds(db, req, null));
        s.route("sdk:live.feed.getUserFeeds", req -> feeds(db, req, req.get("uid")));

        // ---- wallet and charge (payment)
        s.route("sdk:payment.pocket.getMyPocket", req -> {
            Map<String, Object> me = me(db, req);
            if (me == null) return Reply.sdkFail(1104, "登录已失效，请重新登录");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("balance", num(me.get("balance")));
            data.put("account", account(me));
            return Reply.sdk(data);
        });
        s.route("sdk:payment.pocket.getPocket", req -> {
            Map<String, Object> u = db.first("sdk_users", "uid", req.get("userid"));
            if (u == null) return Reply.sdkFail(1101, "用户不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("account", account(u));
            return Reply.sdk(data);
        });
        s.route("sdk:payment.chargepack.list", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pack_list", db.rows("sdk_chargepacks"));
            data.put("virtual_name", "元");
            return Reply.sdk(data);
        });
        s.route("sdk:payment.chargepack.getlist", req -> {
            List<Map<String, Object>> packs = db.find("sdk_partner_packs", "partner", req.get("partner", ""));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pack_list", packs);
            data.put("virtual_name", packs.isEmpty() ? "" : packs.get(0).get("virtual_name"));
            return Reply.sdk(data);
        });
        s.route("sdk:payment.charge.partnerH5ChargePack", req -> h5Order(db, req));
        s.route("sdk:payment.charge.partnerH5Charge", req -> h5Order(db, req));
        s.route("/sdk/cashier", req -> {
            Map<String, Object> o = db.first("sdk_orders", "key", req.get("order"));
            if (o == null) return "<html><body><h1>订单不存在</h1></body></html>";
            return "<html><head><title>收银台</title></head><body><h1>收银台</h1><p>订单 " + o.get("key")
                    + "：¥" + o.get("rmb") + "，" + o.get("amount") + "金币</p><p>" + o.get("status") + "：本收银台不收款</p></body></html>";
        });
        s.route("sdk:payment.charge.getSessionKey", req -> {
            Map<String, Object> me = me(db, req);
            if (me == null) return Reply.sdkFail(1104, "登录已失效，请重新登录");
            Map<String, Object> o = order(db, req, me, "partner");
            if (o == null) return Reply.sdkFail(2101, "充值包不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info", orderInfo(o, me));
            return Reply.sdk(data);
        });
        s.route("sdk:payment.charge.partnerCharge", req -> {
            Map<String, Object> me = me(db, req);
            if (me == null) return Reply.sdkFail(1104, "登录已失效，请重新登录");
            Map<String, Object> o = db.first("sdk_orders", "key", req.get("key"));
            if (o == null || !Store.same(o.get("uid"), me.get("uid")) || !"partner".equals(o.get("kind"))) {
                return Reply.sdkFail(2201, "订单不存在");
            }
            if ("paid".equals(o.get("status"))) return Reply.sdkFail(2203, "订单已完成");
            o.put("status", "paid");
            me.put("balance", num(me.get("balance")) + num(o.get("amount")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("info", orderInfo(o, me));
            return Reply.sdk(data);
        });

        // ---- cloud config, activity labels, tasks
        s.route("sdk:setting.config.multi", req -> {
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : req.get("module", "").split(",")) {
                Map<String, Object> c = db.first("sdk_config", "key", key);
                if (c != null) data.put(key, config(c.get("value"), c.get("expire")));
            }
            Map<String, Object> cover = db.first("sdk_config", "key", "cover");
            if (cover != null) {
                Map<String, Object> value = new LinkedHashMap<>();
                value.put("image", req.base() + "/sdk/cover");
                value.put("url", cover.get("value"));
                data.put("cover", config(new Gson().toJson(value), cover.get("expire")));
            }
            return Reply.sdk(data);
        });
        s.route("/sdk/cover", req -> "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"16\" height=\"9\">"
                + "<rect width=\"16\" height=\"9\" fill=\"#ff4061\"/></svg>");
        s.route("sdk:activity.Icon.list", req -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> i : db.rows("sdk_icons")) {
                if (i.get("author") != null && !Store.same(i.get("author"), req.get("author"))) continue;
                Map<String, Object> icon = new LinkedHashMap<>(i);
                icon.put("url", req.base() + i.get("url"));
                icon.put("image", req.base() + i.get("image"));
                list.add(icon);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return Reply.sdk(data);
        });
        s.route("/sdk/activity", req -> {
            Map<String, Object> i = db.first("sdk_icons", "id", req.get("id"));
            return "<html><head><title>" + (i == null ? "活动" : i.get("title")) + "</title></head><body><h1>"
                    + (i == null ? "活动不存在" : i.get("title")) + "</h1></body></html>";
        });
        s.route("sdk:passport.task.execute", req -> {
            Map<String, Object> me = me(db, req);
            if (me == null) return Reply.sdkFail(1104, "登录已失效，请重新登录");
            long now = System.currentTimeMillis() / 1000;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", me.get("uid"));
            row.put("task_id", req.get("task_id"));
            row.put("time", now);
            db.insert("sdk_tasks", row);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("next_start", now + ("1".equals(req.get("task_id")) ? 86400 : 60));
            return Reply.sdk(data);
        });
    }

    /** The signed-in user: by the token parameter, else the "token" cookie. */
    static Map<String, Object> me(Store db, StubServer.Req req) {
        String token = req.get("token", "");
        String cookie = req.headers.getOrDefault("cookie", "");
        for (String part : cookie.split(";")) {
            if (token.isEmpty() && part.trim().startsWith("token=")) token = part.trim().substring(6);
        }
        return token.isEmpty() ? null : db.first("sdk_users", "token", token);
    }

    private static Map<String, Object> newUser(Store db, Map<String, Object> row) {
        long uid = 30001;
        for (Map<String, Object> u : db.rows("sdk_users")) uid = Math.max(uid, num(u.get("uid")) + 1);
        row.put("uid", String.valueOf(uid));
        row.putIfAbsent("level", 1);
        return db.insert("sdk_users", row);
    }

    /** A user as the SDK's AuthorBean; self (me == u) also gets the token. */
    static Map<String, Object> author(Store db, Map<String, Object> u, Map<String, Object> me) {
        Map<String, Object> a = new LinkedHashMap<>();
        String uid = Store.text(u.get("uid"));
        a.put("uid", uid);
        a.put("userid", uid);
        a.put("nickname", u.get("nickname"));
        a.put("avatar", u.getOrDefault("avatar", ""));
        a.put("avatar_l", u.getOrDefault("avatar", ""));
        a.put("signature", u.getOrDefault("signature", ""));
        a.put("gender", u.getOrDefault("gender", ""));
        a.put("location", u.getOrDefault("location", ""));
        a.put("level", num(u.get("level")));
        a.put("followers", count(db, "sdk_follows", "target", uid));
        a.put("followings", count(db, "sdk_follows", "uid", uid));
        a.put("lives", db.find("sdk_feeds", "author", uid).size());
        a.put("balance", num(u.get("balance")));
        a.put("haspass", u.get("password") != null);
        if (me != null) {
            a.put("followed", has(db, "sdk_follows", me.get("uid"), uid));
            a.put("blocked", has(db, "sdk_blocked", me.get("uid"), uid));
        }
        if (me == u) {
            a.put("token", u.get("token"));
            a.put("sign", Integer.toHexString(Store.text(u.get("token")).hashCode()));
            a.put("source", u.getOrDefault("partner_source", "mobile"));
        }
        return a;
    }

    /** follow / block / report (add) and their cancel, from the signed-in user to uid. */
    private static Object relation(Store db, StubServer.Req req, String table, boolean add) {
        Map<String, Object> me = me(db, req);
        if (me == null) return Reply.sdkFail(1104, "登录已失效，请重新登录");
        String target = req.get("uid", "");
        if (db.first("sdk_users", "uid", target) == null) return Reply.sdkFail(1101, "用户不存在");
        if (Store.same(target, me.get("uid"))) return Reply.sdkFail(1119, "不能对自己操作");
        boolean had = has(db, table, me.get("uid"), target);
        if (add && !had || "sdk_reports".equals(table)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("uid", me.get("uid"));
            row.put("target", target);
            if (req.get("liveid") != null) row.put("liveid", req.get("liveid"));
            db.insert(table, row);
        } else if (!add) {
            db.rows(table).removeIf(r -> Store.same(r.get("uid"), me.get("uid")) && Store.same(r.get("target"), target));
        }
        return Reply.sdk(new LinkedHashMap<>());
    }

    static boolean has(Store db, String table, Object uid, Object target) {
        for (Map<String, Object> r : db.find(table, "uid", uid)) {
            if (Store.same(r.get("target"), target)) return true;
        }
        return false;
    }

    private static int count(Store db, String table, String field, Object value) {
        return db.find(table, field, value).size();
    }

    /** Lives (name "live": type 1) or one user's feeds, newest first, num from offset. */
    private static Object feeds(Store db, StubServer.Req req, String uid) {
        List<Map<String, Object>> all = new ArrayList<>();
        boolean privacy = "Y".equals(req.get("privacy"));
        for (Map<String, Object> f : db.rows("sdk_feeds")) {
            if (uid != null ? !Store.same(f.get("author"), uid) : !Store.same(f.get("type"), 1)) continue;
            if (!privacy && "Y".equals(f.get("is_privacy"))) continue;
            all.add(f);
        }
        all.sort((a, b) -> Long.compare(num(b.get("relateid")), num(a.get("relateid"))));
        int offset = req.getInt("offset", 0);
        int n = req.getInt("num", 20);
        Map<String, Object> me = me(db, req);
        List<Object> feeds = new ArrayList<>();
        for (Map<String, Object> f : all.subList(Math.min(offset, all.size()), Math.min(offset + n, all.size()))) {
            Map<String, Object> feed = new LinkedHashMap<>(f);
            feed.put("relateid", Store.text(f.get("relateid")));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("type", num(f.get("type")));
            info.put("feed", feed);
            Map<String, Object> author = db.first("sdk_users", "uid", f.get("author"));
            if (author != null) info.put("author", author(db, author, me));
            Map<String, Object> relay = new LinkedHashMap<>();
            relay.put("channel", f.get("channel"));
            relay.put("usign", f.get("usign"));
            info.put("relay", relay);
            feeds.add(info);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("feeds", feeds);
        data.put("offset", String.valueOf(Math.min(offset + n, all.size())));
        data.put("total", String.valueOf(all.size()));
        return Reply.sdk(data);
    }

    private static Map<String, Object> account(Map<String, Object> u) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("uid", Store.text(u.get("uid")));
        a.put("balance", num(u.get("balance")));
        a.put("income", num(u.get("income")));
        a.put("income_p", num(u.get("income")));
        return a;
    }

    /** A new unpaid order: of a pack (charge_pack) or of a price in yuan (10 coins a yuan). */
    private static Map<String, Object> order(Store db, StubServer.Req req, Map<String, Object> me, String kind) {
        long amount;
        double rmb;
        String packId = req.get("charge_pack");
        if (packId != null) {
            Map<String, Object> pack = db.first("partner".equals(kind) ? "sdk_partner_packs" : "sdk_chargepacks",
                    "pack_id", packId);
            if (pack == null) return null;
            amount = num(pack.get("amount"));
            rmb = pack.containsKey("rmb") ? Double.parseDouble(Store.text(pack.get("rmb")))
                    : amount * Double.parseDouble(Store.text(pack.get("virtual_rate")));
        } else {
            rmb = Double.parseDouble(req.get("price_rmb", "0"));
            amount = req.getInt("amount", (int) Math.round(rmb * 10));
            if (rmb <= 0 || amount <= 0) return null;
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("key", UUID.randomUUID().toString().replace("-", ""));
        o.put("uid", me.get("uid"));
        o.put("kind", kind);
        o.put("amount", amount);
        o.put("rmb", Math.round(rmb * 100) / 100.0);
        o.put("source", req.get("source"));
        o.put("status", "unpaid");
        return db.insert("sdk_orders", o);
    }

    private static Map<String, Object> orderInfo(Map<String, Object> o, Map<String, Object> me) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("key", o.get("key"));
        info.put("rmb", o.get("rmb"));
        info.put("amount", o.get("amount"));
        info.put("balance", num(me.get("balance")));
        return info;
    }

    /** An H5 cashier order: its charge info and the cashier page (which takes no money). */
    private static Object h5Order(Store db, StubServer.Req req) {
        Map<String, Object> me = me(db, req);
        if (me == null) return Reply.sdkFail(1104, "登录已失效，请重新登录");
        Map<String, Object> o = order(db, req, me, "h5");
        if (o == null) return Reply.sdkFail(2101, "充值金额不正确");
        Map<String, Object> charge = new LinkedHashMap<>();
        charge.put("uid", num(me.get("uid")));
        charge.put("sn", num(o.get("id")));
        charge.put("pack_id", req.get("charge_pack", ""));
        charge.put("amount", Store.text(o.get("amount")));
        charge.put("price_rmb", Store.text(o.get("rmb")));
        charge.put("source", req.getInt("source", 0));
        charge.put("status", 0);
        charge.put("dcsn", req.get("dcsn", ""));
        Map<String, Object> cdo = new LinkedHashMap<>();
        cdo.put("url", req.base() + "/sdk/cashier?order=" + o.get("key"));
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("cdo", new Gson().toJson(cdo));
        Map<String, Object> hbxt = new LinkedHashMap<>();
        hbxt.put("sn", num(o.get("id")));
        hbxt.put("err", 0);
        hbxt.put("desc", "");
        hbxt.put("res", res);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("charge_info", charge);
        data.put("hbxt_info", hbxt);
        return Reply.sdk(data);
    }

    private static Map<String, Object> config(Object value, Object expire) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("value", value);
        c.put("expire", num(expire));
        return c;
    }

    private static boolean codeMatches(Store db, String mobile, String code) {
        Map<String, Object> c = db.first("sdk_codes", "mobile", mobile);
        return c != null && code != null && Store.same(c.get("code"), code.trim());
    }

    static long num(Object v) {
        try {
            return (long) Double.parseDouble(Store.text(v));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
