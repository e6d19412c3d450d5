/*
 * Part of the backend stand-in (StubServer): the API of the older version of the app
 * (com.prilafen.fmb.activity, fragment, ... and service.SyncInfoService). Its paths come under
 * three prefixes (/fmb-openapi-server/rest, /openapi-server/rest, /openapi/rest), each route
 * answers under all three. Requests are GETs with query parameters (log in comes as a form POST,
 * save_bill may also come as a multipart POST with the photo); the token is the tokenUserId that
 * login hands out.
 * It serves: log in, register, reset password (SMS codes are printed, as the SMS stand-in), the income
 * posts (list, praise, comments, publish, bookkeeping, red envelopes, wallet), messages, the shop
 * (products, collection, cart, coupons, orders, addresses), bank cards and the card payment
 * (a stand-in gateway: every payment stays unpaid; a test may set an order paid in the store).
 * Tables (seed: stubs/data/old.json), all named old_*: users, accounts, tags, bills, praises,
 * comments, messages, wallet, areas, consignees, bank_bins, bank_cards, bind_requests, codes,
 * product_types, products, product_comments, faqs, introduce_pics, introduce_texts, collects,
 * carts, coupons, discount_codes, orders, pay_requests, deposits, finance_goods, paster_types,
 * pasters, feedback_types, questions, company.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import static stubserver.HomeRoutes.dbl;
import static stubserver.HomeRoutes.num;
import static stubserver.HomeRoutes.row;

/**
 * Registers each handler through route, which answers it under every prefix after turning
 * whole-number doubles into longs and giving stored picture paths the request's host. Handlers
 * find the caller by the token that login writes into the user row, and change the Store's rows in
 * place, so later calls see the new state. Verification codes go into old_codes, and lastCode
 * compares against the last one db.find returns for an account, request id or order id. Passwords
 * and card numbers pass through clear, which 3DES-decrypts Base64 input and returns it unchanged
 * if that fails.
 */
final class OldRoutes {

    private static final String[] PREFIXES = {"/fmb-openapi-server/rest", "/openapi-server/rest", "/openapi/rest"};
    /** The 3DES key the app shares with the server (NNJTripleDESCrypter.KEY). */
    private static final String KEY = com.prilafen.fmb.mvc.utils.NNJTripleDESCrypter.KEY;
    /** What one praise of a post gives its author, in yuan. */
    private static final double PRAISE_INTEREST = 0.1;
    private static final Random RANDOM = new Random();

    private OldRoutes() {
    }

