/*
 * Part of the backend stand-in (StubServer): the live SDK's API for watching a live or a replay and
 * for the room's chat: feed.getFeedInfo, praise.add, chat.send, Flyscreen.getFlyscreenList,
 * manage.kick, manage.silence, privacy.check, ticket.buy, favorite.add, a replay's HLS playlist
 * (/sdk/replay.m3u8) and its recorded chat (/sdk/subtitle). What happens in a room reaches its
 * viewers through the IM stand-in (imrelay.ImRelay), whose rules (who may log in and join, what a
 * joiner is told, a viewer's time in a room kept for the time rank) are set here too. Tables:
 * sdk_feeds and sdk_users (SdkRoutes'), sdk_chats (room messages with their time), sdk_kicks,
 * sdk_silences, sdk_tickets, sdk_favorites, sdk_flyscreens, sdk_privacy (a secret live's type,
 * level, ticket price, password), sdk_watch_time (SdkGiftRoutes': a viewer's seconds in a host's
 * room).
 */
package stubserver;

import com.google.gson.Gson;

import imrelay.ImRelay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the watch and chat calls by reading and changing Store rows in place: a feed found by
 * relateid has its praises raised, and the caller's row from SdkRoutes.me has its balance lowered
 * for a flyscreen or a ticket. The kick, silence, ticket and favourite tables are lists of room
 * and uid pairs, where mark() adds a pair and marked() checks for one. Because of that check, a
 * second ticket purchase is not charged again and a second favourite is refused. Each room message
 * goes through send(), which stores it in sdk_chats with the current second and broadcasts it
 * through ImRelay when a relay is running. The subtitle route reads those rows back, uses the
 * publish time plus an offset for rows that have no time, and sorts them by time. RoomRules,
 * installed by register(), reuses chat() and marked() to build the join and enter messages, to
 * refuse kicked users, and to record a viewer's seconds, though not the host's, when they leave.
 */
public final class SdkWatchRoutes {

    private static final Gson GSON = new Gson();
    private static final int SEGMENT_SECONDS = 10;

    private SdkWatchRoutes() {
    }

