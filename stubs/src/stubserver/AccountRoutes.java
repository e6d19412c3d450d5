/*
 * Part of the backend stand-in (StubServer): accounts and settings of the main API -- register
 * and log in (the password arrives 3DES-encrypted, as the app sends it), SMS codes, reset
 * password, WeChat sign-in and binding, phone binding, real-name and bank cards, the pay
 * password, feedback, company info, file upload and the web pages the app opens.
 * Tables: users, wx_auth (the codes the WeChat stand-in hands out: code -> openid, nick_name),
 * sms_codes (every code "sent": account, code, purpose; a test reads the last one), bank_checks,
 * bank_cards, questions, company, files (uploads: part, size, data).
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;

import static stubserver.HomeRoutes.num;
import static stubserver.HomeRoutes.row;

final class AccountRoutes {

    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    static void register(StubServer s) {
        Store db = s.store;

        // ---- register, log in, reset password
        s.route("/user/check_account", req -> {
            String account = req.get("account", "");
            if (db.first("users", "account", account) != null) {
                return Reply.ok(row("verify_code", "", "account_flag", false));
            }
            return Reply.ok(row("verify_code", sendCode(db, account, "register"), "account_flag", true));
        });
        s.route("/user/v2/register", req -> {
            String account = req.get("account", "");
            if (db.first("users", "account", account) != null) return Reply.fail("1", "该手机号已注册");
            // Only checks that a register code was sent to this account at some time. The
            // request's code is never read or compared, and the row is not removed, so a real SMS
            // check, which compares the code the user typed, is not imitated.
            if (lastCode(db, account, "register") == null) return Reply.fail("2", "请先获取验证码");
            String password = decrypt(req.get("password"));
            if (password == null || password.length() < 6) return Reply.fail("3", "密码格式不正确");
            Map<String, Object> u = db.insert("users", row("account", account, "password", password,
                    "nick_name", "疯蜜" + account.substring(Math.max(0, account.length() - 4)), "head_pic", "",
                    "signature", "", "account_type", 1, "is_bind_mobile", 1, "mobile", account, "tag_flag", 0,
                    "recom_phone", req.get("recom_phone", "").trim(), "balance", 0, "f_coin", 0,
                    "create_time", System.currentTimeMillis() / 1000));
            u.put("token", newToken());
            return Reply.ok(loginInfo(u));
        });
        s.route("/user/login", req -> {
            Map<String, Object> u = db.first("users", "account", req.get("account", ""));
            if (u == null) return Reply.fail("1", "账号不存在");
            String password = decrypt(req.get("password"));
            if (password == null || !password.equals(Store.text(u.get("password")))) {
                return Reply.fail("2", "密码错误");
            }
            u.put("token", newToken());
            return Reply.ok(loginInfo(u));
        });
        s.route("/user/send_verify_code", req -> {
            String account = req.get("account", "");
            if (db.first("users", "account", account) == null) return Reply.ok(false);
            sendCode(db, account, "reset");
            return Reply.ok(true);
        });
        s.route("/user/update_password", req -> {
            String account = req.get("account", "");
            Map<String, Object> u = db.first("users", "account", account);
            if (u == null) return Reply.fail("1", "账号不存在");
            Map<String, Object> code = lastCode(db, account, "reset");
            if (code == null || !Store.same(code.get("code"), req.get("verify_code", "").trim())) {
                return Reply.ok(false, "验证码错误");
            }
            String password = decrypt(req.get("new_password"));
            if (password == null || password.length() < 6) return Reply.fail("3", "密码格式不正确");
            u.put("password", password);
            db.rows("sms_codes").remove(code);
            return Reply.ok(true);
        });

        // ---- WeChat: sign in, bind, unbind
        s.route("/user/exist_wei_xin_account", req -> {
            // wx_auth rows are only read, never removed, so a stored code works every time it is
            // sent. A real WeChat authorization code can be exchanged only once and soon expires.
            Map<String, Object> wx = db.first("wx_auth", "code", req.get("code", ""));
            if (wx == null) return Reply.fail("40029", "微信授权无效");
            return Reply.ok(db.first("users", "wx_openid", wx.get("openid")) != null);
        });
        s.route("/user/v2/wx_login", req -> {
            // As in exist_wei_xin_account, the code is not used up. Signing in again with the same
            // code finds the same wx_auth row and the same user.
            Map<String, Object> wx = db.first("wx_auth", "code", req.get("code", ""));
            if (wx == null) return Reply.fail("40029", "微信授权无效");
            Map<String, Object> u = db.first("users", "wx_openid", wx.get("openid"));
            if (u == null) {
                u = db.insert("users", row("account", "", "password", "", "nick_name", wx.get("nick_name"),
                        "head_pic", wx.get("head_pic") == null ? "" : wx.get("head_pic"), "signature", "",
                        "account_type", 3, "is_bind_mobile", 0, "mobile", "", "tag_flag", 0, "balance", 0,
                        "f_coin", 0, "wx_openid", wx.get("openid"), "create_time", System.currentTimeMillis() / 1000));
            }
            u.put("token", newToken());
            return Reply.ok(loginInfo(u));
        });
        s.route("/user/wx_bind_user", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            Map<String, Object> wx = db.first("wx_auth", "code", req.get("code", ""));
            if (wx == null) return Reply.fail("40029", "微信授权无效");
            Map<String, Object> other = db.first("users", "wx_openid", wx.get("openid"));
            if (other != null && other != me) return Reply.fail("1", "该微信已绑定其他账号");
            me.put("wx_openid", wx.get("openid"));
            return Reply.ok(true);
        });
        s.route("/user/is_bind_account", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            return Reply.ok("3".equals(req.get("bind_type")) ? !empty(me.get("wx_openid")) : !empty(me.get("mobile")));
        });
        s.route("/user/un_bind_account", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            // Unbinding answers ret_code 0 either way; result says whether it was done.
            boolean wechat = "3".equals(req.get("bind_type"));
            String field = wechat ? "wx_openid" : "mobile";
            Map<String, Object> r = Reply.ok(false);
            if (empty(me.get(field))) {
                r.put("ret_msg", wechat ? "未绑定微信" : "未绑定手机");
            } else if (num(me.get("account_type")) == (wechat ? 3 : 1)) {
                r.put("ret_msg", "微信或手机至少需要绑定一项");
            } else {
                me.put(field, "");
                if (!wechat) me.put("is_bind_mobile", 0);
                r.put("result", true);
            }
            return r;
        });

        // ---- phone binding
        s.route("/user/check_bind_account", req -> {
            String account = req.get("account", "");
            boolean free = db.first("users", "mobile", account) == null && db.first("users", "account", account) == null;
            Map<String, Object> result = row("verify_code", free ? sendCode(db, account, "bind") : "", "account_flag", free);
            return Reply.ok(result);
        });
        s.route("/user/bind_mobile", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            String phone = req.get("mobile_phone", "");
            Map<String, Object> other = db.first("users", "mobile", phone);
            if (other != null && other != me) return Reply.fail("-1", "该手机号已绑定其他账号");
            // As in register, only the existence of a "bind" code counts. No code from the request
            // is compared with it.
            if (lastCode(db, phone, "bind") == null) return Reply.fail("-1", "请先获取验证码");
            me.put("mobile", phone);
            me.put("is_bind_mobile", 1);
            return Reply.ok(true);
        });
        s.route("/user/get_bind_account", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            boolean wechat = "3".equals(req.get("bind_type"));
            Object account = me.get(wechat ? "wx_openid" : "mobile");
            if (empty(account)) return Reply.ok(null);
            return Reply.ok(row("account_type", wechat ? 3 : 1, "bind_account", account,
                    "head_pic", me.get("head_pic"), "nick_name", me.get("nick_name")));
        });

        // ---- real name, bank cards, pay password
        s.route("/user/check_user_auth", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            if (empty(me.get("true_name"))) {
                return Reply.ok(null, "未认证");
            }
            // ret_code 1: verified, as the screens read it.
            String id = Store.text(me.get("id_cardno"));
            Map<String, Object> r = Reply.ok(row("user_true_name", me.get("true_name"),
                    "id_cardno", id.substring(0, 3) + "***********" + id.substring(id.length() - 4)));
            r.put("ret_code", "1");
            return r;
        });
        s.route("/fmpay/valid_bind_bank_card", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            String card = decrypt(req.get("card_no"));
            String idNo = decrypt(req.get("id_cardno"));
            if (card == null || idNo == null) return Reply.fail("3", "信息不完整");
            if (db.first("bank_cards", "card_no", card) != null) return Reply.fail("1", "该银行卡已绑定");
            if (!empty(me.get("true_name")) && !Store.same(me.get("true_name"), req.get("user_name"))) {
                return Reply.fail("2", "持卡人与实名认证不一致");
            }
            String sign = UUID.randomUUID().toString().replace("-", "");
            db.insert("bank_checks", row("sign", sign, "user_id", me.get("id"), "card_no", card,
                    "id_cardno", idNo, "user_name", req.get("user_name", ""), "phone", req.get("phone", "")));
            sendCode(db, req.get("phone", ""), "bank");
            return Reply.ok(sign);
        });
        s.route("/user/comfirm_bind_bank_card", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            // Binding succeeds on the sign, the user and the card number alone. The "bank" SMS
            // code sent by valid_bind_bank_card is never checked, and no bank confirms the card,
            // name or ID number.
            Map<String, Object> check = db.first("bank_checks", "sign", req.get("sign", ""));
            if (check == null || !Store.same(check.get("user_id"), me.get("id"))
                    || !Store.same(check.get("card_no"), decrypt(req.get("card_no")))) {
                return Reply.fail("1", "验证信息不正确");
            }
            String card = Store.text(check.get("card_no"));
            db.insert("bank_cards", row("user_id", me.get("id"), "card_no", card,
                    "card_last", card.substring(card.length() - 4), "bank_name", bankName(card)));
            me.put("true_name", check.get("user_name"));
            me.put("id_cardno", check.get("id_cardno"));
            db.rows("bank_checks").remove(check);
            return Reply.ok(true, "绑定成功");
        });
        s.route("/user/user_bind_bank_list", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : db.find("bank_cards", "user_id", me.get("id"))) {
                out.add(row("id", num(c.get("id")), "card_last", c.get("card_last"), "bank_name", c.get("bank_name")));
            }
            return Reply.list(out, req, 1);
        });
        s.route("/user/unbind_user_bank_card", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            for (Map<String, Object> c : db.find("bank_cards", "user_id", me.get("id"))) {
                if (Store.same(c.get("id"), req.get("bankCardId"))) {
                    db.rows("bank_cards").remove(c);
                    return Reply.ok(true, "解绑成功");
                }
            }
            return Reply.fail("1", "银行卡不存在");
        });
        s.route("/user/set_user_pay_password", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            String pay = decrypt(req.get("payPassword"));
            String repeat = decrypt(req.get("repeatPayPassword"));
            if (pay == null || !pay.equals(repeat)) return Reply.fail("1", "两次输入的密码不一致");
            if (!pay.matches("\\d{6}")) return Reply.fail("2", "支付密码为6位数字");
            me.put("pay_password", pay);
            return Reply.ok(true, "设置成功");
        });

        // ---- feedback, about, upload, web pages
        s.route("/question/create_question", req -> {
            Map<String, Object> me = HomeRoutes.me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            if (req.get("feedback_content", "").trim().isEmpty()) return Reply.fail("1", "请输入建议");
            Map<String, Object> q = db.insert("questions", row("user_id", me.get("id"), "type_id", req.getInt("type_id", 0),
                    "contact_way", req.get("contact_way", ""), "feedback_content", req.get("feedback_content"),
                    "state", 0, "create_time", System.currentTimeMillis()));
            return Reply.ok(row("id", q.get("id"), "state", num(q.get("state"))));
        });
        s.route("/introduce/company_detail", req -> {
            List<Map<String, Object>> rows = db.rows("company");
            return rows.isEmpty() ? Reply.fail("404", "暂无介绍") : Reply.ok(rows.get(0));
        });
        s.route("/user/file_upload", req -> {
            if (req.files.isEmpty()) return Reply.fail("1", "没有文件");
            String name = req.files.keySet().iterator().next();
            return Reply.ok(keep(db, req, name));
        });
        // an uploaded file, as it was sent
        s.route("/files/", req -> {
            Map<String, Object> f = db.first("files", "id", req.path.replaceAll("^/files/|\\.jpg$", ""));
            return f == null ? Reply.fail("404", "没有这个文件") : f.get("data");
        });
        s.route("/html5/agreement.html", req -> page("疯密用户协议", "使用疯蜜前请阅读本协议。注册即表示同意本协议。"));
    }

    /** Keeps an uploaded part's bytes (table files) and answers the address they are served at. */
    static String keep(Store db, StubServer.Req req, String part) {
        Map<String, Object> f = db.insert("files", row("part", part, "size", req.files.get(part).length, "data", req.files.get(part)));
        return req.base() + "/files/" + Store.text(f.get("id")) + ".jpg";
    }

    // ---------------------------------------------------------------------------------------

    /** The login info of a user, as LoginRequest stores it in the session. */
    static Map<String, Object> loginInfo(Map<String, Object> u) {
        Map<String, Object> e = row("id", num(u.get("id")), "account", u.get("account"), "token", u.get("token"));
        e.put("nick_name", u.get("nick_name"));
        e.put("head_pic", u.get("head_pic"));
        e.put("signature", u.get("signature"));
        e.put("account_type", num(u.get("account_type")));
        e.put("is_bind_mobile", num(u.get("is_bind_mobile")));
        e.put("is_open_bind_mobile", 1);
        e.put("tag_flag", num(u.get("tag_flag")));
        e.put("device_type", 2);
        e.put("create_time", num(u.get("create_time")));
        return e;
    }

    /** "Sends" a new 6-digit SMS code: stores it and returns it. */
    static String sendCode(Store db, String account, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        db.insert("sms_codes", row("account", account, "code", code, "purpose", purpose,
                "create_time", System.currentTimeMillis()));
        // The code only goes into the sms_codes table and the console, and check_account and
        // check_bind_account also return it in their replies. No text message is sent, unlike a
        // real SMS service, which delivers the code to the phone and keeps it out of any reply.
        System.out.println("[sms] " + account + " (" + purpose + "): " + code);
        return code;
    }

    /** The last code sent to the account for that purpose, or null. */
    static Map<String, Object> lastCode(Store db, String account, String purpose) {
        Map<String, Object> last = null;
        for (Map<String, Object> c : db.find("sms_codes", "account", account)) {
            if (purpose.equals(c.get("purpose"))) last = c;
        }
        return last;
    }

    /** The text the app encrypted with the shared key (DESede/ECB/PKCS5, Base64), or null. */
    static String decrypt(String text) {
        if (text == null || text.isEmpty()) return null;
        try {
            return new String(OldRoutes.cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static boolean empty(Object v) {
        return v == null || Store.text(v).trim().isEmpty();
    }

    /** The issuing bank by the card's first digits (a few well-known prefixes). */
    private static String bankName(String card) {
        String[][] bins = {{"622202", "中国工商银行"}, {"622848", "中国农业银行"}, {"621700", "中国建设银行"},
                {"622588", "招商银行"}, {"621660", "中国银行"}, {"622260", "交通银行"}};
        for (String[] b : bins) {
            if (card.startsWith(b[0])) return b[1];
        }
        // Only the six listed prefixes are recognised, and any other card number gets this bank
        // name. A real card-BIN lookup tells the issuer of any valid card.
        return "中国银行";
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + body + "</p></body></html>";
    }
}
