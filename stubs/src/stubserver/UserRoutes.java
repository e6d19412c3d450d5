/*
 * Part of the backend stand-in (StubServer): the user centre of the main API -- account figures,
 * profile, a user's page, fans and following, QR codes, the F-coin wallet (recharge from the
 * balance, recharge orders for WeChat Pay that stay unpaid, withdraw, bill records), gifts, and
 * the message centre (comments, likes and collects on my posts, notices with join requests).
 * Tables: users (AccountRoutes'), fcoin_bills, recharge_options, exchange_options, deposit_orders,
 * gifts, gift_records, notices, msg_reads (what each user has seen: kind -> last id), visits;
 * read from HomeRoutes': bills, bill_comments, bill_likes, bill_collects, circles, circle_members,
 * user_attention.
 */
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.HomeRoutes.dbl;
import static stubserver.HomeRoutes.num;
import static stubserver.HomeRoutes.row;

/**
 * Registers user-centre routes that read and change the shared Store rows directly, most of them
 * first finding the caller through HomeRoutes.me and failing with code 100 when there is none.
 * Wallet routes edit the f_coin and balance fields of the user's own row and log each change
 * through bill into fcoin_bills, at RATE coins per RMB. For comments, likes and notices, msg_reads
 * keeps the highest row id seen for each kind: unseen counts ids above it, and the listing routes
 * raise it through seen. Gifts instead use read_flag, which new_gift_info_list sets to 1 after
 * building its page. Most lists are reversed so the newest rows come first before Reply.list pages
 * them.
 */
final class UserRoutes {

    /** F-coins one RMB buys. */
    static final int RATE = 10;

    private UserRoutes() {
    }