    static void register(StubServer s) {
        Store db = s.store;
        ImRelay.setPolicy(new RoomRules(db));

        s.route("sdk:live.feed.getFeedInfo", req -> {
            Map<String, Object> feed = db.first("sdk_feeds", "relateid", req.get("relateid", ""));
            if (feed == null) return Reply.sdkFail(1201, "直播不存在");
            return Reply.sdk(info(db, req, feed));
        });

        s.route("sdk:live.praise.add", req -> {
            Map<String, Object> me = SdkRoutes.me(db, req);
            if (me == null) return Reply.sdkFail(1104, "登录已失效，请重新登录");
            Map<String, Object> feed = db.first("sdk_feeds", "relateid", req.get("liveid", ""));
            if (feed == null) return Reply.sdkFail(1201, "直播不存在");
            int num = Math.max(1, Math.min(20, req.getInt("num", 1)));
            long total = SdkRoutes.num(feed.get("praises")) + num;
            feed.put("praises", total);
            Map<String, Object> chat = chat(8, feed);
            chat.put("anchorBean", SdkRoutes.author(db, me, null));
            chat.put("num", num);
            chat.put("total", total);
            send(db, feed, me, chat, Store.text(me.get("uid")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", total);
            return Reply.sdk(data);
        });

        s.route("sdk:message.chat.send", req -> {
            Map<String, Object> me = SdkRoutes.me(db, req);
            if (me == null) return Reply.sdkFail(1104, "登录已失效，请重新登录");
            Map<String, Object> feed = db.first("sdk_feeds", "relateid", req.get("liveid", ""));
            if (feed == null) return Reply.sdkFail(1201, "直播不存在");
            String room = Store.text(feed.get("relateid"));
            String uid = Store.text(me.get("uid"));
            String text = req.get("content", "").trim();
            if (text.isEmpty()) return Reply.sdkFail(1602, "内容不能为空");
            if (marked(db, "sdk_kicks", room, uid)) return Reply.sdkFail(1621, "你已被踢出直播间");
            if (marked(db, "sdk_silences", room, uid)) return Reply.sdkFail(1620, "你已被主播禁言");
            ImRelay relay = ImRelay.get();
            if (relay != null && !relay.members(room).contains(uid)) return Reply.sdkFail(1601, "不在直播间");
            long price = 0;
            String flyId = req.get("gift", "");
            if (!flyId.isEmpty()) {
                Map<String, Object> fly = db.first("sdk_flyscreens", "flyid", flyId);
                if (fly == null) return Reply.sdkFail(1603, "飞屏不存在");
                price = SdkRoutes.num(fly.get("amount"));
                if (text.length() > 20) return Reply.sdkFail(1604, "超出字数限制啦～");
                if (SdkRoutes.num(me.get("balance")) < price) return Reply.sdkFail(1702, "余额不足");
                me.put("balance", SdkRoutes.num(me.get("balance")) - price);
            }
            Map<String, Object> chat = chat(9, feed);
            chat.put("anchorBean", SdkRoutes.author(db, me, null));
            chat.put("text", text);
            chat.put("giftComment", price);
            send(db, feed, me, chat, uid);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("balance", SdkRoutes.num(me.get("balance")));
            return Reply.sdk(data);
        });

        s.route("sdk:payment.Flyscreen.getFlyscreenList", req -> {
            List<Object> list = new ArrayList<>(db.rows("sdk_flyscreens"));
            int start = req.getInt("start", 0);
            int length = req.getInt("length", 10);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("flyscreen_list", list.subList(Math.min(start, list.size()), Math.min(start + length, list.size())));
            return Reply.sdk(data);
        });

        s.route("sdk:message.manage.kick", req -> manage(db, req, "sdk_kicks"));
        s.route("sdk:message.manage.silence", req -> manage(db, req, "sdk_silences"));

        s.route("sdk:live.privacy.check", req -> {
            Map<String, Object> privacy = db.first("sdk_privacy", "relateid", req.get("relateid", ""));
            if (privacy == null) return Reply.sdkFail(1201, "直播不存在");
            if (!Store.same(privacy.get("password"), req.get("password", ""))) return Reply.sdkFail(1701, "密码错误");
            return Reply.sdk(new LinkedHashMap<>());
        });

        s.route("sdk:payment.ticket.buy", req -> {
            Map<String, Object> me = SdkRoutes.me(db, req);
            if (me == null) return Reply.sdkFail(1104, "登录已失效，请重新登录");
            String room = req.get("relateid", "");
            Map<String, Object> privacy = db.first("sdk_privacy", "relateid", room);
            if (privacy == null) return Reply.sdkFail(1201, "直播不存在");
            String uid = Store.text(me.get("uid"));
            if (!marked(db, "sdk_tickets", room, uid)) {
                long price = SdkRoutes.num(privacy.get("ticket"));
                if (SdkRoutes.num(me.get("balance")) < price) return Reply.sdkFail(1702, "余额不足，请充值");
                me.put("balance", SdkRoutes.num(me.get("balance")) - price);
                mark(db, "sdk_tickets", room, uid);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("balance", SdkRoutes.num(me.get("balance")));
            return Reply.sdk(data);
        });

        s.route("sdk:live.favorite.add", req -> {
            Map<String, Object> me = SdkRoutes.me(db, req);
            if (me == null) return Reply.sdkFail(1104, "登录已失效，请重新登录");
            String room = req.get("relateid", "");
            Map<String, Object> feed = db.first("sdk_feeds", "relateid", room);
            if (feed == null) return Reply.sdkFail(1201, "直播不存在");
            if (marked(db, "sdk_favorites", room, Store.text(me.get("uid")))) return Reply.sdkFail(1205, "您已经赞过！");
            mark(db, "sdk_favorites", room, Store.text(me.get("uid")));
            feed.put("praises", SdkRoutes.num(feed.get("praises")) + 1);
            return Reply.sdk(new LinkedHashMap<>());
        });

        s.route("/sdk/replay.m3u8", req -> {
            Map<String, Object> feed = db.first("sdk_feeds", "relateid", req.get("relateid", ""));
            if (feed == null || feed.get("m3u8") == null) return "#EXTM3U\n";
            long seconds = SdkRoutes.num(feed.get("duration"));
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS + "\n");
            for (long t = 0; t < seconds; t += SEGMENT_SECONDS) {
                sb.append("#EXTINF:").append(Math.min(SEGMENT_SECONDS, seconds - t)).append(".0,\n")
                        .append("seg").append(t / SEGMENT_SECONDS).append(".ts\n");
            }
            return sb.append("#EXT-X-ENDLIST\n").toString();
        });

        s.route("/sdk/subtitle", req -> {
            String room = req.get("relateid", "");
            Map<String, Object> feed = db.first("sdk_feeds", "relateid", room);
            if (feed == null) return Reply.sdkFail(1201, "直播不存在");
            long start = publishSeconds(feed);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> row : db.find("sdk_chats", "room", room)) {
                Map<String, Object> item = new LinkedHashMap<>();
                long time = row.get("time") != null ? SdkRoutes.num(row.get("time")) : start + SdkRoutes.num(row.get("offset"));
                item.put("time", time);
                item.put("chat", row.get("chat"));
                list.add(item);
            }
            list.sort((a, b) -> Long.compare(SdkRoutes.num(((Map<?, ?>) a).get("time")), SdkRoutes.num(((Map<?, ?>) b).get("time"))));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            return Reply.sdk(data);
        });
    }

    /** A feed as the SDK's FocusInfo: type (1 live, 2 replay, 3 a live that has ended), feed, author, relay. */
    static Map<String, Object> info(Store db, StubServer.Req req, Map<String, Object> row) {
        Map<String, Object> me = SdkRoutes.me(db, req);
        String room = Store.text(row.get("relateid"));
        String base = req.base();
        Map<String, Object> feed = new LinkedHashMap<>(row);
        feed.put("relateid", room);
        if (row.get("m3u8") != null) {
            feed.put("m3u8", base + "/sdk/replay.m3u8?relateid=" + room);
            feed.put("subtitle_index", base + "/sdk/subtitle?relateid=" + room);
        }
        Map<String, Object> privacy = db.first("sdk_privacy", "relateid", room);
        if (privacy != null) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("type", SdkRoutes.num(privacy.get("type")));
            p.put("level", SdkRoutes.num(privacy.get("level")));
            p.put("ticket", SdkRoutes.num(privacy.get("ticket")));
            feed.put("privacy_info", p);
        }
        feed.put("favorited", me != null && marked(db, "sdk_favorites", room, Store.text(me.get("uid"))));
        ImRelay relay = ImRelay.get();
        feed.put("watches", SdkRoutes.num(row.get("watches")) + (relay == null ? 0 : relay.members(room).size()));
        Map<String, Object> info = new LinkedHashMap<>();
        long type = SdkRoutes.num(row.get("type"));
        info.put("type", type == 1 && "ended".equals(row.get("status")) ? 3 : type);
        info.put("feed", feed);
        Map<String, Object> author = db.first("sdk_users", "uid", row.get("author"));
        if (author != null) info.put("author", SdkRoutes.author(db, author, me));
        Map<String, Object> relayInfo = new LinkedHashMap<>();
        relayInfo.put("channel", row.get("channel"));
        relayInfo.put("usign", row.get("usign"));
        info.put("relay", relayInfo);
        return info;
    }

