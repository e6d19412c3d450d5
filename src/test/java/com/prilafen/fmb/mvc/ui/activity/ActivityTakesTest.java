/*
 * Exercises the takes and albums of a seeded activity through Robolectric and checks what reaches
 * the stub server's store. On the takes side it covers the list, likes, comments, gifts and
 * publishing. Publishing writes a title, text blocks and pictures, then goes through the tag
 * screen. The thought screen opened from the publish icon is tested as well. On the album side it
 * covers comments, uploads through the photo picker, and the load-more button. Screens reached
 * only by intent, and a fragment hosted on its own, are checked at the end. Ui.follow builds each
 * next screen from the intent the previous one started, so every step runs the real flow.
 */
package com.prilafen.fmb.mvc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.api.data.ActivityTakeEntity;
import com.prilafen.fmb.mvc.ui.activity.fragment.AllPhotosFragmentView;
import com.prilafen.fmb.mvc.widget.PhotoPicker.PhotoPickerActivity;
import com.prilafen.fmb.mvc.widget.picturebrows.PictureBrowseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowResolveInfo;

import java.util.Map;

/** Takes (list, like, read, comment, gifts, publish, a thought from the publish icon), albums and photos, the screens opened by intent. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTakesTest {

    @Test
    public void takesAreListedLikedReadAndCommented() {
        Ui.login(2);
        MainPageActivity page = Ui.page(9003).get();
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1);
        ListView takes = page.findViewById(R.id.lv);
        Ui.see(page, "炭火烤得刚刚好，下次还来！");
        // Ui.rowOf climbs from the matched text up to its list row, so the like button is the one
        // in that take's row.
        Ui.tap(Ui.rowOf(Ui.find(page, "炭火烤得刚刚好，下次还来！")).findViewById(R.id.take2_praise));
        // The like is written when the request reaches the stub server, so the test polls until
        // bill 9101 has exactly one like.
        TestSupport.waitUntil(() -> Ui.db().find("bill_likes", "bill_id", 9101).size() == 1);

        // Ui.tapRow builds the row through the adapter and calls performItemClick, as a finger tap
        // would.
        Ui.tapRow(takes, "烧烤聚会回顾");
        TakeDetailActivity take = Ui.follow(page, TakeDetailActivity.class);
        Ui.see(take, "老友烧烤聚会");
        Ui.see(take, "十二个人，五斤羊肉串。");
        Ui.type(take.findViewById(R.id.ed_comment), "下次带上烤玉米");
        Ui.tap(take.findViewById(R.id.iv_comment));
        Ui.see(take, "下次带上烤玉米");
        // gifts: the gift panel opens with the default gift
        Ui.tap(take.findViewById(R.id.take_footer_view).findViewById(R.id.iv_present));
        Ui.see(take, "送你一朵玫瑰");
    }

    @Test
    public void aCommentAfterAReplyIsNoReply() {
        Ui.login(2);
        MainPageActivity page = Ui.page(9003).get();
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1);
        Ui.tapRow((ListView) page.findViewById(R.id.lv), "烧烤聚会回顾");
        TakeDetailActivity take = Ui.follow(page, TakeDetailActivity.class);
        Ui.type(take.findViewById(R.id.ed_comment), "下次带上烤玉米");
        Ui.tap(take.findViewById(R.id.iv_comment));
        // Tapping a comment row makes the next comment a reply to it.
        Ui.tapRow((ListView) take.findViewById(R.id.Comment_Lv), "下次带上烤玉米");
        Ui.type(take.findViewById(R.id.ed_comment), "好主意");
        Ui.tap(take.findViewById(R.id.iv_comment));
        // An emptied comment box shows the reply was sent, before the third comment is typed.
        TestSupport.waitUntil(() -> ((android.widget.TextView) take.findViewById(R.id.ed_comment)).length() == 0);
        Ui.type(take.findViewById(R.id.ed_comment), "几点集合？");
        Ui.tap(take.findViewById(R.id.iv_comment));
        TestSupport.waitUntil(() -> Ui.db().first("bill_comments", "content", "几点集合？") != null);
        // The comment after the reply is stored with comment_id 0, so the reply target does not
        // carry over to the next comment.
        assertEquals(0, ((Number) Ui.db().first("bill_comments", "content", "几点集合？").get("comment_id")).intValue());
    }

    @Test
    public void publishATakeWithTitleAndText() {
        Ui.login(2);
        PublishIconTextActivity write = Ui.start(PublishIconTextActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishIconTextActivity.class).putExtra("activity_id", "9003"));
        Ui.tap(write, "下一步");
        // Going on without a title is refused with a dialog asking for one.
        assertTrue(Ui.dialog().contains("请填写标题"));
        Ui.type(write.findViewById(R.id.activity_data_siht), "湿地日落");
        // Tapping ed_click adds a text block, and noteText receives its text.
        Ui.tap(write.findViewById(R.id.ed_click));
        Ui.type(write.findViewById(R.id.noteText), "落日把湖面染成了金色");
        Ui.tap(write, "下一步");
        PublishSelectTagActivity tags = Ui.follow(write, PublishSelectTagActivity.class);
        Ui.tap(tags.findViewById(R.id.button_click));
        TakeDetailActivity take = Ui.follow(tags, TakeDetailActivity.class);
        Ui.see(take, "湿地日落");
        Ui.see(take, "落日把湖面染成了金色");
        // A take published through this screen is stored with activity_bill_type 2. The thought
        // saved from the publish icon is stored with 1, as the later test checks.
        assertEquals(2, ((Number) Ui.db().first("bills", "title", "湿地日落").get("activity_bill_type")).intValue());
    }

    @Test
    public void publishATakeWhosePictureFollowsTwoTexts() {
        Ui.login(2);
        PublishIconTextActivity write = Ui.start(PublishIconTextActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishIconTextActivity.class).putExtra("activity_id", "9003"));
        Ui.type(write.findViewById(R.id.activity_data_siht), "湖边三景");
        // Two text blocks and then a picture are added, so the shared FMBApplication.linkedList is
        // expected to hold three entries.
        Ui.tap(write.findViewById(R.id.ed_click));
        Ui.tap(write.findViewById(R.id.ed_click));
        Ui.tap(write.findViewById(R.id.iv_click));
        // Ui.pick answers the picker that was opened for a result with the path of an 8×8 PNG
        // written to the cache directory.
        Ui.pick(write, Ui.picture("lake.png"));
        TestSupport.waitUntil(() -> com.prilafen.fmb.FMBApplication.linkedList.size() == 3);
        Ui.tap(write, "下一步");
        PublishSelectTagActivity tags = Ui.follow(write, PublishSelectTagActivity.class);
        Ui.tap(tags.findViewById(R.id.button_click));
        // The bill exists before its picture is uploaded, so the test waits for photo_url as well
        // as the row.
        TestSupport.waitUntil(() -> Ui.db().first("bills", "title", "湖边三景") != null
                && Ui.db().first("bills", "title", "湖边三景").get("photo_url") != null);
        assertTrue(Ui.db().first("bills", "title", "湖边三景").get("photo_url").toString().contains("files"));
    }

    @Test
    public void publishIconOpensTheThoughtScreenWhichSavesTheText() {
        Ui.login(2);
        MainPageActivity page = Ui.page(9003).get();
        Ui.tap(page.findViewById(R.id.nav_right_images));
        // The publish icon opens a popup, and its thought entry starts ShitActivity.
        Ui.popupTap(R.id.popup_input_shit);
        ShitActivity shit = Ui.follow(page, ShitActivity.class);
        // ed_shit is a field widget, and Ui.edit finds the EditText inside it.
        Ui.type(Ui.edit(shit.findViewById(R.id.ed_shit)), "烤串配啤酒，完美的周末");
        Ui.tap(shit.findViewById(R.id.nav_right_text));
        TestSupport.waitUntil(shit::isFinishing);
        Map<String, Object> thought = Ui.db().first("bills", "mark", "烤串配啤酒，完美的周末");
        assertEquals(9003, ((Number) thought.get("activity_id")).intValue());
        assertEquals(1, ((Number) thought.get("activity_bill_type")).intValue());
    }

    @Test
    public void albumsShowTheirPhotosTakeCommentsAndUploads() {
        Ui.login(2);
        MainPageActivity page = Ui.page(9003).get();
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(3);
        GridView albums = page.findViewById(R.id.grid_view);
        Ui.tapRow(albums, "烧烤现场");
        PhotosMainPage2Activity album = Ui.follow(page, PhotosMainPage2Activity.class);
        Ui.see(album, "烧烤现场(2)");
        Ui.see(album, "摄影师阿光");
        Ui.type(album.findViewById(R.id.ed_comment), "照片真好看");
        Ui.tap(album.findViewById(R.id.iv_comment));
        Ui.see(album, "照片真好看");

        // upload: a photo taken in the picker goes to the activity's upload screen (album chosen: the newest)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                ShadowResolveInfo.newResolveInfo("Camera", "com.android.camera", "com.android.camera.Camera"));
        Ui.tap(album, "上传");
        PhotoPickerActivity picker = Ui.follow(album, PhotoPickerActivity.class);
        GridView cells = picker.findViewById(R.id.gv_photos);
        // The first grid cell is tapped. Ui.answer then returns a bitmap in the "data" extra as
        // the result of the request the picker made.
        Ui.tap(cells.getAdapter().getView(0, null, cells));
        Ui.answer(picker, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        Ui.tap(picker, "完成");
        SelectPhotosActivity upload = Ui.follow(picker, SelectPhotosActivity.class);
        // The upload screen is expected to preselect the newest album, 烧烤现场.
        Ui.see(upload, "烧烤现场>");
        // The photo count is read before confirming, so the check expects exactly one more photo
        // for album 9201.
        int photos = Ui.db().find("album_photos", "album_id", 9201).size();
        Ui.tap(upload.findViewById(R.id.comfirm));
        TestSupport.waitUntil(() -> Ui.db().find("album_photos", "album_id", 9201).size() == photos + 1);
        TestSupport.waitUntil(upload::isFinishing);
    }

    @Test
    public void albumLoadMoreAddsTheNextPhotos() {
        Ui.login(2);
        // A fresh album is inserted whose iid equals its generated id, with status 1, so it does
        // not depend on seeded albums.
        Map<String, Object> al = Ui.db().insert("albums", new java.util.LinkedHashMap<>());
        al.put("iid", al.get("id"));
        al.put("status", 1);
        // Eleven photos are added, each with its own batch time, so the list should hold eleven
        // batch rows.
        for (int i = 0; i < 11; i++) {
            Map<String, Object> p = Ui.db().insert("album_photos", new java.util.LinkedHashMap<>());
            p.put("album_id", al.get("iid"));
            p.put("iuser_id", 2);
            p.put("batch", 1569920400000L + i);
            p.put("cphoto_url", "/img/bbq1.png");
        }
        PhotosMainPage2Activity album = Ui.start(PhotosMainPage2Activity.class, new Intent(RuntimeEnvironment.getApplication(),
                PhotosMainPage2Activity.class).putExtra("activity_id", "0").putExtra("iid", "" + al.get("iid"))
                .putExtra("bill_id", "9201").putExtra("user_id", "2").putExtra("pic_name", "烧烤现场").putExtra("count", "11"));
        ListView batches = album.findViewById(R.id.Comment_Lv);
        // The first load shows ten rows, and load more is expected to add the eleventh.
        Ui.waitRows(batches, 10);
        Ui.tap(album.findViewById(R.id.click_load_more));
        Ui.waitRows(batches, 11);
    }

    @Test
    public void photosTakeOpensThePictureBrowser() {
        Ui.login(2);
        MainPageActivity page = Ui.page(9003).get();
        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1);
        ListView takes = page.findViewById(R.id.lv);
        // The photos take is found by its bill id 9201 instead of by text, through row below.
        TestSupport.waitUntil(() -> row(takes, 9201) >= 0);
        Ui.tapRow(takes, row(takes, 9201));
        Intent browse = shadowOf(page).getNextStartedActivity();
        assertEquals(PictureBrowseActivity.class.getName(), browse.getComponent().getClassName());
        // The picture browser receives the take's photo URLs in the "urls" string extra.
        assertTrue(browse.getStringExtra("urls").contains("/img/bbq2.png"));
    }

    /**
     * Returns the adapter position of the take with that id, or −1 if there is no adapter yet or
     * no match. It re-reads the adapter on each pass because the list can be replaced while
     * loading.
     */
    private static int row(ListView takes, int id) {
        for (int i = 0; takes.getAdapter() != null && i < takes.getAdapter().getCount(); i++) {
            if (((ActivityTakeEntity.ResultBean.ResultListBean) takes.getAdapter().getItem(i)).getId() == id) return i;
        }
        return -1;
    }

    @Test
    public void screensOpenedOnlyByIntentWork() {
        Ui.login(2);
        PhotosMainDetailActivity detail = Ui.start(PhotosMainDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotosMainDetailActivity.class)
                        .putExtra("user_id", 2).putExtra("album_id", 9201).putExtra("pic_name", "烧烤现场"));
        Ui.see(detail, "烧烤现场");
        Ui.type(detail.findViewById(R.id.ed_comment), "再来一次");
        Ui.tap(detail.findViewById(R.id.iv_comment));
        Ui.see(detail, "再来一次");

        // A bare FragmentActivity hosts AllPhotosFragmentView on its own. commitNow attaches it at
        // once, so its views can be searched right away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment all = new AllPhotosFragmentView();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, all).commitNow();
        Ui.tap(host, "加载更多");
        // After the tap, the button text is expected to change to "加载更多。。".
        Ui.see(host, "加载更多。。");
    }
}
