/*
 * Part of the backend stand-in (StubServer): the live SDK's API for broadcasting. live.start stores
 * the host's live in sdk_feeds (the live list shows it; a secret live's rule goes to sdk_privacy),
 * live.pause / live.resume set its status, live.stop records its duration, takes it off the live
 * list and tells its room (IM type 3); location.map.getLocation names the place nearest to a point
 * (sdk_places).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import imrelay.ImRelay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class SdkLiveRoutes {

    private SdkLiveRoutes() {
    }

    static void register(StubServer s) {
        Store db = s.store;

        s.route("sdk:live.live.start", req -> {
            Map<String, Object> me = SdkRoutes.me(db, req);
            if (me == null) return Reply.sdkFail(1104, "登录已失效，请重新登录");
            String sn = req.get("sn", "");
            if (sn.isEmpty()) return Reply.sdkFail(1301, "推流未就绪");
            String uid = Store.text(me.get("uid"));
            // a live the host left unfinished ends now
            for (Map<String, Object> f : db.find("sdk_feeds", "author", uid)) {
                if ("living".equals(f.get("status")) || "paused".equals(f.get("status"))) end(db, f, 0);
            }
            long relateid = 50001;
            for (Map<String, Object> f : db.rows("sdk_feeds")) relateid = Math.max(relateid, SdkRoutes.num(f.get("relateid")) + 1);
            String title = req.get("content", "").trim();
            Map<String, Object> feed = new LinkedHashMap<>();
            feed.put("relateid", relateid);
            feed.put("type", 1);
            feed.put("author", uid);
            feed.put("title", title.isEmpty() ? me.get("nickname") + "的直播" : title);
            feed.put("image", me.getOrDefault("avatar", ""));
            feed.put("sn", sn);
            feed.put("channel", "live_fmb");
            feed.put("usign", req.get("usign", ""));
            feed.put("watches", 0);
            feed.put("praises", 0);
            feed.put("publishtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            feed.put("status", "living");
            feed.put("width", req.getInt("width", 0));
            feed.put("height", req.getInt("height", 0));
            feed.put("network", req.get("network", ""));
            if ("Y".equals(req.get("position"))) {
                feed.put("point", req.get("point", ""));
                feed.put("province", req.get("province", ""));
                feed.put("city", req.get("city", ""));
                feed.put("district", req.get("district", ""));
                feed.put("location", req.get("location", ""));
            }
            if (req.get("tid") != null) feed.put("tid", req.getInt("tid", 0));
            boolean secret = "Y".equals(req.get("privacy"));
            feed.put("is_privacy", secret ? "Y" : "N");
            if (secret) {
                Map<String, Object> rule = privacy(req.get("privacy_extends", ""));
                if (rule == null) return Reply.sdkFail(1302, "私密直播设置有误");
                rule.put("relateid", relateid);
                db.insert("sdk_privacy", rule);
            }
            db.insert("sdk_feeds", feed);
            // the partner app's live lists show it too (InsuranceRoutes)
            if (me.get("partner_rid") != null) InsuranceRoutes.addLive(db, me.get("partner_rid"), title, sn, req.get("usign", ""), relateid);
            return live(feed);
        });

        s.route("sdk:live.live.pause", req -> status(db, req, "paused"));
        s.route("sdk:live.live.resume", req -> status(db, req, "living"));

        s.route("sdk:live.live.stop", req -> {
            Object found = own(db, req);
            if (!(found instanceof Map) || ((Map<?, ?>) found).containsKey("errno")) return found;
            @SuppressWarnings("unchecked")
            Map<String, Object> feed = (Map<String, Object>) found;
            end(db, feed, Math.max(0, req.getInt("duration", 0)));
            InsuranceRoutes.endLive(db, feed.get("relateid"));
            Map<String, Object> msg = new LinkedHashMap<>();
            String room = Store.text(feed.get("relateid"));
            msg.put("type", 3);
            msg.put("roomId", room);
            msg.put("liveid", room);
            msg.put("text", "直播已结束");
            ImRelay relay = ImRelay.get();
            if (relay != null) relay.broadcast(room, Store.text(feed.get("author")), new Gson().toJson(msg), Store.text(feed.get("author")));
            return live(feed);
        });

        s.route("sdk:location.map.getLocation", req -> {
            double lat;
            double lng;
            try {
                lat = Double.parseDouble(req.get("lat", ""));
                lng = Double.parseDouble(req.get("lng", ""));
            } catch (NumberFormatException e) {
                return Reply.sdkFail(1401, "位置有误");
            }
            Map<String, Object> nearest = null;
            double best = Double.MAX_VALUE;
            for (Map<String, Object> p : db.rows("sdk_places")) {
                double dLat = Double.parseDouble(Store.text(p.get("lat"))) - lat;
                double dLng = Double.parseDouble(Store.text(p.get("lng"))) - lng;
                if (dLat * dLat + dLng * dLng < best) {
                    best = dLat * dLat + dLng * dLng;
                    nearest = p;
                }
            }
            if (nearest == null) return Reply.sdkFail(1402, "无法定位");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("province", nearest.get("province"));
            data.put("city", nearest.get("city"));
            data.put("district", nearest.get("district"));
            data.put("location", "" + nearest.get("city") + nearest.get("district"));
            data.put("latitude", lat);
            data.put("longitude", lng);
            return Reply.sdk(data);
        });
    }

    /** The signed-in host's live named by liveid, or the refusal. */
    private static Object own(Store db, StubServer.Req req) {
        Map<String, Object> me = SdkRoutes.me(db, req);
        if (me == null) return Reply.sdkFail(1104, "登录已失效，请重新登录");
        Map<String, Object> feed = db.first("sdk_feeds", "relateid", req.get("liveid", ""));
        if (feed == null) return Reply.sdkFail(1201, "直播不存在");
        if (!Store.same(feed.get("author"), me.get("uid"))) return Reply.sdkFail(1613, "只有主播可以这样做");
        if ("ended".equals(feed.get("status"))) return Reply.sdkFail(1202, "直播已结束");
        return feed;
    }

    private static Object status(Store db, StubServer.Req req, String status) {
        Object found = own(db, req);
        if (!(found instanceof Map) || ((Map<?, ?>) found).containsKey("errno")) return found;
        @SuppressWarnings("unchecked")
        Map<String, Object> feed = (Map<String, Object>) found;
        feed.put("status", status);
        return live(feed);
    }

    /** An ended live leaves the live list (type 3: a live that has ended). */
    private static void end(Store db, Map<String, Object> feed, int duration) {
        feed.put("status", "ended");
        feed.put("type", 3);
        feed.put("duration", duration);
    }

    private static Map<String, Object> live(Map<String, Object> feed) {
        Map<String, Object> live = new LinkedHashMap<>();
        live.put("liveid", Store.text(feed.get("relateid")));
        live.put("sn", feed.get("sn"));
        live.put("title", feed.get("title"));
        live.put("status", feed.get("status"));
        live.put("duration", SdkRoutes.num(feed.get("duration")));
        live.put("watches", SdkRoutes.num(feed.get("watches")));
        live.put("praises", SdkRoutes.num(feed.get("praises")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("live", live);
        return Reply.sdk(data);
    }

    /**
     * The client's privacy_extends (its type 1 password, 2 ticket price, 3 level) as the room's
     * rule in the SDK's own codes (2 level, 3 password, 4 ticket).
     */
    private static Map<String, Object> privacy(String json) {
        JsonObject o;
        try {
            o = new JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        int type = o.has("type") ? o.get("type").getAsInt() : 0;
        Map<String, Object> rule = new LinkedHashMap<>();
        rule.put("level", 0);
        rule.put("ticket", 0);
        if (type == 1 && o.has("password") && !o.get("password").getAsString().isEmpty()) {
            rule.put("type", 3);
            rule.put("password", o.get("password").getAsString());
        } else if (type == 2 && o.has("price") && o.get("price").getAsInt() > 0) {
            rule.put("type", 4);
            rule.put("ticket", o.get("price").getAsInt());
        } else if (type == 3 && o.has("level") && o.get("level").getAsInt() > 0) {
            rule.put("type", 2);
            rule.put("level", o.get("level").getAsInt());
        } else {
            return null;
        }
        return rule;
    }
}
