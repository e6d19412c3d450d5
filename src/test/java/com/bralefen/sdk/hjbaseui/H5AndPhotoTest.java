/*
 * Covers two UI flows. A label request for one author yields the first label's URL, which is
 * passed to the in-app H5 activity and must be the page its WebView loads. Tapping the album
 * choice on the photo source screen must start a pick from the image gallery.
 */
package com.bralefen.sdk.hjbaseui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;
import com.bralefen.sdk.hjbase.network.Request.JsonObjectRequest;
import com.bralefen.sdk.hjbaseui.dispatch.ActivityH5Inner;
import com.bralefen.sdk.hjbaseui.photo.ActivityPhotoSourceChoose;
import com.prilafen.fmb.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** An activity label's H5 page, and picking a photo's source. */
@RunWith(RobolectricTestRunner.class)
public class H5AndPhotoTest {

    /**
     * Set on the request callback thread and polled by waitUntil.
     */
    private JSONObject labels;

    @Test
    public void anActivityLabelOpensItsPage() throws Exception {
        TestSupport.server();
        // The author is appended with "&", so the LiveIconLabel constant already carries a query
        // string.
        HttpClient.addRequest(new JsonObjectRequest(HttpConstant.ACTIVITY.LiveIconLabel + "&author=20103",
                new HttpListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        labels = response;
                    }

                    @Override
                    public void onFailure(HttpError error) {
                    }
                }));
        TestSupport.waitUntil(() -> labels != null);
        // Follows data, then list, then the first entry's url; any missing key throws
        // JSONException and fails the test.
        String url = labels.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("url");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityH5Inner.class);
        // The H5 activity reads its page from the "URL" extra.
        intent.putExtra("URL", url);
        Activity page = Robolectric.buildActivity(ActivityH5Inner.class, intent).setup().get();
        WebView web = page.findViewById(R.id.user_agreen_webview);
        // The shadow records the last URL passed to loadUrl, so this proves the extra reached the
        // WebView unchanged.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(true, url.endsWith("/sdk/activity?id=1"));
    }

    @Test
    public void pickingFromTheAlbumOpensTheGallery() {
        Activity choose = Robolectric.buildActivity(ActivityPhotoSourceChoose.class).setup().get();
        choose.findViewById(R.id.layout_pick).performClick();
        // Runs main-looper tasks due within 300 ms, so a delayed start posted by the click happens
        // before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Throws if no activity was started for result, so it also proves the pick expects a
        // result back.
        Intent pick = shadowOf(choose).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
    }
}
