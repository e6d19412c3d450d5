package com.bralefen.sdk.hjsquare;

import static org.junit.Assert.assertEquals;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.FocusData;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.prilafen.fmb.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's live list (feed.getFeeds): lives only, newest first, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class SquareApiTest {

    private FocusData page;

    private FocusData load(String offset) {
        page = null;
        SquareApi.getLiveList("live", 2, offset, new ModelRequestListener<FocusData>() {
            @Override
            public void onResponse(FocusData data) {
                page = data;
            }

            @Override
            public void onFailure(HttpError error, int errno, String msg) {
            }
        });
        TestSupport.waitUntil(() -> page != null);
        return page;
    }

    @Test
    public void livesComePageByPage() {
        TestSupport.server();
        FocusData first = load(null);
        assertEquals("3", first.total);
        assertEquals(2, first.feeds.size());
        FocusInfo newest = first.feeds.get(0);
        assertEquals(1, newest.type);
        assertEquals("50004", newest.feed.relateid);
        assertEquals("旅行的猫", newest.author.nickname);
        assertEquals("live_fmb", newest.relay.channel);

        FocusData second = load(first.offset);
        assertEquals(1, second.feeds.size());
        assertEquals("50001", second.feeds.get(0).feed.relateid);
    }
}
