/*
 * Footer for a detail screen with two MixedTextDrawView toggles and a non-scrolling comment list.
 * formatData fills the toggle labels and checked drawing from an FmbDetailEntity. Toggle clicks
 * reach a FooterCallBack as position 0 or 1, while list item clicks go to a separately registered
 * setCommentListItemListenet. Toggle clicks are dropped while no callback is set, and open a login
 * dialog instead when FMWession's isLogin() returns true.
 */
package com.prilafen.fmb.mvc.ui.fmb.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbDetailEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.FmbCommentListAdapter;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;
import com.prilafen.fmb.mvc.widget.MixedTextDrawView;

public class FMBDetailFooterViewV4 extends RelativeLayout implements View.OnClickListener {

    private MixedTextDrawView iv_present;

    private MixedTextDrawView iv_collect;

    private FMNoScrollListView Comment_Lv;
    private LinearLayout lly;

    private FooterCallBack mCallBack;

    /**
     * Sets lly to GONE rather than INVISIBLE, so the container also gives up its space in the
     * layout.
     */
    public void GoneCollect() {
        lly.setVisibility(View.GONE);
    }

    public interface FooterCallBack {

        void footOnClick(int position, boolean isSelected);

    }

    public FMBDetailFooterViewV4(Context context) {
        super(context);
        initView();
    }

    public FMBDetailFooterViewV4(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FMBDetailFooterViewV4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.foot_fmb_detail_v4_view, this);
        iv_collect = (MixedTextDrawView) findViewById(R.id.iv_collect);
        iv_present = (MixedTextDrawView) findViewById(R.id.iv_present);
        Comment_Lv = (FMNoScrollListView) findViewById(R.id.Comment_Lv);
        lly = (LinearLayout) findViewById(R.id.lly);
        iv_collect.setOnClickListener(this);
        iv_present.setOnClickListener(this);
    }

    /**
     * The item listener reads CommentListItemListenet at the moment of each click, so
     * setItemListenet may be called before or after this; with none set the click is swallowed.
     */
    public void setAdapter(FmbCommentListAdapter FmbCommentListAdapter) {
        Comment_Lv.setAdapter(FmbCommentListAdapter);
        Comment_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (CommentListItemListenet != null) {
                    CommentListItemListenet.setCommentListItemListenet(parent, view, position, id);
                }
            }
        });
    }
    private setCommentListItemListenet CommentListItemListenet;

    public void setItemListenet(setCommentListItemListenet setCommentListItemListenet) {
        this.CommentListItemListenet = setCommentListItemListenet;
    }

    public interface setCommentListItemListenet {

        void setCommentListItemListenet(AdapterView<?> parent, View view, int position, long id);
    }

    public void setmCallBack(FooterCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public void onClick(View v) {

        if (mCallBack != null) {

            // Casts the context to Activity, so this footer must be hosted in an Activity context.
            if (FMWession.getInstance().isLogin()) {
                UISkipUtils.loginDialog((Activity) getContext());
            } else {
                switch (v.getId()) {
                    case R.id.iv_present:
                        // The callback receives isChecked() as it stands before
                        // notifyMixedTextDraw(true) runs on the next line.
                        mCallBack.footOnClick(0, iv_present.isChecked());
                        iv_present.notifyMixedTextDraw(true);
                        break;
                    case R.id.iv_collect:
                        mCallBack.footOnClick(1,iv_collect.isChecked());
                        iv_collect.notifyMixedTextDraw(true);

                        break;
                }
            }
        }
    }

    public void formatData(FmbDetailEntity info) {

        // The present label formats like_count into text_present, and the collect label formats
        // f_coin, turned into a string, into text_collectv4.
        iv_present.setText(String.format(getResources().getString(R.string.text_present), info.getLike_count()));
        iv_collect.setText(String.format(getResources().getString(R.string.text_collectv4), info.getF_coin()+""));
        // Any non-zero flag counts as checked: is_praise drives the collect toggle and islike
        // drives the present toggle. For example, islike 0 gives false and islike 1 gives true.
        iv_collect.notifyMixedTextDraw(info.getIs_praise()==0? false:true);
        iv_present.notifyMixedTextDraw(info.getIslike()==0?false:true);
    }

}
