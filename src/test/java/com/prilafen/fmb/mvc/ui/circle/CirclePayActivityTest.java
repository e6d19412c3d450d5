/*
 * Covers the join screen of paid circle 103. A photo is added through the gallery and crop steps,
 * a reason is typed, and the join sends a pay order that the stub server keeps as unpaid.
 * Robolectric runs neither the gallery nor the cropper. Each step therefore takes the next intent
 * the activity started for a result and answers it through ShadowActivity. A second test fills the
 * photo grid and deletes one photo to check the grid's last cell. The user stays outside the
 * circle, because the order is never paid.
 */
package com.prilafen.fmb.mvc.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.ui.circle.details.CircleSpacificActivity;
import com.prilafen.fmb.mvc.ui.home.HomeSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Store;

/** Joining a paid circle sends the reason and photos with a pay order, which stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class CirclePayActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        HomeSupport.logout();
    }

    @Test
    public void joiningAPaidCircleSendsAnUnpaidOrderWithThePhoto() {
        int me = HomeSupport.newUser("想学做菜的人");
        CircleSpacificActivity page = HomeSupport.openCircle("103");
        HomeSupport.tap(page, "申请加入");
        CirclePayActivity pay = HomeSupport.next(page, CirclePayActivity.class);
        // Both the fee and the join requirement must be loaded before the grid is used.
        HomeSupport.await(() -> HomeSupport.shows(pay, "30元") && HomeSupport.shows(pay, "购买食材与场地"));

        // a photo from the gallery, cropped
        GridView grid = pay.findViewById(R.id.grid_view);
        // Before any photo the grid has one cell, the add picture; clicking its iv_picture opens
        // the gallery.
        HomeSupport.await(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.iv_picture).performClick();
        ShadowActivity screen = shadowOf(pay);
        Intent pick = screen.getNextStartedActivityForResult().intent;
        // Answering the pick request with a content URI makes the screen start a second request,
        // the crop.
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries a 32 by 32 bitmap in the "data" extra. The grid then grows to
        // two cells: the photo and the add picture.
        screen.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
        HomeSupport.await(() -> grid.getChildCount() == 2);

        ((EditText) pay.findViewById(R.id.ed_join)).setText("想学做私房菜");
        pay.findViewById(R.id.bt_next).performClick();
        HomeSupport.await(pay::isFinishing);

        List<Map<String, Object>> orders = TestSupport.server().store.find("pay_orders", "user_id", me);
        // The last order for this user is the one checked, in case there are others.
        Map<String, Object> order = orders.get(orders.size() - 1);
        assertEquals("103", Store.text(order.get("activity_id")));
        // The 30 shown on screen arrives as 3000 in total_fee, a hundredfold.
        assertEquals("3000", Store.text(order.get("total_fee")));
        assertEquals("unpaid", order.get("state"));
        assertTrue(order.get("content").toString().contains("想学做私房菜"));
        // The content must hold the typed reason and a files part for the photo. The whole order
        // is printed if this fails.
        assertTrue(order.toString(), order.get("content").toString().contains("files"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("未支付"));
        assertFalse(HomeSupport.isMember(103, me));
    }

    @Test
    public void deletingAPhotoFromAFullGridBringsBackTheAddPicture() {
        HomeSupport.newUser("想学做菜的人");
        CircleSpacificActivity page = HomeSupport.openCircle("103");
        HomeSupport.tap(page, "申请加入");
        CirclePayActivity pay = HomeSupport.next(page, CirclePayActivity.class);
        GridView grid = pay.findViewById(R.id.grid_view);
        ShadowActivity screen = shadowOf(pay);
        // Each pass clicks the last cell, which is the add picture while the grid has room. It
        // then answers both the pick request and the crop request.
        for (int i = 0; i < 3; i++) {
            HomeSupport.await(() -> grid.getChildCount() > 0);
            grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_picture).performClick();
            Intent pick = screen.getNextStartedActivityForResult().intent;
            screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
            screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
        }
        // After three photos the grid still has three cells and the third shows its delete button.
        // So that cell is a photo, and no add cell is left.
        HomeSupport.await(() -> grid.getChildCount() == 3
                && grid.getChildAt(2).findViewById(R.id.iv_del).getVisibility() == View.VISIBLE);

        // Deleting the first photo leaves two photos. The third cell's delete button goes GONE,
        // which shows the add picture is back in last place.
        grid.getChildAt(0).findViewById(R.id.iv_del).performClick();
        HomeSupport.await(() -> grid.getChildCount() == 3
                && grid.getChildAt(2).findViewById(R.id.iv_del).getVisibility() == View.GONE);
    }
}
