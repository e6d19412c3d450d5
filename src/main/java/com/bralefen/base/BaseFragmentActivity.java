/*
 * Reports notification launches and resume/pause to EventAgentWrapper, as the plain Activity base
 * does, but sends no page start or end events. A notification entry is reported for the launching
 * intent, and for any intent passed to onNewIntent, whose notification_type extra is not -1.
 * destroyed is set by onDestroy. stopped is true from onStop until the next onResume.
 */
package com.bralefen.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;

public class BaseFragmentActivity extends FragmentActivity {
    protected boolean destroyed;
    protected boolean stopped;

    protected void onCreate(Bundle bundle) {
        // Window features have to be requested before content is set, so this comes ahead of
        // super.onCreate.
        requestWindowFeature(1);
        super.onCreate(bundle);
        this.destroyed = false;
        setVolumeControlStream(3);
        int notificationType = getIntent().getIntExtra("notification_type", -1);
        if (notificationType != -1) {
            EventAgentWrapper.onEnterFromNotification(this, notificationType, getIntent().getStringExtra("notification_traceid"));
        }
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int notificationType = intent.getIntExtra("notification_type", -1);
        if (notificationType != -1) {
            EventAgentWrapper.onEnterFromNotification(this, notificationType, intent.getStringExtra("notification_traceid"));
        }
    }

    protected void onPause() {
        super.onPause();
        EventAgentWrapper.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        EventAgentWrapper.onResume(this);
        this.stopped = false;
    }

    protected void onStop() {
        super.onStop();
        this.stopped = true;
    }

    protected void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }
}