    static void register(StubServer s) {
        final Store db = s.store;

        // ---- user: log in, register, reset password, account, ranking, tags
        route(s, "/user/login", req -> {
            Map<String, Object> user = db.first("old_users", "account", req.get("account", ""));
            if (user == null || !clear(req.get("password", "")).equals(user.get("password"))) {
                return Reply.fail("1001", "账号或密码错误");
            }
            user.put("token", "tk" + user.get("id") + "x" + Math.abs(RANDOM.nextLong()));
            return Reply.ok(row("id", user.get("id"), "account", user.get("account"), "tokenUserId", user.get("token"),
                    "tag_flag", user.get("tag_flag"), "nick_name", user.get("nick_name"), "head_pic", user.get("head_pic")));
        });
        route(s, "/user/check_account", req -> {
            String account = req.get("account", "");
            if (db.first("old_users", "account", account) != null) {
                return Reply.ok(row("account_flag", false, "verify_code", ""));
            }
            return Reply.ok(row("account_flag", true, "verify_code", sendCode(db, account)));
        });
        route(s, "/user/register", req -> {
            String account = req.get("account", "");
            if (account.isEmpty() || db.first("old_users", "account", account) != null) {
                return Reply.fail("1003", "账号已存在");
            }
            Map<String, Object> user = db.insert("old_users", row("account", account, "password", clear(req.get("password", "")),
                    "nick_name", "", "tag_flag", 0, "token", ""));
            db.insert("old_accounts", row("user_id", user.get("id"), "balance", 0.0, "consumption", 0.0, "income", 0.0,
                    "interest_amount", 0.0, "valid_amount", 0.0));
            return Reply.ok(true);
        });
        route(s, "/user/send_verify_code", req -> {
            String account = req.get("account", "");
            if (db.first("old_users", "account", account) == null) return Reply.ok(false);
            sendCode(db, account);
            return Reply.ok(true);
        });
        route(s, "/user/update_password", req -> {
            String account = req.get("account", "");
            Map<String, Object> user = db.first("old_users", "account", account);
            if (user == null) return Reply.fail("1004", "账号不存在");
            if (!req.get("verify_code", "").equals(lastCode(db, account))) return Reply.fail("1002", "验证码错误");
            user.put("password", clear(req.get("new_password", "")));
            db.delete("old_codes", "account", account);
            return Reply.ok(true);
        });
        route(s, "/user/user_account", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            return Reply.ok(account(db, user));
        });
        route(s, "/user/save_user_tag", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            if (req.get("tag_ids", "").isEmpty()) return Reply.fail("1005", "请选择标签");
            user.put("tag_ids", req.get("tag_ids"));
            user.put("tag_flag", 1);
            return Reply.ok(true);
        });
        route(s, "/user/consume_sort", req -> Reply.list(ranking(db), req, 1));
        route(s, "/user/consume_info", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            List<Map<String, Object>> ranking = ranking(db);
            int sort = 0;
            for (int i = 0; i < ranking.size(); i++) {
                if (Store.same(ranking.get(i).get("user_id"), user.get("id"))) sort = i + 1;
            }
            double consumption = dbl(account(db, user).get("consumption"));
            return Reply.ok(row("user_id", user.get("id"), "account", user.get("account"), "head_pic", user.get("head_pic"),
                    "consumption", consumption, "sort", sort,
                    "description", "您的消费" + consumption + "元，排名第" + sort + "位"));
        });

        // ---- messages
        route(s, "/message/create_msg", req -> {
            db.insert("old_messages", row("user_id", num(req.get("user_id")), "msg_type", num(req.get("msg_type")),
                    "msg_title", req.get("msg_title", ""), "msg_content", req.get("msg_content", ""), "state", 0,
                    "create_time", System.currentTimeMillis()));
            return Reply.ok(true);
        });
        route(s, "/message/get_msg_list", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            List<Map<String, Object>> rows = newestFirst(db.find("old_messages", "user_id", user.get("id")));
            Map<String, Object> page = Reply.list(copies(rows), req, 1);
            for (Object m : (List<?>) page.get("result_list")) {
                db.first("old_messages", "id", ((Map<?, ?>) m).get("id")).put("state", 1);
            }
            return page;
        });
        route(s, "/message/get_msg_detail", req -> {
            Map<String, Object> msg = db.first("old_messages", "id", req.get("msg_id"));
            if (msg == null) return Reply.fail("1006", "消息不存在");
            msg.put("state", 1);
            return Reply.ok(msg);
        });
        route(s, "/message/new_notice_count", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            return Reply.ok(row("new_comment_count", unread(db, "old_comments", user),
                    "new_praise_count", unread(db, "old_praises", user),
                    "new_notice_count", count(db.find("old_messages", "user_id", user.get("id")), "state", 0)));
        });

        // ---- income posts ("bills") and bookkeeping
        route(s, "/bill/bill_list", req -> {
            Map<String, Object> user = user(db, req);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> bill : newestFirst(db.rows("old_bills"))) {
                if (num(bill.get("public_flag")) != 1 || num(bill.get("bill_type")) != 1) continue;
                if (req.get("tag_id") != null && !req.get("tag_id").isEmpty()
                        && !ids(bill.get("tag_id")).contains(req.get("tag_id"))) continue;
                rows.add(square(db, bill, user));
            }
            return Reply.list(rows, req, 1);
        });
        route(s, "/bill/praise_bill", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            Map<String, Object> bill = db.first("old_bills", "id", req.get("bill_id"));
            if (bill == null) return Reply.fail("1007", "收益不存在");
            for (Map<String, Object> p : db.find("old_praises", "bill_id", bill.get("id"))) {
                if (Store.same(p.get("user_id"), user.get("id"))) return Reply.ok(false);
            }
            db.insert("old_praises", row("bill_id", bill.get("id"), "user_id", user.get("id"),
                    "bill_user_id", bill.get("user_id"), "read", false, "create_time", System.currentTimeMillis()));
            bill.put("praise_count", num(bill.get("praise_count")) + 1);
            bill.put("interest_money", round(dbl(bill.get("interest_money")) + PRAISE_INTEREST));
            Map<String, Object> owner = account(db, db.first("old_users", "id", bill.get("user_id")));
            owner.put("interest_amount", round(dbl(owner.get("interest_amount")) + PRAISE_INTEREST));
            owner.put("valid_amount", round(dbl(owner.get("valid_amount")) + PRAISE_INTEREST));
            return Reply.ok(true);
        });
        route(s, "/bill/add_comment", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            Map<String, Object> bill = db.first("old_bills", "id", req.get("bill_id"));
            if (bill == null) return Reply.fail("1007", "收益不存在");
            if (req.get("content", "").trim().isEmpty()) return Reply.fail("1008", "评论不能为空");
            db.insert("old_comments", row("bill_id", bill.get("id"), "user_id", user.get("id"),
                    "bill_user_id", bill.get("user_id"), "content", req.get("content"), "state", 1, "read", false,
                    "create_time", System.currentTimeMillis()));
            return Reply.ok(true);
        });
        route(s, "/bill/comment_list", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : newestFirst(db.find("old_comments", "bill_id", req.get("bill_id")))) {
                rows.add(withAuthor(db, c));
            }
            return Reply.list(rows, req, 1);
        });
        route(s, "/bill/mine_bill_comment", req -> mine(db, req, "old_comments"));
        route(s, "/bill/mine_bill_praise", req -> mine(db, req, "old_praises"));
        route(s, "/bill/list_tag", req -> {
            Map<String, Object> user = user(db, req);
            List<String> chosen = user == null ? Collections.<String>emptyList() : ids(user.get("tag_ids"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> tag : db.find("old_tags", "bill_type", req.get("bill_type", "1"))) {
                Map<String, Object> t = new LinkedHashMap<>(tag);
                t.put("state", chosen.contains(Store.text(tag.get("id"))) ? 200 : 1);
                rows.add(t);
            }
            return Reply.listOf(rows);
        });
        route(s, "/bill/save_bill", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            if (dbl(req.get("money_amount")) <= 0) return Reply.fail("1009", "请输入金额");
            if (req.get("tag_id", "").isEmpty()) return Reply.fail("1010", "请选择标签");
            String billMark = req.get("bill_mark", String.valueOf(System.currentTimeMillis()));
            Map<String, Object> bill = null;
            for (Map<String, Object> b : db.find("old_bills", "bill_mark", billMark)) {
                if (Store.same(b.get("user_id"), user.get("id"))) bill = b;
            }
            String date = req.get("bill_date", new SimpleDateFormat("yyyyMMdd").format(new Date()));
            boolean newDay = bill == null && billDates(db, user).add(date);
            if (bill == null) {
                bill = db.insert("old_bills", row("user_id", user.get("id"), "bill_mark", billMark, "create_time",
                        System.currentTimeMillis(), "state", 1, "praise_count", 0, "interest_money", 0.0,
                        "invest_platform", "", "invest_project", "", "profit_loss", 0.0, "profit_ratio", "0.00",
                        "platform_grade", 0, "area", "", "brand", ""));
            }
            bill.put("bill_type", num(req.get("bill_type", "1")));
            bill.put("money_amount", dbl(req.get("money_amount")));
            bill.put("tag_id", req.get("tag_id"));
            bill.put("mark", req.get("mark", ""));
            bill.put("public_flag", num(req.get("public_flag", "0")));
            bill.put("bill_date", date);
            if (req.files.containsKey("photo")) {
                bill.put("photo_url", AccountRoutes.keep(db, req, "photo"));
            }
            if (newDay) {
                // a new day of bookkeeping earns a red envelope, to be opened (extract_money)
                int day = billDates(db, user).size();
                db.insert("old_wallet", row("user_id", user.get("id"), "bill_day", day, "money_amount",
                        round(0.5 + 0.1 * day), "extracted", false, "create_time", System.currentTimeMillis(),
                        "extract_time", 0, "extract_date", ""));
            }
            return Reply.ok(row("save_flag", true, "money_flag", newDay));
        });
        route(s, "/bill/user_bill_list", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            TreeMap<String, List<Map<String, Object>>> byDate = new TreeMap<>(Collections.reverseOrder());
            for (Map<String, Object> bill : newestFirst(db.find("old_bills", "user_id", user.get("id")))) {
                byDate.computeIfAbsent(Store.text(bill.get("bill_date")), k -> new ArrayList<>()).add(billData(db, bill));
            }
            List<Map<String, Object>> days = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : byDate.entrySet()) {
                days.add(row("user_id", user.get("id"), "bill_date", e.getKey(), "bill_data", e.getValue()));
            }
            return Reply.list(days, req, 1);
        });
        route(s, "/bill/delete_bill", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            boolean deleted = db.rows("old_bills").removeIf(b -> Store.same(b.get("user_id"), user.get("id"))
                    && Store.same(b.get("bill_mark"), req.get("bill_mark")));
            return Reply.ok(deleted);
        });
        route(s, "/bill/user_bill_info_v2", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            double invest = 0, profit = 0;
            String start = "", end = "";
            for (Map<String, Object> bill : db.find("old_bills", "user_id", user.get("id"))) {
                if (num(bill.get("bill_type")) != 1) continue;
                invest += dbl(bill.get("money_amount"));
                profit += dbl(bill.get("profit_loss"));
                String d = Store.text(bill.get("bill_date"));
                if (start.isEmpty() || d.compareTo(start) < 0) start = d;
                if (end.isEmpty() || d.compareTo(end) > 0) end = d;
            }
            return Reply.ok(row("invest_money", round(invest), "profit_loss", round(profit),
                    "profit_ratio", String.format("%.2f", invest == 0 ? 0 : profit * 100 / invest),
                    "start_date", dashed(start), "end_date", dashed(end)));
        });
        route(s, "/bill/extract_money", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            Map<String, Object> envelope = null;
            for (Map<String, Object> w : db.find("old_wallet", "user_id", user.get("id"))) {
                if (!Boolean.TRUE.equals(w.get("extracted"))) envelope = w;
            }
            if (envelope == null) return Reply.fail("1011", "暂无可领取的红包");
            envelope.put("extracted", true);
            envelope.put("extract_time", System.currentTimeMillis());
            envelope.put("extract_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            return Reply.ok(row("user_id", user.get("id"), "bill_day", envelope.get("bill_day"),
                    "lucky_money", envelope.get("money_amount"), "total_money", extracted(db, user)));
        });
        route(s, "/bill/user_wallet", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            int days = billDates(db, user).size();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> w : db.find("old_wallet", "user_id", user.get("id"))) {
                if (Boolean.TRUE.equals(w.get("extracted"))) list.add(w);
            }
            int type = days == 0 ? 4 : days < 21 ? 1 : Boolean.TRUE.equals(user.get("wallet_transferred")) ? 3 : 2;
            return Reply.ok(row("user_id", user.get("id"), "bill_day", days, "total_money", extracted(db, user),
                    "wallet_type", type, "money_list", list));
        });
        route(s, "/bill/interest_balance", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            Map<String, Object> account = account(db, user);
            double money = dbl(req.get("money_amount"));
            if (money <= 0 || money > dbl(account.get("valid_amount")) + 1e-9) return Reply.ok(false);
            account.put("valid_amount", round(dbl(account.get("valid_amount")) - money));
            account.put("balance", round(dbl(account.get("balance")) + money));
            return Reply.ok(true);
        });
        route(s, "/bill/paster_type", req -> Reply.listOf(db.rows("old_paster_types")));
        route(s, "/bill/paster_list", req -> Reply.list(db.find("old_pasters", "type_id", req.get("type_id")), req, 1));

        // ---- about, feedback
        route(s, "/introduce/company_detail", req -> Reply.ok(db.rows("old_company").get(0)));
        route(s, "/question/question_type", req -> Reply.listOf(db.rows("old_feedback_types")));
        route(s, "/question/create_question", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            if (req.get("feedback_content", "").trim().isEmpty()) return Reply.fail("1012", "请输入反馈内容");
            db.insert("old_questions", row("user_id", user.get("id"), "type_id", num(req.get("type_id")),
                    "contact_way", req.get("contact_way", ""), "feedback_content", req.get("feedback_content"),
                    "create_time", System.currentTimeMillis()));
            return Reply.ok(true);
        });

        // ---- addresses
        route(s, "/consignee/all_area", req -> Reply.listOf(db.rows("old_areas")));
        route(s, "/consignee/list_consignee", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            return Reply.listOf(db.find("old_consignees", "user_id", user.get("id")));
        });
        route(s, "/consignee/new_consignee", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            String area = areaName(db, req.get("area_code", ""));
            if (area == null) return Reply.fail("-1", "所在地区不存在");
            boolean first = db.find("old_consignees", "user_id", user.get("id")).isEmpty();
            db.insert("old_consignees", row("user_id", user.get("id"), "consignee_name", req.get("consignee_name", ""),
                    "consignee_mobile", req.get("consignee_mobile", ""), "area_code", req.get("area_code"),
                    "area_address", area, "details_address", req.get("details_address", ""),
                    "postal_code", req.get("postal_code", ""), "state", 1, "default_flag", first ? 1 : 0,
                    "create_time", System.currentTimeMillis()));
            return Reply.ok(true);
        });
        route(s, "/consignee/delete_consignee", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            boolean deleted = db.rows("old_consignees").removeIf(c -> Store.same(c.get("user_id"), user.get("id"))
                    && Store.same(c.get("id"), req.get("id")));
            return deleted ? Reply.ok(true) : Reply.fail("-1", "地址不存在");
        });

        // ---- bank cards and the card payment (stand-in gateway: payments stay unpaid)
        route(s, "/fmpay/get_bank_card_list", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            List<Map<String, Object>> cards = new ArrayList<>();
            for (Map<String, Object> c : db.find("old_bank_cards", "user_id", user.get("id"))) {
                cards.add(row("bindid", c.get("id"), "card_top", c.get("card_top"), "card_last", crypt(Store.text(c.get("card_last"))),
                        "bankcode", c.get("bankcode"), "card_name", c.get("card_name"), "phone", c.get("phone"),
                        "bindvalidthru", c.get("bindvalidthru")));
            }
            return Reply.ok(cards);
        });
        route(s, "/fmpay/bind_bank_card", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            String cardNo = clear(req.get("card_no", ""));
            String phone = req.get("phone", "");
            if (cardNo.length() < 12) return Reply.fail("2001", "银行卡号不正确");
            if (!phone.matches("1\\d{10}")) return Reply.fail("2002", "手机号不正确");
            String requestId = "RQ" + System.currentTimeMillis() + RANDOM.nextInt(1000);
            db.insert("old_bind_requests", row("request_id", requestId, "user_id", user.get("id"), "card_no", cardNo,
                    "user_name", req.get("user_name", ""), "id_cardno", clear(req.get("id_cardno", "")), "phone", phone));
            sendCode(db, requestId);
            return Reply.ok(requestId);
        });
        route(s, "/fmpay/confirm_bind_bank_card", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            Map<String, Object> bind = db.first("old_bind_requests", "request_id", req.get("request_id"));
            if (bind == null) return Reply.fail("2003", "绑卡请求不存在");
            if (!req.get("validate_code", "").equals(lastCode(db, Store.text(bind.get("request_id"))))) {
                return Reply.fail("2004", "验证码错误");
            }
            String cardNo = Store.text(bind.get("card_no"));
            Map<String, Object> bin = null;
            for (Map<String, Object> b : db.rows("old_bank_bins")) {
                if (cardNo.startsWith(Store.text(b.get("bin")))) bin = b;
            }
            db.insert("old_bank_cards", row("user_id", user.get("id"), "card_top", cardNo.substring(0, 6),
                    "card_last", cardNo.substring(cardNo.length() - 4), "bankcode", bin == null ? "UNKNOWN" : bin.get("bankcode"),
                    "card_name", bin == null ? "银行卡" : bin.get("card_name"), "phone", bind.get("phone"), "bindvalidthru", 0));
            db.delete("old_bind_requests", "request_id", bind.get("request_id"));
            return Reply.ok(true);
        });
        StubServer.Route payRequest = req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            String orderId = req.get("order_id", "");
            if (db.first("old_orders", "order_num", orderId) == null && db.first("old_deposits", "deposit_num", orderId) == null) {
                return Reply.fail("3001", "订单不存在");
            }
            db.delete("old_pay_requests", "order_id", orderId);
            db.insert("old_pay_requests", row("order_id", orderId, "user_id", user.get("id"), "amount", clear(req.get("amount", "")),
                    "card_last", req.get("card_last", ""), "confirmed", false));
            sendCode(db, orderId);
            return Reply.ok(true);
        };
        route(s, "/fmpay/get_validate_code", payRequest);
        route(s, "/fmpay/recharge_request", payRequest);
        route(s, "/fmpay/confirm_pay", req -> {
            Map<String, Object> pay = db.first("old_pay_requests", "order_id", req.get("order_id"));
            if (pay == null) return Reply.fail("3002", "请先获取验证码");
            if (!req.get("validate_code", "").equals(lastCode(db, Store.text(pay.get("order_id"))))) {
                return Reply.fail("3003", "验证码错误");
            }
            // handed to the gateway stand-in, which never reports the order paid
            pay.put("confirmed", true);
            return Reply.ok(true);
        });
        route(s, "/fmpay/query_order", req -> {
            String orderId = req.get("order_id", "");
            Map<String, Object> order = db.first("old_orders", "order_num", orderId);
            if (order == null) order = db.first("old_deposits", "deposit_num", orderId);
            if (order == null) return Reply.fail("3001", "订单不存在");
            return Reply.ok(Store.text(num(order.get("state"))));
        });
        route(s, "/deposit/deposit_order", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            double money = dbl(req.get("money_amount"));
            if (money <= 0) return Reply.fail("3004", "请输入充值金额");
            return Reply.ok(db.insert("old_deposits", row("user_id", user.get("id"), "deposit_num", "D" + System.currentTimeMillis(),
                    "money_amount", money, "state", 0, "client_type", num(req.get("client_type")),
                    "version_num", req.get("version_num", ""), "create_time", System.currentTimeMillis())));
        });

        // ---- shop: products, collection, cart, coupons, orders
        route(s, "/product/product_type", req -> Reply.listOf(db.rows("old_product_types")));
        route(s, "/product/list_product", req -> {
            Map<String, Object> user = user(db, req);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : db.find("old_products", "type_id", req.get("type_id"))) rows.add(product(db, p, user));
            return Reply.list(rows, req, 1);
        });
        route(s, "/product/product_details", req -> {
            Map<String, Object> p = db.first("old_products", "id", req.get("product_id"));
            if (p == null) return Reply.fail("4001", "商品不存在");
            return Reply.ok(product(db, p, user(db, req)));
        });
        route(s, "/product/collect_product", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            if (db.first("old_products", "id", req.get("product_id")) == null) return Reply.fail("4001", "商品不存在");
            if (!collected(db, user, req.get("product_id"))) {
                db.insert("old_collects", row("user_id", user.get("id"), "product_id", num(req.get("product_id")),
                        "create_time", System.currentTimeMillis()));
            }
            return Reply.ok(true);
        });
        route(s, "/product/cancel_collect", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            db.rows("old_collects").removeIf(c -> Store.same(c.get("user_id"), user.get("id"))
                    && Store.same(c.get("product_id"), req.get("product_id")));
            return Reply.ok(true);
        });
        route(s, "/product/my_collect", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : newestFirst(db.find("old_collects", "user_id", user.get("id")))) {
                Map<String, Object> p = db.first("old_products", "id", c.get("product_id"));
                if (p != null) rows.add(product(db, p, user));
            }
            return Reply.list(rows, req, 1);
        });
        route(s, "/product/list_comment", req -> Reply.list(db.find("old_product_comments", "product_id", req.get("product_id")), req, 0));
        route(s, "/product/faq", req -> Reply.listOf(db.find("old_faqs", "product_id", req.get("product_id"))));
        route(s, "/product/introduce_pic", req -> Reply.listOf(db.find("old_introduce_pics", "product_id", req.get("product_id"))));
        route(s, "/product/introduce_text", req -> Reply.listOf(db.find("old_introduce_texts", "product_id", req.get("product_id"))));
        route(s, "/finance/goods_list", req -> Reply.listOf(db.find("old_finance_goods", "type_id", req.get("type_id", "2"))));
        route(s, "/cart/view_cart", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : db.find("old_carts", "user_id", user.get("id"))) {
                Map<String, Object> p = db.first("old_products", "id", c.get("product_id"));
                Map<String, Object> sku = sku(p, c.get("sku_id"));
                if (sku == null) continue;
                Map<String, Object> r = new LinkedHashMap<>(c);
                r.put("product_name", p.get("product_name"));
                r.put("product_image", p.get("product_image"));
                r.put("stock", sku.get("stock"));
                r.put("sku_dto", sku);
                rows.add(r);
            }
            return Reply.listOf(rows);
        });
        route(s, "/cart/delete_cart", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            List<String> ids = ids(req.get("cart_ids"));
            db.rows("old_carts").removeIf(c -> Store.same(c.get("user_id"), user.get("id")) && ids.contains(Store.text(c.get("id"))));
            return Reply.ok(true);
        });
        route(s, "/welfare/my_coupons", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            return Reply.list(newestFirst(db.find("old_coupons", "user_id", user.get("id"))), req, 0);
        });
        route(s, "/welfare/order_coupons", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            double amount = dbl(req.get("order_amount"));
            long now = System.currentTimeMillis();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : db.find("old_coupons", "user_id", user.get("id"))) {
                if (num(c.get("state")) == 1 && dbl(c.get("min_consume")) <= amount
                        && dbl(c.get("validate_start")) <= now && now <= dbl(c.get("validate_end"))) rows.add(c);
            }
            return Reply.list(rows, req, num(req.get("page_num", "1")) == 0 ? 0 : 1);
        });
        route(s, "/welfare/discount_code", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            Map<String, Object> code = db.first("old_discount_codes", "code", req.get("discount_code", ""));
            if (code == null || Boolean.TRUE.equals(code.get("used"))) return Reply.fail("5001", "优惠码无效");
            code.put("used", true);
            long now = System.currentTimeMillis();
            db.insert("old_coupons", row("user_id", user.get("id"), "amount", num(code.get("amount")), "state", 1, "way", 3, "type", 1,
                    "coupon", code.get("code"), "min_consume", num(code.get("min_consume")), "validate_start", now,
                    "validate_end", now + 30L * 24 * 3600 * 1000, "create_time", now));
            return Reply.ok(true);
        });
        route(s, "/order/new_order", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            List<Map<String, Object>> items = new ArrayList<>();
            double amount = 0;
            for (String part : req.get("product_data", "").split(";")) {
                String[] f = part.split("&");
                if (f.length < 3) continue;
                Map<String, Object> p = db.first("old_products", "id", f[0]);
                Map<String, Object> sku = sku(p, f[2]);
                int count = num(f[1]);
                if (sku == null || count <= 0) return Reply.fail("-1", "商品不存在");
                if (count > num(sku.get("stock"))) return Reply.fail("-1", "库存不足");
                amount += count * dbl(sku.get("invest_money"));
                Map<String, Object> item = new LinkedHashMap<>(sku);
                item.put("sku_id", sku.get("id"));
                item.put("count", count);
                item.put("buy_type", f.length > 3 ? num(f[3]) : 1);
                item.put("product_name", p.get("product_name"));
                item.put("product_image", p.get("product_image"));
                items.add(item);
            }
            if (items.isEmpty()) return Reply.fail("-1", "请选择商品");
            double discount = 0;
            Map<String, Object> coupon = db.first("old_coupons", "id", req.get("coupons_id", "0"));
            if (coupon != null && Store.same(coupon.get("user_id"), user.get("id")) && num(coupon.get("state")) == 1) {
                discount = dbl(coupon.get("amount"));
                coupon.put("state", 2);
            }
            String orderNum = "O" + System.currentTimeMillis() + RANDOM.nextInt(100);
            for (Map<String, Object> item : items) item.put("order_num", orderNum);
            return Reply.ok(db.insert("old_orders", row("order_num", orderNum, "user_id", user.get("id"),
                    "user_name", user.get("account"), "state", 0, "order_amount", round(amount),
                    "pay_amount", round(amount - discount), "balance_pay", 0.0, "discount_amount", discount,
                    "pay_type", num(req.get("pay_type")), "message", req.get("message", ""),
                    "consignee_id", num(req.get("consignee_id")), "client_type", num(req.get("client_type")),
                    "version_num", req.get("version_num", ""), "create_time", System.currentTimeMillis(), "product_list", items)));
        });
        route(s, "/order/list_order", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            int state = num(req.get("state", "-1"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> o : newestFirst(db.find("old_orders", "user_id", user.get("id")))) {
                if (state < 0 || num(o.get("state")) == state) rows.add(o);
            }
            return Reply.list(rows, req, 0);
        });
        route(s, "/order/delete_order", req -> {
            Map<String, Object> user = user(db, req);
            if (user == null) return Reply.fail("100", "请先登录");
            boolean deleted = db.rows("old_orders").removeIf(o -> Store.same(o.get("user_id"), user.get("id"))
                    && Store.same(o.get("order_num"), req.get("order_num")));
            return deleted ? Reply.ok(true) : Reply.fail("-1", "订单不存在");
        });
    }

    /** Adds the route under each of the older version's path prefixes; its answer gives the pictures stored as paths ("/img/..") this server's address. */
    private static void route(StubServer s, String path, StubServer.Route route) {
        StubServer.Route tidy = req -> Reply.withHost(tidy(route.handle(req)), req.base(), null);
        for (String prefix : PREFIXES) s.route(prefix + path, tidy);
    }

    // ---- data helpers

    private static Map<String, Object> user(Store db, StubServer.Req req) {
        String token = req.get("token");
        return token == null || token.isEmpty() ? null : db.first("old_users", "token", token);
    }

    private static Map<String, Object> account(Store db, Map<String, Object> user) {
        Map<String, Object> a = db.first("old_accounts", "user_id", user.get("id"));
        if (a == null) {
            a = db.insert("old_accounts", row("user_id", user.get("id"), "balance", 0.0, "consumption", 0.0, "income", 0.0,
                    "interest_amount", 0.0, "valid_amount", 0.0));
        }
        Map<String, Object> out = a;
        out.put("assets", round(dbl(a.get("balance")) + dbl(a.get("valid_amount"))));
        out.put("bill_interest", row("user_id", user.get("id"), "interest_amount", a.get("interest_amount"),
                "valid_amount", a.get("valid_amount"), "balance_amount", a.get("balance")));
        return out;
    }

    private static List<Map<String, Object>> ranking(Store db) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> u : db.rows("old_users")) {
            rows.add(row("user_id", u.get("id"), "account", u.get("account"), "consumption", dbl(account(db, u).get("consumption"))));
        }
        rows.sort((a, b) -> Double.compare(dbl(b.get("consumption")), dbl(a.get("consumption"))));
        return rows;
    }

    /** A post as the square shows it: its author, tags, praise and the last comments. */
    private static Map<String, Object> square(Store db, Map<String, Object> bill, Map<String, Object> viewer) {
        Map<String, Object> r = billData(db, bill);
        Map<String, Object> author = db.first("old_users", "id", bill.get("user_id"));
        r.put("nick_name", author == null ? "" : nickName(author));
        r.put("head_pic", author == null ? "" : author.get("head_pic"));
        r.put("praise_interest", PRAISE_INTEREST);
        int praised = 0;
        for (Map<String, Object> p : db.find("old_praises", "bill_id", bill.get("id"))) {
            if (viewer != null && Store.same(p.get("user_id"), viewer.get("id"))) praised = 1;
        }
        r.put("praise_flag", praised);
        List<Map<String, Object>> comments = newestFirst(db.find("old_comments", "bill_id", bill.get("id")));
        r.put("comment_count", comments.size());
        List<Map<String, Object>> last = new ArrayList<>();
        for (Map<String, Object> c : comments.subList(0, Math.min(3, comments.size()))) last.add(withAuthor(db, c));
        r.put("comment_list", last);
        List<Map<String, Object>> tags = new ArrayList<>();
        for (String id : ids(bill.get("tag_id"))) {
            Map<String, Object> t = db.first("old_tags", "id", id);
            if (t != null) tags.add(row("id", t.get("id"), "tag_name", t.get("tag_name")));
        }
        r.put("tag_list", tags);
        return r;
    }

    /** A bill with the name and picture of its (first) tag. */
    private static Map<String, Object> billData(Store db, Map<String, Object> bill) {
        Map<String, Object> r = new LinkedHashMap<>(bill);
        List<String> tagIds = ids(bill.get("tag_id"));
        Map<String, Object> tag = tagIds.isEmpty() ? null : db.first("old_tags", "id", tagIds.get(0));
        r.put("tag_id", tagIds.isEmpty() ? 0 : num(tagIds.get(0)));
        r.put("tag_name", tag == null ? "" : tag.get("tag_name"));
        r.put("tag_pic", tag == null ? null : tag.get("tag_pic"));
        return r;
    }

    private static Map<String, Object> withAuthor(Store db, Map<String, Object> row) {
        Map<String, Object> r = new LinkedHashMap<>(row);
        Map<String, Object> author = db.first("old_users", "id", row.get("user_id"));
        r.put("nick_name", author == null ? "" : nickName(author));
        r.put("head_pic", author == null ? "" : author.get("head_pic"));
        return r;
    }

    /** Comments or praises on the user's own posts, newest first; reading them marks them read. */
    private static Object mine(Store db, StubServer.Req req, String table) {
        Map<String, Object> user = user(db, req);
        if (user == null) return Reply.fail("100", "请先登录");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : newestFirst(db.find(table, "bill_user_id", user.get("id")))) {
            Map<String, Object> out = withAuthor(db, r);
            Map<String, Object> bill = db.first("old_bills", "id", r.get("bill_id"));
            out.put("bill_photo", bill == null ? null : bill.get("photo_url"));
            out.put("owner_flag", Store.same(r.get("user_id"), user.get("id")) ? 1 : 0);
            rows.add(out);
            r.put("read", true);
        }
        return Reply.list(rows, req, 1);
    }

    private static int unread(Store db, String table, Map<String, Object> user) {
        int n = 0;
        for (Map<String, Object> r : db.find(table, "bill_user_id", user.get("id"))) {
            if (!Boolean.TRUE.equals(r.get("read")) && !Store.same(r.get("user_id"), user.get("id"))) n++;
        }
        return n;
    }

    private static java.util.Set<String> billDates(Store db, Map<String, Object> user) {
        java.util.Set<String> dates = new java.util.TreeSet<>();
        for (Map<String, Object> b : db.find("old_bills", "user_id", user.get("id"))) dates.add(Store.text(b.get("bill_date")));
        return dates;
    }

    private static double extracted(Store db, Map<String, Object> user) {
        double total = 0;
        for (Map<String, Object> w : db.find("old_wallet", "user_id", user.get("id"))) {
            if (Boolean.TRUE.equals(w.get("extracted"))) total += dbl(w.get("money_amount"));
        }
        return round(total);
    }

    private static String areaName(Store db, String code) {
        for (Map<String, Object> p : db.rows("old_areas")) {
            for (Object c : list(p.get("city_list"))) {
                Map<?, ?> city = (Map<?, ?>) c;
                for (Object d : list(city.get("district_list"))) {
                    Map<?, ?> district = (Map<?, ?>) d;
                    if (Store.same(district.get("area_code"), code)) {
                        return "" + p.get("area_name") + city.get("area_name") + district.get("area_name");
                    }
                }
            }
        }
        return null;
    }

    private static Map<String, Object> product(Store db, Map<String, Object> p, Map<String, Object> user) {
        Map<String, Object> r = new LinkedHashMap<>(p);
        r.put("collect_flag", user != null && collected(db, user, p.get("id")));
        Map<String, Object> type = db.first("old_product_types", "id", p.get("type_id"));
        r.put("type_name", type == null ? "" : type.get("type_name"));
        return r;
    }

    private static boolean collected(Store db, Map<String, Object> user, Object productId) {
        for (Map<String, Object> c : db.find("old_collects", "user_id", user.get("id"))) {
            if (Store.same(c.get("product_id"), productId)) return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> sku(Map<String, Object> product, Object skuId) {
        if (product == null) return null;
        for (Object o : list(product.get("sku_list"))) {
            if (Store.same(((Map<?, ?>) o).get("id"), skuId)) return new LinkedHashMap<>((Map<String, Object>) o);
        }
        return null;
    }

    private static String nickName(Map<String, Object> user) {
        String nick = Store.text(user.get("nick_name"));
        if (!nick.isEmpty() && !"null".equals(nick)) return nick;
        String account = Store.text(user.get("account"));
        return account.length() == 11 ? account.substring(0, 3) + "****" + account.substring(7) : account;
    }

    /** A code "sent by SMS": kept for the check and printed, as the SMS stand-in. */
    private static String sendCode(Store db, String to) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        db.insert("old_codes", row("account", to, "code", code, "create_time", System.currentTimeMillis()));
        System.out.println("[sms] code for " + to + ": " + code);
        return code;
    }

    static String lastCode(Store db, String to) {
        List<Map<String, Object>> codes = db.find("old_codes", "account", to);
        return codes.isEmpty() ? null : Store.text(codes.get(codes.size() - 1).get("code"));
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>(rows);
        out.sort((a, b) -> Double.compare(dbl(b.get("create_time")), dbl(a.get("create_time"))));
        return out;
    }

    private static List<Map<String, Object>> copies(List<Map<String, Object>> rows) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) out.add(new LinkedHashMap<>(r));
        return out;
    }

    private static int count(List<Map<String, Object>> rows, String field, Object value) {
        int n = 0;
        for (Map<String, Object> r : rows) if (Store.same(r.get(field), value)) n++;
        return n;
    }

    private static List<String> ids(Object commaList) {
        List<String> out = new ArrayList<>();
        if (commaList == null) return out;
        for (String s : Store.text(commaList).split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static List<?> list(Object v) {
        return v instanceof List ? (List<?>) v : Collections.emptyList();
    }

    /** A date kept as yyyyMMdd, as the screens show it: yyyy-MM-dd. */
    private static String dashed(String yyyymmdd) {
        return yyyymmdd.length() == 8
                ? yyyymmdd.substring(0, 4) + "-" + yyyymmdd.substring(4, 6) + "-" + yyyymmdd.substring(6) : yyyymmdd;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Whole numbers read from the seed as 1.0 go out as 1 (ids, counts, flags). */
    private static Object tidy(Object answer) {
        return Reply.eachValue(answer, v -> {
            if (v instanceof Double && ((Double) v) == Math.rint((Double) v) && !Double.isInfinite((Double) v)) {
                return ((Double) v).longValue();
            }
            return v;
        });
    }

    // ---- the 3DES the app uses for passwords and card numbers (DESede/ECB/PKCS5, Base64)

    private static String clear(String secret) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(secret)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return secret;
        }
    }

    private static String crypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }
}
