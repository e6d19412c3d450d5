/*
 * Drives the post editor from start to finish under Robolectric. Each test signs in by user id,
 * reaches the editor from a circle page or from a post, fills it in, moves on to the publish
 * screen and taps publish. It then reads the saved row back from the server store's "bills" table.
 * HomeSupport.next opens whichever activity the previous screen started, so the steps must follow
 * the app's own screen order. Two further tests check refusals: publishing with no circle chosen,
 * and going on from an editor with no title.
 */
package com.prilafen.fmb.mvc.ui.fmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.ui.circle.details.CircleSpacificActivity;
import com.prilafen.fmb.mvc.ui.home.HomeSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import stubserver.Store;

/** Writing a post of text and a picture in a circle; editing an existing post. */
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class FMBEditorPublishActivityTest {

    /**
     * Gives each test a new folder that is removed afterwards; the picture file is written into
     * it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Before each test the server is obtained and the session is cleared, so a test is signed in
     * only if it calls login itself.
     */
    @Before
    public void setUp() {
        TestSupport.server();
        HomeSupport.logout();
    }

    @Test
    public void writeAPostWithTextAndAPictureInACircle() throws Exception {
        // User 3 is the author; the user_id assertion further down depends on this choice.
        HomeSupport.login(3);
        // The circle's data arrives after the first layout, so the test waits for the circle's
        // name before tapping anything.
        CircleSpacificActivity circle = HomeSupport.openCircle("101");
        HomeSupport.await(() -> HomeSupport.shows(circle, "城市体育协会"));
        // The top-right button has to be clicked first; the tap that follows waits until the "发帖子"
        // entry is shown, including in a popup window.
        circle.findViewById(R.id.iv_rigth).performClick();
        HomeSupport.tap(circle, "发帖子");
        // Fails unless the circle page started the editor, and then opens the editor with the
        // intent it was started with.
        FMBEditorPublishActivity editor = HomeSupport.next(circle, FMBEditorPublishActivity.class);

        ((EditText) editor.findViewById(R.id.ed_title)).setText("周日越野跑");
        // The noteText field is looked up only after "文字" is tapped.
        HomeSupport.tap(editor, "文字");
        ((EditText) editor.findViewById(R.id.noteText)).setText("路线十五公里，带足水。");

        // a picture from the picker
        File picture = folder.newFile("trail.png");
        // Try-with-resources closes the stream, so the 40×30 PNG is completely written before its
        // path is handed to the editor.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Tapping "图片" starts a screen for a result. Its intent is answered with RESULT_OK and a
        // SELECTED_PHOTOS list holding the one file path, which is how a real picker would reply.
        HomeSupport.tap(editor, "图片");
        ShadowActivity screen = shadowOf(editor);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", chosen));
        // The picture view may appear some frames after the result arrives, so the test waits for
        // it instead of asserting at once.
        HomeSupport.await(() -> editor.findViewById(R.id.iv_picture) != null);

        // The publish screen loads its list of circles; the test waits for "城市跑团" so that publish
        // is clicked only after that list has loaded.
        HomeSupport.tap(editor, "下一步");
        FMBPublishV2Activity publish = HomeSupport.next(editor, FMBPublishV2Activity.class);
        HomeSupport.await(() -> HomeSupport.shows(publish, "城市跑团"));
        publish.findViewById(R.id.bt_publis).performClick();
        // The publish screen finishing marks the request as complete, so the store is read only
        // after the row has been written.
        HomeSupport.await(publish::isFinishing);

        // Looks up the row by its unique title and gets the first match, or null.
        Map<String, Object> bill = TestSupport.server().store.first("bills", "title", "周日越野跑");
        assertNotNull(bill);
        // The values are compared through Store.text, so the assertions test the text form of each
        // value rather than its stored type.
        assertEquals("3", Store.text(bill.get("user_id")));
        assertEquals("101", Store.text(bill.get("circle_ids")));
        // Only containment is asserted for mark and for photo_url, not equality.
        assertTrue(bill.get("mark").toString().contains("路线十五公里，带足水。"));
        assertTrue(bill.get("photo_url").toString().contains("/files/"));
        // After publishing, the screen must have started circle 101's page.
        assertEquals("101", HomeSupport.next(publish, CircleSpacificActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void theAuthorEditsHisPost() {
        // User 2 opens post 203. The author's menu behind iv_delete is where "编辑" comes from.
        HomeSupport.login(2);
        FMBDetailsV4Activity post = HomeSupport.openPost("203");
        HomeSupport.await(() -> HomeSupport.shows(post, "夕阳下的老街"));
        post.findViewById(R.id.iv_delete).performClick();
        HomeSupport.tap(post, "编辑");
        FMBEditorPublishActivity editor = HomeSupport.next(post, FMBEditorPublishActivity.class);
        EditText title = editor.findViewById(R.id.ed_title);
        // The editor opens pre-filled with the post's current title.
        assertEquals("夕阳下的老街", title.getText().toString());
        title.setText("夕阳下的老街（修改）");
        HomeSupport.tap(editor, "下一步");
        FMBPublishV2Activity publish = HomeSupport.next(editor, FMBPublishV2Activity.class);
        // A circle drawn in orange counts as chosen; the post's own circle has to show that way
        // without being tapped.
        HomeSupport.await(() -> HomeSupport.shows(publish, "光影摄影社"));
        // the post's circle shows as chosen
        assertEquals(publish.getResources().getColor(R.color.orange),
                HomeSupport.find(publish, "光影摄影社").getCurrentTextColor());
        publish.findViewById(R.id.bt_publis).performClick();
        HomeSupport.await(publish::isFinishing);

        // The row is looked up by id, so the test proves the existing row 203 was updated rather
        // than a new one added.
        Map<String, Object> bill = TestSupport.server().store.first("bills", "id", 203);
        assertEquals("夕阳下的老街（修改）", bill.get("title"));
        // The body text was not touched in the editor, so it must still be in mark after the save.
        assertTrue(bill.get("mark").toString().contains("手机拍的，没有后期。"));
    }

    @Test
    public void theServerRefusesAPostInNoCircle() {
        HomeSupport.login(3);
        // Both lists are static fields of FMBApplication and live on between tests, so they are
        // emptied to leave no post content behind.
        FMBApplication.linkedList.clear();
        FMBApplication.data.clear();
        // The publish screen is opened directly with bill_id "-1" and empty tagName and tagId, so
        // no circle is chosen beforehand.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FMBPublishV2Activity.class)
                .putExtra("title", "没有社群的帖子").putExtra("bill_id", "-1").putExtra("tagName", "").putExtra("tagId", "");
        FMBPublishV2Activity publish = HomeSupport.open(FMBPublishV2Activity.class, intent);
        publish.findViewById(R.id.bt_publis).performClick();
        HomeSupport.await(() -> HomeSupport.dialogText().contains("请选择发布的社群"));
        // A refused publish leaves no row in the store with this title.
        assertEquals(null, TestSupport.server().store.first("bills", "title", "没有社群的帖子"));
    }

    @Test
    public void aPostNeedsATitle() {
        // The editor is opened with no extras, so its title field is empty.
        HomeSupport.login(3);
        FMBEditorPublishActivity editor = HomeSupport.open(FMBEditorPublishActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FMBEditorPublishActivity.class));
        HomeSupport.tap(editor, "下一步");
        // The dialog is checked without waiting, so the refusal has to appear as soon as the tap
        // is handled.
        assertTrue(HomeSupport.dialogText().contains("请输入标题"));
    }
}
