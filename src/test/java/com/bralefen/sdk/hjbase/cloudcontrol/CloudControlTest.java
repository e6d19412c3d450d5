/*
 * Building the code screen must fetch the cloud config and its cover. The switch value must land
 * in preferences, the cover image must be downloaded to CoverDownloader's path, and the cover's
 * link must be stored. freshCache clears static singletons by reflection so each test loads from
 * an empty cache.
 */
package com.bralefen.sdk.hjbase.cloudcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bralefen.sdk.account.ValidateCodeActivity;
import com.bralefen.sdk.hjbase.db.DbManager;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.prilafen.fmb.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;

/** Cloud config (config.multi) as the code screen asks for it, with the cover it brings. */
@RunWith(RobolectricTestRunner.class)
public class CloudControlTest {

    /** The config cache and its database are process-wide: forget what earlier tests loaded. */
    @Before
    public void freshCache() throws Exception {
        // Each class must declare a static field named exactly instance, or getDeclaredField
        // throws and every test fails. Setting it to null drops the object earlier tests built.
        for (Class<?> c : new Class<?>[]{CloudControlManager.class, DbManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @Test
    public void theCodeScreenLoadsItsSwitchAndTheCover() {
        // The return value is unused; the call is made only so the stub server is running before
        // the screen starts.
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValidateCodeActivity.class);
        intent.putExtra("mobile", "13900004444");
        Robolectric.buildActivity(ValidateCodeActivity.class, intent).setup();

        // The default of 0 means this wait ends only once the loaded config has written 1.
        TestSupport.waitUntil(() -> PreferenceManager.getInt("invite_receive_switch", 0) == 1);
        TestSupport.waitUntil(() -> new File(CoverDownloader.getCoverPath()).exists());
        // A nonzero length ensures an empty file left by a failed download does not pass.
        assertTrue(new File(CoverDownloader.getCoverPath()).length() > 0);
        TestSupport.waitUntil(() -> !PreferenceManager.getString("cover_point_url").isEmpty());
        // The stored link is the relative path the stub config gives, not a full URL.
        assertEquals("/sdk/activity?id=1", PreferenceManager.getString("cover_point_url"));
    }
}
