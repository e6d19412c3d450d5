/*
 * Part of the backend stand-in (StubServer): insurance products and orders, guarantee (mutual
 * aid) plans (with their web page) and the live lists of the main API. Tables: insure_products, insure_bills,
 * support_plans, user_plans, lives, live_activity_records, user_platforms; users (AccountRoutes'),
 * circles and circle_members (HomeRoutes') are read. Every answer is computed from
 * these tables and the request.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static stubserver.HomeRoutes.dbl;
import static stubserver.HomeRoutes.num;
import static stubserver.HomeRoutes.row;

final class InsuranceRoutes {

    /** Fields of a product as InsuranceListEntity reads them. */
    private static final String[] PRODUCT = {"id", "insure_pic", "insure_name", "insure_company_pic",
            "insure_company_name", "insure_descr", "insure_age", "insure_scheme", "insure_duty", "insure_referral",
            "insure_url", "remark", "insure_deadline", "coverage", "insure_scope", "insure_notice", "clause_url",
            "help_desc", "current_price", "is_free", "company_id", "cost_price", "insure_state", "sales_volume",
            "insure_group", "type_id", "insure_type"};
    /** Fields of a plan as PlanDetailEntity / ALLGuaranteePlanEntity / GuaranteePlanEntity read them. */
    private static final String[] PLAN = {"id", "donation_menoy", "end_explain", "logo_url", "name", "number",
            "observe_length", "support_age", "support_length", "start_explain", "start_explain1", "start_explain2",
            "start_explain3", "start_explain4", "start_explain5", "start_pay", "each_help_menoy", "logo1_url",
            "acquire_fund", "acquire_each_help_fund", "each_help_sum", "start_explain_desc"};
    /** Fields of a live as FMVideoEntity reads them. */
    private static final String[] LIVE = {"relateid", "title", "usign", "channel", "image", "nick_name", "heap_pic",
            "sn", "watches", "type", "circle_id", "publishtime", "favorited"};

    private static final AtomicInteger ORDER_SEQ = new AtomicInteger(1);
    private static final long DAY = 24L * 3600 * 1000;

    private InsuranceRoutes() {
    }

    static void register(StubServer s) {
        Store db = s.store;

        // ---- insurance products
        route(s, "/insure/insure_list", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            String circleId = req.get("circle_id");
            Map<String, Object> circle = circleId == null ? null : db.first("circles", "id", circleId);
            for (Map<String, Object> p : db.rows("insure_products")) {
                if (circleId != null) {
                    // a circle's products: the insurance a member must hold to join it
                    if (circle != null && num(circle.get("relev_type")) == 0 && Store.same(circle.get("sill_id"), p.get("id"))) {
                        out.add(product(p));
                    }
                } else if (matches(p, req.get("params", ""), req.get("isFree"))) {
                    out.add(product(p));
                }
            }
            return Reply.all(out);
        });
        route(s, "/insure/insure_list_v2", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : db.rows("insure_products")) {
                if (matches(p, req.get("params", ""), null)) out.add(product(p));
            }
            return Reply.all(out);
        });
        route(s, "/insure/insure_details", req -> {
            Map<String, Object> p = productOrPlan(db, req.get("id"));
            return p == null ? Reply.fail("404", "险种不存在") : Reply.ok(product(p));
        });

        // ---- insurance orders
        route(s, "/insureBill/new_insureBill/v2", req -> newOrder(db, req));
        route(s, "/insureBill/get_insureBill_list", req -> {
            List<Map<String, Object>> mine = db.find("insure_bills", "user_id", req.get("user_id", "-"));
            List<Object> out = new ArrayList<>();
            for (int i = mine.size() - 1; i >= 0; i--) {
                Map<String, Object> b = mine.get(i);
                Map<String, Object> p = productOrPlan(db, b.get("insure_id"));
                if (p == null) continue;
                Map<String, Object> e = row("order_num", b.get("order_num"), "state", num(b.get("state")),
                        "create_time", (long) dbl(b.get("create_time")));
                List<Object> single = new ArrayList<>();
                Map<String, Object> one = row("insure_name", p.get("insure_name"), "insure_desc", p.get("insure_descr"),
                        "insure_pic", p.get("insure_pic"));
                one.put("guarantee_deadline", text(b.get("guarantee_deadline")));
                one.put("guarantee_age", text(b.get("guarantee_age")));
                one.put("guarantee_scheme", text(b.get("guarantee_scheme")));
                one.put("insureid_policy_price", money(b.get("indent_price")));
                // what the order costs, read as a number by the pay screen
                one.put("insure_comp_pic", money(b.get("indent_price")));
                single.add(one);
                e.put("insure_list", single);
                out.add(e);
            }
            return Reply.all(out);
        });
        route(s, "/insureBill/get_insureBill_info", req -> {
            Map<String, Object> b = db.first("insure_bills", "order_num", req.get("order_num", "-"));
            if (b == null) return Reply.fail("404", "订单不存在");
            Map<String, Object> p = productOrPlan(db, b.get("insure_id"));
            Map<String, Object> e = row("order_num", b.get("order_num"), "create_time", (long) dbl(b.get("create_time")),
                    "insure_name", p == null ? "" : p.get("insure_name"));
            e.put("insure_descr", p == null ? "" : p.get("insure_descr"));
            e.put("insure_company_pic", p == null ? "" : p.get("insure_company_pic"));
            e.put("guarantee_age", text(b.get("guarantee_age")));
            e.put("insureid_policy_price", money(b.get("indent_price")));
            e.put("indent_price", (int) Math.round(dbl(b.get("indent_price"))));
            e.put("order_number", Math.max(1, num(b.get("order_number"))));
            e.put("state", num(b.get("state")));
            e.put("insure_id", num(b.get("insure_id")));
            return Reply.ok(e);
        });
        route(s, "/insureBill/find_applicant_info", req -> {
            Map<String, Object> b = db.first("insure_bills", "order_num", req.get("order_num", "-"));
            if (b == null) return Reply.fail("404", "订单不存在");
            Map<String, Object> e = row("applicant", b.get("applicant"), "identityard", b.get("identity_card"),
                    "mobile", text(b.get("mobile")));
            boolean self = "本人".equals(text(b.get("recognizee")));
            e.put("recognizee", self ? b.get("applicant") : b.get("recognizee"));
            e.put("identityard_id", self ? b.get("identity_card") : "");
            e.put("recogn_phone", self ? text(b.get("mobile")) : "");
            return Reply.ok(e);
        });
        route(s, "/insureBill/get_share_insure_list", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : db.find("insure_bills", "user_id", me.get("id"))) {
                if (num(b.get("state")) < 1 || num(b.get("state")) > 2) continue;
                Map<String, Object> p = db.first("insure_products", "id", b.get("insure_id"));
                // type 3: a QR code of an insurance policy
                Map<String, Object> e = row("id", num(b.get("id")), "type", 3, "order_num", b.get("order_num"));
                e.put("insure_name", p == null ? "" : p.get("insure_name"));
                e.put("insure_pic", p == null ? "" : p.get("insure_pic"));
                out.add(e);
            }
            return Reply.all(out);
        });

        // ---- guarantee (mutual aid) plans
        route(s, "/userEachHelp/before_check_join", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            return Reply.ok(me != null && !joined(db, me).isEmpty());
        });
        route(s, "/userEachHelp/join_support_plan_info", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            int set = 0;
            int get = 0;
            long first = 0;
            List<Object> plans = new ArrayList<>();
            for (Map<String, Object> up : db.find("user_plans", "user_id", me.get("id"))) {
                set += num(up.get("donated"));
                get += num(up.get("received"));
                if (!"true".equals(req.get("isExit")) && Boolean.TRUE.equals(up.get("exited"))) continue;
                Map<String, Object> plan = db.first("support_plans", "id", up.get("support_id"));
                if (plan == null) continue;
                long start = (long) dbl(up.get("start_date"));
                if (first == 0 || start < first) first = start;
                Map<String, Object> e = row("user_each_help_id", num(up.get("id")), "support_id", num(plan.get("id")),
                        "name", plan.get("name"));
                e.put("number", text(up.get("number")));
                e.put("support_length", num(plan.get("support_length")));
                e.put("start_pay", num(plan.get("start_pay")));
                e.put("observe_length", num(plan.get("observe_length")));
                e.put("end_explain", text(plan.get("end_explain")));
                e.put("start_date", start);
                e.put("end_date", start + 365L * DAY * Math.max(1, num(plan.get("support_length"))));
                plans.add(e);
            }
            Map<String, Object> r = row("set_sponsorship", set, "get_sponsorship", get,
                    "join_plan_day_count", String.valueOf(first == 0 ? 0 : (System.currentTimeMillis() - first) / DAY));
            r.put("plans", plans);
            return Reply.ok(r);
        });
        route(s, "/userSupportPlan/get_support_plan_by_bill_id", req -> {
            for (Map<String, Object> plan : db.rows("support_plans")) {
                for (String id : text(plan.get("bill_ids")).split(",")) {
                    if (!id.isEmpty() && id.trim().equals(req.get("billId", "-"))) return Reply.ok(plan(db, plan));
                }
            }
            return Reply.ok(new java.util.LinkedHashMap<>());
        });
        route(s, "/userSupportPlan/plan_detail", req -> {
            Map<String, Object> plan = db.first("support_plans", "id", req.get("planId", "-"));
            if (plan == null) return Reply.fail("404", "计划不存在");
            return Reply.ok(plan(db, plan));
        });
        route(s, "/userSupportPlan/support_plan_list", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> plan : db.rows("support_plans")) out.add(plan(db, plan));
            return Reply.all(out);
        });
        route(s, "/html5/guarantee_plan.html", req -> planPage(db, req));
        route(s, "/html5/insurance_order.html", req -> orderPage(db, req));
        route(s, "/html5/video_explain.html", req -> page("直播说明",
                "<p>选择你加入的社群开始直播，社群成员会在「直播」里看到你。</p><p>开播前需要绑定手机号。</p>"));

        // ---- lives
        route(s, "/live/get_hot_list", req -> {
            // circles with lives, the most watched first; in each, the lives on air first
            Map<Object, List<Map<String, Object>>> byCircle = new LinkedHashMap<>();
            for (Map<String, Object> l : lives(db)) {
                byCircle.computeIfAbsent(Store.text(l.get("circle_id")), k -> new ArrayList<>()).add(l);
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (List<Map<String, Object>> list : byCircle.values()) {
                list.sort(Comparator.comparingInt((Map<String, Object> l) -> -num(l.get("type")))
                        .thenComparingInt(l -> -num(l.get("watches"))));
                groups.add(group(db, list.get(0).get("circle_id"), list));
            }
            groups.sort(Comparator.comparingInt(g -> -num(g.get("total_participants_count"))));
            Map<String, Object> page = Reply.list(groups, req, 1);
            page.put("result", page.remove("result_list"));
            return page;
        });
        route(s, "/live/get_newst_list", req -> {
            List<Map<String, Object>> out = lives(db);
            out.sort(Comparator.comparingLong(l -> -(long) dbl(l.get("publishtime"))));
            return Reply.list(entities(out), req, 1);
        });
        route(s, "/live/get_my_live_list", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            List<Map<String, Object>> out = new ArrayList<>(db.find("lives", "user_id", me.get("id")));
            out.sort(Comparator.comparingLong(l -> -(long) dbl(l.get("publishtime"))));
            return Reply.list(entities(out), req, 1);
        });
        route(s, "/live/delete_my_live", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            Map<String, Object> l = db.first("lives", "relateid", req.get("relateid", "-"));
            if (l == null || !Store.same(l.get("user_id"), me.get("id"))) return Reply.fail("404", "直播不存在");
            db.delete("lives", "relateid", l.get("relateid"));
            return Reply.ok(true);
        });
        route(s, "/live/get_list_by_circle_id", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            // an activity's lives are asked for by activity_id alone (VideoActivityFragment sends no circle)
            boolean byActivity = req.get("circle_id", "").isEmpty() && req.get("activity_id") != null;
            for (Map<String, Object> l : lives(db)) {
                if (!byActivity && !Store.same(l.get("circle_id"), req.get("circle_id", "-"))) continue;
                if (req.get("activity_id") != null && !Store.same(l.get("activity_id"), req.get("activity_id"))) continue;
                out.add(l);
            }
            out.sort(Comparator.comparingInt((Map<String, Object> l) -> -num(l.get("type")))
                    .thenComparingLong(l -> -(long) dbl(l.get("publishtime"))));
            int size = req.getInt("page_size", 50);
            int from = Math.min(out.size(), Math.max(0, req.getInt("page_num", 1) - 1) * size);
            Object circle = byActivity ? (out.isEmpty() ? null : out.get(0).get("circle_id")) : req.get("circle_id");
            Map<String, Object> g = group(db, circle, out.subList(from, Math.min(out.size(), from + size)));
            int watching = 0;
            for (Map<String, Object> l : out) watching += num(l.get("watches"));
            g.put("total_participants_count", watching);
            return Reply.ok(g);
        });
        route(s, "/circle/get_create_live_circle_list", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            List<Object> refCircles = new ArrayList<>();
            for (Map<String, Object> c : db.rows("circles")) {
                if (num(c.get("state")) != 1 || !HomeRoutes.isMember(db, c, me.get("id"))) continue;
                Map<String, Object> e = row("id", num(c.get("id")), "tag_name", c.get("tag_name"), "sill_id", num(c.get("sill_id")));
                e.put("cate_id", num(c.get("cate_id")));
                e.put("relev_type", num(c.get("relev_type")));
                e.put("attention", true);
                refCircles.add(e);
            }
            return Reply.ok(row("refCircles", refCircles, "count", refCircles.size(), "user_id", me.get("id")));
        });
        route(s, "/exercise/save_broadcast_activity_record_info", req -> {
            Map<String, Object> l = db.first("lives", "relateid", req.get("relate_id", "-"));
            if (l == null) return Reply.fail("404", "直播不存在");
            l.put("activity_id", req.getInt("activity_id", 0));
            db.insert("live_activity_records", row("relate_id", req.get("relate_id"), "activity_id", req.getInt("activity_id", 0),
                    "create_time", System.currentTimeMillis()));
            return Reply.ok(true);
        });
        route(s, "/user/save_user_ref_other_platform", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            if (req.get("other_id", "").isEmpty()) return Reply.fail("1", "缺少平台账号");
            db.delete("user_platforms", "user_id", me.get("id"));
            db.insert("user_platforms", row("user_id", me.get("id"), "other_id", req.get("other_id"), "type", req.get("type", "1")));
            return Reply.ok(true);
        });
    }

    /**
     * A live the SDK started (its live.start): stored in lives, in the circle the title names
     * (ChooseTagActivity sets the tag "疯蜜_" + circle name, which the SDK puts before the title).
     * Returns the row.
     */
    static Map<String, Object> addLive(Store db, Object userId, String content, String sn, String usign, Object relateid) {
        String text = content == null ? "" : content.trim();
        String name = "";
        if (text.startsWith("疯蜜_")) {
            int space = text.indexOf(' ');
            name = text.substring(3, space < 0 ? text.length() : space);
            text = space < 0 ? "" : text.substring(space + 1).trim();
        }
        Map<String, Object> circle = db.first("circles", "tag_name", name);
        Map<String, Object> u = db.first("users", "id", userId);
        String nick = u == null ? "" : text(u.get("nick_name"));
        Map<String, Object> l = row("relateid", relateid, "title", text.isEmpty() || "null".equals(text) ? nick + "的直播" : text, "sn", sn);
        l.put("usign", usign == null ? "" : usign);
        l.put("channel", "live_huajiao_v2");
        l.put("image", u == null ? "" : text(u.get("head_pic")));
        l.put("nick_name", nick);
        l.put("heap_pic", u == null ? "" : text(u.get("head_pic")));
        l.put("watches", 0);
        l.put("type", 1);
        l.put("circle_id", circle == null ? 0 : num(circle.get("id")));
        l.put("publishtime", System.currentTimeMillis());
        l.put("user_id", userId);
        return db.insert("lives", l);
    }

    /** A live that ended (the SDK's live.stop): it is kept as a replay. */
    static void endLive(Store db, Object relateid) {
        Map<String, Object> l = db.first("lives", "relateid", relateid);
        if (l != null) l.put("type", 0);
    }

    // ---------------------------------------------------------------------------------------
    // answers

    private static Object newOrder(Store db, StubServer.Req req) {
        Map<String, Object> me = HomeRoutes.me(db, req);
        if (me == null) return Reply.fail("100", "请先登录");
        Map<String, Object> p = productOrPlan(db, req.get("insure_id", "-"));
        if (p == null) return Reply.fail("404", "险种不存在");
        if (num(p.get("is_free")) == 1 && num(p.get("insure_state")) == 0) return Reply.fail("2", "该险种暂未开放");
        String applicant = req.get("applicant", "").trim();
        String identity = req.get("identity_card", "").trim();
        if (applicant.isEmpty()) return Reply.fail("1", "请输入投保人姓名");
        if (!identity.matches("\\d{15}|\\d{17}[\\dXx]")) return Reply.fail("1", "身份证号码不正确");
        String email = req.get("email", "").trim();
        boolean help = email.isEmpty() || "null".equals(email);
        if (!help && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Reply.fail("1", "请输入正确邮箱");
        // the price is the product's: free products (is_free 0) cost nothing
        double price = num(p.get("is_free")) == 0 ? 0 : dbl(p.get("current_price"));
        double posted;
        try {
            posted = Double.parseDouble(req.get("indent_price", "0")) / 100;
        } catch (NumberFormatException e) {
            posted = -1;
        }
        if (Math.abs(posted - price) > 0.005) return Reply.fail("3", "订单金额不正确");
        String orderNum = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date())
                + String.format(Locale.ROOT, "%04d", ORDER_SEQ.getAndIncrement());
        Map<String, Object> b = row("order_num", orderNum, "user_id", me.get("id"), "insure_id", num(p.get("id")));
        b.put("applicant", applicant);
        b.put("identity_card", identity);
        b.put("mobile", text(me.get("account")));
        b.put("recognizee", req.get("recognizee", "本人"));
        b.put("favoree", req.get("favoree", "法定受益人"));
        b.put("guarantee_age", req.get("guarantee_age", text(p.get("insure_age"))));
        b.put("guarantee_deadline", text(p.get("insure_deadline")));
        b.put("guarantee_scheme", text(p.get("insure_scheme")));
        b.put("seek_hple", req.get("seek_hple", ""));
        b.put("email", help ? "" : email);
        b.put("indent_price", price);
        b.put("order_number", 1);
        // free: paid at once; bought for by friends (no e-mail): 5, waiting for them; else unpaid
        b.put("state", price == 0 ? 1 : help ? 5 : 0);
        b.put("create_time", System.currentTimeMillis());
        db.insert("insure_bills", b);
        p.put("sales_volume", num(p.get("sales_volume")) + 1);
        return Reply.ok(row("order_num", orderNum, "indent_price", price, "state", b.get("state")),
                price == 0 ? "领取成功" : "下单成功");
    }

    /**
     * The guarantee plan page: the plans and a button to join each. It talks to the app through
     * the page bridge (window.android): login() when no one is signed in, platformPay(json) to pay
     * the first payment, loadUrl() to reload.
     */
    private static Object planPage(Store db, StubServer.Req req) {
        Map<String, Object> me = HomeRoutes.me(db, req);
        StringBuilder b = new StringBuilder();
        StringBuilder orders = new StringBuilder();
        b.append("<p>").append(me == null ? "登录后加入互助计划" : "你好，" + esc(text(me.get("nick_name")))).append("</p>");
        List<Map<String, Object>> mine = me == null ? new ArrayList<>() : joined(db, me);
        for (Map<String, Object> plan : db.rows("support_plans")) {
            boolean in = mine.stream().anyMatch(up -> Store.same(up.get("support_id"), plan.get("id")));
            b.append("<div class='plan'><h3>").append(esc(text(plan.get("name")))).append("</h3><p>")
                    .append(esc(text(plan.get("start_explain_desc")))).append("</p><p>首次预付")
                    .append(num(plan.get("start_pay"))).append("元，已有").append(members(db, plan)).append("人加入</p>");
            if (in) {
                b.append("<button disabled>已加入</button>");
            } else if (me == null) {
                b.append("<button onclick='window.android.login()'>登录后加入</button>");
            } else {
                b.append("<button onclick='pay(").append(num(plan.get("id"))).append(")'>立即加入</button>");
                orders.append(num(plan.get("id"))).append(":{out_trade_no:'EH").append(num(plan.get("id"))).append("U")
                        .append(Store.text(me.get("id"))).append("',body:'").append(esc(text(plan.get("name"))).replace("'", ""))
                        .append("',total_fee:'").append(num(plan.get("start_pay"))).append("'},");
            }
            b.append("</div>");
        }
        b.append("<p><a href='javascript:window.android.loadUrl()'>刷新</a></p>");
        b.append("<script>var orders={").append(orders).append("};")
                .append("function pay(id){window.android.platformPay(JSON.stringify(orders[id]));}</script>");
        return page("互助计划", b.toString());
    }

    /** The shared insurance page: a product (type 20) or an order friends pay for (type 21). */
    private static Object orderPage(Store db, StubServer.Req req) {
        Map<String, Object> p;
        String extra = "";
        if ("21".equals(req.get("type"))) {
            Map<String, Object> b = db.first("insure_bills", "order_num", req.get("id", "-"));
            if (b == null) return page("保险", "<p>订单不存在</p>");
            p = db.first("insure_products", "id", b.get("insure_id"));
            extra = "<p>" + esc(text(b.get("applicant"))) + "：" + esc(text(b.get("seek_hple"))) + "</p><p>保费 ￥"
                    + money(b.get("indent_price")) + "</p>";
        } else {
            p = db.first("insure_products", "id", req.get("id", "-"));
        }
        if (p == null) return page("保险", "<p>险种不存在</p>");
        return page(text(p.get("insure_name")), "<h3>" + esc(text(p.get("insure_name"))) + "</h3><p>"
                + esc(text(p.get("insure_descr"))) + "</p>" + extra);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + esc(title) + "</title></head><body>"
                + body + "</body></html>";
    }

    // ---------------------------------------------------------------------------------------
    // helpers

    /** Adds a route whose answer gives the pictures stored as paths ("/img/..") this server's address. */
    private static void route(StubServer s, String path, StubServer.Route handler) {
        s.route(path, req -> Reply.withHost(handler.handle(req), req.base(), null));
    }

    /** A product matches when it has every chosen code of a group it is tagged in; isFree filters. */
    private static boolean matches(Map<String, Object> p, String params, String isFree) {
        if (isFree != null && !isFree.isEmpty() && !"-1".equals(isFree) && num(p.get("is_free")) != num(isFree)) {
            return false;
        }
        List<String> codes = new ArrayList<>();
        for (String c : text(p.get("codes")).split(",")) {
            if (!c.trim().isEmpty()) codes.add(c.trim());
        }
        for (String want : params.split(",")) {
            want = want.trim();
            if (!want.matches("[A-H]\\d+1")) continue;
            boolean grouped = false;
            for (String c : codes) grouped |= c.charAt(0) == want.charAt(0);
            if (grouped && !codes.contains(want)) return false;
        }
        return true;
    }

    /**
     * A product, or else a mutual-aid plan (InsuranceAddCircleActivity sends the plan's id) read as a
     * paid, open product costing its first payment; null when it is neither.
     */
    private static Map<String, Object> productOrPlan(Store db, Object id) {
        Map<String, Object> p = db.first("insure_products", "id", id);
        if (p != null) return p;
        Map<String, Object> plan = db.first("support_plans", "id", id);
        if (plan == null) return null;
        Map<String, Object> e = row("id", num(plan.get("id")), "insure_name", plan.get("name"),
                "current_price", dbl(plan.get("start_pay")));
        e.put("insure_pic", text(plan.get("logo_url")));
        e.put("insure_company_pic", text(plan.get("logo1_url")));
        e.put("insure_deadline", text(plan.get("support_length")) + "年");
        e.put("insure_age", text(plan.get("support_age")) + "岁");
        e.put("insure_scheme", text(plan.get("start_explain")));
        e.put("is_free", 1);
        e.put("insure_state", 1);
        return e;
    }

    private static Map<String, Object> product(Map<String, Object> p) {
        Map<String, Object> e = new LinkedHashMap<>();
        for (String k : PRODUCT) {
            Object v = p.get(k);
            if (v instanceof Double && !"current_price".equals(k)) v = num(v);
            if (v != null) e.put(k, v);
        }
        return e;
    }

    private static Map<String, Object> plan(Store db, Map<String, Object> plan) {
        Map<String, Object> e = new LinkedHashMap<>();
        for (String k : PLAN) {
            if (plan.get(k) != null) e.put(k, "id".equals(k) ? num(plan.get(k)) : text(plan.get(k)));
        }
        e.put("join_sum", String.valueOf(members(db, plan)));
        return e;
    }

    private static int members(Store db, Map<String, Object> plan) {
        int n = num(plan.get("join_base"));
        for (Map<String, Object> up : db.find("user_plans", "support_id", plan.get("id"))) {
            if (!Boolean.TRUE.equals(up.get("exited"))) n++;
        }
        return n;
    }

    private static List<Map<String, Object>> joined(Store db, Map<String, Object> me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> up : db.find("user_plans", "user_id", me.get("id"))) {
            if (!Boolean.TRUE.equals(up.get("exited"))) out.add(up);
        }
        return out;
    }

    private static List<Map<String, Object>> lives(Store db) {
        return new ArrayList<>(db.rows("lives"));
    }

    private static List<Object> entities(List<Map<String, Object>> lives) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : lives) out.add(live(l));
        return out;
    }

    private static Map<String, Object> live(Map<String, Object> l) {
        Map<String, Object> e = new LinkedHashMap<>();
        for (String k : LIVE) {
            Object v = l.get(k);
            if (v == null) continue;
            if ("publishtime".equals(k)) v = (long) dbl(v);
            else if (v instanceof Double) v = num(v);
            e.put(k, v);
        }
        return e;
    }

    private static Map<String, Object> group(Store db, Object circleId, List<Map<String, Object>> lives) {
        Map<String, Object> c = db.first("circles", "id", circleId);
        int watching = 0;
        for (Map<String, Object> l : lives) watching += num(l.get("watches"));
        Map<String, Object> g = row("circle_id", num(circleId), "circle_name", c == null ? "" : text(c.get("tag_name")),
                "total_participants_count", watching);
        g.put("busi_group_broadcast_list", entities(lives));
        return g;
    }


    private static String money(Object v) {
        double d = dbl(v);
        return d == Math.rint(d) ? String.valueOf((long) d) : String.format(Locale.ROOT, "%.2f", d);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String text(Object v) {
        return v == null ? "" : Store.text(v);
    }

}
