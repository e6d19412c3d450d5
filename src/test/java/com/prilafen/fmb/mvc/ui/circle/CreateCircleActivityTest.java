/*
 * Walks the circle form and its sub-screens on Robolectric: the name field, a logo taken from the
 * gallery and cropped, a description screen, a tag screen, and the fee and permission screen that
 * creates or updates the circle. Each sub-screen is opened by clicking its field, then filled and
 * confirmed. Its result is handed back by returnResult, because Robolectric does not pass results
 * between activities on its own. Outcomes are checked in the stub server's circles table. Other
 * tests cover the master editing circle 103 and the two checks that stop the form until a name and
 * a logo are given.
 */
package com.prilafen.fmb.mvc.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.mvc.ui.circle.details.CircleSpacificActivity;
import com.prilafen.fmb.mvc.ui.home.HomeSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import stubserver.Store;

/** Creating a circle: name, logo, description and tags, then its fee and permission. */
@RunWith(RobolectricTestRunner.class)
public class CreateCircleActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        HomeSupport.logout();
    }

    /**
     * Opens the form from a plain intent with no extras. The edit test reaches the form from the
     * circle's menu instead.
     */
    private static CreateCircleActivity openCreate() {
        return HomeSupport.open(CreateCircleActivity.class, new Intent(RuntimeEnvironment.getApplication(), CreateCircleActivity.class));
    }

    /** Hands the result a sub-screen finished with back to the screen that opened it. */
    private static void returnResult(Activity from, Activity to) {
        // Uses the intent the sub-screen was started with, so ShadowActivity can match it to the
        // request it was started for. The sub-screen must have set its result before this is
        // called.
        ShadowActivity sub = shadowOf(from);
        shadowOf(to).receiveResult(from.getIntent(), sub.getResultCode(), sub.getResultIntent());
    }

    @Test
    public void createACircleWithLogoDescriptionTagsAndFee() {
        HomeSupport.login(3);
        CreateCircleActivity create = openCreate();
        ((EditText) create.findViewById(R.id.ed_circle_name)).setText("夜跑小分队");

        // the logo: from the gallery, cropped
        create.findViewById(R.id.iv_logo).performClick();
        // Choosing the gallery starts a pick request, and its answer starts a crop request; the
        // two are answered in turn below.
        HomeSupport.tap(create, "从相册选择");
        ShadowActivity screen = shadowOf(create);
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/7")));
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));

        // the description, typed on its own screen
        create.findViewById(R.id.ed_circle_desc).performClick();
        CircleInputActivity input = HomeSupport.next(create, CircleInputActivity.class);
        ((EditText) input.findViewById(R.id.et_context)).setText("每晚九点江边夜跑");
        HomeSupport.tap(input, "确定");
        // Tapping confirm only sets the sub-screen's result. The form sees the text only after
        // that result is handed back.
        returnResult(input, create);
        assertEquals("每晚九点江边夜跑", ((EditText) create.findViewById(R.id.ed_circle_desc)).getText().toString());

        // a tag from the server's list
        create.findViewById(R.id.ed_tag).performClick();
        CircleAddTagActivity tags = HomeSupport.next(create, CircleAddTagActivity.class);
        HomeSupport.tap(tags, "跑步");
        HomeSupport.tap(tags, "确定");
        returnResult(tags, create);
        assertEquals("跑步", ((EditText) create.findViewById(R.id.ed_tag)).getText().toString());

        // fee and permission, then the circle is made and opened
        HomeSupport.tap(create, "下一步");
        CircleAddAuthorityActivity authority = HomeSupport.next(create, CircleAddAuthorityActivity.class);
        authority.findViewById(R.id.rb_moiety).performClick();
        authority.findViewById(R.id.bt_create).performClick();
        // With rb_moiety chosen and no fee entered, create is refused by a dialog about the 1.00
        // minimum.
        assertTrue(HomeSupport.dialogText().contains("会费金额必须大于等于1.00元"));
        ((EditText) authority.findViewById(R.id.ed_cost)).setText("20");
        // With a fee of 20, create goes through and the permission screen finishes.
        authority.findViewById(R.id.bt_create).performClick();
        HomeSupport.await(authority::isFinishing);

        Map<String, Object> circle = TestSupport.server().store.first("circles", "tag_name", "夜跑小分队");
        assertNotNull(circle);
        assertEquals("每晚九点江边夜跑", circle.get("tag_desc"));
        // The chosen tag is stored by its id, 501, and the fee is stored as 20.
        assertEquals("501", Store.text(circle.get("tag_ids")));
        assertEquals("20", Store.text(circle.get("membership_fee")));
        assertEquals("1", Store.text(circle.get("interaction")));
        // The logo was uploaded, so tag_icon holds a path under /files/.
        assertTrue(Store.text(circle.get("tag_icon")).contains("/files/"));
        // The circle's page is opened with the new row's id as its "id" extra.
        assertEquals(Store.text(circle.get("id")), HomeSupport.next(authority, CircleSpacificActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void theMasterEditsHisCircle() {
        // User 2 is the master of circle 103, so the menu offers editing.
        HomeSupport.login(2);
        CircleSpacificActivity page = HomeSupport.openCircle("103");
        HomeSupport.await(() -> HomeSupport.shows(page, "私房菜研习所"));
        HomeSupport.tap(page, "更多");
        HomeSupport.tap(page, "编辑社群");
        CreateCircleActivity edit = HomeSupport.next(page, CreateCircleActivity.class);
        EditText name = edit.findViewById(R.id.ed_circle_name);
        // The form fills in from the server after it opens, so the name is awaited before it is
        // changed.
        HomeSupport.await(() -> "私房菜研习所".equals(name.getText().toString()));
        name.setText("私房菜研习社");
        HomeSupport.tap(edit, "下一步");
        CircleAddAuthorityActivity authority = HomeSupport.next(edit, CircleAddAuthorityActivity.class);
        // The circle's existing fee of 30 is carried over to the permission screen.
        assertEquals("30", ((EditText) authority.findViewById(R.id.ed_cost)).getText().toString());
        HomeSupport.tap(authority, "更新社群");
        HomeSupport.await(authority::isFinishing);
        assertEquals("私房菜研习社", TestSupport.server().store.first("circles", "id", 103).get("tag_name"));
    }

    @Test
    public void aCircleNeedsANameAndALogo() {
        HomeSupport.login(3);
        CreateCircleActivity create = openCreate();
        // With nothing filled in, next is refused first for the missing name. Once a name is
        // given, it is refused for the missing logo.
        HomeSupport.tap(create, "下一步");
        assertTrue(HomeSupport.dialogText().contains("您还没给圈子起名呢"));

        ((EditText) create.findViewById(R.id.ed_circle_name)).setText("无图社群");
        HomeSupport.tap(create, "下一步");
        assertTrue(HomeSupport.dialogText().contains("为您的圈子选个微标吧"));
    }
}
