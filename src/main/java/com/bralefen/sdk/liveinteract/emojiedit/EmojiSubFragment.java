/*
 * One page of the emoji grid. setData copies an array of EmojiItems and lays each out as an
 * absolutely positioned child view, and a configuration change repeats the layout for the new
 * screen width. Ordinary items become EmojiconTextViews, while an item whose text matches
 * DELETE_KEY becomes a delete button. Each view gets its own click listener built from this view
 * and its item.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.liveinteract.emoji.EmojiItem;
import com.bralefen.sdk.liveinteract.emoji.EmojiconTextView;

import java.util.Arrays;

public class EmojiSubFragment extends RelativeLayout {
    /**
     * Compared case-insensitively with item text, both here and in EditFragment, to pick out the
     * delete cell.
     */
    public static String DELETE_KEY = "delete";
    EmojiSubFragment.OnEmojiClickListener listener = null;
    private EmojiItem[] emojis;
    private int itemSize = 0;
    private int horizontalGap = 0;
    private int verticalGap = 0;

    public EmojiSubFragment(Context context) {
        super(context);
    }

    public EmojiSubFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiSubFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * data must not be null. Width is the screen width minus 12dp, and height comes from the
     * pager-height dimension.
     */
    public void setData(EmojiItem[] data) {
        this.emojis = (EmojiItem[])Arrays.asList(data).toArray(new EmojiItem[data.length]);
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int height = this.getResources().getDimensionPixelSize(R.dimen.hj_ui_emojicon_pager_height);
        int width = dm.widthPixels - (int) (12.0F * dm.density);
        this.layoutEmojis(this, width, height);
    }

    /**
     * Recomputes the same width and height so the cells spread over the new screen width. Before
     * setData, emojis is null and layoutEmojis does nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int height = this.getResources().getDimensionPixelSize(R.dimen.hj_ui_emojicon_pager_height);
        int width = dm.widthPixels - (int) (12.0F * dm.density);
        this.layoutEmojis(this, width, height);
    }

    // lays out up to 3 rows of 7 emoji cells, each centered in its cell
    private void layoutEmojis(ViewGroup parent, int width, int height) {
        // All children are removed first. Each cell is width/7 by height/3, and a 25dp icon is
        // centred in it by the gaps. Example: width 1044, height 600, density 3 give a 149x200
        // cell, a 75 px icon, hgap 37 and vgap 62; column 2 then starts at 2*75 + 37*2*2 + 37 =
        // 335.
        if(this.emojis != null) {
            parent.removeAllViews();
            int column = 7;
            int rows = 3;
            int pwidth = width / column;
            int pheight = height / rows;
            DisplayMetrics dm = this.getResources().getDisplayMetrics();
            int size = (int)(25.0F * dm.density);
            int hgap = (pwidth - size) / 2;
            int vgap = (pheight - size) / 2;

            for(int i = 0; i < rows; ++i) {
                for(int j = 0; j < column; ++j) {
                    LayoutParams lp = new LayoutParams(size, size);
                    int left = j * size + hgap * j * 2 + hgap;
                    int top = i * size + vgap * i * 2 + vgap;
                    lp.leftMargin = left;
                    lp.topMargin = top;
                    View view = null;
                    // Stops the row once items run out, and later rows stop at their first column.
                    // Only the first 21 items are laid out, and any beyond that are not shown.
                    if(i * column + j >= this.emojis.length) {
                        break;
                    }

                    EmojiItem item = this.emojis[i * column + j];
                    if(item.getText().equalsIgnoreCase(DELETE_KEY)) {
                        Button b = (Button) (view = new Button(this.getContext()));
                        b.setBackgroundResource(R.drawable.hj_ui_btn_emoji_delete);
                        b.setOnClickListener(new EmojiSubClickListener(this, item));
                    } else {
                        EmojiconTextView cv = (EmojiconTextView)(view = new EmojiconTextView(this.getContext()));
                        cv.setEmojiconSize(size);
                        cv.setText(item.getText());
                        cv.setOnClickListener(new EmojiSubItemClickListener(this, item));
                    }

                    parent.addView(view, lp);
                }
            }
        }

    }

    public interface OnEmojiClickListener {
        void onEmojiClick(View view, EmojiItem emojiItem);
    }
}
