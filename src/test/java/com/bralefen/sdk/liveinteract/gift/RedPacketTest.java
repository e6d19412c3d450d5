/*
 * Drives a live room's red packet flows in Robolectric against servers that GiftSupport.servers()
 * starts fresh for each test. The helpers open the gift panel's red packet dialog and return one
 * of its child pages by fragment class. They also type into and tap views looked up by id name,
 * confirm the latest dialog, and find a red packet's line in the room chat. packetFrom sends a
 * packet for the room straight to the payment service as another user, so the viewer under test
 * has one to grab. Each test checks the screen (toasts, texts) and also the balances or income
 * kept in the server's store.
 */
package com.bralefen.sdk.liveinteract.gift;

import static com.bralefen.sdk.liveinteract.gift.GiftSupport.me;
import static com.bralefen.sdk.liveinteract.gift.GiftSupport.num;
import static com.bralefen.sdk.liveinteract.gift.GiftSupport.pick;
import static com.bralefen.sdk.liveinteract.gift.GiftSupport.room;
import static com.bralefen.sdk.liveinteract.gift.GiftSupport.text;
import static com.bralefen.sdk.liveinteract.gift.GiftSupport.user;
import static com.bralefen.sdk.liveplay.WatchSupport.call;
import static com.bralefen.sdk.liveplay.WatchSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralefen.sdk.hjpay.PartnerPaymentActivity;
import com.bralefen.sdk.hjpay.PaymentActivity;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.gift.redpacket.GiftPanel;
import com.bralefen.sdk.liveinteract.gift.redpacket.RedPacketDialogFragment;
import com.bralefen.sdk.liveinteract.gift.redpacket.RedPacketSendFragment;
import com.bralefen.sdk.liveplay.WatchSupport;
import com.prilafen.fmb.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Red packets in a live room: for the room or the host, grabbing one and its detail, a low balance. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    /**
     * Second viewer; only some tests open it, and closeViewer closes it after each test so it does
     * not stay joined into the next one.
     */
    private WatchSupport.Viewer other;

    @Before
    public void setUp() {
        // Restarts the servers, so each test begins from the seeded users and rows again, not from
        // what an earlier test changed.
        GiftSupport.servers();
    }

    @After
    public void closeViewer() {
        if (other != null) other.close();
    }

    /** The red packet dialog's page of that kind (opened from the gift panel's red packet). */
    static View page(Activity room, Class<? extends Fragment> kind) {
        // The dialog fragment is added after the pick, not during it, so the lookup by tag is
        // polled until it stops returning null.
        pick(room, "红包");
        TestSupport.waitUntil(() -> dialog(room, RedPacketDialogFragment.TAG) != null);
        DialogFragment dialog = dialog(room, RedPacketDialogFragment.TAG);
        // Only GiftPanel needs the title bar's second child clicked; any other kind is just waited
        // for, so it must be a page the dialog adds without a click.
        if (kind == GiftPanel.class) {
            ((ViewGroup) dialog.getView().findViewById(com.bralefen.sdk.base.R.id.hs_title)).getChildAt(1).performClick();
        }
        // Both the child and its view are awaited, because the fragment can be attached before its
        // view has been created.
        TestSupport.waitUntil(() -> child(dialog, kind) != null && child(dialog, kind).getView() != null);
        return child(dialog, kind).getView();
    }

    /**
     * Returns null while no fragment carries that tag; the room must be a FragmentActivity or the
     * cast throws.
     */
    static DialogFragment dialog(Activity room, String tag) {
        return (DialogFragment) ((FragmentActivity) room).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * First child fragment that is an instance of kind, subclasses included, or null if there is
     * none yet.
     */
    static Fragment child(DialogFragment dialog, Class<? extends Fragment> kind) {
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (kind.isInstance(f)) return f;
        }
        return null;
    }

    /**
     * The id is resolved by name in the app's package at run time; a name not in the resources
     * finds no view, and the cast or setText then throws.
     */
    static void type(View page, String idName, String text) {
        ((EditText) page.findViewById(page.getResources().getIdentifier(idName, "id", page.getContext().getPackageName()))).setText(text);
    }

    static void tap(View page, String idName) {
        page.findViewById(page.getResources().getIdentifier(idName, "id", page.getContext().getPackageName())).performClick();
    }

    /** Confirms the dialog now showing. */
    static void confirm() {
        // Takes the most recently shown dialog, so it must be called right after the step that
        // opened the confirmation and before any other dialog appears.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(com.bralefen.sdk.base.R.id.dlg_ok).performClick();
    }

    /** Taps the room's chat line of the red packet with that comment. */
    static void tapPacket(Activity room, String comment) {
        ListView chat = (ListView) view(room, "gradual_list");
        // The packet reaches the chat asynchronously, so the index is polled until a matching line
        // exists.
        TestSupport.waitUntil(() -> line(chat, comment) >= 0);
        int i = line(chat, comment);
        // Inflates the row from the adapter instead of using a laid-out child, so the click works
        // even when the line is not on screen, as long as getView sets the row's click handling.
        chat.getAdapter().getView(i, null, chat).performClick();
    }

    /**
     * Index of the first chat item of type 35 whose red packet comment equals the given one, or
     * -1; items of that type without a redBean are skipped.
     */
    static int line(ListView chat, String comment) {
        for (int i = 0; i < chat.getAdapter().getCount(); i++) {
            ChatBean c = (ChatBean) chat.getAdapter().getItem(i);
            if (c.type == 35 && c.redBean != null && comment.equals(c.redBean.comment)) return i;
        }
        return -1;
    }

    /** A red packet for the room from another client; its comment. */
    static String packetFrom(String uid, int amount, int shares, String comment) throws Exception {
        // Gives the sender a token and raises its stored balance by exactly the amount, so the
        // send is paid without changing its balance overall.
        user(uid).put("token", "red-token-" + uid);
        user(uid).put("balance", num(user(uid).get("balance")) + amount);
        // Always host 20001 and feed 50001; the comment is URL-encoded in UTF-8 so the Chinese
        // text survives the query string.
        call("payment", "redpacket.send", "hostuid=20001&feedid=50001&type=2&istohost=1&amount=" + amount
                + "&shares=" + shares + "&comment=" + java.net.URLEncoder.encode(comment, "UTF-8") + "&token=red-token-" + uid);
        // Returning the comment lets a caller pass the send straight into tapPacket.
        return comment;
    }

    @Test
    public void aViewerSendsARedPacketToTheRoom() throws Exception {
        Activity room = room("95", 200);
        // Joined to the same feed so the test can check that the packet reaches another client.
        other = new WatchSupport.Viewer(GiftSupport.server, "20003", "50001");
        View panel = page(room, GiftPanel.class);
        // The balance loads asynchronously; waiting for 200 also shows that room's second argument
        // is the balance the panel shows.
        TestSupport.waitUntil(() -> "200".equals(text(panel, "tv_account")));
        type(panel, "edit_packet_num", "3");
        type(panel, "edit_num", "30");
        type(panel, "edit_content", "大家拿去买糖");
        tap(panel, "btn_send");
        confirm();
        TestSupport.waitUntil(() -> "红包已发出".equals(ShadowToast.getTextOfLatestToast()));
        // 200 − 30 = 170: the amount typed in edit_num is the whole packet, not a per-share amount
        // multiplied by the 3 shares.
        assertEquals(170, num(me().get("balance")));
        TestSupport.waitUntil(() -> other.got("大家拿去买糖"));
        TestSupport.waitUntil(() -> line((ListView) view(room, "gradual_list"), "大家拿去买糖") >= 0);
    }

    @Test
    public void aViewerSendsARedPacketToTheHost() throws Exception {
        Activity room = room("96", 100);
        // Read before sending so the assertion below checks a rise of exactly 20, whatever the
        // seeded income is.
        long income = num(user("20001").get("income"));
        View page = page(room, RedPacketSendFragment.class);
        TestSupport.waitUntil(() -> "100".equals(text(page, "tv_account")));
        type(page, "edit_num", "20");
        tap(page, "btn_send");
        confirm();
        TestSupport.waitUntil(() -> "红包已发出".equals(ShadowToast.getTextOfLatestToast()));
        // 100 − 20 = 80 on the sender's side, matched by +20 on the host's income.
        assertEquals(80, num(me().get("balance")));
        assertEquals(income + 20, num(user("20001").get("income")));
        // the room shows the host's red packet on the left
        View left = view(room, "left_anim_view_1");
        TestSupport.waitUntil(() -> left.getVisibility() == View.VISIBLE);
        assertEquals("送了一个红包", text(left, "left_anim_gift"));
    }

    @Test
    public void theRoomPacketNeedsACountAndEnoughCoins() throws Exception {
        Activity room = room("97", 200);
        View panel = page(room, GiftPanel.class);
        // With no count typed the first check fires; each later step fixes one field so the next
        // check is reached.
        type(panel, "edit_num", "30");
        tap(panel, "btn_send");
        // Asserted without waiting, so these checks run on the client before any request.
        assertEquals("请输入红包个数", ShadowToast.getTextOfLatestToast());
        type(panel, "edit_packet_num", "101");
        tap(panel, "btn_send");
        assertEquals("红包最多100个", ShadowToast.getTextOfLatestToast());
        type(panel, "edit_packet_num", "40");
        tap(panel, "btn_send");
        // 30 coins over 40 packets leaves less than 1 coin per packet, so this check fires once
        // the count is within 100.
        assertEquals("每个红包至少1金币", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLowBalanceLeadsToTheCharge() throws Exception {
        // A balance of 10 is below the 20 asked for below, which opens the low balance dialog
        // instead of the confirmation.
        Activity room = room("98", 10);
        View page = page(room, RedPacketSendFragment.class);
        type(page, "edit_num", "20");
        tap(page, "btn_send");
        Dialog low = ShadowDialog.getLatestDialog();
        assertEquals("余额不足", ((TextView) low.findViewById(com.bralefen.sdk.base.R.id.dlg_title0)).getText().toString());
        // Confirming the low balance dialog starts a charge screen, either of the two payment
        // activities.
        confirm();
        TestSupport.waitUntil(() -> shadowOf(room).peekNextStartedActivity() != null);
        String charge = shadowOf(room).getNextStartedActivity().getComponent().getClassName();
        assertTrue(charge.equals(PartnerPaymentActivity.class.getName()) || charge.equals(PaymentActivity.class.getName()));
        // Still 10: nothing is paid when the balance is too low.
        assertEquals(10, num(me().get("balance")));
    }

    @Test
    public void aViewerGrabsARedPacketAndSeesItsDetail() throws Exception {
        // Starting from 0 makes the balance after grabbing equal to the share received.
        Activity room = room("99", 0);
        tapPacket(room, packetFrom("20002", 30, 3, "手气红包"));
        TestSupport.waitUntil(() -> dialog(room, "df") != null && dialog(room, "df").getView() != null);
        View detail = dialog(room, "df").getView();
        TestSupport.waitUntil(() -> text(detail, "head_num").startsWith("已领取1/3个"));
        long got = num(me().get("balance"));
        // 30 coins over 3 shares with each share at least 1 leaves at most 30 − 2 = 28 for this
        // share.
        assertTrue(got >= 1 && got <= 28);
        assertEquals(got + "金币", text(detail, "red_packet_amount"));
        assertEquals("疯蜜阿杰的红包", text(detail, "head_tv_username"));

        // grabbed before: a second tap shows the detail again, and no second share
        tap(detail, "btn_close");
        // The second tap must reach the same packet, which is already grabbed.
        tapPacket(room, "手气红包");
        // Waiting for a view other than the old one makes sure the text read below comes from the
        // new dialog, not from the closed one.
        TestSupport.waitUntil(() -> dialog(room, "df") != null && dialog(room, "df").getView() != null
                && dialog(room, "df").getView() != detail);
        assertEquals(got + "金币", text(dialog(room, "df").getView(), "red_packet_amount"));
        // Unchanged balance shows that no second share was paid.
        assertEquals(got, num(me().get("balance")));
    }

    @Test
    public void aPacketWhoseSharesAreGoneShowsThatAndItsDetail() throws Exception {
        Activity room = room("100", 0);
        // A single share of 5 coins, so one grab empties the packet.
        String comment = packetFrom("20002", 5, 1, "只有一个");
        // The last row in sdk_redpackets is taken as the packet just sent; its ts_id identifies it
        // in the receive call.
        Object tsId = GiftSupport.server.store.rows("sdk_redpackets").get(GiftSupport.server.store.rows("sdk_redpackets").size() - 1).get("ts_id");
        user("20003").put("token", "red-token-20003");
        // User 20003 takes the only share through the service before the viewer taps, so the
        // viewer finds the packet already empty.
        call("payment", "redpacket.receive", "sender=20002&feedid=50001&ts_id=" + tsId + "&token=red-token-20003");
        tapPacket(room, comment);
        TestSupport.waitUntil(() -> dialog(room, "df") != null && dialog(room, "df").getView() != null);
        View result = dialog(room, "df").getView();
        assertEquals("手慢了，红包派完了", text(result, "pre_tv_finish"));
        // The detail appears in the same view, so the wait below polls the result view itself.
        tap(result, "pre_tv_viewothers");
        TestSupport.waitUntil(() -> text(result, "head_num").startsWith("已领取1/1个，共5/5金币"));
        assertEquals("未抢到", text(result, "red_packet_amount"));
        // Still 0: a viewer who got no share is paid nothing.
        assertEquals(0, num(me().get("balance")));
    }
}
