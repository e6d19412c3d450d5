/*
 * Shared helpers for the gift and rank tests, which all work on live 50001 whose host is 20001.
 * servers keeps the stub server in a static field that me, user and giftFrom read, so it must run
 * first in each test. room opens the live as a new viewer, sets that viewer's coins in the store
 * and waits for membership; pick then opens the gift panel and taps a gift by name once the panel
 * shows that balance. giftFrom sends a gift as another user straight through the payment endpoint.
 */
package com.bralefen.sdk.liveinteract.gift;

import static com.bralefen.sdk.liveplay.WatchSupport.call;
import static com.bralefen.sdk.liveplay.WatchSupport.feed;
import static com.bralefen.sdk.liveplay.WatchSupport.view;
import static com.bralefen.sdk.liveplay.WatchSupport.watch;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.view.GiftPagerView;
import com.bralefen.sdk.liveplay.WatchSupport;
import com.prilafen.fmb.TestSupport;

import java.util.Map;

import stubserver.StubServer;

/** What the gift tests share: a room of live 50001 (host 20001) with a viewer of given coins, the panel's gifts. */
final class GiftSupport {

    /**
     * Static so the helpers can reach it without an instance; each call to servers replaces it.
     */
    static StubServer server;

    private GiftSupport() {
    }

    static StubServer servers() {
        server = WatchSupport.servers();
        return server;
    }

    /** The room of live 50001 (host 20001) as a new viewer with the given coins. */
    static Activity room(String partner, long coins) throws Exception {
        Activity room = watch(partner, feed(1, "50001"));
        // me() looks up the signed-in user, so the coins are set after watch has opened the room.
        me().put("balance", coins);
        WatchSupport.waitUntilMember("50001", UserUtils.getUserId());
        return room;
    }

    static Map<String, Object> me() {
        return user(UserUtils.getUserId());
    }

    static Map<String, Object> user(String uid) {
        return server.store.first("sdk_users", "uid", uid);
    }

    static long num(Object v) {
        // Parsing through a double accepts an Integer, Long, Double or numeric string from the
        // store; the fraction is dropped, so 95.0 gives 95.
        return (long) Double.parseDouble(String.valueOf(v));
    }

    static String text(View root, String idName) {
        // Looks up the view id by its resource name in the app's package at run time.
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the gift panel and, once it shows the balance, taps the gift of that name. */
    static void pick(Activity room, String name) {
        view(room, "btn_present_gift").performClick();
        GiftPagerView pager = (GiftPagerView) view(room, "gift_pager_view");
        // The balance as a whole number, for example 100, to compare with the panel's text.
        String coins = String.valueOf(num(me().get("balance")));
        // Waits until the panel is visible, one of its pages holds the gift and the panel shows
        // the store's balance.
        TestSupport.waitUntil(() -> view(room, "gift_view").getVisibility() == View.VISIBLE && find(pager, name) != null
                && coins.equals(text(view(room, "gift_view"), "tv_text_num")));
        GridView grid = find(pager, name);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((GiftBean) grid.getAdapter().getItem(i)).giftname)) {
                // Clicks each row whose gift name matches, passing its position as the row id too.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            }
        }
    }

    /**
     * Each child of the pager is a GridView page; returns the first page holding a gift of that
     * name, or null.
     */
    static GridView find(GiftPagerView pager, String name) {
        for (int p = 0; p < pager.getChildCount(); p++) {
            GridView grid = (GridView) pager.getChildAt(p);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (name.equals(((GiftBean) grid.getAdapter().getItem(i)).giftname)) return grid;
            }
        }
        return null;
    }

    /** A gift from another client, as its app sends it. */
    static void giftFrom(String uid, String giftId) throws Exception {
        // The sender gets a known token and 1000 more coins so the reward call can charge it; the
        // receiver and feed are always the shared live.
        user(uid).put("token", "gift-token-" + uid);
        user(uid).put("balance", num(user(uid).get("balance")) + 1000);
        call("payment", "Reward.rewardDo", "sender=" + uid + "&receiver=20001&feedid=50001&giftid=" + giftId + "&token=gift-token-" + uid);
    }
}
