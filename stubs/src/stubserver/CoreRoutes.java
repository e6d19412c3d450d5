/*
 * Part of the backend stand-in (StubServer): what the app's start calls, and WeChat prepays.
 * Tables: app_versions {version_num, update_desc, update_flag}, sys_dic {system_key,
 * system_value}, weixin_prepays {out_trade_no, body, total_fee, order_type, prepayid, state}
 * (never paid: there is no WeChat here).
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class CoreRoutes {

    private CoreRoutes() {
    }

    static void register(StubServer s) {
        Store db = s.store;

        // The newest version, when it is newer than the caller's; else ret_code 1.
        s.route("/app/check_version", req -> {
            Map<String, Object> newest = null;
            for (Map<String, Object> v : db.rows("app_versions")) {
                if (newest == null || compare(Store.text(v.get("version_num")), Store.text(newest.get("version_num"))) > 0) {
                    newest = v;
                }
            }
            if (newest == null || compare(Store.text(newest.get("version_num")), req.get("version_num", "0")) <= 0) {
                return Reply.fail("1", "已是最新版本");
            }
            Map<String, Object> r = new LinkedHashMap<>(newest);
            r.put("ios_url", req.base() + "/app/download?version_num=" + Store.text(newest.get("version_num")));
            return Reply.ok(r);
        });
        // The package of a version (here: a text naming it).
        s.route("/app/download", req -> {
            Map<String, Object> v = db.first("app_versions", "version_num", req.get("version_num"));
            return v == null ? Reply.fail("404", "没有这个版本") : "FMB package " + Store.text(v.get("version_num"));
        });

        s.route("/pay/weixin_app_pay", req -> prepay(db, req));

        // One system setting by its key.
        s.route("/sys_dic/get_sys_dic_value", req -> {
            Map<String, Object> d = db.first("sys_dic", "system_key", req.get("system_key"));
            if (d == null) return Reply.fail("1", "没有这个参数");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("system_key", d.get("system_key"));
            r.put("system_value", Store.text(d.get("system_value")));
            return Reply.ok(r);
        });
    }

    /** A WeChat prepay for an order of the app (an F-coin deposit, an insurance order, ...): stored unpaid. */
    private static Object prepay(Store db, StubServer.Req req) {
        String tradeNo = req.get("out_trade_no", "");
        if (tradeNo.isEmpty()) return Reply.fail("1", "订单号不能为空");
        double fee;
        try {
            fee = Double.parseDouble(req.get("total_fee", "0"));
        } catch (NumberFormatException e) {
            fee = 0;
        }
        if (fee <= 0) return Reply.fail("1", "金额不正确");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("out_trade_no", tradeNo);
        row.put("body", req.get("body", ""));
        row.put("total_fee", fee);
        row.put("order_type", req.get("order_type", ""));
        row = db.insert("weixin_prepays", row);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        row.put("prepayid", "wx" + Store.text(row.get("id")) + nonce.substring(0, 8));
        row.put("state", "unpaid");
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("appid", "wx-stand-in");
        pay.put("partnerid", "stand-in");
        pay.put("prepayid", row.get("prepayid"));
        pay.put("noncestr", nonce);
        pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.put("package", "Sign=WXPay");
        pay.put("sign", Integer.toHexString((nonce + row.get("prepayid")).hashCode()));
        pay.put("return_msg", "OK");
        return Reply.ok(pay);
    }

    /** Compares dotted version numbers ("1.10" > "1.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
