/*
 * Collects the schedule, place, fee, head-count and review settings of an activity being created
 * or edited, stores them in the shared entity FMBApplication.MeActivity.get(0), and posts that
 * entity as request type 103. onCreate runs initView, Listener, initData and UpDataState in that
 * order, because each later step uses views or objects built by an earlier one. onResume refreshes
 * status labels from the entity's description, tag and contact fields whenever the screen returns
 * to the front, and the submit check on the description reads one of those labels. After a
 * successful create the shared lists are cleared and a timed dialog leads to the activity's main
 * page.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MeActivityEntity;
import com.prilafen.fmb.mvc.api.data.ProvinceBean;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.CreateActivityRequest;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseScrollActivity;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.TimeSelector.TimeSelector;
import com.prilafen.fmb.mvc.widget.pickerview.OptionsPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form screen on a refreshable scroll base; the activity itself handles row clicks through
 * onClick, while the create button has its own throttled listener.
 */
public class CreateActivityDetailActivity extends FMBaseScrollActivity implements View.OnClickListener {
    private ImageView ivClick;
    private LinearLayout llyActivityMoney;
    private LinearLayout llyActivityCount;
    private RelativeLayout llyTag;
    private TextView tvTagSelect;
    private TextView activityIcon;
    private TextView activityPhone;
    private LinearLayout llyActivityEndDate;
    /**
     * Holds which date the next TimeSelector result fills; -1 means no pick is pending. show()
     * sets it and the result handler resets it.
     */
    private int date_code = -1;
    private TimeSelector timeSelector;
    private boolean istag = false;
    private LinearLayout llyActivityCity;
    private TextView activityCity;
    private TextView activityEndData;
    private EditText activity_detail_Address;
    private LinearLayout llySidn_End_date;

    private TextView activitySignEndData;
    private TextView activitySignStartData;

    private EditText activity_count;
    private EditText activity_money;
    private Button btn_create;

    /**
     * City picker configured by initCityData from the three option lists below.
     */
    private OptionsPickerView pvOptions;
    //所有省
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    //所有市
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * Third picker level; like options2Items it holds only empty strings, so the picker behaves as
     * a one-column city list.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Picked or pre-filled values kept as plain strings; empty means not set, and submit rejects
     * an empty start or end time.
     */
    private String end_date = "";
    private String start_date = "";
    private String sign_date = "";
    private String sign_end_date = "";
    private String city_result = "";
    private String city_detail = "";
    private String count = "";
    private String money = "";
    private String icon_hint = "";
    private String tag_select = "";
    /**
     * State of the organizer review switch; it starts on, so the sign-up end, head-count and fee
     * rows start visible.
     */
    private boolean is_on = true;
    /**
     * City codes in the same order as options1Items, so picker index i matches list_code entry i.
     */
    private List<String> list_code = new ArrayList<>();
    /**
     * 1 while the review switch is on and 0 while off; sent to the server as a string.
     */
    private int is_allow_sign = 1;
    private ImageView ivPicture;
    private TextView titleTop;
    private TextView titleBut;
    private ReportDialog reportDialog;
    private View layout;
    /**
     * Activity id as a decimal string, parsed with Integer.valueOf when the main page is opened
     * after success.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new);
        // MeActivity must already hold an entry at index 0, or get(0) throws. A new activity
        // (is_edCode false) starts with the shared linkedList and data emptied, while an edit
        // keeps them.
        if (!FMBApplication.MeActivity.get(0).is_edCode) {
            FMBApplication.linkedList.clear();
            FMBApplication.data.clear();
        }
        initView();
        Listener();
        initData();
        notRefreshFlag();
        UpDataState();
    }

    /**
     * 如果是修改就显示的数据
     */
    private void UpDataState() {
        // Edit mode is detected by a non-empty saved start time rather than by is_edCode, so any
        // entity that already carries a start time gets pre-filled here.
        if (!StringUtils.isEmpty(FMBApplication.MeActivity.get(0).activity_start_time)) {
            MeActivityEntity meActivityEntity = FMBApplication.MeActivity.get(0);
            activity_detail_Address.setText(meActivityEntity.activity_address);
            // A stored "-1" for fee or limit is shown as "0"; for example a fee of "-1" shows "0"
            // and a fee of "30" shows "30".
            activity_money.setText(("-1".equals(meActivityEntity.activity_entry_fee)) ? "0" : ("" + meActivityEntity.activity_entry_fee));
            activity_count.setText(("-1".equals(meActivityEntity.upper_limit)) ? "0" : ("" + meActivityEntity.upper_limit));
            icon_hint = "" + activityIcon.getText().toString();
            tag_select = "" + tvTagSelect.getText().toString().trim();
            start_date = meActivityEntity.activity_start_time;
            end_date = meActivityEntity.activity_end_time;
            if (!StringUtils.isEmpty(end_date)) {
                activityEndData.setText(end_date);
            }
            sign_date = meActivityEntity.sign_up_start_time;
            if (!StringUtils.isEmpty(sign_date) && activitySignStartData != null) {
                activitySignStartData.setText(sign_date);
            }
            sign_end_date = meActivityEntity.sign_up_end_time;
            if (!StringUtils.isEmpty(sign_end_date)) {
                activitySignEndData.setText(sign_end_date);
            }
            activityCity.setText(meActivityEntity.activity_city);
            city_result = meActivityEntity.activity_city_code;
            btn_create.setText("立即保存");
            // When editing, the review switch is shown off and cannot be toggled; is_allow_sign
            // follows the saved flag.
            if ("0".equals(meActivityEntity.is_allow_sign)) {
                is_allow_sign = 0;
            }
            // The rows are hidden whatever the saved flag is; hiding them does not clear the text
            // boxes, which submit still reads.
            ivClick.setSelected(false);
            ivClick.setClickable(false);
            llySidn_End_date.setVisibility(View.GONE);
            llyActivityCount.setVisibility(View.GONE);
            llyActivityMoney.setVisibility(View.GONE);
        }

    }

