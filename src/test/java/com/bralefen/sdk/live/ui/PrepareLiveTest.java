/*
 * Checks the prepare screen that HJSDK.startLive opens: the title, location, camera and
 * secret-live choices made there must come out as extras of the intent that starts the live
 * screen. setUp starts the servers and broadcast devices and turns on the secret-live flag of the
 * shared SDKCore instance, which tearDown turns off again. Each test opens the screen through
 * LiveSupport.prepare and leaves it through LiveSupport.begin, which taps begin until the next
 * activity starts.
 */
package com.bralefen.sdk.live.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.live.LiveSupport;
import com.bralefen.sdk.live.R;
import com.bralefen.sdk.liveinteract.secretlive.bean.SecretLiveBean;
import com.prilafen.fmb.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Prepare a broadcast (title, location, camera, secret-live choice), opened by HJSDK.startLive. */
@RunWith(RobolectricTestRunner.class)
public class PrepareLiveTest {

    @Before
    public void setUp() {
        LiveSupport.servers();
        SDKCore.getInstance().showSecretLive = true; // a partner that offers secret lives (off by default)
    }

    @After
    public void tearDown() {
        // Turned off so later tests see the flag at its default.
        SDKCore.getInstance().showSecretLive = false;
    }

    private static String text(PrepareLiveActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void preparesTitleLocationCameraAndASecretLiveThenOpensTheLiveScreen() throws Exception {
        // The coordinates go as strings; the location label is filled in asynchronously, so the
        // test waits for the text checked.
        PrepareLiveActivity prepare = LiveSupport.prepare("81", "31.2304", "121.4737");
        TestSupport.waitUntil(() -> "上海市 黄浦区".equals(text(prepare, R.id.tv_location)));
        ((EditText) prepare.findViewById(R.id.edit_title_input)).setText("周末理财课");
        prepare.findViewById(R.id.img_mask).performClick(); // front camera -> back camera

        // With showSecretLive on, the secret-live row must be shown.
        assertTrue(prepare.findViewById(R.id.layout_secret_live).isShown());
        prepare.findViewById(R.id.layout_secret_live).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Picking the password option and confirming with an empty password must give the toast
        // checked; the same dialog is then used again.
        dialog.findViewById(R.id.tv_password).performClick();
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入观看密码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_password)).setText("2468");
        dialog.findViewById(R.id.tv_sure).performClick();
        // After a valid password the row and the begin button both change their texts.
        assertEquals("私密(密码)", text(prepare, R.id.tv_secret_live));
        assertEquals("开始私密直播", text(prepare, R.id.btn_begin_live));

        Intent live = LiveSupport.begin(prepare);
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // The title extra is the typed title, and LOC is the first word of the location label.
        assertEquals("周末理财课", live.getStringExtra("CONTENTS"));
        assertEquals("上海市", live.getStringExtra("LOC"));
        // Location was left on, so IS_CAN_LOCATION is true.
        assertTrue(live.getBooleanExtra("IS_CAN_LOCATION", false));
        // False because the tap on the mask switched to the back camera.
        assertFalse(live.getBooleanExtra("IS_FRONT_CAMERA", true));
        assertFalse(live.getStringExtra("SN").isEmpty());
        SecretLiveBean secret = live.getParcelableExtra("SECRET");
        // The password choice arrives as a SecretLiveBean of type 3 carrying the typed password.
        assertEquals(3, secret.type);
        assertEquals("2468", secret.password);
        // The prepare screen finishes once it has started the live screen.
        assertTrue(prepare.isFinishing());
    }

    @Test
    public void aTicketNeedsAPriceAboveNoughtAndLocationCanBeTurnedOff() throws Exception {
        // No coordinates are given for this live.
        PrepareLiveActivity prepare = LiveSupport.prepare("83", null, null);
        prepare.findViewById(R.id.layout_secret_live).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_ticket).performClick();
        ((EditText) dialog.findViewById(R.id.edit_price)).setText("0");
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入门票价格（大于0的整数）", ShadowToast.getTextOfLatestToast());
        // Closing the dialog without a valid choice leaves the row with its default text.
        dialog.findViewById(R.id.tv_close).performClick();
        assertEquals("私密直播", text(prepare, R.id.tv_secret_live));

        // Tapping the location row turns location off, with the toast checked.
        prepare.findViewById(R.id.layout_location).performClick();
        assertEquals("已关闭定位", ShadowToast.getTextOfLatestToast());
        Intent live = LiveSupport.begin(prepare);
        assertFalse(live.getBooleanExtra("IS_CAN_LOCATION", true));
        // With location off, LOC carries the fixed text checked instead of a place from the label.
        assertEquals("火星", live.getStringExtra("LOC"));
        // No secret choice was kept, so the bean has type 1.
        assertEquals(1, ((SecretLiveBean) live.getParcelableExtra("SECRET")).type);
    }
}