    /** The host kicks (or silences) a viewer of the host's own live. */
    private static Object manage(Store db, StubServer.Req req, String table) {
        Map<String, Object> me = SdkRoutes.me(db, req);
        if (me == null) return Reply.sdkFail(1104, "登录已失效，请重新登录");
        Map<String, Object> feed = db.first("sdk_feeds", "relateid", req.get("rid", ""));
        if (feed == null) return Reply.sdkFail(1201, "直播不存在");
        if (!Store.same(feed.get("author"), me.get("uid"))) return Reply.sdkFail(1613, "只有主播可以这样做");
        String room = Store.text(feed.get("relateid"));
        Map<String, Object> user = db.first("sdk_users", "uid", req.get("uid", ""));
        if (user == null) return Reply.sdkFail(1101, "用户不存在");
        String uid = Store.text(user.get("uid"));
        if (marked(db, table, room, uid)) {
            return "sdk_kicks".equals(table) ? Reply.sdkFail(1621, "该用户已被踢出直播间") : Reply.sdk(new LinkedHashMap<>());
        }
        mark(db, table, room, uid);
        if ("sdk_kicks".equals(table)) {
            Map<String, Object> chat = chat(37, feed);
            chat.put("anchorBean", SdkRoutes.author(db, user, null));
            chat.put("text", user.get("nickname") + " 被主播请出了直播间");
            send(db, feed, me, chat, null);
            ImRelay relay = ImRelay.get();
            if (relay != null) relay.remove(room, uid);
        }
        return Reply.sdk(new LinkedHashMap<>());
    }

