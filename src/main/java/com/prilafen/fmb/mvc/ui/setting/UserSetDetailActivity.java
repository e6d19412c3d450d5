/*
 * Lets the user edit a signature of at most 50 characters, prefilled from the stored login info,
 * with a live count of characters left, and posts it to the server. initView finds the views and
 * then calls initEditListener, which fills the field and attaches a watcher that keeps the counter
 * in step and trims typing past the limit. The OK button sends a request tagged with type 100.
 * onSuccess matches that tag, stores the trimmed text under "User_Signature" and closes the
 * screen, or shows the server's error message when the status is not 0.
 */
package com.prilafen.fmb.mvc.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.user.UserInfoSetRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

/**
 * 用户信息个人签名设置
 */
public class UserSetDetailActivity extends FMBaseActivity implements View.OnClickListener {


    private TextView tvFinish; // 完成按钮
    private TextView btnOk;
    private EditText content;
    private TextView hasnumTV;

    private InputMethodManager manager;
    /**
     * Limit used both for the remaining count and for the trim check; for example, a stored
     * 12-character signature shows 50 - 12 = 38.
     */
    int num = 50;//最大文字数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_detail);

        initView();

    }

    private void initView() {
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        btnOk = (TextView) findViewById(R.id.btn_ok);
        content = (EditText) findViewById(R.id.et_content);
        hasnumTV = (TextView) findViewById(R.id.tv_num);

        tvFinish.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        // Shows the full 50 first; initEditListener overwrites it when a stored signature exists.
        hasnumTV.setText("" + num); // 剩余字数
        // 获取InputMethodManager
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Must run after the views are found, since it writes into content and hasnumTV.
        initEditListener();
    }

    /**
     *   编辑框的监听事件
     */
    private void initEditListener() {

        String user_signature = FMWession.getInstance().getLoginInfo().getSignature();// 获取用户原有的签名
        if (!TextUtils.isEmpty(user_signature)) { // 如果有数据
            int i = UserSetDetailActivity.this.num - user_signature.length(); // 剩余字数
            hasnumTV.setText("" + i);
            // The text is set before the watcher is added, so loading the stored signature does
            // not run afterTextChanged.
            content.setText(user_signature);
            // Places the cursor at the end of the loaded text.
            content.setSelection(user_signature.length());
        }

        content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // temp is the same text as s, so in afterTextChanged temp.length() is the current
                // length.
                temp = s;


            }

            @Override
            public void afterTextChanged(Editable s) {

                // The counter is derived from the current length, e.g. 30 characters gives 20
                // left.
                int number = UserSetDetailActivity.this.num - s.length();
                hasnumTV.setText("" + number);
                selectionStart = content.getSelectionStart();
                selectionEnd = content.getSelectionEnd();
                // Only text longer than num is trimmed; exactly 50 characters is accepted and
                // shows 0 left.
                if (temp.length() > num) {

                    // Removes the single character just before the cursor.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    content.setText(s);
                    content.setSelection(tempSelection);
                }


            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_finish:
                finish();
                break;

            case R.id.btn_ok:
                // Trimmed text is sent; the request is tagged with type 100 so onSuccess can tell
                // this reply apart.
                String input_content = content.getText().toString().trim();
                UserInfoSetRequest request = new UserInfoSetRequest();
                request.setSignature(input_content + "");
                request.setRequestType(100);
                // The reply is delivered to this activity's onSuccess.
                request.setOnResponseListener(this);
                request.executePost(false);
                break;
        }

    }


    // 点击空白处键盘消失
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on the press-down of a touch that reached the activity rather than being taken
        // by a view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // Both checks are needed because no view may hold focus when the touch lands.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }


        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);

        // Status 0 is the success case; anything else shows the server's error text.
        if (response.getStatus() == 0) {

            switch (response.getRequestType()) {
                case 100: // 用户签名设置
                    // 返回上一个页面 修改界面
                    FMWession.setConfigString(UserSetDetailActivity.this, "User_Signature", content.getText().toString().trim());
                    // The value stored just before this is read from the field again when the
                    // reply arrives, not the string that was sent.
                    finish();
                    break;
                default:
                    break;
            }

        } else {
            // toast提示 错误信息
            UISkipUtils.showMes(this, response.getError_msg());
        }

    }
}
