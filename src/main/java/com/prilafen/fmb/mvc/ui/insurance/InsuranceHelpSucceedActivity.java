/*
 * Shows a screen titled with the insurance help string, whose back action finishes the activity,
 * above a fixed styled explanation line.
 */
package com.prilafen.fmb.mvc.ui.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.SpannableUtils;

public class InsuranceHelpSucceedActivity extends FMBaseActivity {
    private final Logger logger = new Logger(getClass().getSimpleName());
    private TextView tv_explain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_help_succeed_view);
        navigationView.setTitle(getResourcesStr(R.string.text_insurance_help), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_explain = (TextView) findViewById(R.id.tv_explain);
        // The explanation comes from SpannableUtils.getSpannableStr with fixed text, colour value
        // 0 and scale 0.0f, so it never depends on any input.
        tv_explain.setText(SpannableUtils.getSpannableStr("xxxxxxxxx", "xxxxxx", 0, 0.0f));
    }
}
