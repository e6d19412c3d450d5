/*
 * Shows gift totals and a gift list for one of three periods (1, 30 or 365 days), chosen by
 * tapping three total labels. A totals request tagged 11 fills the four labels, while list
 * requests are tagged with their period, 1, 30 or 365, and fill the ListView. currentListType
 * holds the selected period, and onSuccess drops any list reply whose tag differs from it, so a
 * late reply from an earlier tab cannot replace the current list. initTextColor sets the period,
 * highlights the selected label and sends a new list request.
 */
package com.prilafen.fmb.mvc.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MeGiftListEntity;
import com.prilafen.fmb.mvc.api.data.MeGiftNumberListEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.user.MeGiftNumberRequest;
import com.prilafen.fmb.mvc.api.http.request.user.MeGiftRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.MeGiftListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;

import java.util.List;

/**
 * 我的礼物 - 礼物关联
 */
public class MeGiftActivity extends FMBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView totalGiftS;
    private TextView totalDS;
    private TextView totalMS;
    private TextView totalYS;
    private TextView tv_hint;
    private ListView lvBodrS;
    private MeGiftListAdapter meGiftListAdapter;
    /**
     * Replaced with a new instance on every tab change in initTextColor.
     */
    private MeGiftRequest meGiftRequest = new MeGiftRequest();

    private MeGiftNumberRequest meGiftNumberRequest = new MeGiftNumberRequest();
    /**
     * Always 1, 30 or 365, matching the request type of the list that should be shown.
     */
    private int currentListType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_gift);
        initView();
    }

    private void initView() {
        navigationView.setTitle(getResourcesStr(R.string.user_gift), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        totalGiftS = findViewByIds(R.id.total_gift_s);
        totalDS = findViewByIds(R.id.total_d_s);
        totalMS = findViewByIds(R.id.total_m_s);
        totalYS = findViewByIds(R.id.total_y_s);
        tv_hint = findViewByIds(R.id.tv_hint);
        lvBodrS = findViewByIds(R.id.lv_bodr_s);
        // Selects the first tab, highlights it and sends a type 1 list request; it must come after
        // the three labels are found because UpDataFontcolor colours them.
        initTextColor(0);
        totalDS.setOnClickListener(this);
        totalMS.setOnClickListener(this);
        totalYS.setOnClickListener(this);

        //获取礼物总数等信息
        meGiftNumberRequest.setOnResponseListener(this);
        // Tag 11 routes the reply to the totals branch and past the tab filter.
        meGiftNumberRequest.setRequestType(11);
        meGiftNumberRequest.executePost(false);

        meGiftRequest.setTime_limit(1);
        meGiftRequest.setRequestType(1);
        meGiftRequest.setOnResponseListener(this);
        meGiftRequest.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            // A list reply for the selected tab drops the adapter reference, hides the hint and
            // makes the list visible again; list replies for other tabs are ignored.
            if (response.getRequestType() != 11) {
                // Example: after the 30-day tab is tapped currentListType is 30, so a type 1 reply
                // arriving later returns here untouched.
                if (response.getRequestType() != currentListType) {
                    return;
                }
                meGiftListAdapter = null;
                // Resetting visibility first means a hint left by an earlier empty result does not
                // stay up when the new list has rows.
                lvBodrS.setVisibility(View.VISIBLE);
                tv_hint.setVisibility(View.GONE);
            }

            switch (response.getRequestType()) {
                case 11:
                    // The cast assumes the data type matches the tag 11.
                    MeGiftNumberListEntity meGitList = (MeGiftNumberListEntity) response.getData();
                    totalGiftS.setText("礼物总数" + meGitList.getResult().getTotal_gift_num());
                    totalDS.setText("今日收到 \n  " + meGitList.getResult().getOne_day_total_gift_num());
                    totalMS.setText("30天收到 \n " + meGitList.getResult().getThirtyays_total_gift_num());
                    totalYS.setText("365天收到 \n  " + meGitList.getResult().getYear_total_gift_num());
                    break;
                case 1:
                    // Unchecked cast; the data for tag 1 is taken to be a list of result beans,
                    // and null counts as empty.
                    List<MeGiftListEntity.ResultListBean> meGiftList1 = (List<MeGiftListEntity.ResultListBean>) response.getData();
                    // An empty list shows the hint and hides the list.
                    if (meGiftList1 == null || meGiftList1.size() == 0) {
                        tv_hint.setVisibility(View.VISIBLE);
                        lvBodrS.setVisibility(View.GONE);

                    } else {
                        // A new adapter is built for each accepted reply, replacing the previous
                        // one on the ListView.
                        meGiftListAdapter = new MeGiftListAdapter(this, meGiftList1);
                        lvBodrS.setAdapter(meGiftListAdapter);
                        lvBodrS.setOnItemClickListener(this);
                    }
                    break;
                case 30:
                    List<MeGiftListEntity.ResultListBean> meGiftList30 = (List<MeGiftListEntity.ResultListBean>) response.getData();
                    // Same empty and non-empty handling as the 1-day case, for the 30-day list.
                    if (meGiftList30 == null || meGiftList30.size() == 0) {
                        tv_hint.setVisibility(View.VISIBLE);
                        lvBodrS.setVisibility(View.GONE);
                    } else {
                        meGiftListAdapter = new MeGiftListAdapter(this, meGiftList30);
                        lvBodrS.setAdapter(meGiftListAdapter);
                        lvBodrS.setOnItemClickListener(this);
                    }
                    break;
                case 365:
                    List<MeGiftListEntity.ResultListBean> meGiftList365 = (List<MeGiftListEntity.ResultListBean>) response.getData();
                    // Same handling again for the 365-day list.
                    if (meGiftList365 == null || meGiftList365.size() == 0) {
                        tv_hint.setVisibility(View.VISIBLE);
                        lvBodrS.setVisibility(View.GONE);
                    } else {
                        meGiftListAdapter = new MeGiftListAdapter(this, meGiftList365);
                        lvBodrS.setAdapter(meGiftListAdapter);
                        lvBodrS.setOnItemClickListener(this);
                    }
                    break;
            }
        } else {
            ToastHelper.toastMessage(this, response.getError_msg());
        }
    }

    private void initTextColor(int i) {
        // Maps tab index to period: 0 to 1, 1 to 30, 2 to 365; any other index also gives 365 but
        // sends nothing, since the switch has no matching case.
        currentListType = (i == 0) ? 1 : (i == 1) ? 30 : 365;
        // Each tab sends a new request, whose reply keeps that tab's type, so only the reply for
        // the selected tab is shown.
        meGiftRequest = new MeGiftRequest();
        // currentListType is already set to this request's type, so its reply passes the filter in
        // onSuccess.
        switch (i) {
            case 0:
                UpDataFontcolor(0);
                meGiftRequest.setTime_limit(1);
                meGiftRequest.setRequestType(1);
                meGiftRequest.setOnResponseListener(this);
                meGiftRequest.executePost(false);
                break;
            case 1:
                meGiftRequest.setTime_limit(30);
                meGiftRequest.setRequestType(30);
                meGiftRequest.setOnResponseListener(this);
                meGiftRequest.executePost(false);
                UpDataFontcolor(1);
                break;
            case 2:
                meGiftRequest.setTime_limit(365);
                meGiftRequest.setRequestType(365);
                meGiftRequest.setOnResponseListener(this);
                meGiftRequest.executePost(false);
                UpDataFontcolor(2);
                break;
        }
    }

    private void UpDataFontcolor(int i) {
        // The selected label gets color_fcbe00 and the other two font_main.
        totalDS.setTextColor(getResourcesColor((i == 0) ? R.color.color_fcbe00 : R.color.font_main));
        totalMS.setTextColor(getResourcesColor((i == 1) ? R.color.color_fcbe00 : R.color.font_main));
        totalYS.setTextColor(getResourcesColor((i == 2) ? R.color.color_fcbe00 : R.color.font_main));

    }

    @Override
    public void onClick(View v) {
        // Each total label selects its tab: day 0, month 1, year 2.
        switch (v.getId()) {
            case R.id.total_d_s:
                initTextColor(0);
                break;
            case R.id.total_m_s:
                initTextColor(1);
                break;
            case R.id.total_y_s:
                initTextColor(2);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
