/*
 * Footer for a detail screen that shows the author's avatar, nickname, creation date and read
 * count, plus two toggles with counts. formatData fills all of these from a FmbDetailEntity. A tap
 * on either toggle reports its index and checked state to the FooterCallBack, then calls
 * notifyMixedTextDraw(true) on it. Taps do nothing until setmCallBack supplies a callback.
 */
package com.prilafen.fmb.mvc.ui.activity.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbDetailEntity;
import com.prilafen.fmb.mvc.utils.DateFormatUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.MixedTextDrawView;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

/**
 * 蜂蜜播底部
 * 
 *
 */
public class TakeDetailFooterView extends RelativeLayout implements View.OnClickListener {
	
	private FMNetImageView ivPicture;
	private TextView nikeName;
	private TextView footerDate;
	private TextView footerCountRead;
	/**
	 * Public, so the host can reach both toggles directly.
	 */
	public MixedTextDrawView iv_collect;
    public MixedTextDrawView iv_present;
    
    private FooterCallBack mCallBack;
    
    public TakeDetailFooterView(Context context) {
        super(context);
        initView();
    }

    public TakeDetailFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TakeDetailFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_take_detail_view, this);
        ivPicture = (FMNetImageView) findViewById(R.id.iv_picture);
        nikeName = (TextView) findViewById(R.id.nike_name);
        footerDate = (TextView) findViewById(R.id.footer_date);
        footerCountRead = (TextView) findViewById(R.id.footer_count_read);
        iv_collect = (MixedTextDrawView) findViewById(R.id.iv_collect);
        iv_present = (MixedTextDrawView) findViewById(R.id.iv_present);
        iv_collect.setOnClickListener(this);
        iv_present.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        if (mCallBack != null) {
            // When isLogin() returns true, both toggles open the login dialog and send nothing.
            if (FMWession.getInstance().isLogin()) {
                UISkipUtils.loginDialog((Activity) getContext());
                return;
            }
            switch (v.getId()) {
                case R.id.iv_present:
                    // Index 0 is iv_present and 1 is iv_collect. isChecked is read before
                    // notifyMixedTextDraw(true) runs on the toggle.
                    mCallBack.footOnClick(0,iv_present.isChecked());
                    iv_present.notifyMixedTextDraw(true);
                    break;
                case R.id.iv_collect:
                    mCallBack.footOnClick(1,iv_collect.isChecked());
                    iv_collect.notifyMixedTextDraw(true);
                    break;
                default:
                    break;
            }
        }
    }
    
	public void formatData(FmbDetailEntity info) {
	    // f_coin is converted with Double.valueOf before formatting, so text_collectv4 needs a
	    // placeholder that accepts a Double.
	    iv_present.setText(String.format(getResources().getString(R.string.text_collectv4), Double.valueOf(info.getF_coin())));
        // Any non-zero is_praise draws the present toggle as set.
        iv_present.notifyMixedTextDraw(info.getIs_praise() != 0);
	    // like_count is turned into a String first, so text_present takes a string placeholder.
	    iv_collect.setText(String.format(getResources().getString(R.string.text_present), "" + info.getLike_count()));
        // Any non-zero islike draws the collect toggle as set.
        iv_collect.notifyMixedTextDraw(info.getIslike() != 0);
		ivPicture.loadImage(info.getHead_pic());
		nikeName.setText(info.getNick_name());
		// create_times goes through Long.valueOf and is shown as yyyy-MM-dd by
		// DateFormatUtils.longToDate.
		footerDate.setText(DateFormatUtils.longToDate("yyyy-MM-dd", Long.valueOf(info.getCreate_times())));
		// For example, a read_num of 12 shows as 12次阅读.
		footerCountRead.setText(info.getRead_num() + "次阅读");
	}
	
	/**
	 * index 0 is the present toggle and 1 the collect toggle; isClick is the checked state read
	 * before notifyMixedTextDraw(true) runs.
	 */
	public interface FooterCallBack{
        void footOnClick(int index,boolean isClick);
    }

    public void setmCallBack(FooterCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

}
