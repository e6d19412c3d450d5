/*
 * Bottom action bar of a detail screen with present, collect and share icons plus a comment field.
 * Taps become codes 0 to 3 passed to the BottomCallBack set with setmBottomCallBack, and nothing
 * happens while no callback is set. Present and collect open a login dialog instead whenever
 * FMWession's isLogin() returns true, and share goes straight to the callback. Comment applies the
 * same login check and also requires non-empty text. For code 3 the text is stored in a field, so
 * the host reads it back with getComment inside or after the callback. frameData and changeStatus
 * only swap the present and collect icons.
 */
package com.prilafen.fmb.mvc.ui.fmb.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.viewbadger.BadgeView;

public class FMBDetailBottomView extends RelativeLayout implements View.OnClickListener {

    private ImageView iv_present;

    private ImageView iv_collect;

    private ImageView iv_share;

    /**
     * A TextView used as the comment send trigger; its click reads the text from edComment.
     */
    private TextView iv_comment;

    private BadgeView badge;

    private TextView tv_num;

    private BottomCallBack mBottomCallBack;

    private int presentFlg;

    private int collectFlg;

    private EditText edComment;

    private String id;

    /**
     * Text of the last comment attempt, read by the host through getComment after code 3 arrives.
     */
    private String comment;

    public interface BottomCallBack {

        void bottomOnClick(int perform);

    }

    public FMBDetailBottomView(Context context) {
        super(context);
        initView();
    }

    public FMBDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FMBDetailBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_fmb_detail_view, this);
        iv_present = (ImageView) findViewById(R.id.iv_present);
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_comment = (TextView) findViewById(R.id.iv_comment);
        edComment = (EditText) findViewById(R.id.ed_comment);
        iv_present.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (mBottomCallBack != null) {

            // Share and comment are excluded from this guard: share never needs the check, and
            // comment applies the same check itself below. For example, tapping iv_collect while
            // isLogin() is true opens the dialog and sends no code.
            if (FMWession.getInstance().isLogin() && v.getId() != R.id.iv_share && v.getId() != R.id.iv_comment) {
                // Casts the context to Activity, so the view must live in an Activity context.
                UISkipUtils.loginDialog((Activity) getContext());
            } else {
                switch (v.getId()) {
                    case R.id.iv_present:
                        mBottomCallBack.bottomOnClick(0);
                        break;
                    case R.id.iv_collect:
                        mBottomCallBack.bottomOnClick(1);
                        break;
                    case R.id.iv_share:
                        mBottomCallBack.bottomOnClick(2);
                        break;
                    case R.id.iv_comment:
                        if (FMWession.getInstance().isLogin()) {
                            UISkipUtils.loginDialog((Activity) getContext());
                        } else {
                            // Assigned before the empty check, so an empty attempt still
                            // overwrites the stored comment with an empty string, although no code
                            // is sent.
                            comment = edComment.getText().toString();
                            if (StringUtils.isEmpty(comment)) {
                                ToastHelper.toastMessage(getContext(), "说点什么吧...");
                                return;
                            }
                            mBottomCallBack.bottomOnClick(3);
                        }

                        break;

                }
            }
        }
    }

    public String getComment() {
        return comment;
    }

    public void setmBottomCallBack(BottomCallBack mBottomCallBack) {
        this.mBottomCallBack = mBottomCallBack;
    }

    /**
     * For both flags, 0 means off and any other value means on. For example, perform 0 and
     * favourite 5 show the present-off and collect-on icons.
     */
    public void frameData(int perform, int favourite, int comment) {
        this.presentFlg = perform;
        this.collectFlg = favourite;
        iv_present.setImageResource(presentFlg == 0 ? R.drawable.icon_present_off : R.drawable.icon_present_on);
        iv_collect.setImageResource(collectFlg == 0 ? R.drawable.icon_collect_bottom_off : R.drawable.icon_collect_bottom_on);
    }

    /**
     * postion 0 swaps the present icon and 1 swaps the collect icon; any other value does nothing.
     * setVisible true selects the off icon and false selects the on icon.
     */
    public void changeStatus(int postion, boolean setVisible) {
        switch (postion) {
            case 0:
                iv_present.setImageResource(setVisible ? R.drawable.icon_present_off : R.drawable.icon_present_on);
                break;
            case 1:
                iv_collect.setImageResource(setVisible ? R.drawable.icon_collect_bottom_off : R.drawable.icon_collect_bottom_on);
                break;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHideText(String name) {
        // The hint is the hide_comment string, a colon, then name, in the same format the comment
        // bar uses.
        edComment.setHint(String.format("%s:%s", getResources().getString(R.string.hide_comment), name));
    }

    public void emptyInput() {
        edComment.setText("");
    }

}
