/*
 * Lets the user edit a nickname, starting from the one stored in the FMWession login info, and
 * sends it to the server. A TextWatcher shows the clear icon only while the field has text, and
 * trims the input when it grows past num characters. The confirm button sends a UserInfoSetRequest
 * of type 7 if the field is not empty. A status 0 reply broadcasts code 2 through ReceiverUtils
 * and closes the screen.
 */
package com.prilafen.fmb.mvc.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.user.UserInfoSetRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

/**
 * 修改用户名称
 */
public class UpdateUserNameActivity extends FMBaseActivity implements View.OnClickListener {
    private EditText et_user_name;
    private ImageView iv_clear;
    private TextView bt_complete;
    private TextView tvFinish;
    private InputMethodManager manager;

    /**
     * Maximum nickname length in characters, enforced by the TextWatcher. It also marks an empty
     * field, because num minus the length equals num only when the length is 0.
     */
    int num = 16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user_name);
        initView();
    }

    private void initView() {

        tvFinish = (TextView) findViewById(R.id.tv_finish);
        bt_complete = (TextView) findViewById(R.id.btn_ok);
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        bt_complete.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
        iv_clear.setVisibility(View.GONE);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        String nick_name = FMWession.getInstance().getLoginInfo().getNick_name();
        // With no stored nickname, the field stays empty and the clear icon keeps the GONE state
        // set above. Otherwise the cursor goes after the last character.
        if(nick_name != null){
            et_user_name.setText(nick_name);
            iv_clear.setVisibility(View.VISIBLE);
            et_user_name.setSelection(nick_name.length());
        }
        et_user_name.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Keeps the current text so afterTextChanged can test its length.
                temp = s;

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The remaining allowance, e.g. 6 when 10 characters have been typed.
                int number = num - s.length();

                // hide the clear button when the field is empty
                if(number == num){

                    iv_clear.setVisibility(View.GONE);

                }else{

                    iv_clear.setVisibility(View.VISIBLE);
                }

                // The cursor position after the edit decides which characters are removed below.
                selectionStart = et_user_name.getSelectionStart();
                selectionEnd = et_user_name.getSelectionEnd();
                // When the text is longer than num, the range from one character before the
                // selection start to the selection end is deleted. For example, typing a 17th
                // character at the end removes it and leaves 16. The text is then written back and
                // the cursor moved to the saved selection end.
                if (temp.length() > num) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    et_user_name.setText(s);
                    et_user_name.setSelection(tempSelection);
                }

            }
        });
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // A non-zero status leaves the screen open with the entered name still in place.
        if (response.getStatus() == 0) {
            ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_USER,null);
            finish();
        }
    }

    /**
     * 修改用户昵称
     */
    private void updateUserInfoRequest() {
        // Sends the field exactly as typed. onClick checks only that it is not empty, and the
        // length limit is kept by the watcher.
        String name = et_user_name.getText().toString();
        UserInfoSetRequest request = new UserInfoSetRequest();
        request.setOnResponseListener(this);
        request.setRequestType(7);
        request.setNick_name(name);
        request.executePost(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.btn_ok:
                String name = et_user_name.getText().toString();
                // An empty field shows a prompt asking for a username and sends nothing.
                if(!StringUtils.isEmpty(name))
                    updateUserInfoRequest();
                else UISkipUtils.showMes(this,"请填写用户名");
                break;
            case R.id.iv_clear:
                // Clearing the text also runs the watcher, which hides the icon too.
                et_user_name.setText(null);
                iv_clear.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN hides the keyboard, and the event still goes on to the default
        // handling. A focused view with a window token is required, because
        // hideSoftInputFromWindow takes that token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
