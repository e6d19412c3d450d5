/*
 * Reports activity lifecycle and notification launches to EventAgentWrapper. An intent counts as a
 * notification entry only when its notification_type extra is present and not -1. That holds for
 * the launching intent and for any intent later passed to onNewIntent. Each resume and pause also
 * starts or ends a page keyed by the runtime subclass name. The destroyed flag lets subclasses
 * tell whether onDestroy has run.
 */
package com.bralefen.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;

public class BaseActivity extends Activity {
    protected boolean destroyed;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setVolumeControlStream(3);
        this.destroyed = false;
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
        EventAgentWrapper.onPageEnd(this, getClass().getName());
    }

    protected void onResume() {
        super.onResume();
        EventAgentWrapper.onResume(this);
        EventAgentWrapper.onPagestart(this, getClass().getName());
    }

    protected void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }
}
