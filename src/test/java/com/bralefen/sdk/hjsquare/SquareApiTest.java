/*
 * Pages through the live list two items at a time with load, which clears page, sends the request
 * and waits for its callback. The first page must be lives in descending relateid order. Each
 * later page must start below the previous page's last relateid, paging stops at an empty page,
 * and the number of feeds seen must equal the reported total.
 */
package com.bralefen.sdk.hjsquare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        // Clearing first makes the wait below see this call's answer rather than the previous
        // page.
        page = null;
        // The 2 is the page size the first-page check relies on.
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
        // A null offset asks for the first page.
        FocusData first = load(null);
        int total = Integer.parseInt(first.total);
        assertTrue(total > 2);
        assertEquals(2, first.feeds.size());
        FocusInfo newest = first.feeds.get(0);
        // Type 1 marks a live entry.
        assertEquals(1, newest.type);
        assertTrue(Long.parseLong(newest.feed.relateid) > Long.parseLong(first.feeds.get(1).feed.relateid));

        int seen = first.feeds.size();
        String last = first.feeds.get(1).feed.relateid;
        // Each request uses the offset from the previous answer. With a total of 5 the pages hold
        // 2, 2 and 1 items, then an empty page ends the loop with seen at 5.
        for (FocusData next = load(first.offset); !next.feeds.isEmpty(); next = load(next.offset)) {
            // Each page must start below the previous page's last relateid, so no item repeats
            // across pages.
            assertTrue(Long.parseLong(next.feeds.get(0).feed.relateid) < Long.parseLong(last));
            last = next.feeds.get(next.feeds.size() - 1).feed.relateid;
            seen += next.feeds.size();
        }
        assertEquals(total, seen);
    }
}
