/*
 * Part of the backend stand-in (StubServer): the routes of the activities (events: list,
 * detail, collect, sign-up with vouchers, records ("takes", kept as rows of the posts table
 * "bills"), albums and photos, create/edit/cancel, group messages, funds, my activities).
 * Tables: activities, activity_types, cities, activity_ways, activity_signups, activity_collects,
 * albums, album_photos, activity_messages, fund_applies (seed: stubs/data/activity.json).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.HomeRoutes.dbl;
import static stubserver.HomeRoutes.me;
import static stubserver.HomeRoutes.num;
import static stubserver.HomeRoutes.row;
import static stubserver.HomeRoutes.user;

public final class ActivityRoutes {

    private static final long DAY = 24L * 3600 * 1000;

    private ActivityRoutes() {
    }

    static void register(StubServer s) {
        Store db = s.store;

        // ---- lists, filters, cities
        route(s, "/exercise/get_activity_type_list", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : db.rows("activity_types")) {
                out.add(row("iactivity_type_id", num(t.get("iactivity_type_id")), "iactivity_type_name", t.get("iactivity_type_name")));
            }
            return Reply.all(out);
        });
        route(s, "/exercise/get_activity_search_param", req -> Reply.all(cities(db, activityCityCodes(db))));
        route(s, "/exercise/get_exist_activity_area_list", req -> {
            if (req.getInt("type", 1) == 2) {
                List<Object> hot = new ArrayList<>();
                for (Map<String, Object> c : db.rows("cities")) {
                    if (num(c.get("hot")) == 1) hot.add(city(c));
                }
                return Reply.all(hot);
            }
            return Reply.all(cities(db, activityCityCodes(db)));
        });
        route(s, "/exercise/get_area_list", req -> Reply.all(cities(db, null)));
        route(s, "/exercise/get_activity_list", req -> Reply.list(activityList(db, req), req, 1));

        // ---- one activity
        route(s, "/exercise/get_activity_detail", req -> {
            Map<String, Object> a = activity(db, req.get("activityId"));
            if (a == null) return Reply.fail("404", "活动不存在或已取消");
            a.put("ibrowse_count", num(a.get("ibrowse_count")) + 1);
            return Reply.ok(detail(db, a, me(db, req), req));
        });
        route(s, "/exercise/get_activity_relevance_tags", req -> {
            Map<String, Object> a = activity(db, req.get("activityId"));
            if (a == null) return Reply.fail("404", "活动不存在或已取消");
            List<Object> list = req.getInt("type", 0) == 1 ? circlesOf(db, a) : tagsOf(db, a);
            Map<String, Object> out = Reply.all(list);
            // no circles: no list (the page reads the first circle of a list it is given)
            if (list.isEmpty()) out.remove("result_list");
            return out;
        });
        route(s, "/exercise/get_activity_staffLink_ways", req -> Reply.all(ways(db, req.get("activityId"))));
        route(s, "/exercise/voucher_use_count", req -> {
            int unused = 0;
            for (Map<String, Object> v : db.find("activity_signups", "iactivity_id", req.get("activityId"))) {
                if (num(v.get("ccertificate_code_status")) == 1) unused++;
            }
            return Reply.ok(unused);
        });
        route(s, "/exercise/verify_user_isMember", req -> {
            Map<String, Object> me = me(db, req);
            Map<String, Object> a = activity(db, req.get("activityId"));
            if (me == null || a == null) return Reply.ok(false);
            for (String id : ids(a.get("circle_ids"))) {
                if (isMember(db, id, me.get("id"))) return Reply.ok(true);
            }
            return Reply.ok(false);
        });
        route(s, "/exercise/save_activity_user_collect", req -> {
            Map<String, Object> me = me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            Map<String, Object> a = activity(db, req.get("activityId"));
            if (a == null) return Reply.fail("404", "活动不存在或已取消");
            if (collected(db, a, me.get("id"))) return Reply.ok(false, "你已经收藏过了");
            db.insert("activity_collects", row("iactivity_id", num(a.get("iid")), "iuser_id", me.get("id"),
                    "create_time", System.currentTimeMillis()));
            return Reply.ok(true, "收藏成功");
        });

        // ---- sign up and pay
        route(s, "/exercise/verify_activity_apply_upper_limit", req -> {
            Map<String, Object> a = activity(db, req.get("activityId"));
            if (a == null) return Reply.fail("404", "活动不存在或已取消");
            if (!signOpen(a)) return Reply.ok("0", "报名已截止");
            int limit = num(a.get("iupper_limit"));
            if (limit <= 0) return Reply.ok("-1", "不限名额");
            int left = Math.max(0, limit - signups(db, a).size());
            return Reply.ok(String.valueOf(left), left == 0 ? "报名人数已满" : "仅剩" + left + "个名额");
        });
        route(s, "/exercise/save_part_activity_user_info", req -> {
            Map<String, Object> me = me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            Map<String, Object> a = activity(db, req.get("activtiyId"));
            if (a == null) return Reply.fail("404", "活动不存在或已取消");
            if (!signOpen(a)) return Reply.fail("1", "报名已截止");
            JsonArray users = array(req.get("users"));
            if (users.size() == 0) return Reply.fail("2", "请填写报名人信息");
            int limit = num(a.get("iupper_limit"));
            if (limit > 0 && signups(db, a).size() + users.size() > limit) return Reply.fail("3", "报名人数已满");
            double fee = dbl(a.get("fdsign_up_fee")) * users.size();
            if (Math.abs(fee - dbl(req.get("applyFee"))) > 0.005) return Reply.fail("4", "报名费用不正确");
            if (dbl(me.get("balance")) + 0.005 < fee) return Reply.fail("5", "余额不足");
            me.put("balance", dbl(me.get("balance")) - fee);
            a.put("freceived_amount", dbl(a.get("freceived_amount")) + fee);
            for (int i = 0; i < users.size(); i++) {
                JsonObject u = obj(users.get(i));
                Map<String, Object> v = db.insert("activity_signups", row("iactivity_id", num(a.get("iid")),
                        "iuser_id", me.get("id"), "cname", str(u, "name"), "cphone", str(u, "phone"),
                        "ccertificate_code_status", 1, "activity_create_time", System.currentTimeMillis()));
                v.put("fee", dbl(a.get("fdsign_up_fee")));
                v.put("cactivity_certificate_code", String.format(Locale.US, "%08d%08d", num(a.get("iid")), num(v.get("id"))));
            }
            return Reply.ok(true);
        });
        route(s, "/exercise/get_myActivity_voucher", req -> {
            Map<String, Object> me = me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            Map<String, Object> a = activity(db, req.get("activityId"));
            if (a == null) return Reply.fail("404", "活动不存在或已取消");
            List<Object> vouchers = new ArrayList<>();
            for (Map<String, Object> v : signups(db, a)) {
                if (!Store.same(v.get("iuser_id"), me.get("id"))) continue;
                Map<String, Object> e = row("iid", num(v.get("id")), "cname", v.get("cname"), "cphone", v.get("cphone"),
                        "cactivity_certificate_code", v.get("cactivity_certificate_code"),
                        "ccertificate_code_status", num(v.get("ccertificate_code_status")));
                e.put("cactivity_name", a.get("cactivity_name"));
                e.put("cactivity_city", cityName(db, a.get("cactivity_city_code")));
                e.put("cactivity_address", a.get("cactivity_address"));
                e.put("dactivity_start_time", lng(a.get("dactivity_start_time")));
                e.put("dactivity_end_time", lng(a.get("dactivity_end_time")));
                e.put("cqrcode_url", req.base() + "/qrcode/image?type=voucher&id=" + v.get("cactivity_certificate_code"));
                vouchers.add(e);
            }
            return Reply.ok(row("vouchers", vouchers, "ways", ways(db, a.get("iid"))));
        });
        route(s, "/exercise/update_activity_vouchers", req -> {
            Map<String, Object> a = activity(db, req.get("activityId"));
            if (a == null) return Reply.fail("404", "活动不存在或已取消");
            for (Map<String, Object> v : signups(db, a)) {
                if (!Store.same(v.get("cactivity_certificate_code"), req.get("certificateCode"))) continue;
                if (num(v.get("ccertificate_code_status")) == 2) return Reply.fail("2", "该凭证已使用");
                v.put("ccertificate_code_status", 2);
                return Reply.ok(true);
            }
            return Reply.fail("1", "凭证不存在");
        });
        route(s, "/exercise/get_activity_signUp_detail", req -> {
            Map<String, Object> a = activity(db, req.get("activityId"));
            if (a == null) return Reply.fail("404", "活动不存在或已取消");
            List<Object> list = new ArrayList<>();
            int used = 0;
            for (Map<String, Object> v : signups(db, a)) {
                if (num(v.get("ccertificate_code_status")) == 2) used++;
                list.add(row("cname", v.get("cname"), "cphone", v.get("cphone"),
                        "cactivity_certificate_code", v.get("cactivity_certificate_code"),
                        "ccertificate_code_status", num(v.get("ccertificate_code_status")),
                        "activity_create_time", lng(v.get("activity_create_time"))));
            }
            return Reply.ok(row("detail", row("apply_num", list.size(), "certificate", used), "signUps", list));
        });

        // ---- records ("takes"), thoughts
        route(s, "/exercise/get_activity_record_list", req -> {
            Map<String, Object> a = activity(db, req.get("activityId"));
            if (a == null) return Reply.fail("404", "活动不存在或已取消");
            List<Map<String, Object>> takes = takes(db, a);
            Map<String, Object> me = me(db, req);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> b : takes) out.add(take(db, b, me));
            Map<String, Object> page = Reply.list(out, req, 1);
            Map<String, Object> result = row("strTime", row("carea_code", "共" + takes.size() + "条花絮", "carea_name", ""),
                    "result_list", page.remove("result_list"));
            page.put("result", result);
            return page;
        });
        route(s, "/exercise/save_activity_thoughts", req -> {
            Map<String, Object> me = me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            Map<String, Object> a = activity(db, req.get("activityId"));
            if (a == null) return Reply.fail("404", "活动不存在或已取消");
            String mark = req.get("mark", "").trim();
            if (mark.isEmpty() || "null".equals(mark)) return Reply.fail("1", "请输入心得短语");
            if (!member(db, a, me)) return Reply.fail("3", "你还不是活动成员");
            Map<String, Object> b = newTake(db, a, me, 1);
            b.put("title", mark.length() > 20 ? mark.substring(0, 20) : mark);
            b.put("mark", mark);
            b.put("bill_mark", req.get("bill_mark", String.valueOf(System.currentTimeMillis())));
            return Reply.ok(true);
        });

        // ---- albums and photos
        route(s, "/exercise/get_activity_album_list", req -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> al : albums(db, req.get("activityId"))) out.add(album(db, al));
            return Reply.all(out);
        });
        route(s, "/exercise/get_activity_album_detail_list", req -> {
            Map<String, Object> al = db.first("albums", "iid", req.get("albumId"));
            if (al == null || num(al.get("status")) != 1) return Reply.fail("404", "相册不存在或已删除");
            Map<Object, Map<String, Object>> batches = new LinkedHashMap<>();
            List<Map<String, Object>> photos = db.find("album_photos", "album_id", al.get("iid"));
            for (int i = photos.size() - 1; i >= 0; i--) {
                Map<String, Object> p = photos.get(i);
                Object key = Store.text(p.get("batch"));
                Map<String, Object> batch = batches.get(key);
                if (batch == null) {
                    Map<String, Object> u = user(db, p.get("iuser_id"));
                    batch = row("dcreate_time", lng(p.get("batch")), "iuser_id", num(p.get("iuser_id")),
                            "user_name", u.get("nick_name"), "user_pic", u.get("head_pic"), "img_dtos", new ArrayList<>());
                    batches.put(key, batch);
                }
                ((List<Object>) batch.get("img_dtos")).add(row("iid", num(p.get("id")), "cphoto_url", p.get("cphoto_url")));
            }
            return Reply.list(new ArrayList<>(batches.values()), req, 1);
        });
        route(s, "/exercise/save_activity_album", req -> {
            Map<String, Object> me = me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            Map<String, Object> a = activity(db, req.get("activityId"));
            if (a == null) return Reply.fail("404", "活动不存在或已取消");
            List<String> urls = new ArrayList<>();
            for (JsonElement u : array(req.get("AlbumPhotoUrl"))) {
                if (u.isJsonPrimitive() && !u.getAsString().isEmpty()) urls.add(u.getAsString());
            }
            if (urls.isEmpty()) return Reply.fail("1", "请选择照片");
            Map<String, Object> al;
            if (req.getInt("type", 1) == 2) {
                String name = req.get("AlbumName", "").trim();
                if (name.isEmpty() || "null".equals(name)) return Reply.fail("2", "请输入相册名字");
                al = newAlbum(db, a, me, name);
            } else {
                al = db.first("albums", "iid", req.get("AlbumId"));
                if (al == null || num(al.get("status")) != 1 || !Store.same(al.get("iactivity_id"), a.get("iid"))) {
                    return Reply.fail("3", "相册不存在");
                }
            }
            addPhotos(db, al, me, urls);
            return Reply.ok(true);
        });
        route(s, "/exercise/update_album_status", req -> {
            Map<String, Object> al = db.first("albums", "iid", req.get("albumId"));
            if (al == null) return Reply.fail("404", "相册不存在");
            int status = req.getInt("status", 2);
            al.put("status", status);
            Map<String, Object> b = db.first("bills", "id", al.get("ibill_id"));
            if (b != null && status != 1) b.put("state", 0);
            return Reply.ok(true);
        });

        // ---- create, edit, cancel, manage
        route(s, "/exercise/save_group_activity_info", req -> saveActivity(db, req));
        route(s, "/exercise/update_activity_state", req -> {
            Map<String, Object> a = activity(db, req.get("activityId"));
            if (a == null) return Reply.fail("404", "活动不存在或已取消");
            if (!signups(db, a).isEmpty() && dbl(a.get("fdsign_up_fee")) > 0) return Reply.fail("1", "已有人付费报名，不能取消");
            a.put("state", req.getInt("state", -1));
            a.put("cause", req.get("cause", ""));
            for (Map<String, Object> v : signups(db, a)) {
                db.insert("activity_messages", row("iactivity_id", num(a.get("iid")), "user_id", v.get("iuser_id"),
                        "type", 1, "msg", "活动「" + a.get("cactivity_name") + "」已取消", "create_time", System.currentTimeMillis()));
            }
            return Reply.ok(true);
        });
        route(s, "/exercise/send_group_activity_message", req -> {
            Map<String, Object> me = me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            Map<String, Object> a = activity(db, req.get("activityId"));
            if (a == null) return Reply.fail("404", "活动不存在或已取消");
            if (!Store.same(a.get("iuser_id"), me.get("id"))) return Reply.fail("403", "活动创建人才有权限");
            String msg = req.get("msg", "").trim();
            if (msg.isEmpty() || "null".equals(msg)) return Reply.fail("1", "请输入消息内容");
            Set<Object> to = new LinkedHashSet<>();
            for (Map<String, Object> v : signups(db, a)) to.add(Store.text(v.get("iuser_id")));
            if (to.isEmpty()) return Reply.fail("2", "还没有人报名");
            for (Object uid : to) {
                db.insert("activity_messages", row("iactivity_id", num(a.get("iid")), "user_id", uid,
                        "type", req.getInt("type", 1), "msg", msg, "create_time", System.currentTimeMillis()));
            }
            return Reply.ok(true);
        });
        route(s, "/exercise/judge_funds_extract_status", req -> {
            Map<String, Object> a = activity(db, req.get("activity_id"));
            if (a == null) return Reply.fail("404", "活动不存在或已取消");
            if (pendingApply(db, a) != null) return Reply.ok("3", "已有提取申请在审核中");
            if (canApply(db, a) <= 0) return Reply.ok("1", "暂无可提取的费用");
            return Reply.ok("5", "可以提取");
        });
        route(s, "/exercise/get_activity_can_used_funds", req -> {
            Map<String, Object> a = activity(db, req.get("activity_id"));
            if (a == null) return Reply.fail("404", "活动不存在或已取消");
            return Reply.ok(row("fundTotal", money(dbl(a.get("freceived_amount"))), "fundCanApply", money(canApply(db, a))));
        });
        route(s, "/exercise/add_activity_funds_extract_apply", req -> {
            Map<String, Object> me = me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            Map<String, Object> a = activity(db, req.get("activity_id"));
            if (a == null) return Reply.fail("404", "活动不存在或已取消");
            if (!Store.same(a.get("iuser_id"), me.get("id"))) return Reply.fail("403", "活动创建人才有权限");
            if (pendingApply(db, a) != null) return Reply.fail("1", "已有提取申请在审核中");
            double sum = dbl(req.get("funds_sum"));
            if (sum <= 0 || sum > canApply(db, a) + 0.005) return Reply.fail("2", "提取金额不正确");
            db.insert("fund_applies", row("activity_id", num(a.get("iid")), "user_id", me.get("id"), "funds_sum", sum,
                    "apply_reason", req.get("apply_reason", ""), "state", "pending", "create_time", System.currentTimeMillis()));
            return Reply.ok(true);
        });

        // ---- my activities
        route(s, "/exercise/get_myCreate_activity_list", req -> {
            Map<String, Object> me = me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            int state = req.getInt("state", 0);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : newestFirst(db)) {
                if (!Store.same(a.get("iuser_id"), me.get("id"))) continue;
                if (state != 0 && status(a) != state) continue;
                out.add(created(db, a));
            }
            return Reply.list(out, req, 1);
        });
        route(s, "/exercise/get_myActivtiy_record", req -> {
            Map<String, Object> me = me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            String times = req.get("times", "");
            int type = req.getInt("type", -1);
            Map<String, Map<String, Object>> days = new LinkedHashMap<>();
            List<Map<String, Object>> mine = myActivities(db, me);
            mine.sort(Comparator.comparingLong((Map<String, Object> a) -> -lng(a.get("dactivity_start_time"))));
            for (Map<String, Object> a : mine) {
                String day = day(lng(a.get("dactivity_start_time")));
                if (!times.isEmpty() && !covers(a, times, type)) continue;
                Map<String, Object> group = days.get(day);
                if (group == null) {
                    group = row("date", day, "activity_list", new ArrayList<>());
                    days.put(day, group);
                }
                Map<String, Object> e = listItem(db, a);
                e.put("type", Store.same(a.get("iuser_id"), me.get("id")) ? 1 : signedUp(db, a, me.get("id")) ? 3 : 2);
                e.put("iuser_id", num(a.get("iuser_id")));
                e.put("igroup_id", num(a.get("igroup_id")));
                ((List<Object>) group.get("activity_list")).add(e);
            }
            return Reply.list(new ArrayList<>(days.values()), req, 1);
        });
        route(s, "/exercise/get_calendar_remind", req -> {
            Map<String, Object> me = me(db, req);
            if (me == null) return Reply.fail("100", "请先登录");
            Set<String> days = new LinkedHashSet<>();
            for (Map<String, Object> a : myActivities(db, me)) {
                for (long t = lng(a.get("dactivity_start_time")); t <= lng(a.get("dactivity_end_time")); t += DAY) {
                    days.add(day(t));
                }
                days.add(day(lng(a.get("dactivity_end_time"))));
            }
            return Reply.all(new ArrayList<Object>(days));
        });
    }

    // ---------------------------------------------------------------------------------------
    // hooks the posts routes (HomeRoutes) hand over to: a post with an activity_id is a take

    /** /bill/v6/save_bill with an activity_id (PublishIconTextRequest): a picture-and-text take. */
    static Object saveTake(Store db, StubServer.Req req) {
        Map<String, Object> me = me(db, req);
        if (me == null) return Reply.fail("100", "请先登录");
        Map<String, Object> a = activity(db, req.get("activity_id"));
        if (a == null) return Reply.fail("404", "活动不存在或已取消");
        String title = req.get("title", "").trim();
        if (title.isEmpty()) return Reply.fail("1", "请填写标题");
        if (!member(db, a, me)) return Reply.fail("3", "你还不是活动成员");
        Map<String, Object> b = newTake(db, a, me, 2);
        b.put("title", title);
        b.put("mark", req.get("mark", ""));
        b.put("bill_mark", req.get("bill_mark", String.valueOf(System.currentTimeMillis())));
        b.put("public_flag", req.getInt("public_flag", 1));
        b.put("tag_names", req.get("tag_names", ""));
        b.put("tag_ids", req.get("tag_id", ""));
        List<String> urls = new ArrayList<>();
        for (JsonElement u : array(req.get("photo_url"))) {
            if (u.isJsonPrimitive() && !u.getAsString().isEmpty()) urls.add(u.getAsString());
        }
        b.put("photo_url", urls.isEmpty() ? "" : urls.get(0));
        if (req.getInt("is_create_activity_album", 0) == 1 && !urls.isEmpty()) {
            addPhotos(db, newAlbum(db, a, me, title), me, urls);
        }
        return Reply.ok(row("id", Store.text(b.get("id")), "tag_id", req.get("tag_id", ""), "tag_desc", ""));
    }

    /** /bill/update_user_bill_state with tag_type 2 (UpdateBillRequest on a take or an album). */
    static Object updateTakeState(Store db, StubServer.Req req) {
        Map<String, Object> me = me(db, req);
        if (me == null) return Reply.fail("100", "请先登录");
        Map<String, Object> b = db.first("bills", "id", req.get("bill_id"));
        if (b == null || num(b.get("state")) == 0) return Reply.ok(false);
        Map<String, Object> a = activity(db, b.get("activity_id"));
        boolean author = Store.same(b.get("user_id"), me.get("id"));
        boolean organiser = a != null && Store.same(a.get("iuser_id"), me.get("id"));
        int type = req.getInt("type", -1);
        if (type == 0 && (author || organiser)) {
            b.put("state", 0);
        } else if (type == 1 && (organiser || author && num(b.get("activity_bill_type")) == 3)) {
            b.put("top_flag", num(b.get("top_flag")) == 1 ? 0 : 1);
        } else if (type == 2 && organiser) {
            b.put("state", 0);
        } else {
            return Reply.ok(false);
        }
        return Reply.ok(true);
    }

    /** /circle/v2/circle_member_list with type 2 (FansActivity of an activity): who signed up. */
    static Object members(Store db, StubServer.Req req) {
        Map<String, Object> a = activity(db, req.get("circle_id"));
        if (a == null) return Reply.fail("404", "活动不存在或已取消");
        Map<String, Object> me = me(db, req);
        Set<String> ids = new LinkedHashSet<>();
        ids.add(Store.text(a.get("iuser_id")));
        for (Map<String, Object> v : signups(db, a)) ids.add(Store.text(v.get("iuser_id")));
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> u = user(db, id);
            Map<String, Object> e = row("id", num(id), "nick_name", u.get("nick_name"), "head_pic", u.get("head_pic"),
                    "signature", u.get("signature"));
            e.put("attention_type", me == null ? 0 : HomeRoutes.attentionType(db, me.get("id"), id));
            out.add(e);
        }
        Map<String, Object> page = Reply.list(out, req, 1);
        page.put("result", row("cur_time", String.valueOf(System.currentTimeMillis()), "tag_list", page.remove("result_list")));
        return page;
    }

    // ---------------------------------------------------------------------------------------
    // create / edit

    private static Object saveActivity(Store db, StubServer.Req req) {
        Map<String, Object> me = me(db, req);
        if (me == null) return Reply.fail("100", "请先登录");
        String name = req.get("activity_name", "").trim();
        if (name.isEmpty()) return Reply.fail("1", "请填写活动名称");
        long start = time(req.get("activity_start_time"));
        long end = time(req.get("activity_end_time"));
        if (start <= 0 || end <= 0) return Reply.fail("2", "请选择活动时间");
        if (end < start) return Reply.fail("3", "活动结束时间不能早于开始时间");
        long signEnd = time(req.get("sign_up_end_time"));
        if (signEnd > end) return Reply.fail("4", "报名截止时间不能晚于活动结束时间");
        if (db.first("cities", "carea_code", req.get("activity_city_code")) == null) return Reply.fail("5", "请选择活动城市");
        if (req.get("activity_address", "").trim().isEmpty()) return Reply.fail("6", "请输入活动详细地址");
        JsonArray users = array(req.get("users"));
        if (users.size() == 0) return Reply.fail("7", "请添加活动联系人");
        Map<String, Object> a;
        int id = req.getInt("activity_id", 0);
        if (id > 0) {
            a = activity(db, id);
            if (a == null) return Reply.fail("404", "活动不存在或已取消");
            if (!Store.same(a.get("iuser_id"), me.get("id"))) return Reply.fail("403", "只能编辑自己发起的活动");
            if (!signups(db, a).isEmpty()) return Reply.fail("8", "活动已有人报名");
        } else {
            a = db.insert("activities", row("iuser_id", me.get("id"), "state", 1, "dcreate_time", System.currentTimeMillis(),
                    "ibrowse_count", 0, "freceived_amount", 0.0));
            a.put("iid", num(a.get("id")));
        }
        a.put("cactivity_name", name);
        a.put("iactivity_type", req.getInt("activity_type", 0));
        a.put("cposter_img_url", nz(req.get("poster_img_url")));
        a.put("cactivity_city_code", req.get("activity_city_code"));
        a.put("cactivity_address", req.get("activity_address").trim());
        a.put("cactivity_desc", nz(req.get("activity_desc")));
        a.put("dactivity_start_time", start);
        a.put("dactivity_end_time", end);
        a.put("dsign_up_start_time", Math.max(0, time(req.get("sign_up_start_time"))));
        a.put("dsign_up_end_time", Math.max(0, signEnd));
        a.put("iis_allow_sign_up", req.getInt("is_allow_sign", 1));
        a.put("iis_allow_unmember_sign_up", req.getInt("is_allow", 1));
        a.put("fdsign_up_fee", Math.max(0, dbl(req.get("activity_entry_fee"))));
        a.put("iupper_limit", req.getInt("upper_limit", -1));
        List<String> circles = new ArrayList<>();
        for (String c : ids(req.get("circleIds"))) {
            if (db.first("circles", "id", c) != null && !circles.contains(c)) circles.add(c);
        }
        a.put("circle_ids", String.join(",", circles));
        a.put("igroup_id", circles.isEmpty() ? 0 : Integer.parseInt(circles.get(0)));
        List<String> tags = new ArrayList<>(ids(req.get("tagIds")));
        for (String t : nz(req.get("tag_names")).split("\\[]")) {
            if (t.trim().isEmpty()) continue;
            Map<String, Object> tag = HomeRoutes.tagByName(db, t.trim());
            if (!tags.contains(Store.text(tag.get("id")))) tags.add(Store.text(tag.get("id")));
        }
        a.put("tag_ids", String.join(",", tags));
        db.delete("activity_ways", "iactivity_id", a.get("iid"));
        for (int i = 0; i < users.size(); i++) {
            JsonObject u = obj(users.get(i));
            db.insert("activity_ways", row("iactivity_id", num(a.get("iid")), "cname", str(u, "name"), "clink_way", str(u, "phone")));
        }
        return Reply.ok(row("iid", Store.text(a.get("iid"))), "");
    }

    // ---------------------------------------------------------------------------------------
    // rows as the app reads them

    private static List<Map<String, Object>> activityList(Store db, StubServer.Req req) {
        String city = req.get("activityCityCode", "");
        int type = req.getInt("activityType", 0);
        int state = req.getInt("activityState", 0);
        String group = req.get("groupId", "");
        Map<String, Object> me = "1".equals(req.get("type")) ? me(db, req) : null;
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> all = newestFirst(db);
        if (state == 4) all.sort(Comparator.comparingLong((Map<String, Object> a) -> -lng(a.get("dactivity_start_time"))));
        for (Map<String, Object> a : all) {
            if (!city.isEmpty() && !"0".equals(city) && !Store.same(a.get("cactivity_city_code"), city)) continue;
            if (type != 0 && num(a.get("iactivity_type")) != type) continue;
            if (!group.isEmpty() && !ids(a.get("circle_ids")).contains(group)) continue;
            if (state == 1 && status(a) != 2) continue;
            if (state == 2 && status(a) != 1) continue;
            if (me != null && !Store.same(a.get("iuser_id"), me.get("id")) && !signedUp(db, a, me.get("id"))) continue;
            if (!inTime(a, req.getInt("activityTime", 0))) continue;
            out.add(listItem(db, a));
        }
        return out;
    }

    private static Map<String, Object> listItem(Store db, Map<String, Object> a) {
        Map<String, Object> e = row("iid", num(a.get("iid")), "cactivity_name", a.get("cactivity_name"),
                "cposter_img_url", nz(a.get("cposter_img_url")), "iactivity_type", num(a.get("iactivity_type")));
        e.put("cactivity_city_code", Store.text(a.get("cactivity_city_code")));
        e.put("cactivity_city", cityName(db, a.get("cactivity_city_code")));
        e.put("cactivity_status", status(a));
        e.put("dactivity_start_time", lng(a.get("dactivity_start_time")));
        e.put("dactivity_end_time", lng(a.get("dactivity_end_time")));
        e.put("isign_up_count", signups(db, a).size());
        return e;
    }

    private static Map<String, Object> detail(Store db, Map<String, Object> a, Map<String, Object> me, StubServer.Req req) {
        Map<String, Object> e = listItem(db, a);
        Map<String, Object> u = user(db, a.get("iuser_id"));
        e.put("iuser_id", num(a.get("iuser_id")));
        e.put("igroup_id", num(a.get("igroup_id")));
        e.put("nick_name", u.get("nick_name"));
        e.put("head_pic", u.get("head_pic"));
        e.put("cactivity_address", a.get("cactivity_address"));
        e.put("cactivity_desc", nz(a.get("cactivity_desc")));
        e.put("activity_type_name", typeName(db, a.get("iactivity_type")));
        e.put("dsign_up_start_time", lng(a.get("dsign_up_start_time")));
        e.put("dsign_up_end_time", lng(a.get("dsign_up_end_time")));
        e.put("dcreate_time", lng(a.get("dcreate_time")));
        e.put("ddynamic_update_time", lng(a.get("dcreate_time")));
        e.put("iis_allow_sign_up", num(a.get("iis_allow_sign_up")));
        e.put("iis_allow_unmember_sign_up", num(a.get("iis_allow_unmember_sign_up")));
        e.put("fdsign_up_fee", dbl(a.get("fdsign_up_fee")));
        e.put("iupper_limit", num(a.get("iupper_limit")));
        e.put("icollect_count", db.find("activity_collects", "iactivity_id", a.get("iid")).size());
        e.put("ibrowse_count", num(a.get("ibrowse_count")));
        e.put("iis_live", num(a.get("iis_live")));
        e.put("freceived_amount", dbl(a.get("freceived_amount")));
        Map<String, Object> pending = pendingApply(db, a);
        e.put("fpending_amount", pending == null ? 0.0 : dbl(pending.get("funds_sum")));
        e.put("ifunds_extraction_state", pending == null ? 0 : 1);
        e.put("qrcode_url", req.base() + "/qrcode/image?type=activity&id=" + Store.text(a.get("iid")));
        Object uid = me == null ? null : me.get("id");
        e.put("apply", uid != null && signedUp(db, a, uid));
        e.put("collect", uid != null && collected(db, a, uid));
        e.put("circles", circlesOf(db, a));
        e.put("tags", tagsOf(db, a));
        e.put("way_dtos", ways(db, a.get("iid")));
        return e;
    }

    private static Map<String, Object> created(Store db, Map<String, Object> a) {
        Map<String, Object> e = listItem(db, a);
        e.put("iuser_id", num(a.get("iuser_id")));
        e.put("igroup_id", num(a.get("igroup_id")));
        e.put("cactivity_address", a.get("cactivity_address"));
        e.put("cactivity_desc", nz(a.get("cactivity_desc")));
        e.put("dsign_up_start_time", lng(a.get("dsign_up_start_time")));
        e.put("dsign_up_end_time", lng(a.get("dsign_up_end_time")));
        e.put("iis_allow_sign_up", num(a.get("iis_allow_sign_up")));
        e.put("iis_allow_unmember_sign_up", num(a.get("iis_allow_unmember_sign_up")));
        double received = dbl(a.get("freceived_amount"));
        Map<String, Object> pending = pendingApply(db, a);
        e.put("f_received_amount", received);
        e.put("f_pending_amount", pending == null ? 0.0 : dbl(pending.get("funds_sum")));
        e.put("f_can_extract_amount", canApply(db, a));
        e.put("f_unconfirmed_amount", 0.0);
        return e;
    }

    private static Map<String, Object> take(Store db, Map<String, Object> b, Map<String, Object> me) {
        Map<String, Object> u = user(db, b.get("user_id"));
        Map<String, Object> e = row("id", num(b.get("id")), "user_id", num(b.get("user_id")), "activity_id", num(b.get("activity_id")));
        e.put("activity_bill_type", num(b.get("activity_bill_type")));
        e.put("top_flag", num(b.get("top_flag")));
        e.put("create_time", lng(b.get("create_time")));
        e.put("title", nz(b.get("title")));
        e.put("mark", nz(b.get("mark")));
        e.put("photo_url", nz(b.get("photo_url")));
        e.put("new_img_path", nz(b.get("new_img_path")));
        e.put("nick_name", u.get("nick_name"));
        e.put("head_pic", u.get("head_pic"));
        e.put("like_count", db.find("bill_likes", "bill_id", b.get("id")).size());
        e.put("comment_count", db.find("bill_comments", "bill_id", b.get("id")).size());
        e.put("islike", me != null && HomeRoutes.mine(db, "bill_likes", b.get("id"), me.get("id")) != null ? 1 : 0);
        return e;
    }

    private static Map<String, Object> album(Store db, Map<String, Object> al) {
        Map<String, Object> u = user(db, al.get("iuser_id"));
        List<Map<String, Object>> photos = db.find("album_photos", "album_id", al.get("iid"));
        Map<String, Object> e = row("iid", num(al.get("iid")), "ibill_id", num(al.get("ibill_id")),
                "iactivity_id", num(al.get("iactivity_id")), "iuser_id", num(al.get("iuser_id")));
        e.put("calbum_name", al.get("calbum_name"));
        e.put("dcreate_time", lng(al.get("dcreate_time")));
        e.put("iphoto_count", photos.size());
        e.put("album_cover", photos.isEmpty() ? "" : photos.get(photos.size() - 1).get("cphoto_url"));
        e.put("user_name", u.get("nick_name"));
        e.put("user_pic", u.get("head_pic"));
        return e;
    }

    private static List<Object> circlesOf(Store db, Map<String, Object> a) {
        List<Object> out = new ArrayList<>();
        for (String id : ids(a.get("circle_ids"))) {
            Map<String, Object> c = db.first("circles", "id", id);
            if (c == null) continue;
            Map<String, Object> e = row("id", num(c.get("id")), "tag_name", c.get("tag_name"), "tag_desc", c.get("tag_desc"));
            e.put("tag_pic", nz(c.get("tag_pic")));
            e.put("tag_icon", nz(c.get("tag_icon")));
            e.put("tag_poster", nz(c.get("tag_poster")));
            e.put("i_is_live", num(c.get("i_is_live")));
            e.put("interaction", num(c.get("interaction")));
            out.add(e);
        }
        return out;
    }

    private static List<Object> tagsOf(Store db, Map<String, Object> a) {
        List<Object> out = new ArrayList<>();
        for (String id : ids(a.get("tag_ids"))) {
            Map<String, Object> t = db.first("tags", "id", id);
            if (t != null) out.add(row("id", num(t.get("id")), "tag_name", t.get("tag_name"), "tag_desc", nz(t.get("tag_desc"))));
        }
        return out;
    }

    private static List<Object> ways(Store db, Object activityId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> w : db.find("activity_ways", "iactivity_id", activityId)) {
            out.add(row("iid", num(w.get("id")), "iactivity_id", num(w.get("iactivity_id")), "cname", w.get("cname"),
                    "clink_way", w.get("clink_way")));
        }
        return out;
    }

    private static Map<String, Object> city(Map<String, Object> c) {
        return row("carea_code", Store.text(c.get("carea_code")), "carea_name", c.get("carea_name"));
    }

    /** Cities in table order, all of them (codes null) or those of the codes. */
    private static List<Object> cities(Store db, Set<String> codes) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : db.rows("cities")) {
            if (codes == null || codes.contains(Store.text(c.get("carea_code")))) out.add(city(c));
        }
        return out;
    }

    private static Set<String> activityCityCodes(Store db) {
        Set<String> codes = new LinkedHashSet<>();
        for (Map<String, Object> a : newestFirst(db)) codes.add(Store.text(a.get("cactivity_city_code")));
        return codes;
    }

    // ---------------------------------------------------------------------------------------
    // rules

    /**
     * 1 signing up, 2 under way, 3 not started (sign-up closed or none), 4 over, 6 cancelled.
     */
    static int status(Map<String, Object> a) {
        if (num(a.get("state")) != 1) return 6;
        long now = System.currentTimeMillis();
        if (now > lng(a.get("dactivity_end_time"))) return 4;
        if (now >= lng(a.get("dactivity_start_time"))) return 2;
        return signOpen(a) ? 1 : 3;
    }

    private static boolean signOpen(Map<String, Object> a) {
        long now = System.currentTimeMillis();
        long signEnd = lng(a.get("dsign_up_end_time"));
        return num(a.get("state")) == 1 && num(a.get("iis_allow_sign_up")) == 1
                && now <= (signEnd > 0 ? signEnd : lng(a.get("dactivity_end_time")));
    }

    /** activityTime: 1 today, 2 within a week, 3 within a month (of the start); 0 any. */
    private static boolean inTime(Map<String, Object> a, int activityTime) {
        if (activityTime <= 0) return true;
        long start = lng(a.get("dactivity_start_time"));
        long now = System.currentTimeMillis();
        long span = activityTime == 1 ? DAY : activityTime == 2 ? 7 * DAY : 31 * DAY;
        return start >= now - DAY && start <= now + span;
    }

    private static boolean covers(Map<String, Object> a, String times, int type) {
        if (type == 2) {
            return day(lng(a.get("dactivity_start_time"))).startsWith(times) || day(lng(a.get("dactivity_end_time"))).startsWith(times);
        }
        long t = time(times + " 12:00");
        return t > 0 && day(lng(a.get("dactivity_start_time"))).compareTo(times) <= 0
                && day(lng(a.get("dactivity_end_time"))).compareTo(times) >= 0;
    }

    /** May post takes and thoughts: the organiser, a signed-up person, or anyone if no sign-up is asked. */
    private static boolean member(Store db, Map<String, Object> a, Map<String, Object> me) {
        return num(a.get("iis_allow_sign_up")) == 0 || Store.same(a.get("iuser_id"), me.get("id")) || signedUp(db, a, me.get("id"));
    }

    private static double canApply(Store db, Map<String, Object> a) {
        double received = dbl(a.get("freceived_amount"));
        double applied = 0;
        for (Map<String, Object> f : db.find("fund_applies", "activity_id", a.get("iid"))) applied += dbl(f.get("funds_sum"));
        double cap = status(a) == 4 ? received : received * 0.3;
        return Math.max(0, Math.round((cap - applied) * 100) / 100.0);
    }

    private static Map<String, Object> pendingApply(Store db, Map<String, Object> a) {
        for (Map<String, Object> f : db.find("fund_applies", "activity_id", a.get("iid"))) {
            if ("pending".equals(f.get("state"))) return f;
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------
    // data

    private static Map<String, Object> activity(Store db, Object id) {
        Map<String, Object> a = db.first("activities", "iid", id);
        return a == null || num(a.get("state")) != 1 ? null : a;
    }

    /** Activities not cancelled, newest first. */
    private static List<Map<String, Object>> newestFirst(Store db) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> all = db.rows("activities");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (num(all.get(i).get("state")) == 1) out.add(all.get(i));
        }
        return out;
    }

    /** Activities the user created, collected or signed up for. */
    private static List<Map<String, Object>> myActivities(Store db, Map<String, Object> me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : newestFirst(db)) {
            if (Store.same(a.get("iuser_id"), me.get("id")) || signedUp(db, a, me.get("id")) || collected(db, a, me.get("id"))) {
                out.add(a);
            }
        }
        return out;
    }

    private static List<Map<String, Object>> signups(Store db, Map<String, Object> a) {
        return db.find("activity_signups", "iactivity_id", a.get("iid"));
    }

    private static boolean signedUp(Store db, Map<String, Object> a, Object userId) {
        for (Map<String, Object> v : signups(db, a)) {
            if (Store.same(v.get("iuser_id"), userId)) return true;
        }
        return false;
    }

    private static boolean collected(Store db, Map<String, Object> a, Object userId) {
        for (Map<String, Object> c : db.find("activity_collects", "iactivity_id", a.get("iid"))) {
            if (Store.same(c.get("iuser_id"), userId)) return true;
        }
        return false;
    }

    /** The takes of an activity (rows of "bills" with its activity_id), pinned first, newest first. */
    private static List<Map<String, Object>> takes(Store db, Map<String, Object> a) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> all = db.find("bills", "activity_id", a.get("iid"));
        for (int i = all.size() - 1; i >= 0; i--) {
            if (num(all.get(i).get("state")) != 0) out.add(all.get(i));
        }
        out.sort(Comparator.comparingInt((Map<String, Object> b) -> -num(b.get("top_flag"))));
        return out;
    }

    private static Map<String, Object> newTake(Store db, Map<String, Object> a, Map<String, Object> me, int type) {
        return db.insert("bills", row("user_id", me.get("id"), "state", 1, "read_num", 0, "create_time", System.currentTimeMillis(),
                "activity_id", num(a.get("iid")), "activity_bill_type", type, "top_flag", 0, "tag_id", 0, "public_flag", 1));
    }

    /** An album and the take (a photos record) that carries its comments; both share one id. */
    private static Map<String, Object> newAlbum(Store db, Map<String, Object> a, Map<String, Object> me, String name) {
        Map<String, Object> b = newTake(db, a, me, 3);
        b.put("title", name);
        b.put("mark", "");
        b.put("new_img_path", "[]");
        return db.insert("albums", row("iid", num(b.get("id")), "ibill_id", num(b.get("id")), "iactivity_id", num(a.get("iid")),
                "iuser_id", me.get("id"), "calbum_name", name, "status", 1, "dcreate_time", System.currentTimeMillis()));
    }

    private static void addPhotos(Store db, Map<String, Object> al, Map<String, Object> me, List<String> urls) {
        long batch = System.currentTimeMillis();
        for (String url : urls) {
            db.insert("album_photos", row("album_id", num(al.get("iid")), "iuser_id", me.get("id"), "batch", batch, "cphoto_url", url));
        }
        Map<String, Object> b = db.first("bills", "id", al.get("ibill_id"));
        if (b != null) {
            JsonArray latest = new JsonArray();
            List<Map<String, Object>> photos = db.find("album_photos", "album_id", al.get("iid"));
            for (int i = photos.size() - 1; i >= 0 && latest.size() < 4; i--) latest.add(Store.text(photos.get(i).get("cphoto_url")));
            b.put("new_img_path", latest.toString());
            b.put("photo_url", latest.size() == 0 ? "" : latest.get(0).getAsString());
            b.put("create_time", batch);
        }
    }

    private static List<Map<String, Object>> albums(Store db, Object activityId) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Map<String, Object>> all = db.find("albums", "iactivity_id", activityId);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (num(all.get(i).get("status")) == 1) out.add(all.get(i));
        }
        out.sort(Comparator.comparingInt((Map<String, Object> al) -> {
            Map<String, Object> b = db.first("bills", "id", al.get("ibill_id"));
            return b == null ? 0 : -num(b.get("top_flag"));
        }));
        return out;
    }

    private static String cityName(Store db, Object code) {
        Map<String, Object> c = db.first("cities", "carea_code", code);
        return c == null ? "" : Store.text(c.get("carea_name"));
    }

    private static String typeName(Store db, Object type) {
        Map<String, Object> t = db.first("activity_types", "iactivity_type_id", type);
        return t == null ? "" : Store.text(t.get("iactivity_type_name"));
    }

    private static boolean isMember(Store db, Object circleId, Object userId) {
        Map<String, Object> c = db.first("circles", "id", circleId);
        if (c != null && Store.same(c.get("master_user_id"), userId)) return true;
        for (Map<String, Object> m : db.find("circle_members", "circle_id", circleId)) {
            if (Store.same(m.get("user_id"), userId)) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // helpers

    /** Adds a route whose answer gives the pictures stored as paths ("/img/..") this server's address. */
    private static void route(StubServer s, String path, StubServer.Route handler) {
        s.route(path, req -> Reply.withHost(handler.handle(req), req.base(), "\""));
    }

    private static JsonArray array(String text) {
        try {
            JsonElement e = new JsonParser().parse(text == null ? "[]" : text);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (Exception e) {
            return new JsonArray();
        }
    }

    private static JsonObject obj(JsonElement e) {
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Ids from "3,5", "3,5," or a JSON array such as ["3","5"] or [3,5]. */
    private static List<String> ids(Object text) {
        List<String> out = new ArrayList<>();
        if (text == null) return out;
        for (String p : Store.text(text).replaceAll("[\\[\\]\"]", "").split(",")) {
            if (!p.trim().isEmpty() && !"null".equals(p.trim())) out.add(p.trim().replaceAll("\\.0$", ""));
        }
        return out;
    }

    private static long time(String text) {
        if (text == null || text.trim().isEmpty()) return -1;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(text.trim()).getTime();
        } catch (Exception e) {
            return -1;
        }
    }

    private static String day(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.getTime());
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String nz(Object v) {
        return v == null || "null".equals(Store.text(v)) ? "" : Store.text(v);
    }

    static long lng(Object v) {
        return (long) dbl(v);
    }
}