    private void initView() {
        // Inflates the form into the refreshable scroll container; onReload and loadMore only stop
        // the refresh state.
        bindRefreshScrollAdapter(R.id.refresh_scroll, R.layout.inclue_ctrate_activity_detail, false);
        ivClick = (ImageView) findViewById(R.id.iv_click);
        llyActivityMoney = (LinearLayout) findViewById(R.id.lly_activity_money);
        llyActivityCount = (LinearLayout) findViewById(R.id.lly_activity_count);
        llyActivityEndDate = (LinearLayout) findViewByIds(R.id.lly_activity_end_date);
        llyActivityCity = (LinearLayout) findViewById(R.id.lly_activity_city);
        activityCity = (TextView) findViewById(R.id.activity_city);
        activityEndData = (TextView) findViewByIds(R.id.activity_end_data);
        activity_detail_Address = (EditText) findViewById(R.id.activity_address);
        llySidn_End_date = (LinearLayout) findViewById(R.id.lly_sidn_end_gone);
        activitySignEndData = (TextView) findViewById(R.id.activity_sign_end_data);
        activityPhone = (TextView) findViewById(R.id.activity_phone);
        activity_count = (EditText) findViewById(R.id.activity_count);
        activity_money = (EditText) findViewById(R.id.activity_money);
        btn_create = (Button) findViewById(R.id.btn_create);
        llyTag = (RelativeLayout) findViewById(R.id.lly_tag);
        tvTagSelect = (TextView) findViewById(R.id.tv_tag_select);
        activityIcon = (TextView) findViewById(R.id.activity_icon);
        // Created here because initData, which runs later, configures this picker.
        pvOptions = new OptionsPickerView(this);
    }

