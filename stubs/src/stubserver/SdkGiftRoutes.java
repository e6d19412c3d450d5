/*
 * Part of the backend stand-in (StubServer): the live SDK's gifts, red packets and rank lists
 * (payment Reward.*, redpacket.*, rank.disGiftSend; message rank.getAuthorRank). A gift or red
 * packet takes its coins from the sender's balance (sdk_users.balance); a gift and a red packet
 * for the host add to the host's income; a room's red packet can be grabbed, one share a user,
 * until its shares are gone. What is sent is told to the room through the IM stand-in (ImRelay).
 * Tables: sdk_gifts, sdk_rewards, sdk_redpackets, sdk_redpacket_grabs, sdk_watch_time; sdk_users
 * and sdk_follows are SdkRoutes'.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import imrelay.ImRelay;

import static stubserver.SdkRoutes.num;

public final class SdkGiftRoutes {

    private static final Random RANDOM = new Random();
    /** A red packet can be grabbed for a day. */
    private static final long PACKET_LIFE = 24 * 3600;

    private SdkGiftRoutes() {
    }

    static void register(StubServer s) {
        Store db = s.store;

        s.route("sdk:payment.Reward.getGiftList", req -> {
            List<Map<String, Object>> gifts = new ArrayList<>();
            for (Map<String, Object> g : db.rows("sdk_gifts")) {
                if (!Boolean.FALSE.equals(g.get("is_show"))) gifts.add(g);
            }
            gifts.sort((a, b) -> Long.compare(num(a.get("ordernum")), num(b.get("ordernum"))));
            int start = Math.min(Math.max(req.getInt("start", 0), 0), gifts.size());
            long length = Math.max(0, num(req.get("length", "20")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("gift_list", gifts.subList(start, (int) Math.min(gifts.size(), start + length)));
            return Reply.sdk(data);
        });

        s.route("sdk:payment.Reward.rewardDo", req -> {
            Map<String, Object> me = SdkRoutes.me(db, req);
            if (me == null || !Store.same(me.get("uid"), req.get("sender"))) return Reply.sdkFail(1104, "登录信息无效，请重新登录");
            Map<String, Object> receiver = db.first("sdk_users", "uid", req.get("receiver"));
            if (receiver == null || receiver == me) return Reply.sdkFail(2211, "对方账号异常，礼物发送失败");
            Map<String, Object> gift = db.first("sdk_gifts", "giftid", req.get("giftid"));
            if (gift == null || num(gift.get("subtype")) != 2) return Reply.sdkFail(2001, "礼物不存在");
            long price = num(gift.get("amount"));
            if (num(me.get("balance")) < price) return Reply.sdkFail(1224, "余额不足");
            me.put("balance", num(me.get("balance")) - price);
            receiver.put("income", num(receiver.get("income")) + price);

            JsonObject giftJson = json(req.get("giftjson"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("sender", me.get("uid"));
            row.put("receiver", receiver.get("uid"));
            row.put("feedid", req.get("feedid"));
            row.put("giftid", gift.get("giftid"));
            row.put("amount", price);
            row.put("repeatId", giftJson.has("repeatId") ? giftJson.get("repeatId").getAsString() : "");
            row.put("repeatNum", giftJson.has("repeatNum") ? giftJson.get("repeatNum").getAsInt() : 1);
            row.put("time", now());
            db.insert("sdk_rewards", row);

            Map<String, Object> giftInfo = new LinkedHashMap<>(gift);
            Map<String, Object> relative = new LinkedHashMap<>();
            relative.put("repeatId", row.get("repeatId"));
            relative.put("repeatNum", row.get("repeatNum"));
            relative.put("property", gift.get("property"));
            giftInfo.put("relativeInfo", relative);
            Map<String, Object> chat = chat(db, 30, req.get("feedid"), me, receiver);
            chat.put("giftInfo", giftInfo);
            chat.put("text", "送了一个" + gift.get("giftname"));
            chat.put("receiver_income_p", num(receiver.get("income")));
            chat.put("receiverBalance", num(receiver.get("balance")));
            tellRoom(req.get("feedid"), me, chat, Store.text(me.get("uid")));

            Map<String, Object> data = new LinkedHashMap<>();
            data.put("balance", num(me.get("balance")));
            return Reply.sdk(data);
        });

        s.route("sdk:payment.redpacket.send", req -> {
            Map<String, Object> me = SdkRoutes.me(db, req);
            if (me == null) return Reply.sdkFail(1104, "登录信息无效，请重新登录");
            long amount = num(req.get("amount", "0"));
            long shares = num(req.get("shares", "0"));
            if (shares < 1 || shares > 100) return Reply.sdkFail(2212, "红包个数为1到100个");
            if (amount < shares || amount > 5000) return Reply.sdkFail(2212, "每个红包至少1金币，最多5000金币");
            return sendPacket(db, req, me, 2, amount, shares);
        });

        s.route("sdk:payment.redpacket.sendtohost", req -> {
            Map<String, Object> me = SdkRoutes.me(db, req);
            if (me == null) return Reply.sdkFail(1104, "登录信息无效，请重新登录");
            long amount = num(req.get("amount", "0"));
            if (amount < 1 || amount > 5000) return Reply.sdkFail(2212, "红包为1到5000金币");
            return sendPacket(db, req, me, 3, amount, 1);
        });

        s.route("sdk:payment.redpacket.receive", req -> {
            Map<String, Object> me = SdkRoutes.me(db, req);
            if (me == null) return Reply.sdkFail(1104, "登录信息无效，请重新登录");
            Map<String, Object> packet = db.first("sdk_redpackets", "ts_id", req.get("ts_id"));
            if (packet == null || !Store.same(packet.get("sender"), req.get("sender"))) return Reply.sdkFail(2901, "红包不存在");
            synchronized (packet) {
                List<Map<String, Object>> grabs = db.find("sdk_redpacket_grabs", "ts_id", packet.get("ts_id"));
                for (Map<String, Object> g : grabs) {
                    if (Store.same(g.get("uid"), me.get("uid"))) return Reply.sdkFail(2903, "已经抢过了");
                }
                long leftShares = num(packet.get("shares")) - grabs.size();
                long leftAmount = num(packet.get("amount")) - sum(grabs);
                if (leftShares <= 0) return Reply.sdkFail(2902, "红包已抢完");
                if (now() - num(packet.get("time")) > PACKET_LIFE) return Reply.sdkFail(2904, "红包已过期");
                // the last share takes what is left; any other at least 1 and at most twice the mean,
                // leaving 1 for each share after it
                long most = Math.max(1, Math.min(leftAmount - (leftShares - 1), 2 * leftAmount / leftShares));
                long share = leftShares == 1 ? leftAmount : 1 + RANDOM.nextInt((int) most);
                Map<String, Object> grab = new LinkedHashMap<>();
                grab.put("ts_id", packet.get("ts_id"));
                grab.put("uid", me.get("uid"));
                grab.put("amount", share);
                grab.put("time", now());
                db.insert("sdk_redpacket_grabs", grab);
                me.put("balance", num(me.get("balance")) + share);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("amount", share);
                return Reply.sdk(data);
            }
        });

        s.route("sdk:payment.redpacket.detail", req -> {
            Map<String, Object> packet = db.first("sdk_redpackets", "ts_id", req.get("ts_id"));
            if (packet == null || !Store.same(packet.get("sender"), req.get("sender"))) return Reply.sdkFail(2901, "红包不存在");
            Map<String, Object> me = SdkRoutes.me(db, req);
            List<Map<String, Object>> grabs = db.find("sdk_redpacket_grabs", "ts_id", packet.get("ts_id"));
            int start = Math.max(0, req.getInt("start", 0));
            int length = Math.max(0, req.getInt("length", 20));
            List<Object> list = new ArrayList<>();
            long mine = 0;
            for (int i = 0; i < grabs.size(); i++) {
                Map<String, Object> g = grabs.get(i);
                if (me != null && Store.same(g.get("uid"), me.get("uid"))) mine = num(g.get("amount"));
                if (i < start || i >= start + length) continue;
                Map<String, Object> u = db.first("sdk_users", "uid", g.get("uid"));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("uid", Store.text(g.get("uid")));
                r.put("nickname", u == null ? "" : u.get("nickname"));
                r.put("avatar", u == null ? "" : u.getOrDefault("avatar", ""));
                r.put("amount", num(g.get("amount")));
                list.add(r);
            }
            Map<String, Object> sender = db.first("sdk_users", "uid", packet.get("sender"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ts_id", Store.text(packet.get("ts_id")));
            data.put("sender", sender == null ? null : SdkRoutes.author(db, sender, me));
            data.put("comment", packet.get("comment"));
            data.put("amount", num(packet.get("amount")));
            data.put("shares", num(packet.get("shares")));
            data.put("got_amount", sum(grabs));
            data.put("got_shares", grabs.size());
            data.put("my_amount", mine);
            data.put("list", list);
            return Reply.sdk(data);
        });

        s.route("sdk:payment.rank.disGiftSend", req -> {
            String host = req.get("feed_uid", "");
            Map<String, Long> given = new LinkedHashMap<>();
            for (Map<String, Object> r : db.find("sdk_rewards", "receiver", host)) {
                given.merge(Store.text(r.get("sender")), num(r.get("amount")), Long::sum);
            }
            Map<String, Object> me = SdkRoutes.me(db, req);
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, Long> e : sorted(given)) {
                Map<String, Object> u = db.first("sdk_users", "uid", e.getKey());
                if (u == null) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", e.getKey());
                row.put("nickname", u.get("nickname"));
                row.put("avatar", u.getOrDefault("avatar", ""));
                row.put("level", num(u.get("level")));
                row.put("amount", e.getValue());
                row.put("isFollowed", me != null && SdkRoutes.has(db, "sdk_follows", me.get("uid"), e.getKey()));
                rows.add(row);
            }
            return Reply.sdk(page(rows, req.getInt("offset", 0)));
        });

        s.route("sdk:message.rank.getAuthorRank", req -> {
            Map<String, Long> watched = new LinkedHashMap<>();
            for (Map<String, Object> w : db.find("sdk_watch_time", "author", req.get("author", ""))) {
                watched.merge(Store.text(w.get("uid")), num(w.get("seconds")), Long::sum);
            }
            Map<String, Object> me = SdkRoutes.me(db, req);
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, Long> e : sorted(watched)) {
                Map<String, Object> u = db.first("sdk_users", "uid", e.getKey());
                if (u == null) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userinfo", SdkRoutes.author(db, u, me));
                row.put("duration", e.getValue());
                rows.add(row);
            }
            return Reply.sdk(page(rows, req.getInt("offset", 0)));
        });
    }

    /** A red packet for the room (type 2, shares to grab) or for the host (type 3, the host's at once). */
    private static Object sendPacket(Store db, StubServer.Req req, Map<String, Object> me, int type, long amount, long shares) {
        Map<String, Object> host = db.first("sdk_users", "uid", req.get("hostuid"));
        if (host == null) return Reply.sdkFail(2211, "对方账号异常，红包发送失败");
        if (host == me && type == 3) return Reply.sdkFail(2212, "不能给自己发红包");
        if (num(me.get("balance")) < amount) return Reply.sdkFail(2212, "余额不足，请先充值");
        me.put("balance", num(me.get("balance")) - amount);
        long tsId = 90001;
        for (Map<String, Object> p : db.rows("sdk_redpackets")) tsId = Math.max(tsId, num(p.get("ts_id")) + 1);
        Map<String, Object> packet = new LinkedHashMap<>();
        packet.put("ts_id", String.valueOf(tsId));
        packet.put("sender", me.get("uid"));
        packet.put("hostuid", host.get("uid"));
        packet.put("feedid", req.get("feedid"));
        packet.put("type", type);
        packet.put("amount", amount);
        packet.put("shares", shares);
        packet.put("comment", req.get("comment", ""));
        packet.put("time", now());
        db.insert("sdk_redpackets", packet);
        if (type == 3) {
            host.put("income", num(host.get("income")) + amount);
            Map<String, Object> grab = new LinkedHashMap<>();
            grab.put("ts_id", packet.get("ts_id"));
            grab.put("uid", host.get("uid"));
            grab.put("amount", amount);
            grab.put("time", now());
            db.insert("sdk_redpacket_grabs", grab);
        }

        Map<String, Object> red = new LinkedHashMap<>();
        red.put("tsId", packet.get("ts_id"));
        red.put("type", type);
        red.put("amount", amount);
        red.put("shares", shares);
        red.put("hostAmount", type == 3 ? amount : 0);
        red.put("comment", packet.get("comment"));
        Map<String, Object> chat = chat(db, 35, req.get("feedid"), me, host);
        chat.put("redBean", red);
        chat.put("text", packet.get("comment"));
        tellRoom(req.get("feedid"), me, chat, null);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ts_id", packet.get("ts_id"));
        data.put("balance", num(me.get("balance")));
        return Reply.sdk(data);
    }

    /** A room message about something the sender did for the receiver. */
    private static Map<String, Object> chat(Store db, int type, String feedId, Map<String, Object> sender, Map<String, Object> receiver) {
        Map<String, Object> chat = new LinkedHashMap<>();
        Map<String, Object> from = SdkRoutes.author(db, sender, null);
        chat.put("type", type);
        chat.put("roomId", feedId);
        chat.put("liveid", feedId);
        chat.put("sender", from);
        chat.put("anchorBean", from);
        chat.put("receiver", SdkRoutes.author(db, receiver, null));
        return chat;
    }

    private static void tellRoom(String feedId, Map<String, Object> sender, Map<String, Object> chat, String except) {
        ImRelay relay = ImRelay.get();
        if (relay != null && feedId != null) {
            relay.broadcast(feedId, Store.text(sender.get("uid")), new Gson().toJson(chat), except);
        }
    }

    private static List<Map.Entry<String, Long>> sorted(Map<String, Long> totals) {
        List<Map.Entry<String, Long>> list = new ArrayList<>(totals.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return list;
    }

    /** Twenty rows from offset, the next page's offset and whether there is one. */
    private static Map<String, Object> page(List<Object> rows, int offset) {
        int from = Math.min(Math.max(offset, 0), rows.size());
        int to = Math.min(from + 20, rows.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("offset", to);
        data.put("more", to < rows.size());
        data.put("rank", rows.subList(from, to));
        return data;
    }

    private static JsonObject json(String text) {
        try {
            JsonElement e = new JsonParser().parse(text == null ? "{}" : text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static long sum(List<Map<String, Object>> rows) {
        long total = 0;
        for (Map<String, Object> r : rows) total += num(r.get("amount"));
        return total;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
