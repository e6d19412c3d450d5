/*
 * Plays back a replay's recorded chat against its own clock. startParseJob starts a half-second
 * tick on the main looper and fetches the index. parse fills two lists paired by index, offsets
 * and chat JSON, and posts whatever is already due. Each tick that finds the video playing and not
 * loading advances positionMs, and deliver posts every entry due from the cursor next onward.
 * jumpToTimestamp moves both after a seek, and release ends the clock.
 */
package com.bralefen.sdk.liveinteract.replay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;
import com.bralefen.sdk.hjbase.network.Request.JsonObjectRequest;
import com.bralefen.sdk.imchat.push.bean.ChatBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A replay's recorded chat (its subtitle index: data.list of {time (s), chat}) played back with
 * the video: while the video plays (not loading), each message whose time since the live's start
 * has come is posted on the event bus, as the room's chat for the replay screen.
 */
public class SubtitleManager {
    /**
     * Both the step added and the delay between ticks, so the position keeps pace with wall time
     * while playing.
     */
    private static final int TICK_MS = 500;

    private final String replayId;
    private final String indexUrl;
    private final long startTimeMs;
    /**
     * Milliseconds after the live's start, paired by index with chats; next walks both in list
     * order.
     */
    private final List<Long> offsets = new ArrayList<Long>();
    private final List<String> chats = new ArrayList<String>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playing;
    private boolean loading;
    private boolean released;
    private long positionMs;
    private int next;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (released) {
                return;
            }
            // Paused or buffering ticks still re-post but add nothing: four playing ticks give
            // 2000 ms however many paused ones came between.
            if (playing && !loading) {
                positionMs += TICK_MS;
                deliver();
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public SubtitleManager(Context context, String replayId, String indexUrl, String startTimeMs) {
        this.replayId = replayId;
        this.indexUrl = indexUrl;
        long start = 0;
        try {
            // A start time that does not parse leaves 0, which makes the offsets the entries' raw
            // times in ms.
            start = Long.parseLong(startTimeMs);
        } catch (NumberFormatException e) {
            LogUtils.e("SubtitleManager", "start time " + startTimeMs);
        }
        this.startTimeMs = start;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Loads the recorded chat and starts the clock. */
    public void startParseJob() {
        // Removing a queued tick first keeps a repeated call from running two clocks at double
        // speed.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, TICK_MS);
        if (TextUtils.isEmpty(indexUrl)) {
            return;
        }
        HttpClient.addRequest(new JsonObjectRequest(indexUrl, new HttpListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                parse(response);
            }

            @Override
            public void onFailure(HttpError error) {
                LogUtils.e("SubtitleManager", "subtitle index: " + error);
            }
        }));
    }

    private synchronized void parse(JSONObject response) {
        JSONObject data = response == null ? null : response.optJSONObject("data");
        JSONArray list = data == null ? null : data.optJSONArray("list");
        if (list == null) {
            return;
        }
        offsets.clear();
        chats.clear();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            JSONObject chat = item == null ? null : item.optJSONObject("chat");
            if (chat != null) {
                // A time of 1005 s with a start of 1000000 ms gives an offset of 5000. Entries
                // with no chat object go into neither list, which keeps the pair aligned.
                offsets.add(item.optLong("time") * 1000 - startTimeMs);
                chats.add(chat.toString());
            }
        }
        // what was due before the index came in is shown at once
        next = 0;
        deliver();
    }

    /** The video jumped (seconds from its start): messages after that point follow from there. */
    public synchronized void jumpToTimestamp(int seconds) {
        // The long multiplication keeps large second counts from overflowing. Entries strictly
        // before the point are skipped; one exactly at it is posted by the next deliver.
        positionMs = seconds * 1000L;
        next = 0;
        while (next < offsets.size() && offsets.get(next) < positionMs) {
            next++;
        }
    }

    private synchronized void deliver() {
        while (next < offsets.size() && offsets.get(next) <= positionMs) {
            ChatBean chat = new ChatBean();
            // A chat that fails to parse is dropped but still moves the cursor past it, so it
            // cannot stall the rest.
            if (chat.parse(chats.get(next))) {
                chat.roomId = replayId;
                EventBusFacade.post(chat);
            }
            next++;
        }
    }

    public void release() {
        // The flag stops a tick that is already running from posting itself again; removeCallbacks
        // drops the queued one.
        released = true;
        handler.removeCallbacks(tick);
    }
}
