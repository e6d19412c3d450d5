package com.prilafen.fmb.mvc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.api.data.MeActivityEntity;
import com.prilafen.fmb.mvc.ui.MainFrameActivity;
import com.prilafen.fmb.mvc.ui.activity.fragment.ActivityFragmentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

/** Creating, editing and managing activities. */
@RunWith(RobolectricTestRunner.class)
public class ActivityManageTest {

    /**
     * One day in milliseconds, 86,400,000; the 24L literal makes the product a long, like the
     * currentTimeMillis it is added to.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Confirms the picker dialog shown last, so the field takes the picker's preselected value;
     * these tests never turn a wheel.
     */
    private static void submitPicker() {
        Ui.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit));
    }

    /**
     * After a save the screen goes on by itself, from a timer thread of its own (about 2.3 s):
     * it opens the activity's page, broadcasts 678 (which closes any create screen) and closes.
     * Waited for, so that timer can't close the next test's create screen.
     */
    private static void entersPage(android.app.Activity saved, Object id) {
        // The hand-off runs on the screen's own timer thread, so the test polls for finishing
        // instead of idling the looper.
        TestSupport.waitUntil(saved::isFinishing);
        Intent page = Ui.next(saved);
        assertEquals(MainPageActivity.class.getName(), page.getComponent().getClassName());
        // getIntExtra returns 0 when the extra is missing, so a page opened without activity_id
        // fails here for any nonzero id. The id comes from a store row as an Object and may be any
        // Number type.
        assertEquals(((Number) id).intValue(), page.getIntExtra("activity_id", 0));
    }

    @Test
    public void createAnActivityWithItsPickersAndSubScreens() {
        Ui.login(1);
        MainFrameActivity main = Ui.mainFrame();
        Ui.tap(main.findViewById(R.id.tab_activity));
        // The fragment list holds more than the activities tab, so the create icon is tapped only
        // on the ActivityFragmentView's view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ActivityFragmentView) Ui.tap(f.getView().findViewById(R.id.iv_rigth));
        }
        // The controller, not just the activity, is kept for the returns from the sub-screens
        // below.
        ActivityController<CreateActivityV2> ctl = Ui.open(main, CreateActivityV2.class);
        CreateActivityV2 create = ctl.get();
        Ui.tap(create.findViewById(R.id.btn_create));
        // Creating with no name is refused with this prompt, which must be dismissed before
        // typing.
        Ui.see(create, "请填写活动名称~");
        Ui.tap(create, "确定");
        Ui.type(create.findViewById(R.id.activity_title), "周日读书会");
        Ui.tap(create.findViewById(R.id.activity_type));
        submitPicker();
        // The type picker's preselected entry appears by this name.
        Ui.see(create, "运动");
        Ui.tap(create.findViewById(R.id.lly_start_date));
        submitPicker();
        Ui.tap(create.findViewById(R.id.lly_activity_end_date));
        submitPicker();
        Ui.tap(create.findViewById(R.id.lly_activity_city));
        submitPicker();
        // The city picker's preselected city; its code is checked on the saved row at the end.
        Ui.see(create, "上海");
        Ui.type(create.findViewById(R.id.activity_address), "图书馆三楼");

        // rich description: a text and a picture, uploaded on save
        Ui.tap(create.findViewById(R.id.activity_icon));
        IconHintActivity hint = Ui.follow(create, IconHintActivity.class);
        Ui.tap(hint.findViewById(R.id.ed_click));
        Ui.type(hint.findViewById(R.id.noteText), "一起读《活着》");
        Ui.tap(hint.findViewById(R.id.iv_click));
        Ui.pick(hint, Ui.picture("book.png"));
        // Waits until the shared block list holds both blocks, the typed text and the picked
        // picture, before saving.
        TestSupport.waitUntil(() -> FMBApplication.linkedList.size() == 2);
        Ui.tap(hint, "保存");
        TestSupport.waitUntil(hint::isFinishing);
        Ui.back(ctl);
        // Back on the create screen, the description row reads as filled.
        Ui.see(create, "已填写>");

        // circles and tags
        Ui.tap(create.findViewById(R.id.select_circle));
        SelectCircleActivity circles = Ui.follow(create, SelectCircleActivity.class);
        Ui.tap(circles, "城市跑团");
        Ui.tap(circles, "确定");
        Ui.tap(create.findViewById(R.id.lly_tag));
        SelectTagActivity tags = Ui.follow(create, SelectTagActivity.class);
        Ui.tap(tags, "跑步");
        Ui.tap(tags.findViewById(R.id.btn_click));
        Ui.back(ctl);
        // The circle row shows the one circle picked on the circle screen.
        Ui.see(create, "已选择1社群>");

        Ui.tap(create.findViewById(R.id.btn_create));
        Ui.see(create, "恭喜，活动已创建成功");
        // The new row is found by its name, and its fields show what the screen sent.
        Map<String, Object> a = Ui.db().first("activities", "cactivity_name", "周日读书会");
        assertEquals("310100", a.get("cactivity_city_code"));
        assertEquals("101", a.get("circle_ids"));
        assertTrue(a.get("cactivity_desc").toString().contains("一起读《活着》"));
        // The picture was uploaded on save, so the description refers to it by a server path
        // containing files.
        assertTrue(a.get("cactivity_desc").toString().contains("files"));
        // Exactly one sign-up way row is stored for the new activity.
        assertEquals(1, Ui.db().find("activity_ways", "iactivity_id", a.get("iid")).size());
        entersPage(create, a.get("iid"));
    }

    @Test
    public void editAnActivityFromItsPage() {
        Ui.login(1);
        Ui.mainFrame();
        // A new activity of user 1 that starts in nine days and ends in ten.
        int id = Ui.activity(1, "西湖边晨跑", 0, System.currentTimeMillis() + 9 * DAY, System.currentTimeMillis() + 10 * DAY);
        // Gives the new activity a sign-up way by inserting seeded activity 9001's way row and
        // setting its activity id to the new one.
        Ui.db().insert("activity_ways", Ui.db().first("activity_ways", "iactivity_id", 9001)).put("iactivity_id", id);
        // The stored description uses the editor's cell format: one text block under cell0.
        Ui.db().first("activities", "iid", id).put("cactivity_desc", "{\"cell0\":{\"text\":\"沿湖跑五公里\"}}");
        Ui.db().first("activities", "iid", id).put("iactivity_type", 1);
        MainPageActivity page = Ui.page(id).get();
        // The page fills FMBApplication.MeActivity from the server, and the test opens the edit
        // menu only after that has happened.
        TestSupport.waitUntil(() -> !FMBApplication.MeActivity.isEmpty());
        Ui.tap(page.findViewById(R.id.iv_rigth));
        Ui.tap(page, "编辑");
        CreateActivityV2 edit = Ui.follow(page, CreateActivityV2.class);
        Ui.see(edit, "立即保存");
        Ui.type(edit.findViewById(R.id.activity_title), "西湖边晨跑（第二期）");
        // The edit screen shows the stored type by name, taken from the activity rather than from
        // a picker.
        Ui.see(edit, "户外");
        Ui.tap(edit.findViewById(R.id.btn_create));
        Ui.see(edit, "活动保存成功");
        assertEquals("西湖边晨跑（第二期）", Ui.db().first("activities", "iid", id).get("cactivity_name"));
        // The edit leaves the type alone, so it must be saved back unchanged as 1.
        assertEquals(1, ((Number) Ui.db().first("activities", "iid", id).get("iactivity_type")).intValue());
        entersPage(edit, id);
    }

    @Test
    public void editingAnActivityWithoutSignUpKeepsItOff() {
        Ui.login(1);
        Ui.mainFrame();
        int id = Ui.activity(1, "不收报名的茶话会", 0, System.currentTimeMillis() + 9 * DAY, System.currentTimeMillis() + 10 * DAY);
        Ui.db().insert("activity_ways", Ui.db().first("activity_ways", "iactivity_id", 9001)).put("iactivity_id", id);
        Map<String, Object> a = Ui.db().first("activities", "iid", id);
        a.put("cactivity_desc", "{\"cell0\":{\"text\":\"喝茶聊天\"}}");
        a.put("iactivity_type", 1);
        // Sign-up is switched off in the stored row before the page loads the activity.
        a.put("iis_allow_sign_up", 0);
        MainPageActivity page = Ui.page(id).get();
        TestSupport.waitUntil(() -> !FMBApplication.MeActivity.isEmpty());
        Ui.tap(page.findViewById(R.id.iv_rigth));
        Ui.tap(page, "编辑");
        CreateActivityV2 edit = Ui.follow(page, CreateActivityV2.class);
        Ui.tap(edit.findViewById(R.id.btn_create));
        Ui.see(edit, "活动保存成功");
        // Saving the unchanged form must not turn sign-up back on.
        assertEquals(0, ((Number) a.get("iis_allow_sign_up")).intValue());
        entersPage(edit, id);
    }

    /** The description editor of an activity being edited, opened on the draft's saved description. */
    private static EditorIconHintActivity editor(MeActivityEntity draft) {
        // Only this draft is present, so the editor opens on it, and the block list is emptied so
        // blocks from an earlier test do not show as well.
        FMBApplication.MeActivity.clear();
        FMBApplication.MeActivity.add(draft);
        FMBApplication.linkedList.clear();
        return Ui.start(EditorIconHintActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditorIconHintActivity.class));
    }

    @Test
    public void descriptionEditorActsOnTheBlockWhoseHandleIsTapped() {
        Ui.login(1);
        MeActivityEntity draft = new MeActivityEntity();
        draft.activity_desc = "{\"cell0\":{\"text\":\"甲\"},\"cell1\":{\"text\":\"乙\"},\"cell2\":{\"text\":\"丙\"}}";
        EditorIconHintActivity editor = editor(draft);
        // Kept before any deletion because the list shifts: once the first block is removed, index
        // 1 would hold 丙 rather than 乙.
        android.view.View second = FMBApplication.linkedList.get(1).getChildView();
        Ui.tap(FMBApplication.linkedList.get(0).getChildView().findViewById(R.id.iv_drag));
        // The delete control in the popup opened by the tapped handle acts on that handle's block.
        Ui.popupTap(R.id.iv_delete);
        Ui.tap(second.findViewById(R.id.iv_drag));
        Ui.popupTap(R.id.iv_delete);
        Ui.tap(editor, "保存");
        TestSupport.waitUntil(editor::isFinishing);
        // With 甲 and 乙 deleted, only 丙 is left, and it is saved renumbered as cell0.
        assertEquals("{\"cell0\":{\"text\":\"丙\"}}", draft.activity_desc);
    }

    @Test
    public void descriptionEditorSavesAReplacedPicture() {
        Ui.login(1);
        MeActivityEntity draft = new MeActivityEntity();
        draft.activity_desc = "{\"cell0\":{\"imageUrl\":\"http://127.0.0.1:8765/img/run1.png\",\"imageWidth\":640,\"imageHeight\":480}}";
        EditorIconHintActivity editor = editor(draft);
        android.view.View block = FMBApplication.linkedList.get(0).getChildView();
        // Waits until the remote picture block has been laid out, and so has a width, before its
        // handle is tapped.
        TestSupport.waitUntil(() -> FMBApplication.linkedList.get(0).getWidth() > 0);
        Ui.tap(block.findViewById(R.id.iv_drag));
        Ui.popupTap(R.id.ed_text);
        Ui.pick(editor, Ui.picture("cake.png"));
        // Waits until the block's picture reports an intrinsic width of 8, which the test takes as
        // the sign that the picked picture has replaced the remote one.
        TestSupport.waitUntil(() -> ((android.widget.ImageView) block.findViewById(R.id.iv_picture)).getDrawable().getIntrinsicWidth() == 8);
        Ui.tap(editor, "保存");
        TestSupport.waitUntil(editor::isFinishing);
        // The first argument prints the saved description if the check fails.
        assertTrue(draft.activity_desc, draft.activity_desc.contains("files"));
    }

    @Test
    public void myActivitiesCalendarAndMyCreatedLists() {
        Ui.login(3);
        UserActivityListActivity mine = Ui.start(UserActivityListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserActivityListActivity.class));
        Ui.see(mine, "老友烧烤聚会");
        Ui.see(mine, "城市摄影大赛");
        // each row's status word is the one its page shows
        assertTrue(Ui.texts(Ui.rowOf(Ui.find(mine, "城市摄影大赛"))).contains("(报名中)"));
        assertTrue(Ui.texts(Ui.rowOf(Ui.find(mine, "老友烧烤聚会"))).contains("(已结束)"));
        // calendar: 2030-07-10 keeps only the photo contest
        Ui.tap(mine.findViewById(R.id.bt_calendar));
        Calendar now = Calendar.getInstance();
        // Months to step forward from the current month to July 2030; Calendar months count from
        // 0, so in March 2026 this is (2030 − 2026) × 12 + (6 − 2) = 52 taps.
        int months = (2030 - now.get(Calendar.YEAR)) * 12 + (Calendar.JULY - now.get(Calendar.MONTH));
        for (int i = 0; i < months; i++) Ui.tap(mine.findViewById(R.id.tv_next_month));
        Ui.see(mine, "2030年07月");
        android.widget.GridView days = mine.findViewById(R.id.gv_calendar);
        // Taps the calendar cell whose text is 10.
        Ui.tapRow(days, Ui.row(days, "10"));
        // Filtering by 2030-07-10 removes the barbecue, while the photo contest stays.
        TestSupport.waitUntil(() -> Ui.find(mine, "老友烧烤聚会") == null);
        Ui.see(mine, "城市摄影大赛");

        // my created activities: all of them, and those that are over
        Ui.tap(mine.findViewById(R.id.bt_manage_activity));
        UserCreateActivityListActivity created = Ui.follow(mine, UserCreateActivityListActivity.class);
        Ui.see(created, "老友烧烤聚会");
        ((ViewPager) created.findViewById(R.id.view_pager)).setCurrentItem(1);
        for (Fragment f : created.getSupportFragmentManager().getFragments()) {
            ListView list = f.getView().findViewById(R.id.lv);
            Ui.waitRow(list, "老友烧烤聚会");
            // Both pages, all created and those over, show the barbecue as their only row.
            assertEquals(1, list.getAdapter().getCount());
        }
    }

    @Test
    public void cancelMessageWithdrawFundsAndPostThoughts() {
        Ui.login(1);
        int id = Ui.activity(1, "临时取消的活动", 0, System.currentTimeMillis() + 5 * DAY, System.currentTimeMillis() + 6 * DAY);
        FinishActivity cancel = Ui.start(FinishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FinishActivity.class).putExtra("id", id));
        // Confirming with no reason shows the reason prompt as a dialog instead of cancelling.
        Ui.tap(cancel, "确定");
        assertTrue(Ui.dialog().contains("请输入你要取消的理由..."));
        Ui.tap(cancel, "确定");
        Ui.type(Ui.edit(cancel.findViewById(R.id.ed_meg)), "场地临时关闭");
        Ui.tap(cancel, "确定");
        Ui.see(cancel, "删除活动 成功");
        // The cancel is stored as state -1, with the typed reason as its cause.
        assertEquals(-1, ((Number) Ui.db().first("activities", "iid", id).get("state")).intValue());
        assertEquals("场地临时关闭", Ui.db().first("activities", "iid", id).get("cause"));

        // The next steps act on seeded activities 9002 and 9003 as user 2.
        Ui.login(2);
        SendGroupMsgActivity msg = Ui.start(SendGroupMsgActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SendGroupMsgActivity.class).putExtra("id", 9002).putExtra("activity_name", "城市摄影大赛"));
        Ui.type(Ui.edit(msg.findViewById(R.id.ed_meg)), "明早八点集合");
        Ui.tap(msg, "发送");
        Ui.see(msg, "发表成功");
        // The message is stored against activity 9002.
        assertEquals("明早八点集合", Ui.db().find("activity_messages", "iactivity_id", 9002).get(0).get("msg"));

        ApplyActivityFundActivity fund = Ui.start(ApplyActivityFundActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ApplyActivityFundActivity.class).putExtra("activity_id", 9002));
        Ui.see(fund, "本次可提取");
        Ui.tap(fund.findViewById(R.id.bt_apply));
        Ui.see(fund, "申请信息已发出");
        // The fund request is stored with the state pending.
        assertEquals("pending", Ui.db().find("fund_applies", "activity_id", 9002).get(0).get("state"));

        ShitActivity thoughts = Ui.start(ShitActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShitActivity.class).putExtra("activity_id", 9003));
        Ui.tap(thoughts, "发布");
        // Posting with no text is refused with this prompt.
        assertTrue(Ui.dialog().contains("请输入心得短语"));
        Ui.type(Ui.edit(thoughts.findViewById(R.id.ed_shit)), "下次还要一起烧烤");
        Ui.tap(thoughts, "发布");
        Ui.see(thoughts, "发布成功");
        // The post is stored as a bill row, with the text as its mark and bill type 1.
        assertEquals(1, ((Number) Ui.db().first("bills", "mark", "下次还要一起烧烤").get("activity_bill_type")).intValue());
    }

    @Test
    public void fundApplicationSendsTheReasonShownChosen() {
        Ui.login(1);
        int id = Ui.activity(1, "经费申请的活动", 20, System.currentTimeMillis() + 5 * DAY, System.currentTimeMillis() + 6 * DAY);
        // The row is given 100 received, and with this setup the page must offer 30.00 as
        // withdrawable.
        Ui.db().first("activities", "iid", id).put("freceived_amount", 100.0);
        ApplyActivityFundActivity fund = Ui.start(ApplyActivityFundActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ApplyActivityFundActivity.class).putExtra("activity_id", id));
        Ui.see(fund, "本次可提取30.00元");
        Ui.tap(fund.findViewById(R.id.bt_apply));
        Ui.see(fund, "申请信息已发出");
        // The reason shown as chosen on the screen is the one saved with the request.
        assertEquals("活动经费", Ui.db().first("fund_applies", "activity_id", id).get("apply_reason"));
    }

    @Test
    public void reopenedDescriptionKeepsItsTextThenItsRemotePicture() throws Exception {
        Ui.login(1);
        FMBApplication.MeActivity.clear();
        FMBApplication.MeActivity.add(new MeActivityEntity());
        FMBApplication.linkedList.clear();
        String picture = RuntimeEnvironment.getApplication().getString(R.string.server_url) + "/img/bbq1.png";
        FMBApplication.MeActivity.get(0).activity_desc = "{\"cell0\":{\"text\":\"东门集合\"},"
                + "\"cell1\":{\"imageUrl\":\"" + picture + "\",\"imageWidth\":640,\"imageHeight\":480}}";
        // The draft holds one text block and one remote picture block, and the screen is saved
        // without any edit.
        IconHintActivity hint = Ui.start(IconHintActivity.class, new Intent(RuntimeEnvironment.getApplication(), IconHintActivity.class));
        Ui.tap(hint, "保存");
        TestSupport.waitUntil(hint::isFinishing);
        org.json.JSONObject saved = new org.json.JSONObject(FMBApplication.MeActivity.get(0).activity_desc);
        assertEquals("东门集合", saved.getJSONObject("cell0").getString("text"));
        // Both blocks come back as they were: the text, and the remote picture under its original
        // URL rather than an upload path.
        assertEquals(picture, saved.getJSONObject("cell1").getString("imageUrl"));
    }

    @Test
    public void customTagNamesComeBackWithoutPresetTags() {
        Ui.login(1);
        FMBApplication.MeActivity.clear();
        FMBApplication.MeActivity.add(new MeActivityEntity());
        // Two custom tag names stored in the session, joined by [].
        com.prilafen.fmb.mvc.utils.sharepreferences.FMWession.getInstance().setActivityTag("夜跑[]宵夜");
        SelectTagActivity tags = Ui.start(SelectTagActivity.class, new Intent(RuntimeEnvironment.getApplication(), SelectTagActivity.class));
        Ui.tap(tags.findViewById(R.id.btn_click));
        // Confirming without touching a preset tag saves exactly the custom names.
        assertEquals("夜跑[]宵夜", FMBApplication.MeActivity.get(0).tag_names);
    }

    @Test
    public void aGroupMessageGoesOutAsTheChoiceShown() {
        Ui.login(2);
        SendGroupMsgActivity msg = Ui.start(SendGroupMsgActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SendGroupMsgActivity.class).putExtra("id", 9002).putExtra("activity_name", "城市摄影大赛"));
        Ui.type(Ui.edit(msg.findViewById(R.id.ed_meg)), "带好相机");
        Ui.tap(msg, "发送");
        Ui.see(msg, "发表成功");
        // The message row's type matches the choice the screen showed, stored as 1.
        assertEquals(1, ((Number) Ui.db().first("activity_messages", "msg", "带好相机").get("type")).intValue());
    }

    @Test
    public void olderCreateFlowAndMemberList() {
        Ui.login(1);
        Ui.mainFrame();
        FMBApplication.MeActivity.clear();
        FMBApplication.MeActivity.add(new MeActivityEntity());
        CreateUserActivity first = Ui.start(CreateUserActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateUserActivity.class));
        Ui.tap(first.findViewById(R.id.btn_next));
        // Going on without a poster is refused.
        Ui.see(first, "海报为空");
        Ui.tap(first.findViewById(R.id.rl_new));
        // Taps the first entry of the picture-source popup.
        Ui.tapRow((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv), 0);
        Ui.answer(first, new Intent().setData(Uri.parse("content://media/external/images/1")));
        // Two results are fed back to the screen in turn: first a picked image's content URI, then
        // an 8 × 8 bitmap under data.
        Ui.answer(first, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        Ui.type(first.findViewById(R.id.activity_title), "周末烘焙课");
        TestSupport.waitUntil(() -> true);
        Ui.tap(first.findViewById(R.id.btn_next));
        ActivityController<CreateActivityDetailActivity> ctl = Ui.open(first, CreateActivityDetailActivity.class);
        CreateActivityDetailActivity detail = ctl.get();
        Ui.tap(detail.findViewById(R.id.lly_start_date));
        submitPicker();
        Ui.tap(detail.findViewById(R.id.lly_activity_end_date));
        submitPicker();
        Ui.type(detail.findViewById(R.id.activity_address), "面包工坊");
        Ui.tap(detail.findViewById(R.id.activity_phone));
        PhoneCallActivity phones = Ui.follow(detail, PhoneCallActivity.class);
        // The phone screen lists the seeded number.
        Ui.see(phones, "13800000001");
        Ui.tap(phones, "保存");
        Ui.tap(detail.findViewById(R.id.activity_icon));
        IconHintActivity hint = Ui.follow(detail, IconHintActivity.class);
        Ui.tap(hint.findViewById(R.id.iv_click));
        Ui.pick(hint, Ui.picture("bread.png"));
        // This time the description has only the picture block, with no text.
        TestSupport.waitUntil(() -> FMBApplication.linkedList.size() == 1);
        Ui.tap(hint, "保存");
        TestSupport.waitUntil(hint::isFinishing);
        Ui.back(ctl);
        Ui.tap(detail.findViewById(R.id.btn_create));
        Ui.see(detail, "恭喜，活动已创建成功");
        assertEquals("面包工坊", Ui.db().first("activities", "cactivity_name", "周末烘焙课").get("cactivity_address"));
        entersPage(detail, Ui.db().first("activities", "cactivity_name", "周末烘焙课").get("iid"));

        ActivityMemberListActivity members = Ui.start(ActivityMemberListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityMemberListActivity.class));
        Ui.see(members, "活动成员");
        assertEquals(10, ((ListView) members.findViewById(R.id.lv_apply)).getAdapter().getCount());
    }
}