    private static Map<String, Object> chat(int type, Map<String, Object> feed) {
        Map<String, Object> chat = new LinkedHashMap<>();
        String room = Store.text(feed.get("relateid"));
        chat.put("type", type);
        chat.put("roomId", room);
        chat.put("liveid", room);
        ImRelay relay = ImRelay.get();
        int members = relay == null ? 0 : relay.members(room).size();
        chat.put("memberCount", members);
        chat.put("watches", SdkRoutes.num(feed.get("watches")) + members);
        return chat;
    }

    /** Sends a message to the room (all but except) and keeps it for the replay's chat. */
    private static void send(Store db, Map<String, Object> feed, Map<String, Object> from, Map<String, Object> chat, String except) {
        String room = Store.text(feed.get("relateid"));
        String json = GSON.toJson(chat);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("room", room);
        row.put("time", System.currentTimeMillis() / 1000);
        row.put("chat", chat);
        db.insert("sdk_chats", row);
        ImRelay relay = ImRelay.get();
        if (relay != null) relay.broadcast(room, Store.text(from.get("uid")), json, except);
    }

    private static boolean marked(Store db, String table, String room, String uid) {
        for (Map<String, Object> r : db.find(table, "room", room)) {
            if (Store.same(r.get("uid"), uid)) return true;
        }
        return false;
    }

    private static void mark(Store db, String table, String room, String uid) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("room", room);
        row.put("uid", uid);
        db.insert(table, row);
    }

    /** A feed's publish time, in seconds (as the app reads "yyyy-MM-dd HH:mm:ss"). */
    private static long publishSeconds(Map<String, Object> feed) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Store.text(feed.get("publishtime"))).getTime() / 1000;
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    /** Who may use the IM relay, and what a room tells those who join it. */
    static final class RoomRules implements ImRelay.Policy {
        private final Store db;

        RoomRules(Store db) {
            this.db = db;
        }

        @Override
        public boolean signedIn(String uid, String token) {
            Map<String, Object> u = db.first("sdk_users", "uid", uid);
            return u != null && Store.same(u.get("token"), token);
        }

        @Override
        public int refuseJoin(String roomId, String uid) {
            if (db.first("sdk_feeds", "relateid", roomId) == null) return 1201;
            return marked(db, "sdk_kicks", roomId, uid) ? 1621 : 0;
        }

        @Override
        public String reason(int errno) {
            return errno == 1621 ? "你已被踢出直播间" : "直播不存在";
        }

        @Override
        public String joined(String roomId, List<String> members) {
            Map<String, Object> feed = db.first("sdk_feeds", "relateid", roomId);
            Map<String, Object> chat = chat(14, feed);
            List<Object> audiences = new ArrayList<>();
            for (String uid : members) {
                Map<String, Object> u = db.first("sdk_users", "uid", uid);
                if (u != null && !Store.same(uid, feed.get("author"))) audiences.add(SdkRoutes.author(db, u, null));
            }
            chat.put("audiences", audiences);
            return GSON.toJson(chat);
        }

        @Override
        public String entered(String roomId, String uid, int memberCount) {
            Map<String, Object> u = db.first("sdk_users", "uid", uid);
            Map<String, Object> feed = db.first("sdk_feeds", "relateid", roomId);
            if (u == null || feed == null) return null;
            Map<String, Object> chat = chat(10, feed);
            chat.put("anchorBean", SdkRoutes.author(db, u, null));
            return GSON.toJson(chat);
        }

        @Override
        public void left(String roomId, String uid, long seconds) {
            Map<String, Object> feed = db.first("sdk_feeds", "relateid", roomId);
            if (feed == null || Store.same(uid, feed.get("author"))) return;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("author", feed.get("author"));
            row.put("uid", uid);
            row.put("seconds", seconds);
            db.insert("sdk_watch_time", row);
        }
    }
}