    static void register(StubServer s) {
        Store db = s.store;

        // ---- account figures and profile
        s.route("/user/v2/user_account", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            double balance = dbl(me.get("balance"));
            double coins = dbl(me.get("f_coin"));
            Map<String, Object> e = row("id", num(me.get("id")), "user_id", num(me.get("id")), "balance", balance);
            e.put("f_coin", coins);
            e.put("activity_fcion", 0);
            e.put("total_fcion", coins);
            e.put("rmb_to_fcoin_rate", RATE);
            e.put("assets", balance + coins / RATE);
            e.put("income", given(db, me, "to_user_id") / (double) RATE);
            e.put("consumption", (int) (given(db, me, "from_user_id") / RATE));
            e.put("insurance_count", db.find("insure_bills", "user_id", me.get("id")).size());
            e.put("protect_count", db.find("user_plans", "user_id", me.get("id")).size());
            return Reply.ok(e);
        });
        s.route("/user/set_details", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            String name = req.get("nick_name");
            if (name != null && name.trim().isEmpty()) return Reply.fail("1", "请填写用户名");
            for (String k : new String[] {"nick_name", "head_pic", "signature"}) {
                if (req.get(k) != null) me.put(k, req.get(k));
            }
            return Reply.ok(AccountRoutes.loginInfo(me), "修改成功");
        });

        // ---- a user's page, fans and following, QR codes
        s.route("/bill/get_user_main_page_info", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            Map<String, Object> u = db.first("users", "id", req.get("others_user_id"));
            if (u == null) return Reply.fail("404", "用户不存在");
            Object id = u.get("id");
            if (me == null || !Store.same(me.get("id"), id)) {
                db.insert("visits", row("user_id", id, "ip", req.get("visit_user_ip", "")));
            }
            Map<String, Object> e = row("head_pic", u.get("head_pic"), "nick_name", u.get("nick_name"));
            e.put("attention_num", db.find("user_attention", "user_id", id).size());
            e.put("fans_num", db.find("user_attention", "target_id", id).size());
            e.put("collect_bill_num", db.find("bill_collects", "user_id", id).size());
            e.put("circle_num", db.find("circle_members", "user_id", id).size());
            e.put("be_visited_num", db.find("visits", "user_id", id).size());
            e.put("invitation_num", db.find("users", "recom_phone", u.get("account")).size());
            e.put("live_count", db.find("lives", "user_id", id).size());
            e.put("attention", me != null && follows(db, me.get("id"), id));
            return Reply.ok(e);
        });
        s.route("/bill/get_user_bill_list", req -> {
            Map<String, Object> u = db.first("users", "id", req.get("user_id"));
            if (u == null) return Reply.fail("404", "用户不存在");
            boolean self = "0".equals(req.get("query_type"));
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> all = db.find("bills", "user_id", u.get("id"));
            for (int i = all.size() - 1; i >= 0; i--) {
                Map<String, Object> b = all.get(i);
                if (num(b.get("state")) == 0 || !self && num(b.get("public_flag")) != 1) continue;
                Map<String, Object> e = row("id", num(b.get("id")), "user_id", num(u.get("id")), "tag_id", num(b.get("tag_id")));
                e.put("title", b.get("title"));
                e.put("mark", b.get("mark"));
                e.put("bill_mark", b.get("bill_mark"));
                e.put("state", num(b.get("state")));
                e.put("public_flag", num(b.get("public_flag")));
                e.put("nick_name", u.get("nick_name"));
                e.put("head_pic", u.get("head_pic"));
                e.put("praise_count", db.find("bill_likes", "bill_id", b.get("id")).size());
                e.put("comment_count", db.find("bill_comments", "bill_id", b.get("id")).size());
                e.put("tag_list", new ArrayList<>());
                out.add(e);
            }
            return Reply.list(out, req, 1);
        });
        s.route("/bill/get_attention_fans", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            boolean fans = "0".equals(req.get("query_type"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : db.find("user_attention", fans ? "target_id" : "user_id", me.get("id"))) {
                Object other = fans ? a.get("user_id") : a.get("target_id");
                Map<String, Object> u = db.first("users", "id", other);
                Map<String, Object> e = row("user_id", num(a.get("user_id")), "follow_user_id", num(a.get("target_id")));
                e.put("nick_name", u == null ? "用户" + Store.text(other) : u.get("nick_name"));
                e.put("head_pic", u == null ? "" : u.get("head_pic"));
                e.put("attention_type", HomeRoutes.attentionType(db, me.get("id"), other));
                out.add(e);
            }
            return Reply.list(out, req, 1);
        });
        s.route("/qrcode/createLoginQRCode", req -> {
            if (db.first("users", "id", req.get("userId")) == null) return Reply.fail("404", "用户不存在");
            return Reply.ok(req.base() + "/qrcode/image?type=" + req.get("type", "") + "&id=" + req.get("userId"));
        });
        s.route("/qrcode/createQRCode", req -> {
            if (db.first("users", "id", req.get("userId")) == null) return Reply.fail("404", "用户不存在");
            return Reply.ok(req.base() + "/qrcode/image?type=" + req.get("type", "") + "&id=" + req.get("id", "")
                    + "&share_user_id=" + req.get("userId"));
        });
        // the QR code picture of those and of circles, activities and vouchers: it says its type and id
        s.route("/qrcode/image", req -> {
            BitMatrix code = new QRCodeWriter().encode("type=" + req.get("type", "") + "&id=" + req.get("id", ""), BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(code.getWidth(), code.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < code.getWidth(); x++) {
                for (int y = 0; y < code.getHeight(); y++) image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            return Reply.png(image);
        });

        // ---- F-coin wallet
        s.route("/account/get_my_fcion", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            double coins = dbl(me.get("f_coin"));
            return Reply.ok(row("f_cion", coins, "convertible_money", coins / RATE, "rmb_to_fcion_rate", RATE));
        });
        s.route("/account/get_pre_recharge_list", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> o : db.rows("recharge_options")) {
                items.add(row("money", dbl(o.get("money")), "f_cion", (int) (dbl(o.get("money")) * RATE)));
            }
            return Reply.ok(row("item", items, "money_amount", dbl(me.get("balance"))));
        });
        s.route("/account/re_charge_fcion_by_balance", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            double amount = dbl(req.get("amount"));
            if (amount <= 0) return Reply.ok(false, "请正确填写 FCION 信息");
            if (dbl(me.get("balance")) < amount) return Reply.ok(false, "余额不足");
            me.put("balance", dbl(me.get("balance")) - amount);
            int coins = (int) Math.round(amount * RATE);
            bill(db, me, coins, 1, 1, "余额充值");
            return Reply.ok(true);
        });
        s.route("/deposit/deposit_fcoin_order", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            double amount = dbl(req.get("money_amount"));
            if (amount <= 0) return Reply.fail("1", "金额不正确");
            Map<String, Object> o = db.insert("deposit_orders", row("user_id", me.get("id"), "money_amount", amount,
                    "pay_type", req.get("pay_type", ""), "client_type", req.get("client_type", ""), "state", "unpaid"));
            o.put("deposit_num", "FB" + Store.text(o.get("id")));
            return Reply.ok(row("deposit_num", o.get("deposit_num"), "money_amount", amount));
        });
        s.route("/account/get_fcion_exchange_rmb_list", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Map<String, Object> o : db.rows("exchange_options")) {
                double coins = dbl(o.get("f_cion"));
                items.add(row("money", coins / RATE, "f_cion", coins, "enough", dbl(me.get("f_coin")) >= coins));
            }
            return Reply.ok(row("item", items));
        });
        s.route("/account/withdraw_to_balance", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            int coins = (int) dbl(req.get("f_cion"));
            if (coins <= 0) return Reply.ok(false, "请正确填写 FCION 信息");
            if (dbl(me.get("f_coin")) < coins) return Reply.ok(false, "FB不足");
            bill(db, me, -coins, 2, 2, "转为余额");
            me.put("balance", dbl(me.get("balance")) + coins / (double) RATE);
            return Reply.ok(true);
        });
        s.route("/account/get_fcion_bill_list", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            List<Map<String, Object>> out = new ArrayList<>(db.find("fcoin_bills", "user_id", me.get("id")));
            java.util.Collections.reverse(out);
            return Reply.list(out, req, 1);
        });

        // ---- gifts
        s.route("/user/gift_info_list", req -> Reply.list(db.rows("gifts"), req, 1));
        s.route("/user/give_gifts", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            Map<String, Object> gift = db.first("gifts", "id", req.get("gift_id"));
            Map<String, Object> to = db.first("users", "id", req.get("sUser_id"));
            int n = req.getInt("gift_num", 0);
            if (gift == null || to == null || n <= 0) return Reply.ok(false, "礼物信息不正确");
            if (to == me) return Reply.ok(false, "不能给自己送礼物");
            int cost = num(gift.get("gift_money")) * n;
            if (dbl(me.get("f_coin")) < cost) return Reply.ok(false, "FB不足，请先充值");
            bill(db, me, -cost, 3, 2, "赠送" + gift.get("gift_name"));
            bill(db, to, cost, 4, 1, "收到" + gift.get("gift_name"));
            db.insert("gift_records", row("from_user_id", me.get("id"), "to_user_id", to.get("id"),
                    "bill_id", req.getInt("bill_id", 0), "gift_id", num(gift.get("id")), "gift_num", n,
                    "f_currency", cost, "read_flag", 0, "create_time", System.currentTimeMillis()));
            return Reply.ok(true);
        });
        s.route("/user/my_gift_info_list", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            long since = System.currentTimeMillis() - req.getInt("time_limit", 1) * 86400000L;
            List<Map<String, Object>> got = received(db, me, since);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : db.rows("gifts")) {
                int total = 0;
                for (Map<String, Object> r : got) {
                    if (Store.same(r.get("gift_id"), g.get("id"))) total += num(r.get("gift_num"));
                }
                if (total > 0) out.add(row("gift_pic", g.get("gift_pic"), "gift_desc", g.get("gift_name"), "gift_num", total));
            }
            return Reply.list(out, req, 1);
        });
        s.route("/user/my_gift_number", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            long now = System.currentTimeMillis();
            return Reply.ok(row("one_day_total_gift_num", count(received(db, me, now - 86400000L)),
                    "thirtyays_total_gift_num", count(received(db, me, now - 30 * 86400000L)),
                    "year_total_gift_num", count(received(db, me, now - 365 * 86400000L)),
                    "total_gift_num", count(received(db, me, 0))));
        });
        s.route("/user/new_gift_info_list", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            List<Map<String, Object>> out = new ArrayList<>();
            List<Map<String, Object>> all = received(db, me, 0);
            for (int i = all.size() - 1; i >= 0; i--) {
                Map<String, Object> r = all.get(i);
                Map<String, Object> from = db.first("users", "id", r.get("from_user_id"));
                Map<String, Object> g = db.first("gifts", "id", r.get("gift_id"));
                Map<String, Object> e = row("nick_name", from == null ? "" : from.get("nick_name"),
                        "head_pic", from == null ? "" : from.get("head_pic"), "gift_num", num(r.get("gift_num")));
                e.put("create_time", r.get("create_time"));
                e.put("read_flag", num(r.get("read_flag")));
                e.put("bill_id", num(r.get("bill_id")));
                e.put("gift_info_dto", g == null ? row() : row("gift_pic", g.get("gift_pic"), "gift_png", g.get("gift_png"),
                        "gift_unit", g.get("gift_unit")));
                out.add(e);
            }
            Map<String, Object> page = Reply.list(out, req, 1);
            for (Map<String, Object> r : all) r.put("read_flag", 1);
            return page;
        });

        // ---- message centre
        s.route("/message/new_notice_count", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            return Reply.ok(newCounts(db, me, comments(db, me)));
        });
        s.route("/message/all_new_count", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            List<Map<String, Object>> c = comments(db, me);
            int n = 0;
            for (Object count : newCounts(db, me, c).values()) n += num(count);
            Map<String, Object> last = c.isEmpty() ? null : db.first("users", "id", c.get(c.size() - 1).get("user_id"));
            return Reply.ok(row("all_new_count", String.valueOf(n), "head_pic", last == null ? "" : last.get("head_pic")));
        });
        s.route("/bill/mine_bill_comment_v2", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            List<Map<String, Object>> all = comments(db, me);
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0; i--) {
                Map<String, Object> c = all.get(i);
                Map<String, Object> e = withUser(db, c, row("id", num(c.get("id")), "comment_id", num(c.get("comment_id"))));
                e.put("content", c.get("content"));
                e.put("state", 1);
                out.add(e);
            }
            seen(db, me, "comment", all);
            return Reply.list(out, req, 1);
        });
        s.route("/bill/mine_bill_like", req -> myBillRows(db, req, "bill_likes", "like"));
        s.route("/bill/mine_bill_praise", req -> myBillRows(db, req, "bill_likes", "like"));
        s.route("/bill/get_bill_collected_list", req -> myBillRows(db, req, "bill_collects", "collect"));
        s.route("/message/v2/get_msg_list", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            List<Map<String, Object>> all = db.find("notices", "user_id", me.get("id"));
            List<Map<String, Object>> out = new ArrayList<>(all);
            java.util.Collections.reverse(out);
            seen(db, me, "notice", all);
            return Reply.list(out, req, 1);
        });
        s.route("/message/comfirm_user_submit", req -> dealJoin(db, req, true));
        s.route("/message/cancle_user_submit", req -> dealJoin(db, req, false));
    }

    // ---------------------------------------------------------------------------------------

    /** Adds coins (or takes them, when negative) and writes the bill record. */
    private static void bill(Store db, Map<String, Object> u, int coins, int logType, int consumeType, String title) {
        int rest = (int) dbl(u.get("f_coin")) + coins;
        u.put("f_coin", rest);
        db.insert("fcoin_bills", row("user_id", u.get("id"), "fcion", Math.abs(coins), "rest_fcion", rest,
                "log_type", logType, "consume_type", consumeType, "title", title, "create_time", System.currentTimeMillis()));
    }

    private static double given(Store db, Map<String, Object> u, String side) {
        double sum = 0;
        for (Map<String, Object> r : db.find("gift_records", side, u.get("id"))) sum += dbl(r.get("f_currency"));
        return sum;
    }

    private static boolean follows(Store db, Object who, Object whom) {
        for (Map<String, Object> a : db.find("user_attention", "user_id", who)) {
            if (Store.same(a.get("target_id"), whom)) return true;
        }
        return false;
    }

    private static List<Map<String, Object>> received(Store db, Map<String, Object> me, long since) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : db.find("gift_records", "to_user_id", me.get("id"))) {
            if ((long) dbl(r.get("create_time")) >= since) out.add(r);
        }
        return out;
    }

    private static int count(List<Map<String, Object>> records) {
        int n = 0;
        for (Map<String, Object> r : records) n += num(r.get("gift_num"));
        return n;
    }

    private static int newGifts(Store db, Map<String, Object> me) {
        int n = 0;
        for (Map<String, Object> r : received(db, me, 0)) {
            if (num(r.get("read_flag")) == 0) n++;
        }
        return n;
    }

    /** Rows of a table (comments, likes, collects) that others made on my posts, oldest first. */
    private static List<Map<String, Object>> onMyBills(Store db, Map<String, Object> me, String table) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : db.rows(table)) {
            Map<String, Object> b = db.first("bills", "id", r.get("bill_id"));
            if (b != null && Store.same(b.get("user_id"), me.get("id")) && !Store.same(r.get("user_id"), me.get("id"))) {
                out.add(r);
            }
        }
        return out;
    }

    private static List<Map<String, Object>> comments(Store db, Map<String, Object> me) {
        return onMyBills(db, me, "bill_comments");
    }

    /** How many of the rows came after the last one the user saw of that kind. */
    /** What the user has not seen yet: new comments (of comments, the user's), likes, notices and gifts. */
    private static Map<String, Object> newCounts(Store db, Map<String, Object> me, List<Map<String, Object>> comments) {
        return row("new_comment_count", unseen(db, me, "comment", comments),
                "new_like_count", unseen(db, me, "like", onMyBills(db, me, "bill_likes")),
                "new_notice_count", unseen(db, me, "notice", db.find("notices", "user_id", me.get("id"))),
                "new_gift_count", newGifts(db, me));
    }

    private static int unseen(Store db, Map<String, Object> me, String kind, List<Map<String, Object>> rows) {
        long last = lastSeen(db, me, kind);
        int n = 0;
        for (Map<String, Object> r : rows) {
            if ((long) dbl(r.get("id")) > last) n++;
        }
        return n;
    }

    private static long lastSeen(Store db, Map<String, Object> me, String kind) {
        for (Map<String, Object> m : db.find("msg_reads", "user_id", me.get("id"))) {
            if (kind.equals(m.get("kind"))) return (long) dbl(m.get("last_id"));
        }
        return 0;
    }

    private static void seen(Store db, Map<String, Object> me, String kind, List<Map<String, Object>> rows) {
        long max = lastSeen(db, me, kind);
        for (Map<String, Object> r : rows) max = Math.max(max, (long) dbl(r.get("id")));
        for (Map<String, Object> m : db.find("msg_reads", "user_id", me.get("id"))) {
            if (kind.equals(m.get("kind"))) {
                m.put("last_id", max);
                return;
            }
        }
        db.insert("msg_reads", row("user_id", me.get("id"), "kind", kind, "last_id", max));
    }

    /** The post and the acting user of a message row, as MsgCollectEntity/MsgCommentEntity read them. */
    private static Map<String, Object> withUser(Store db, Map<String, Object> r, Map<String, Object> e) {
        Map<String, Object> b = db.first("bills", "id", r.get("bill_id"));
        Map<String, Object> u = db.first("users", "id", r.get("user_id"));
        e.put("bill_id", num(r.get("bill_id")));
        e.put("user_id", num(r.get("user_id")));
        e.put("bill_user_id", b == null ? 0 : num(b.get("user_id")));
        e.put("owner_flag", 1);
        e.put("public_flag", b == null ? 0 : num(b.get("public_flag")));
        e.put("bill_photo", b == null ? "" : b.get("photo_url"));
        e.put("create_time", r.get("create_time") == null ? 0 : r.get("create_time"));
        e.put("nick_name", u == null ? "用户" + Store.text(r.get("user_id")) : u.get("nick_name"));
        e.put("head_pic", u == null ? "" : u.get("head_pic"));
        return e;
    }

    private static Object myBillRows(Store db, StubServer.Req req, String table, String kind) {
        Map<String, Object> me = HomeRoutes.me(db, req);
        if (me == null) return Reply.fail("100", "请先登录");
        List<Map<String, Object>> all = onMyBills(db, me, table);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) out.add(withUser(db, all.get(i), row()));
        seen(db, me, kind, all);
        return Reply.list(out, req, 1);
    }

    /** Approves (joins the applicant to the circle) or refuses a join request sent to me. */
    private static Object dealJoin(Store db, StubServer.Req req, boolean approve) {
        Map<String, Object> me = HomeRoutes.me(db, req);
        if (me == null) return Reply.fail("100", "请先登录");
        Map<String, Object> n = db.first("notices", "id", req.get("msg_id"));
        if (n == null || !Store.same(n.get("user_id"), me.get("id"))) return Reply.fail("-1", "消息不存在");
        if (num(n.get("msg_deal_result")) != 0) return Reply.fail("-1", "该申请已处理");
        if (!approve && req.get("reason", "").trim().isEmpty()) return Reply.fail("-1", "请填写拒绝理由");
        n.put("msg_deal_result", approve ? 1 : 2);
        // no 确定/拒绝 bar any more: the row shows the result (已处理/已拒绝)
        n.put("is_show_bar", 0);
        n.put("msg_deal_time", System.currentTimeMillis());
        n.put("deal_user_id", num(me.get("id")));
        n.put("deal_nick_name", me.get("nick_name"));
        Map<String, Object> circle = db.first("circles", "id", n.get("object_id"));
        if (approve && circle != null && !HomeRoutes.isMember(db, circle, n.get("sender_user_id"))) {
            HomeRoutes.join(db, circle, num(n.get("sender_user_id")));
        }
        if (!approve) n.put("reason", req.get("reason"));
        return Reply.ok(true);
    }
}
