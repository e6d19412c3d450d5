/*
 * Shows a new DoubleContentDialog twice, pressing btn_done the first time and btn_cancel the
 * second. It records each event's what value in order, and checks that each press both reports and
 * closes the dialog.
 */
package com.prilafen.fmb.mvc.widget.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.widget.popup.dialog.DoubleContentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The confirm dialog reports 1 for confirm and 0 for cancel, and closes either way. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoubleContentDialogTest {

    @Test
    public void confirmReportsOneCancelReportsZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> whats = new ArrayList<>();
        // The order of the buttons fixes the expected list: done first, then cancel, must give [1,
        // 0].
        for (int button : new int[]{R.id.btn_done, R.id.btn_cancel}) {
            DoubleContentDialog dialog = new DoubleContentDialog(activity);
            dialog.setMessage("delete?");
            dialog.setOnEventClickListener(obj -> whats.add(obj.getWhat()));
            dialog.showPopupWindow();
            assertTrue(dialog.isShowing());
            dialog.getView().findViewById(button).performClick();
            // A button that reported the event but left the dialog open would fail here.
            assertFalse(dialog.isShowing());
        }
        assertEquals("[1, 0]", whats.toString());
    }
}
