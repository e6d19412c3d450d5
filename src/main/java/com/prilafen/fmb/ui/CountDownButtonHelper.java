package com.prilafen.fmb.ui;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Turns a "send code" button into a countdown: disabled, showing the seconds left, until the
 * time is up; then enabled again and the finish listener is told.
 */
public class CountDownButtonHelper {

    private final TextView button;
    private final String defaultText;
    private final CountDownTimer timer;
    private OnFinishListener listener;

    /**
     * @param max      seconds to count down
     * @param interval seconds between two updates
     */
    public CountDownButtonHelper(final TextView button, String defaultString, int max, int interval) {
        this.button = button;
        this.defaultText = defaultString;
        // one extra second so the last tick shows 1 before the finish
        timer = new CountDownTimer(max * 1000L + 1000, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(defaultText + "(" + ((millisUntilFinished - 15) / 1000) + "秒)");
            }

            @Override
            public void onFinish() {
                button.setEnabled(true);
                button.setText(defaultText);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        button.setEnabled(false);
        timer.start();
    }

    public interface OnFinishListener {
        void finish();
    }
}
