/*
 * Comment input bar that inflates a text field and send button, and on send hands the typed text
 * to a SendCommentInterFace registered through setmCallBack. Nothing is sent unless a callback is
 * set, FMWession's isLogin() returns false, and the text passes StringUtils.isEmpty. When
 * isLogin() returns true, a login dialog opens instead. The host clears the field with emptyInput
 * and can set a hint with setHideText.
 */
package com.prilafen.fmb.mvc.ui.fmb.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

public class FMBCommentView extends RelativeLayout implements View.OnClickListener {

    public FMBCommentView(Context context) {
        super(context);
        initView();
    }

    public FMBCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FMBCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private Button bt_send;

    private EditText et_comment;

    private SendCommentInterFace mCallBack;

    public interface SendCommentInterFace {

        void sendComment(String comment);

    }

    /**
     * Each constructor runs this. The layout must be inflated into this view before findViewById
     * can find bt_send and et_comment among its children.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_comment_view, this);
        bt_send = (Button) findViewById(R.id.bt_send);
        et_comment = (EditText) findViewById(R.id.et_comment);

        bt_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_send:
                // Without a callback the click does nothing at all, not even the login or
                // empty-text checks.
                if (mCallBack != null) {

                    if (FMWession.getInstance().isLogin()) {
                        // Casts the context to Activity, so this view must be created with an
                        // Activity context or the cast throws ClassCastException.
                        UISkipUtils.loginDialog((Activity) getContext());
                    } else {
                        String comment = et_comment.getText().toString();
                        // Empty text shows a toast and returns early, leaving the field as it is.
                        if (StringUtils.isEmpty(comment)) {
                            ToastHelper.toastMessage(getContext(), "说点什么吧...");
                            return;
                        }
                        // The field is not cleared here; the host calls emptyInput when it chooses
                        // to.
                        mCallBack.sendComment(comment);
                    }
                }
                break;
        }

    }

    public void setmCallBack(SendCommentInterFace mCallBack) {
        this.mCallBack = mCallBack;
    }

    public void setHideText(String name) {
        // The hint is the hide_comment string, a colon, then name; for example, name "abc" gives
        // "<hide_comment text>:abc".
        et_comment.setHint(String.format("%s:%s", getResources().getString(R.string.hide_comment), name));
    }

    public void emptyInput() {
        et_comment.setText("");
    }

}
