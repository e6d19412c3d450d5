/*
 * Opens the feedback screen as user 1 and waits for its two kinds. An empty submit is refused with
 * a toast; a text with the second kind is sent and thanked for. The stored question must carry
 * type_id 2.
 */
package com.prilafen.fmb.activity;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.prilafen.fmb.R;
import com.prilafen.fmb.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sending feedback from the "me" tab. */
@RunWith(RobolectricTestRunner.class)
public class FeebackActivityTest {

    @Test
    public void feedbackOfAChosenKindIsSent() {
        Old.login(1);
        FeebackActivity a = Old.start(FeebackActivity.class);
        Spinner types = (Spinner) a.findViewById(R.id.type_spinner);
        // The spinner's kinds load asynchronously; the tap below runs only once both are there.
        TestSupport.waitUntil(() -> types.getCount() == 2);
        Old.tap(a, R.id.submit);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        types.setSelection(1);
        Old.type(a, R.id.et_content, "希望增加夜间模式");
        Old.tap(a, R.id.submit);
        Old.waitDialog("感谢您的反馈！");
        // Spinner position 1 is stored as type_id 2.
        assertEquals(2, ((Number) Old.db().first("old_questions", "feedback_content", "希望增加夜间模式").get("type_id")).intValue());
    }
}
