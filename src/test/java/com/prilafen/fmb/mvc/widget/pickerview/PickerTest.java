/*
 * Builds each picker on a plain activity, shows it, presses btnSubmit in the latest dialog
 * Robolectric recorded, and compares what the callback stored in the test's fields.
 */
package com.prilafen.fmb.mvc.widget.pickerview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.widget.TimeSelector.TimeSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** The pickers hand back what is chosen on confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickerTest {

    /**
     * This is a field initializer, so each test method gets its own activity; JUnit creates a new
     * test instance for every method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Holds the three indexes the listener reports, in level order.
     */
    private final int[] chosen = new int[3];
    private String time;

    @Test
    public void optionsPickerReportsTheChosenIndexes() {
        OptionsPickerView<String> picker = new OptionsPickerView<>(activity);
        ArrayList<ArrayList<String>> second = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            second.add(new ArrayList<>(Arrays.asList("x" + i, "y" + i)));
        }
        picker.setPicker(new ArrayList<>(Arrays.asList("a", "b", "c")), second, null, true);
        // Preselects c and its second child y2. Index 0 is passed for a third level that has no
        // list, and the listener must hand it back unchanged as 0.
        picker.setSelectOptions(2, 1, 0);
        picker.setOnoptionsSelectListener((o1, o2, o3) -> {
            chosen[0] = o1;
            chosen[1] = o2;
            chosen[2] = o3;
        });
        picker.show();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals(Arrays.toString(new int[]{2, 1, 0}), Arrays.toString(chosen));
    }

    @Test
    public void timeSelectorAnswersTheStartWhenNothingIsMoved() {
        // The range runs from 2020-01-02 03:04 to 2030-01-01 00:00. Submitting without scrolling
        // must answer the start in the same yyyy-MM-dd HH:mm form.
        TimeSelector selector = new TimeSelector(activity, t -> time = t, "2020-01-02 03:04", "2030-01-01 00:00");
        selector.show();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("2020-01-02 03:04", time);
    }
}
