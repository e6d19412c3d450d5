/*
 * Checks the tag-choice screen, opened with the "show" extra for a logged-in user whose tag_flag
 * is 0. Saving with no tag chosen is refused. Saving two tags stores their ids on the user row,
 * sets tag_flag to 1 in the login result kept in Hawk, and finishes the screen.
 */
package com.prilafen.fmb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;
import com.prilafen.fmb.bean.LoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Choosing the user's tags (from "me", or after a first login). */
@RunWith(RobolectricTestRunner.class)
public class SetUserTagActivityTest {

    @Test
    public void theChosenTagsAreSavedAndMarkTheUser() {
        Old.db().insert("old_users", Old.row("id", 31, "account", "13900000041", "password", "abc123", "tag_flag", 0, "token", ""));
        Old.login(31);
        SetUserTagActivity a = Old.start(SetUserTagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SetUserTagActivity.class).putExtra("show", true));
        GridView grid = (GridView) a.findViewById(R.id.grid_view);
        // The grid fills only after its reply arrives, so the test waits for all four tags before
        // tapping.
        TestSupport.waitUntil(() -> grid.getCount() == 4);
        Old.tap(a, R.id.btn_save);
        assertEquals("请至少选择一个标签", ShadowToast.getTextOfLatestToast());
        Old.tapRow(a, R.id.grid_view, 1);
        Old.tapRow(a, R.id.grid_view, 3);
        Old.tap(a, R.id.btn_save);
        Old.waitToast("标签已保存");
        // Rows at positions 1 and 3 are expected to be stored as tag ids "2,4", comma-joined in
        // that order.
        assertEquals("2,4", Old.db().first("old_users", "id", 31).get("tag_ids"));
        assertEquals(1, ((LoginResult) Hawk.get("hawk_login_result")).getResult().getTag_flag());
        assertTrue(a.isFinishing());
    }
}
