/*
 * Starts the older post screens directly from intents and checks that they show and send data
 * through the server. It covers two versions of the comment list, the sign-tag posts screen, the
 * circle list, two older home fragments and the older publish screen. The publish tests fill the
 * static FMBApplication.linkedList with content blocks before starting FMBPublishActivity, in
 * place of an editor. A block of type 0 carries an inflated text view, and a block of type 1
 * carries an image path. Screens are opened through a helper that sets the intent's target class.
 */
package com.prilafen.fmb.mvc.ui.fmb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.api.data.CommentEntity;
import com.prilafen.fmb.mvc.api.data.FMBPublishEntity;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.ui.circle.CircleListActivity;
import com.prilafen.fmb.mvc.ui.circle.details.CircleSpacificActivity;
import com.prilafen.fmb.mvc.ui.home.HomeSupport;
import com.prilafen.fmb.mvc.ui.home.HomeV3Fragment;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import stubserver.Store;

/** The older post screens, which nothing in the app opens, started by their intents. */
@Config(qualifiers = "w360dp-h1600dp")
@RunWith(RobolectricTestRunner.class)
public class OldPostScreensTest {

    /**
     * Holds the PNG file that the picture publishing test writes.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Before each test the server is obtained and the session is cleared.
     */
    @Before
    public void setUp() {
        TestSupport.server();
        HomeSupport.logout();
    }

