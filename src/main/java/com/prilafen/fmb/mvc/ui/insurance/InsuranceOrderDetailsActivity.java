/*
 * Loads one insurance product by the intent's id and turns it into three option groups (cover
 * period, age and scheme), which an InsuranceOrderCentreAdapter shows. Tapping an option arrives
 * as a REFRESH_INSURANCE_ORDER message through ReceiverUtils. The message stores the chosen name
 * in deadlineStr, age or scheme, and flags the matching tag in dateLine, ageList or schemeList.
 * The bottom bar's click checks that all three are chosen, writes them into the loaded entity and
 * opens the guarantee slip. The receiver is registered in onCreate and removed in onDestroy, so
 * messages reach only a live screen.
 */
package com.prilafen.fmb.mvc.ui.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.InsuranceListEntity;
import com.prilafen.fmb.mvc.api.data.InsuranceOrderTagEntity;
import com.prilafen.fmb.mvc.api.data.OrderDetailsEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.insurance.InsuranceDetailsRequest;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.InsuranceOrderCentreAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseScrollActivity;
import com.prilafen.fmb.mvc.ui.insurance.view.BottomOrderView;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;
import com.prilafen.fmb.mvc.widget.NestedGridView;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题：保险单填写页面
 * 描述：保险单填写页面
 */
