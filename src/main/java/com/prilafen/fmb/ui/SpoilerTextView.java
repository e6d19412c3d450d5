package com.prilafen.fmb.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text shown folded to a few lines; a tap unfolds it, another folds it again.
 */
public class SpoilerTextView extends TextView implements View.OnClickListener {

    private int foldedLines;
    private boolean unfolded;

    public SpoilerTextView(Context context) {
        super(context);
    }

    public SpoilerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the text folded to the given number of lines.
     */
    public void setText(CharSequence text, int lines) {
        foldedLines = lines;
        unfolded = false;
        setMaxLines(lines);
        setText(text);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        unfolded = !unfolded;
        setMaxLines(unfolded ? Integer.MAX_VALUE : foldedLines);
    }
}