    /**
     * Wires click handlers and builds the time selector; it runs after initView because every view
     * used here is looked up there.
     */
    private void Listener() {
        findViewById(R.id.lly_start_date).setOnClickListener(this);
        // This subclass validates and copies form values, then calls super.onClick, which applies
        // the one-second throttle and sends the request. A failed check returns before
        // super.onClick, so it leaves the throttle timestamp untouched.
        btn_create.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {

                city_detail = "" + activity_detail_Address.getText().toString().trim(); //活动地址
                money = "" + activity_money.getText().toString().trim();        //活动费用
                count = "" + activity_count.getText().toString().trim();        //活动人数
                icon_hint = "" + activityIcon.getText().toString();             //图文提示
                tag_select = "" + tvTagSelect.getText().toString().trim();      //标签选择
                // Checks run in the order start time, end time, address, description, contact; the
                // first failure shows its message and stops the submit.
                if (StringUtils.isEmpty(start_date)) {    // 开始时间
                    UISkipUtils.showMsgDialog("请选择活动开始时间", CreateActivityDetailActivity.this);
                    return;
                }
                if (StringUtils.isEmpty(end_date)) {       //结束时间
                    UISkipUtils.showMsgDialog("请选择活动结束时间", CreateActivityDetailActivity.this);
                    return;
                }
                // An unpicked city falls back to the first code parsed from the city JSON, that
                // is, the carea_code of the first result_list entry.
                if (StringUtils.isEmpty(city_result)) {       //城市
                    city_result = list_code.get(0);
                }
                if (StringUtils.isEmpty(city_detail)) {   //详细地址
                    UISkipUtils.showMsgDialog("请输入活动详细地址", CreateActivityDetailActivity.this);
                    return;
                }
                // This check compares the label text that onResume sets, not the entity, so it
                // passes only while that label shows the filled state.
                if (!"已填写".equals(icon_hint)) {            //图文说明
                    UISkipUtils.showMsgDialog("请输入图文说明", CreateActivityDetailActivity.this);
                    return;
                }
                MeActivityEntity meActivityEntity = FMBApplication.MeActivity.get(0);
                if (StringUtils.isEmpty(meActivityEntity.activity_phone)) {    //联系人
                    UISkipUtils.showMsgDialog("请添加活动联系人", CreateActivityDetailActivity.this);
                    return;
                }
                // Values go into the shared entity because RequestCreateActivivty builds the
                // request from the entity; fee and count are taken from their text boxes even when
                // their rows are hidden.
                meActivityEntity.activity_city_code = city_result;
                meActivityEntity.activity_start_time = start_date;
                meActivityEntity.activity_end_time = (end_date);
                meActivityEntity.activity_address = (city_detail);
                meActivityEntity.sign_up_start_time = (sign_date);
                meActivityEntity.sign_up_end_time = (sign_end_date);
                meActivityEntity.is_allow_sign = (is_allow_sign + "");
                meActivityEntity.activity_entry_fee = (money);
                meActivityEntity.upper_limit = (count);
                super.onClick(v);
            }
        });
        // These rows are routed through the activity's onClick switch.
        llyActivityEndDate.setOnClickListener(this);
        llyTag.setOnClickListener(this);
        llyActivityCity.setOnClickListener(this);
        llySidn_End_date.setOnClickListener(this);
        activityIcon.setOnClickListener(this);
        ivClick.setOnClickListener(this);
        activityPhone.setOnClickListener(this);
        // The title-bar back action finishes the screen; for a new activity it also nulls the
        // entity's form fields and empties the shared lists, so the next create starts blank,
        // while an edit keeps its values.
        navigationView.setTitle(getResourcesStr(R.string.new_activity), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (!FMBApplication.MeActivity.get(0).is_edCode) {
                    FMBApplication.MeActivity.get(0).activity_city_code = null;
                    FMBApplication.MeActivity.get(0).activity_start_time = null;
                    FMBApplication.MeActivity.get(0).activity_end_time = null;
                    FMBApplication.MeActivity.get(0).activity_address = null;
                    FMBApplication.MeActivity.get(0).sign_up_start_time = null;
                    FMBApplication.MeActivity.get(0).sign_up_end_time = null;
                    FMBApplication.MeActivity.get(0).activity_entry_fee = null;
                    FMBApplication.MeActivity.get(0).upper_limit = null;
                    FMBApplication.MeActivity.get(0).activity_desc = null;
                    FMBApplication.MeActivity.get(0).activity_phone = null;
                    FMBApplication.linkedList.clear();
                    FMBApplication.data.clear();
                }
            }
        });
        // One selector serves all four dates. Its range runs from the current time, formatted
        // "yyyy-MM-dd HH:mm", to a fixed end string, and show() sets date_code before opening it
        // so the handler knows which field to fill.
        timeSelector = new TimeSelector(CreateActivityDetailActivity.this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // Codes 1 to 4 map to start time, end time, sign-up start and sign-up end.
                switch (date_code) {
                    case 1:
                        start_date = time;
                        ((TextView) findViewByIds(R.id.activity_start_data)).setText(time);
                        break;
                    case 2:
                        end_date = time;
                        activityEndData.setText(time);
                        break;
                    case 3:
                        sign_date = time;
                        activitySignStartData.setText(time);
                        break;
                    case 4:
                        sign_end_date = time;
                        activitySignEndData.setText(time);
                        break;
                }
                // Reset so that a later result arriving without a new show() matches no case and
                // changes nothing.
                date_code = -1;
            }
        }, new SimpleDateFormat("yyyy-MM-dd HH:mm").format((System.currentTimeMillis())),
                "2086-11-29 24:00");
        // Makes the switch image match the initial is_on value.
        ivClick.setSelected(is_on);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_click:         //发起人审核开关
                // Each toggle flips is_on and sets is_allow_sign together with the visibility of
                // the sign-up end, count and fee rows; in edit mode UpDataState makes the switch
                // unclickable.
                is_on = !is_on;
                ivClick.setSelected(is_on);
                if (is_on) {
                    is_allow_sign = 1;
                    llySidn_End_date.setVisibility(View.VISIBLE);
                    llyActivityCount.setVisibility(View.VISIBLE);
                    llyActivityMoney.setVisibility(View.VISIBLE);
                } else {
                    is_allow_sign = 0;
                    llySidn_End_date.setVisibility(View.GONE);
                    llyActivityCount.setVisibility(View.GONE);
                    llyActivityMoney.setVisibility(View.GONE);
                }
                break;

            case R.id.lly_start_date:   //选择开始时间
                show(v, 1);
                break;
            case R.id.lly_activity_end_date:    //结束时间
                show(v, 2);
                break;
            case R.id.lly_activity_city:    //城市选择
                pvOptions.show();
                break;

            // The sign-up end row uses code 4; no row in this switch requests code 3.
            case R.id.lly_sidn_end_gone:
                show(v, 4);
                break;

            case R.id.activity_phone:

                // Passes 1 when editing an existing activity and 0 for a new one.
                UISkipUtils.startPhoneCallActivity(this,FMBApplication.MeActivity.get(0).is_edCode?1:0);

                break;

            case R.id.activity_icon:
                // The stored "is_Editor" flag takes precedence: when it is set the plain
                // description screen opens even while editing, otherwise editing opens the editor
                // variant. onSuccess clears this flag after a create.
                boolean is_editor = FMWession.getConfigBoolean(this, "is_Editor");
                if (is_editor) {
                    UISkipUtils.startIconHintActivity(this);
                } else if (FMBApplication.MeActivity.get(0).is_edCode) {
                    UISkipUtils.startEditorIconHintActivity(this);
                } else {
                    UISkipUtils.startIconHintActivity(this);
                }

                break;
            case R.id.lly_tag:      //  选择标签

                UISkipUtils.startSelectTagActivity(this);

                break;
        }
    }


    //创建活动
    private void RequestCreateActivivty() {
        // Builds the request from the shared entity, not from the views, so the copy step in the
        // button listener must run first; the reply reaches onSuccess tagged with type 103.
        MeActivityEntity meActivityEntity = FMBApplication.MeActivity.get(0);
        CreateActivityRequest CreateActivityRequest1 = new CreateActivityRequest();
        CreateActivityRequest1.setUsers(meActivityEntity.activity_phone);
        CreateActivityRequest1.setTag_names(meActivityEntity.tag_names);
        CreateActivityRequest1.setActivity_city_code(meActivityEntity.activity_city_code);
        CreateActivityRequest1.setActivity_desc(meActivityEntity.activity_desc);
        CreateActivityRequest1.setActivity_end_time(meActivityEntity.activity_end_time);
        CreateActivityRequest1.setActivity_entry_fee(meActivityEntity.activity_entry_fee);
        CreateActivityRequest1.setActivity_name(meActivityEntity.activity_name);
        CreateActivityRequest1.setActivity_start_time(meActivityEntity.activity_start_time);
        CreateActivityRequest1.setActivity_type(meActivityEntity.activity_type);
        CreateActivityRequest1.setCircleIds(meActivityEntity.circleIds);
        CreateActivityRequest1.setIs_allow(meActivityEntity.is_allow);
        // The id is set only when positive, so a new activity with id 0 is posted without one.
        if (meActivityEntity.activity_id > 0) {
            CreateActivityRequest1.setActivity_Id(meActivityEntity.activity_id);
        }
        CreateActivityRequest1.setPoster_img_url(meActivityEntity.poster_img_url);
        CreateActivityRequest1.setTagIds(meActivityEntity.tag_id);
        CreateActivityRequest1.setUpper_limit(meActivityEntity.upper_limit);
        CreateActivityRequest1.setSign_up_end_time(meActivityEntity.sign_up_end_time);
        CreateActivityRequest1.setSign_up_start_time(meActivityEntity.sign_up_start_time);
        CreateActivityRequest1.setActivity_address(meActivityEntity.activity_address);
        // Takes the review flag from the field rather than the entity; after the submit copy both
        // hold the same value.
        CreateActivityRequest1.setIs_allow_sign(is_allow_sign + "");
        CreateActivityRequest1.setOnResponseListener(this);
        CreateActivityRequest1.setRequestType(103);
        CreateActivityRequest1.executePost(false);
    }

    /**
     * Records the 1 to 4 date code held in the day parameter, then opens the selector; the view
     * argument is not used.
     */
    public void show(View v, int day) {
        date_code = day;
        timeSelector.show();
    }

    private void initData() {
        // Reads the city list cached in config under "cityjson" and hands it to initCityData for
        // parsing and picker setup.
        String dataCity = FMWession.getConfigString(this, "cityjson");
        initCityData(dataCity);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Status 0 means success; any other status shows the server's error message.
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 103:
                    // The id must be read here, before MeActivity.clear() below. An existing
                    // activity keeps its own id, while a new one takes the string returned as the
                    // response data.
                    if (FMBApplication.MeActivity.get(0).activity_id != 0) {
                        id = FMBApplication.MeActivity.get(0).activity_id + "";
                    } else {
                        id = (String) response.getData();
                    }
                    // A success status that still carries an error_msg shows that message and
                    // stays on this screen without the dialog.
                    if (!StringUtils.isEmpty(response.getError_msg())) {
                        UISkipUtils.showMes(this, response.getError_msg());
                    } else {
                        reportDialog = new ReportDialog(this, this, "恭喜，活动已创建成功",
                                "正在进入活动主页");
                        // Clears the editor flag and every shared draft collection so the next
                        // create starts from an empty state.
                        FMWession.setCofigBoolean(this, false, "is_Editor");
                        FMBApplication.MeActivity.clear();
                        FMBApplication.linkedList.clear();
                        FMBApplication.data.clear();
                        FMBApplication.SignList.clear();
                        FMBApplication.index.clear();
                        // reportDialog must be assigned before this call, because the timer
                        // navigates only while reportDialog is not null.
                        countTimer();
                    }
                    break;
            }
        } else {
            UISkipUtils.showMes(this, response.getError_msg());
        }
    }

    @Override
    public void onReload() {
        stopRefreshState();
    }

    @Override
    public void loadMore() {
        stopRefreshState();
    }

    /**
     * Expects a top-level "result_list" array of objects with "carea_name" and "carea_code". Names
     * become first-level picker items with a trailing space, and codes go into list_code at the
     * same index. On a JSON error the stack trace is printed and the picker and list_code may be
     * left partly filled.
     */
    private void initCityData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            array = jsonObject.getJSONArray("result_list");
            for (int i = 0; i < array.length(); i++) {
                String city = array.getJSONObject(i).getString("carea_name");
                // add(i, ...) appends, since list_code grows by exactly one entry per loop pass.
                list_code.add(i, array.getJSONObject(i).getString("carea_code"));
                options1Items.add(new ProvinceBean(0, city + " ", "", ""));
                //  遍历省下面的市
                ArrayList<String> options2Items_01 = new ArrayList<>();

                // 遍历市下面的区
                ArrayList<ArrayList<String>> options8Items = new ArrayList<>();
                // For n cities each city gets n empty second-level entries and n references to
                // this single list, which ends with n empty strings; 3 cities give 3 blank
                // sub-entries per level per city, so only the first column carries text.
                ArrayList<String> object = new ArrayList<>();
                for (int k = 0; k < array.length(); k++) {
                    options2Items_01.add("");
                    object.add("");
                    options8Items.add(object);
                }
                options2Items.add(options2Items_01);
                options3Items.add(options8Items);
            }

            //选项选择器
            //三级联动效果
            pvOptions.setPicker(options1Items, options2Items, options3Items, true);
            pvOptions.setTitle("选择城市");
            // The first column does not wrap around; the second and third do.
            pvOptions.setCyclic(false, true, true);
            //设置默认选中的三级项目
            pvOptions.setSelectOptions(1, 1, 1);
            //监听确定选择按钮
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    //返回的分别是三个级别的选中位置
                    province = options1Items.get(options1).getPickerViewText();
                    // The lower levels are blank strings, so the label shows only the province
                    // name, and the code is looked up by the first index in the kept array.
                    city = options2Items.get(options1).get(option2);
                    String district = options3Items.get(options1).get(option2).get(options3);
                    String tx = province + city + district;
                    activityCity.setText(province);
                    try {
                        // city_result comes from the array entry at the chosen index, which is the
                        // same entry whose name was shown.
                        city_result = array.getJSONObject(options1).getString("carea_code");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parsed result_list is kept so the picker callback can look up codes; province and city
     * hold the texts of the last pick.
     */
    private JSONArray array;
    private String province;
    private String city;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs whenever the screen comes back to the front, including after the description, tag
        // and contact screens close, so the labels follow the entity's current state.
        if (FMBApplication.MeActivity.get(0) != null) {
            MeActivityEntity meActivityEntity = FMBApplication.MeActivity.get(0);
            if (!StringUtils.isEmpty(meActivityEntity.activity_desc)) {
                activityIcon.setText("已填写");
            } else {
                activityIcon.setText("未填写");
            }
            if (!StringUtils.isEmpty(meActivityEntity.tag_id)) {
                tvTagSelect.setText("已选择");
            } else {
                tvTagSelect.setText(getResourcesStr(R.string.activity_select_tag));
            }
            if (!StringUtils.isEmpty(meActivityEntity.activity_phone)) {
                activityPhone.setText("已填写");
            } else {
                activityPhone.setText("未填写");
            }

        }
    }


    /**
     * Starts a background thread that schedules the countdown, then shows the success dialog.
     */
    private void countTimer() {
        new Thread() {
            @Override
            public void run() {
                Timer timer = new Timer();
                // First run comes after 500 ms and then every 200 ms; i goes 10, 20, ... 100 and
                // reaches 100 on the tenth run, 500 + 9 × 200 = 2300 ms after scheduling.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {

                        i += 10;
                        if (i == 100) {

                            // Navigation happens once because reportDialog is nulled here; the
                            // timer is cancelled whether or not the dialog existed.
                            if (reportDialog != null) {
                                reportDialog.dismiss();
                                reportDialog = null;
                                // Opens the main page with the numeric id and the stored end time,
                                // sends broadcast code 678, resets that end time to 0 and finishes
                                // this screen.
                                UISkipUtils.startMainPageActivity(CreateActivityDetailActivity.this, Integer.valueOf(id), null, null,FMBApplication.activity_end_time);
                                ReceiverUtils.sendReceiver(678, null);
                                FMBApplication.activity_end_time=0;
                                CreateActivityDetailActivity.this.finish();
                            }
                            timer.cancel();
                        }
                    }

                    int i = 0;
                }, 500, 200);
            }
        }.start();
        // Called on the caller's thread right after the thread starts, so the dialog normally
        // appears well before the first tick at 500 ms.
        reportDialog.show();// 显示对话框
    }

    //弹出成功框
    public class ReportDialog extends Dialog {

        /**
         * Content view inflated in the constructor and attached in onCreate.
         */
        private final View layout;
        private Logger logger = new Logger(getClass().getSimpleName());

        /**
         * Inflates the success layout and fills its title and subtitle; the image and text views
         * are stored in the enclosing activity's fields, and the activity parameter is not used.
         */
        public ReportDialog(Context context, Activity activity, String title, String button) {
            super(context, android.R.style.Theme_Translucent_NoTitleBar);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.popup_success_ciew, (ViewGroup) findViewById(R.id.popup_rl));

            ivPicture = (ImageView) layout.findViewById(R.id.iv_picture);
            ivPicture.setImageDrawable(getDrawable(R.drawable.icon_attention));
            ivPicture.setVisibility(View.VISIBLE);
            titleTop = (TextView) layout.findViewById(R.id.title_top);
            titleBut = (TextView) layout.findViewById(R.id.title_but);
            titleTop.setText(title);
            titleBut.setText(button);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(layout);
            Window w = getWindow();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The window is half of the screen width plus 170 px, centered, with its height
            // wrapping the content; a 1080 px wide screen gives (1080 + 170) / 2 = 625 px.
            int width = dm.widthPixels + 170;
            int height = dm.heightPixels;
            w.setLayout(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            w.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Limits a listener instance to one run of its action per second.
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // lastClickTime starts at 0, so the first click passes; the comparison is strict, so a
            // click exactly 1000 ms later is ignored. Clicks at t and t + 800 send once, a further
            // click at t + 1200 sends again.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;

                // The throttled action is the create or save request, which guards against
                // duplicate posts from rapid taps.
                RequestCreateActivivty();
            }

        }
    }

}
