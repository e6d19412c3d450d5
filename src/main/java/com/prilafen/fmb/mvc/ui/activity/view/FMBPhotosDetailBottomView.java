/*
 * Comment input bar for a photo detail screen, holding an EditText, a pager label and a comment
 * button, that hands a submitted comment to a BottomCallBack. Tapping the comment button reads the
 * text into the comment field, rejects empty input with a toast, and calls bottomOnClick(0). The
 * host then reads the text through getComment. setHideText sets a reply hint and stores the id of
 * the comment being replied to, and emptyInput clears the field.
 */
package com.prilafen.fmb.mvc.ui.activity.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.viewbadger.BadgeView;

/**
 * 蜂蜜播底部
 * 
 * 
 */
public class FMBPhotosDetailBottomView extends RelativeLayout implements View.OnClickListener {

    private EditText edComment;
    private TextView tv_pager;
    private TextView iv_comment;
    private BottomCallBack mBottomCallBack;
    /**
     * Set by setHideText; public so the host can read the target comment id.
     */
    public int replyCommentId;
    private String id;
    private BadgeView badge;
    /**
     * Written on each comment tap that gets past the login check, empty text included.
     */
    private String comment;

    public FMBPhotosDetailBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public FMBPhotosDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FMBPhotosDetailBottomView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_photos_detail_view, this);
        tv_pager = (TextView) findViewById(R.id.tv_pager);
        iv_comment = (TextView) findViewById(R.id.iv_comment);
        edComment = (EditText) findViewById(R.id.ed_comment);
        // Only iv_comment gets this view as its click listener here.
        iv_comment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no callback every tap is ignored, so setmBottomCallBack must be called before the
        // bar responds.
        if (mBottomCallBack != null) {
            // When isLogin() returns true, any view other than share or comment opens the login
            // dialog instead of acting.
            if (FMWession.getInstance().isLogin() && v.getId() != R.id.iv_share && v.getId() != R.id.iv_comment) {
                UISkipUtils.loginDialog((Activity) getContext());
            } else {
                switch (v.getId()) {
                    case R.id.iv_comment:
                        // The outer test lets iv_comment through, so the same isLogin() check runs
                        // here; a true result shows the login dialog and reads nothing.
                        if (FMWession.getInstance().isLogin()) {
                            UISkipUtils.loginDialog((Activity) getContext());
                            return;
                        } else
                            comment = edComment.getText().toString();
                        // Input that StringUtils.isEmpty treats as empty shows a prompt and skips
                        // the callback.
                        if (StringUtils.isEmpty(comment)) {
                            ToastHelper.toastMessage(getContext(), "说点什么吧...");
                            return;
                        }
                        // Index 0 is the only value this bar sends.
                        mBottomCallBack.bottomOnClick(0);
                        break;
                    default:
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

    public void setId(String id) {
        this.id = id;
    }

    public void setHideText(String name, int id) {
        // Example: for name "user", the hint is the hide_comment string followed by ":user".
        edComment.setHint(String.format("%s:%s", getResources().getString(R.string.hide_comment), name));
        replyCommentId = id;
    }

    public void emptyInput() {
        edComment.setText("");
    }

    public void setPager(String pager) {
        tv_pager.setText(pager);
    }

    public interface BottomCallBack {
        void bottomOnClick(int index);
    }

}
