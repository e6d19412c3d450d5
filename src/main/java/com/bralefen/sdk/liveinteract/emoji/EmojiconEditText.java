/*
 * After every text change, the field scans for bracketed tokens and looks each one up in the
 * shared emoji table. For each match it lays a picture span, emojiconSize pixels square, over the
 * token. The characters themselves never change; only spans are added. Tokens that already carry
 * an image span are skipped, so repeated scans leave them alone. Changing the size strips the
 * image spans from the tokens and builds them again.
 */
package com.bralefen.sdk.liveinteract.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bralefen.sdk.imchat.face.manager.EmojiManager;
import com.bralefen.sdk.imchat.face.model.EmojiItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text field that shows typed emoji texts ("[微笑]") as their pictures, at the emoji size.
 */
public class EmojiconEditText extends EditText {
    /**
     * Matches one bracket pair with at least one non-bracket character inside, such as "[微笑]".
     * "[]" never matches, and in "[[a]]" only the inner "[a]" matches.
     */
    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]+\\]");
    private int emojiconSize;

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The default picture size is the font size in pixels, truncated to an int.
        emojiconSize = (int) getTextSize();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                addEmojis(s);
            }
        });
    }

    public void setEmojiconSize(int size) {
        emojiconSize = size;
        Editable text = getText();
        Matcher m = EMOJI.matcher(text);
        while (m.find()) {
            // The spans are removed so that addEmojis, which skips tokens that already have a
            // span, builds all of them again at the new size.
            for (ImageSpan span : text.getSpans(m.start(), m.end(), ImageSpan.class)) {
                text.removeSpan(span);
            }
        }
        addEmojis(text);
    }

    private void addEmojis(Editable text) {
        Matcher m = EMOJI.matcher(text);
        while (m.find()) {
            if (text.getSpans(m.start(), m.end(), ImageSpan.class).length > 0) {
                continue;
            }
            EmojiItem item = EmojiManager.getInstance().find(m.group());
            // Unknown tokens, and entries whose icon resource is 0, stay as plain text.
            if (item != null && item.iconRes != 0) {
                android.graphics.drawable.Drawable d = getResources().getDrawable(item.iconRes);
                d.setBounds(0, 0, emojiconSize, emojiconSize);
                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the token out of the
                // picture span.
                text.setSpan(new ImageSpan(d), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