public class InsuranceOrderDetailsActivity extends FMBaseScrollActivity implements BottomOrderView.BottomInterface,
        ReceiverUtils.MessageReceiver {

    private Logger logger = new Logger(getClass().getSimpleName());

    /**
     * 保险列表请求
     */
    private InsuranceDetailsRequest request = new InsuranceDetailsRequest();

    /**
     * These three lists are the data behind the three groups, so a message's position indexes
     * straight into the right one.
     */
    List<Object> dateLine = new ArrayList<>();
    List<Object> ageList = new ArrayList<>();
    List<Object> schemeList = new ArrayList<>();
    /**
     * Each stays null until a message sets it. All three must be non-empty before the summary text
     * changes or the order can go on.
     */
    public String deadlineStr, age, scheme;

    InsuranceOrderCentreAdapter adapter;

    private InsuranceListEntity info;

    private BottomOrderView mButtom;
    private FMNoScrollListView mListView;

    private NestedGridView mNestedGridView, mAgeView, mSchemeView;
    private FMNetImageView iv_logo, iv_head;
    private TextView tv_name, tv_num, tv_cost, tv_select_info;

    /**
     * The intent's "id", or 0 if absent. It is sent in the request and later passed on to the
     * guarantee slip.
     */
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_order_details_scroll);
        // Registering before the list exists is harmless, because onMessage checks adapter for
        // null.
        ReceiverUtils.addReceiver(this);

        bindRefreshScrollAdapter(R.id.refresh_scroll, R.layout.activity_insurance_order_details);
        // 关闭下拉刷新
        notRefreshFlag();

        navigationView.setTitle(getIntent().getStringExtra("title"), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra gives 0, which is still sent as the request id.
        id = getIntent().getIntExtra("id", 0);

        // The views must be looked up before mButtom and tv_select_info are used just below.
        initView();

        mButtom.setmBottomInterface(this);

        // Placeholder text shown until all three choices exist.
        tv_select_info.setText(getResourcesStr(R.string.text_insurance_order_select_no));

        request.setId(id);
        request.setOnResponseListener(this);

        // 启动刷新
        startRefreshState();
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        switch (receiverType) {
            case ReceiverUtils.REFRESH_INSURANCE_ORDER:
                // The group key is read as "modle" and the index as "position", both as strings. A
                // missing or non-numeric value makes Integer.valueOf throw NumberFormatException.
                String model = bundle.getString("modle"), name = bundle.getString("name");
                int position = Integer.valueOf(bundle.getString("position"));
                // Model 1, 2 and 3 match the modle values set in formatData. For example, model
                // "2", name "N" and position "0" set age to "N" and flag ageList.get(0). A
                // position outside the list throws IndexOutOfBoundsException.
                switch (Integer.valueOf(model)) {
                    case 1:
                        deadlineStr = name;
                        InsuranceOrderTagEntity info1 = (InsuranceOrderTagEntity) dateLine.get(position);
                        info1.setFlg(true);
                        break;
                    case 2:
                        age = name;
                        InsuranceOrderTagEntity info2 = (InsuranceOrderTagEntity) ageList.get(position);
                        info2.setFlg(true);
                        break;
                    case 3:
                        scheme = name;
                        InsuranceOrderTagEntity info3 = (InsuranceOrderTagEntity) schemeList.get(position);
                        info3.setFlg(true);
                        break;

                    default:
                        break;
                }

                // adapter is null until the first successful response, so early messages only
                // update the fields.
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }

                // For example, once deadlineStr, age and scheme are all set, they fill the format
                // string in that order. Until the third one arrives, the placeholder stays.
                if (!StringUtils.isEmpty(deadlineStr) && !StringUtils.isEmpty(age) && !StringUtils.isEmpty(scheme)) {
                    tv_select_info.setText(String.format(getResourcesStr(R.string.text_insurance_order_select), deadlineStr,
                            age, scheme));
                }

                break;

            default:
                break;
        }
    }

    private void initView() {
        mButtom = (BottomOrderView) findViewById(R.id.buttom);

        mListView = (FMNoScrollListView) findViewById(R.id.list_view);

        mNestedGridView = (NestedGridView) findViewById(R.id.grid_view);
        mAgeView = (NestedGridView) findViewById(R.id.grid_age_view);
        mSchemeView = (NestedGridView) findViewById(R.id.grid_scheme_view);

        iv_logo = (FMNetImageView) findViewById(R.id.iv_logo);
        iv_head = (FMNetImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_cost = (TextView) findViewById(R.id.tv_cost);
        tv_select_info = (TextView) findViewById(R.id.tv_select_info);
    }

    /**
     * 格式化数据
     * 
     * @param info
     */
    private void formatData(InsuranceListEntity info) {

        // The entity is kept so onClickItem can write the choices into it and hand it on.
        this.info = info;
        
        // Clearing first stops a repeated successful response from adding duplicate tags to groups
        // that reuse these lists.
        dateLine.clear();
        ageList.clear();
        schemeList.clear();

        iv_head.loadImage(info.getHead_path());
        iv_logo.loadImage(info.getInsurance_logo());
        tv_name.setText(info.getTitle());

        tv_cost.setText("￥" + info.getCost());

        // The bottom bar gets the same cost that is shown in tv_cost.
        mButtom.initCost(info.getCost());

        // The groups go in this order: cover period (modle 1, dateLine), then age (modle 2,
        // ageList), then scheme.
        List<Object> arrayList = new ArrayList<>();
        arrayList.add(getOrderDetailsEntity(info.getInsure_deadline(),
                getResourcesStr(R.string.text_insurance_order_safeguard_time), 1, dateLine));
        arrayList.add(getOrderDetailsEntity(info.getInsure_age(), getResourcesStr(R.string.text_insurance_order_age),
                2, ageList));

        OrderDetailsEntity schemeInfo = new OrderDetailsEntity();
        schemeInfo.setTitle(getResourcesStr(R.string.text_insurance_order_scheme));
        // 区别两种样式布局
        if ("眼部保障计划".equals(info.getInsure_scheme())) {
            // When the scheme equals that literal, the scheme group gets two modle-3 tags, the
            // given name and a second fixed name, at positions 0 and 1. Otherwise it gets a single
            // tag.
            arrayList.add(getExtOrderDetailsEntity(info.getInsure_scheme(), "鼻部保障计划"));
        } else {
            arrayList.add(getOrderDetailsEntity(info.getInsure_scheme(), getResourcesStr(R.string.text_insurance_order_scheme), 3,
                    schemeList));
        }

        // A new adapter replaces the old one on each load, so the onMessage refresh applies to the
        // latest groups.
        adapter = new InsuranceOrderCentreAdapter(this, arrayList);
        mListView.setAdapter(adapter);
    }

    /**
     * 创建单个选项的分组
     * 
     * @param name
     * @param title
     * @param modle
     * @param list
     * @return
     */
    private OrderDetailsEntity getOrderDetailsEntity(String name, String title, int modle, List<Object> list) {
        // Adds one unselected tag with the given modle to the passed list. It then uses that same
        // list as the group's data, so flags set later through onMessage show up once the adapter
        // is notified.
        OrderDetailsEntity orderDetailsInfo = new OrderDetailsEntity();
        InsuranceOrderTagEntity info = new InsuranceOrderTagEntity();
        info.setName(name);
        info.setFlg(false);
        info.setModle(modle);
        list.add(info);
        orderDetailsInfo.setTitle(title);
        orderDetailsInfo.setData(list);
        return orderDetailsInfo;
    }

    /**
     * 区别两种样式布局
     * 
     * @param name
     * @param name2
     * @return
     */
    private OrderDetailsEntity getExtOrderDetailsEntity(String name, String name2) {
        // Both tags go into schemeList, the list that onMessage indexes for model 3, so positions
        // 0 and 1 select them.
        OrderDetailsEntity orderDetailsInfo = new OrderDetailsEntity();
        InsuranceOrderTagEntity info = new InsuranceOrderTagEntity();
        InsuranceOrderTagEntity info2 = new InsuranceOrderTagEntity();
        info.setName(name);
        info.setFlg(false);
        info.setModle(3);
        schemeList.add(info);

        info2.setName(name2);
        info2.setFlg(false);
        info2.setModle(3);
        schemeList.add(info2);
        orderDetailsInfo.setTitle(getResourcesStr(R.string.text_insurance_order_scheme));
        orderDetailsInfo.setData(schemeList);
        return orderDetailsInfo;
    }

    @Override
    public void onClickItem(int type) {

        // The checks run in the fixed order period, age, scheme, and only the first missing choice
        // is reported.
        if (StringUtils.isEmpty(deadlineStr)) {
            ToastHelper.toastMessage(this, getResourcesStr(R.string.toast_insurance_buy_dateline));
        } else if (StringUtils.isEmpty(age)) {
            ToastHelper.toastMessage(this, getResourcesStr(R.string.toast_insurance_buy_age));
        } else if (StringUtils.isEmpty(scheme)) {
            ToastHelper.toastMessage(this, getResourcesStr(R.string.toast_insurance_buy_scheme));
        } else {

            // Overwrites the server values with the chosen names before the entity is passed to
            // the guarantee slip.
            info.setInsure_deadline(deadlineStr);
            info.setInsure_scheme(scheme);
            info.setInsure_age(age);

            // Passes the intent id, not info.getId().
            UISkipUtils.startGuaranteeSlipActivity(this, id, "", info);
        }
    }

    /**
     * 重新加载
     */
    @Override
    public void onReload() {
        request.executePost(false);
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Only status 0 builds the groups; any other status leaves the screen as it was.
        if (response.getStatus() == 0) {
            formatData((InsuranceListEntity) response.getData());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with addReceiver in onCreate, so a finished screen gets no more
        // messages.
        ReceiverUtils.removeReceiver(this);
    }
}
