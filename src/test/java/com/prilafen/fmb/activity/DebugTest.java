package com.prilafen.fmb.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prilafen.fmb.MainActivity;
import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DebugTest {
    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + t);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void debug() {
        ShadowLog.stream = System.out;
        MainActivity a = Old.start(MainActivity.class);
        for (int i = 0; i < 50; i++) TestSupport.waitUntil(() -> true);
        try { Thread.sleep(2000); } catch (Exception e) { }
        TestSupport.waitUntil(() -> true);
        Old.login(1);
        Old.tap(a, R.id.image_category);
        try { Thread.sleep(2000); } catch (Exception e) { }
        TestSupport.waitUntil(() -> true);
        dump(a.getWindow().getDecorView(), "");
        Old.tap(a, R.id.image_me);
        try { Thread.sleep(1000); } catch (Exception e) { }
        TestSupport.waitUntil(() -> true);
        dump(a.getWindow().getDecorView(), "");
    }
}
