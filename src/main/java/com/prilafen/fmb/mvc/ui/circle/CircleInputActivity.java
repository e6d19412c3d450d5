/*
 * Edits one free-text field of a circle and hands it back to the caller. The launching intent
 * picks the title and hint through its requestCode and may prefill the text through "desc". Both
 * the back button and the confirm button return the current text in a "content" extra, using
 * requestCode as the result code.
 */
package com.prilafen.fmb.mvc.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.StringUtils;

public class CircleInputActivity  extends FMBaseActivity {
    private EditText et_context;
    private int requestCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_input);
        requestCode = getIntent().getIntExtra("requestCode", 0);
        String desc = getIntent().getStringExtra("desc");
        String title = "";
        String hint = "";
        // Codes 3, 5 and 6 each choose a title and hint resource; any other code leaves both
        // empty.
        switch (requestCode) {
            case 3:
                title = getResourcesStr(R.string.text_cirle_institutional);
                hint = getResourcesStr(R.string.hint_cirle_institutional);

                break;
            case 5:
                title = getResourcesStr(R.string.title_cirle_desc);
                hint = getResourcesStr(R.string.hint_cirle_desc);

                break;
            case 6:
                title = getResourcesStr(R.string.text_cirle_goal);
                hint = getResourcesStr(R.string.hint_cirle_goal);
                break;

        }
        et_context = (EditText) findViewById(R.id.et_context);
        et_context.setHint(hint);
        // The back action also returns the text, so leaving by back keeps edits just as confirm
        // does.
        navigationView.setTitle(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("content", et_context.getText().toString());
                setResult(requestCode, intent);
                finish();
            }
        });
        navigationView.showRightButtom(R.string.button_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_context.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("content", content);
                setResult(requestCode, intent);
                finish();
            }
        });
        if (!StringUtils.isEmpty(desc)) {
            et_context.setText(desc);
            // Selects the whole prefilled text, so the first keystroke replaces it.
            et_context.setSelection(0, desc.length());
        }
    }
}
