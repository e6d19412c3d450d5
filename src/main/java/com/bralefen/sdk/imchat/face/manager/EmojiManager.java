/*
 * Builds the face panel's emoji data from a raw JSON table and publishes it in static fields:
 * groups holds one group of pages, and tabs holds one tab at key 0 spanning every page. reload
 * reads the table and swaps both in, and getInstance reloads while loaded is false. find looks up
 * an item by its text, and getEmojiSpan draws an emoji text as its picture.
 */
package com.bralefen.sdk.imchat.face.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.SparseArray;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.StreamUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.imchat.face.model.EmojiGroup;
import com.bralefen.sdk.imchat.face.model.EmojiItem;
import com.bralefen.sdk.imchat.face.model.EmojiPage;
import com.bralefen.sdk.imchat.face.model.EmojiTab;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The emojis of the face panel, read from the emoji table (raw/emojidefault: a JSON array of
 * {text, icon}; icon names a drawable). They fill pages of 20 plus a delete key, in one tab.
 */
public class EmojiManager {
    private static final int PAGE_SIZE = 20;
    private static final EmojiManager INSTANCE = new EmojiManager();

    /**
     * Set at the end of every reload, failed or not, so getInstance does not retry a failed read;
     * only an explicit reload does.
     */
    public static volatile boolean loaded = false;
    public static SparseArray<EmojiTab> tabs = new SparseArray<EmojiTab>();
    public static List<EmojiGroup> groups = new ArrayList<EmojiGroup>();

    static {
        // the table is read when the panel first asks whether it is loaded
        if (AppConfig.getAppContext() != null) {
            // Class loading reads the table when an app context exists; otherwise, the first
            // getInstance that has a context does.
            INSTANCE.reload();
        }
    }

    public static EmojiManager getInstance() {
        if (!loaded && AppConfig.getAppContext() != null) {
            INSTANCE.reload();
        }
        return INSTANCE;
    }

    /** The level GIF emojis are open to: the user's. */
    public int getLevel() {
        return UserUtils.getUserLevel();
    }

    /** Reads the emoji table again. */
    public synchronized void reload() {
        Context context = AppConfig.getAppContext();
        // Built in local collections and assigned to the static fields only at the end, so the
        // published lists are never filled in place; a read or parse failure leaves both empty.
        SparseArray<EmojiTab> newTabs = new SparseArray<EmojiTab>();
        List<EmojiGroup> newGroups = new ArrayList<EmojiGroup>();
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(R.raw.emojidefault);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop; the whole resource is
            // gathered before it is decoded as UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONArray table = new JSONArray(out.toString("UTF-8"));
            EmojiGroup group = new EmojiGroup();
            group.type = 0;
            group.columns = PAGE_SIZE;
            // 28 dp in pixels: at density 2.0, each cell is 56 pixels.
            group.itemSize = (int) (28 * context.getResources().getDisplayMetrics().density);
            EmojiPage page = null;
            for (int i = 0; i < table.length(); i++) {
                // A page starts before the first emoji and whenever the current page holds 20, and
                // the full page gets its delete key first. So 45 emojis make pages of 20+1, 20+1
                // and 5+1 items. An empty table makes no page, and pageCount is 0.
                if (page == null || page.items.size() == PAGE_SIZE) {
                    if (page != null) {
                        page.items.add(deleteKey());
                    }
                    page = new EmojiPage();
                    group.pages.add(page);
                }
                JSONObject e = table.getJSONObject(i);
                // A missing icon name or an unknown drawable gives id 0; absent fields give empty
                // text and level 0.
                int icon = context.getResources().getIdentifier(e.optString("icon"), "drawable", context.getPackageName());
                page.items.add(new EmojiItem(e.optString("text"), icon, e.optInt("level")));
            }
            if (page != null) {
                page.items.add(deleteKey());
            }
            newGroups.add(group);
            EmojiTab tab = new EmojiTab();
            tab.iconRes = R.drawable.hj_ui_chat_tab_emoji;
            tab.firstPage = 0;
            tab.pageCount = group.pages.size();
            tab.tabIndex = 0;
            newTabs.put(0, tab);
        } catch (Exception e) {
            LogUtils.e("EmojiManager", "emoji table: " + e);
        } finally {
            StreamUtils.closeQuietly(in);
        }
        tabs = newTabs;
        groups = newGroups;
        loaded = true;
    }

    private static EmojiItem deleteKey() {
        // Empty text at level 0, so find with an empty text returns a delete key.
        return new EmojiItem("", R.drawable.hj_ui_delete_button, 0);
    }

    /** The emoji's text shown as its picture. */
    public SpannableString getEmojiSpan(String text, int iconRes) {
        SpannableString span = new SpannableString(text);
        Context context = AppConfig.getAppContext();
        // With id 0 or no context, the text stays plain. At density 3.0, the picture is 60 by 60
        // pixels and covers the whole text.
        if (iconRes != 0 && context != null) {
            Drawable d = context.getResources().getDrawable(iconRes);
            int size = (int) (20 * context.getResources().getDisplayMetrics().density);
            d.setBounds(0, 0, size, size);
            span.setSpan(new ImageSpan(d), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** The item of a text ("[微笑]"), or null. */
    public EmojiItem find(String text) {
        for (EmojiGroup g : groups) {
            for (EmojiPage p : g.pages) {
                for (EmojiItem item : p.items) {
                    if (text.equals(item.text)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }
}