    /**
     * setClass changes the given intent and returns it, so the extras the caller set travel with
     * the screen's component.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent extras) {
        return HomeSupport.open(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void commentListsShowAndTakeComments() {
        HomeSupport.login(3);
        // Both versions of the comment list are put through the same steps, one after the other.
        for (Class<? extends Activity> screen : new Class[]{FMBCommentListActivity.class, FMBCommentListV3Activity.class}) {
            Activity list = start(screen, new Intent().putExtra("id", "202"));
            // The comment text includes the screen's class name, so the wait proves that this
            // screen showed its own new comment.
            String text = "评论自" + screen.getSimpleName();
            ((EditText) list.findViewById(R.id.et_comment)).setText(text);
            // Sending and then waiting for the text checks that the comment went to the server and
            // appears in the list.
            list.findViewById(R.id.bt_send).performClick();
            HomeSupport.await(() -> HomeSupport.shows(list, text));
        }
    }

    @Test
    public void commentListsLoadTheirNextPage() {
        HomeSupport.login(3);
        Store db = TestSupport.server().store;
        // Inserts 21 comments on post 202. Index 0 is the earliest, and indexes 1 to 20 follow it.
        for (int i = 0; i <= 20; i++) {
            Map<String, Object> c = new java.util.LinkedHashMap<>();
            c.put("bill_id", 202);
            c.put("user_id", 3);
            c.put("content", i == 0 ? "最早的一条评论" : "后来的评论" + i);
            c.put("comment_id", 0);
            c.put("create_time", System.currentTimeMillis());
            db.insert("bill_comments", c);
        }
        // Both versions receive the same 21 rows and are checked the same way.
        for (Class<? extends FMBaseTableActivity> screen : new Class[]{FMBCommentListActivity.class, FMBCommentListV3Activity.class}) {
            FMBaseTableActivity list = start(screen, new Intent().putExtra("id", "202"));
            // The first page has to include the newest comment, "后来的评论20".
            HomeSupport.await(() -> comments(list).contains("后来的评论20"));
            // loadMore is called directly, as pulling the list up would do. The earliest comment
            // has to appear only after this call.
            list.loadMore();
            HomeSupport.await(() -> comments(list).contains("最早的一条评论"));
        }
    }

    /**
     * Joins the contents of the list's CommentEntity items, one per line. Adapter items of any
     * other type are skipped, so the result holds comment texts only.
     */
    private static String comments(Activity list) {
        // The RefreshListView wraps a plain ListView, and the rows are read from that ListView's
        // adapter.
        ListView rows = ((RefreshListView) list.findViewById(R.id.refresh_lv)).getRefreshableView();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof CommentEntity) {
                sb.append(((CommentEntity) rows.getAdapter().getItem(i)).getContent()).append('\n');
            }
        }
        return sb.toString();
    }

    @Test
    public void signTagDetailsAndCircleListShowPostsAndCircles() {
        // No user is signed in here. The screen is given circle 101's id, title and description,
        // and has to show both a post and the description it was passed.
        Activity posts = start(FMBSignTagDetailsActivity.class,
                new Intent().putExtra("id", "101").putExtra("title", "城市跑团").putExtra("desc", "跑团的帖子"));
        HomeSupport.await(() -> HomeSupport.shows(posts, "周六滨江十公里") && HomeSupport.shows(posts, "跑团的帖子"));

        // The circle list is started with an empty intent. Tapping a circle's name must start that
        // circle's page with its id, here "102".
        Activity circles = start(CircleListActivity.class, new Intent());
        HomeSupport.tap(circles, "光影摄影社");
        assertEquals("102", HomeSupport.next(circles, CircleSpacificActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void olderHomeFragmentsListPostsAndCircles() {
        // A plain FragmentActivity hosts each fragment. commitNow runs the replace right away, so
        // the fragment's views exist before the wait starts.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new HomeV3Fragment()).commitNow();
        HomeSupport.await(() -> HomeSupport.shows(host, "城市跑团") && HomeSupport.shows(host, "跑出好心情"));
        // Replacing the content swaps in the second older fragment in the same host.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new FMBFragment()).commitNow();
        HomeSupport.await(() -> HomeSupport.shows(host, "新手跑鞋怎么选"));
    }

    @Test
    public void olderPublishScreenPostsTextWithoutPictures() {
        // The text block is made by hand: the text widget's layout is inflated, its note is filled
        // in, and the view is attached to a block of type 0.
        HomeSupport.login(3);
        FMBApplication.linkedList.clear();
        FMBApplication.data.clear();
        View note = View.inflate(RuntimeEnvironment.getApplication(), R.layout.widget_drag_edit_view, null);
        ((EditText) note.findViewById(R.id.noteText)).setText("今天只写几句话");
        FMBPublishEntity block = new FMBPublishEntity();
        block.setType(0);
        block.setChildView(note);
        FMBApplication.linkedList.add(block);

        Activity publish = start(FMBPublishActivity.class, new Intent().putExtra("title", "没有图片的帖子"));
        // Tapping the circle's name chooses it before publish is clicked.
        HomeSupport.tap(publish, "城市跑团");
        publish.findViewById(R.id.bt_publis).performClick();
        HomeSupport.await(publish::isFinishing);
        // The row's existence, found by its title, shows that the publish went through without any
        // picture.
        assertNotNull(TestSupport.server().store.first("bills", "title", "没有图片的帖子"));
    }

    @Test
    public void olderPublishScreenPostsAPictureToACircle() throws Exception {
        HomeSupport.login(3);
        // Writes a 20×20 PNG and closes it before its path goes into a block of type 1.
        File picture = folder.newFile("old.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FMBApplication.linkedList.clear();
        FMBApplication.data.clear();
        FMBPublishEntity block = new FMBPublishEntity();
        block.setType(1);
        block.setImageUrl(picture.getPath());
        FMBApplication.linkedList.add(block);

        Activity publish = start(FMBPublishActivity.class, new Intent().putExtra("title", "老版本发的帖子"));
        HomeSupport.tap(publish, "城市跑团");
        publish.findViewById(R.id.bt_publis).performClick();
        HomeSupport.await(publish::isFinishing);
        Map<String, Object> bill = TestSupport.server().store.first("bills", "title", "老版本发的帖子");
        assertNotNull(bill);
        // Choosing "城市跑团" must store 101 as the post's circle.
        assertEquals("101", Store.text(bill.get("circle_ids")));
    }
}
