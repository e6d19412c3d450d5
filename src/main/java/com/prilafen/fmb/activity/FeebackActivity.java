/*
 * Sends user feedback. The feedback types come from Hawk when already cached, otherwise from
 * question_type, which then caches them, so the request runs only while the cache is empty;
 * showTypes puts their names into the spinner in list order. onSubmitClick checks a type and
 * content, maps the spinner position back to the type's id, and sends create_question. A ret_code
 * of "0" shows a thank-you dialog whose confirm closes the screen, any other code toasts the
 * server's message.
 */
package com.prilafen.fmb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.FeebackTypeResult;
import com.prilafen.fmb.bean.LoginResult;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 意见反馈: the user picks a kind of feedback, writes it and how to be reached, and sends it.
 */
@ContentView(R.layout.activity_feeback)
public class FeebackActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;
    @ViewInject(R.id.type_spinner)
    Spinner mTypeSpinner;
    @ViewInject(R.id.et_content)
    EditText etContent;
    @ViewInject(R.id.et_contact)
    EditText etContact;

    /**
     * The cached or fetched type list; null until one arrives, and submit refuses to send while it
     * is null.
     */
    FeebackTypeResult feebackTypeResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbar(mToolbar, mToolbarTitle, true);
        feebackTypeResult = Hawk.get("hawk_feeback_type_result");
        if (feebackTypeResult != null) {
            showTypes();
        } else {
            getTypes();
        }
    }

    private void showTypes() {
        List<String> names = new ArrayList<>();
        // A null list gives an empty spinner instead of a crash.
        if (feebackTypeResult.getResult_list() != null) {
            for (FeebackTypeResult.ResultListEntity entity : feebackTypeResult.getResult_list()) {
                names.add(entity.getType_name());
            }
        }
        // Names are added in list order, so a spinner position is also the index into
        // getResult_list.
        mTypeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    private void getTypes() {
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/question/question_type");
        x.http().get(params, new ResultCallback<FeebackTypeResult>("/question/question_type", FeebackTypeResult.class) {
            @Override
            protected void onResult(FeebackTypeResult result) {
                feebackTypeResult = result;
                // Cached with no expiry in this code, so later openings skip the request and show
                // these types.
                Hawk.put("hawk_feeback_type_result", feebackTypeResult);
                showTypes();
            }
        });
    }

    @Event(R.id.submit)
    private void onSubmitClick(View view) {
        String content = etContent.getText().toString().trim();
        // getSelectedItemPosition returns -1 (AdapterView.INVALID_POSITION) when the spinner has
        // nothing selected, for example when the list was empty.
        if (feebackTypeResult == null || mTypeSpinner.getSelectedItemPosition() < 0) {
            Toast.makeText(this, "请选择反馈类型", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
        } else {
            // The position is used as a list index, relying on showTypes having kept the list
            // order.
            int typeId = feebackTypeResult.getResult_list().get(mTypeSpinner.getSelectedItemPosition()).getId();
            LoginResult loginResult = Hawk.get("hawk_login_result");
            RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/question/create_question");
            params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
            params.addQueryStringParameter("type_id", String.valueOf(typeId));
            // contact_way may be empty; only the content is required.
            params.addQueryStringParameter("contact_way", etContact.getText().toString().trim());
            params.addQueryStringParameter("feedback_content", content);
            showProgressBar(true);
            x.http().get(params, new ProgressCallback() {
                @Override
                public void onSuccess(String result) {
                    logger.d("[%s]-%s", "/question/create_question", result);
                    BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);
                    // The literal is compared first, so a null ret_code falls to the else branch
                    // instead of throwing.
                    if ("0".equals(baseResult.getRet_code())) {
                        new SweetAlertDialog(FeebackActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("提示")
                                .setContentText("感谢您的反馈！")
                                .setConfirmText("确定")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        // The screen closes only after the user confirms the
                                        // dialog, not when the request returns.
                                        finish();
                                    }
                                })
                                .show();
                    } else {
                        Toast.makeText(FeebackActivity.this, baseResult.getRet_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
