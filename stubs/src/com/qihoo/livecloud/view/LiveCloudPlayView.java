// Stand-in for the live cloud SDK's video view (a native GL renderer): a plain view that shows a
// dark picture while it renders a player's frames.
package com.qihoo.livecloud.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class LiveCloudPlayView extends View {
    public LiveCloudPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHandle(int handle) {
    }

    public void startRender() {
        setBackgroundColor(Color.rgb(30, 30, 40));
    }

    public void stopRender() {
        setBackgroundColor(Color.BLACK);
    }

    public void setRotate(float vec, float px, float py) {
        setRotation(py);
    }
}
