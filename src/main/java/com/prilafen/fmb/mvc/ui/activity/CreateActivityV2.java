/*
 * Builds the form for creating a new activity or, when the intent extra code is 1, editing a saved
 * one, and keeps the values in the shared draft entity at index 0 of FMBApplication.MeActivity.
 * Pickers fill the dates, city and type, and the poster goes through crop, local save and upload.
 * Other screens fill the description, tags, contacts and circles, and onResume re-reads the draft
 * to label those rows. The create button validates the form, copies it into the draft and sends
 * one request of type 103 behind a one-second click guard. On success the shared lists are
 * cleared, a confirmation dialog shows, and a timer opens the activity's main page, broadcasts 678
 * and finishes.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.prilafen.fmb.mvc.api.data.ActivityTypeEntity;
import com.prilafen.fmb.mvc.api.data.MeActivityEntity;
import com.prilafen.fmb.mvc.api.data.ProvinceBean;
import com.prilafen.fmb.mvc.api.data.SignEntity;
import com.prilafen.fmb.mvc.api.data.SystemDicEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivitySystemDicRequest;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityTypeResuest;
import com.prilafen.fmb.mvc.api.http.request.activitys.CreateActivityRequest;
import com.prilafen.fmb.mvc.api.http.upload.UploadImageRequest;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseScrollActivity;
import com.prilafen.fmb.mvc.ui.user.popup.PopupPhotoView;
import com.prilafen.fmb.mvc.utils.FileUtils;
import com.prilafen.fmb.mvc.utils.ImageCacheUitl;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.Tools;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.TimeSelector.TimeSelector;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;
import com.prilafen.fmb.mvc.widget.pickerview.OptionsPickerView;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets network results through the onStart, onSuccess and onFailure callbacks and broadcasts
 * through onMessage, and most rows share the single onClick switch below.
 */
public class CreateActivityV2 extends FMBaseScrollActivity implements View.OnClickListener, ReceiverUtils.MessageReceiver {
    private FMNetImageView bg_image;
    private RelativeLayout rlNew;
    private EditText activityTitle;
    private TextView select_circle;
    private LinearLayout llySidn_End_date;
    private LinearLayout llyActivityCount;
    private EditText activity_count;
    private LinearLayout llyActivityMoney;
    private EditText activity_money;
    private LinearLayout llyActivityEndDate;
    private TextView activityEndData;
    /**
     * Says which field the shared time picker's result goes to: 1 start, 2 end, 3 sign-up start, 4
     * sign-up end. Each handler resets it to -1 after a pick, so a result that arrives without
     * show() setting a code changes nothing.
     */
    private int date_code = -1;
    private TextView activityStartData;
    private LinearLayout llyActivityCity;
    private TextView activityCity;
    private TextView activitySignEndData;
    private TextView activityPhone;
    private EditText activity_detail_Address;
    private NavigationView navigationView;
    private TextView titleBut;
    private TextView titleTop;
    private ImageView ivPicture;
    private boolean istag = false;
    private TextView activityType;

    private String provinceName;
    private String cityName;
    private OptionsPickerView pvOptions, pvOptions_type;
    private TimeSelector timeSelector;
    /**
     * Parsed city list, kept after initCityData so a chosen picker row can be mapped back to its
     * carea_code.
     */
    private JSONArray array;
    private RelativeLayout llyTag;
    private TextView tvTagSelect;
    /**
     * Three column lists for the city picker. Only the first column carries names, and the other
     * two hold blank strings sized to match it.
     */
    private ArrayList<ProvinceBean> options1Items = new ArrayList<ProvinceBean>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();

    /**
     * Column lists for the activity type picker, built the same way as the city lists, with names
     * only in the first column.
     */
    private ArrayList<ProvinceBean> options1Items_type = new ArrayList<ProvinceBean>();
    private ArrayList<ArrayList<String>> options2Items_type = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items_type = new ArrayList<ArrayList<ArrayList<String>>>();
    /**
     * Picked times kept as text in yyyy-MM-dd HH:mm form. An empty start or end counts as missing
     * in the create checks, while an empty sign-up end skips its check.
     */
    private String end_date = "";
    private String start_date = "";
    private String sign_date = "";
    private String sign_end_date = "";
    /**
     * carea_code of the chosen city, or the saved one in edit mode. While it is empty the create
     * button stops at the city check.
     */
    private String city_result = "";
    private String city_detail = "";
    private String count = "";
    private String money = "";
    private String icon_hint = "";
    private String tag_select = "";
    /**
     * Poster location: the saved URL in edit mode, then the local path of the cropped file, then
     * the string the upload reply returns.
     */
    private String path;
    /**
     * Sign-up switch state. It starts on, so the sign-up rows show and is_allow_sign is 1 by
     * default.
     */
    private boolean is_on = true;
    /**
     * Intent extra. 1 selects edit mode, and any other value creates a new activity.
     */
    private int code;
    private String id;
    /**
     * carea_code values, in the same order as the city picker rows.
     */
    private List<String> list_code = new ArrayList<String>();
    private String title;
    private PopupPhotoView popup;
    private ReportDialog reportDialog;
    private View layout;
    private String activity_typeName;
    private int type_code;
    /**
     * Circle id passed in by the caller. When present it is preselected as the draft's circle.
     */
    private String del_circleId;
    private TextView tvTake;
    private TextView activityIcon;
    private ImageView ivClick;
    private Button btn_create;
    /**
     * Set to 1 before the photo popup opens, so the saved crop file is named temp1.jpg.
     */
    private int imageType;
    /**
     * Sent as the sign-up flag: 1 while the switch is on, 0 when it is off.
     */
    private int is_allow_sign = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new);
        // Resets is_Editor so the description-row branch in onClick starts from false on this
        // screen.
        FMWession.setCofigBoolean(this, false, "is_Editor");
        // Registered here and removed in onDestroy, so broadcast 678 can close this screen.
        ReceiverUtils.addReceiver(this);
        code = getIntent().getIntExtra("code", 0);
        del_circleId = getIntent().getStringExtra("del_circleId");
        if (!StringUtils.isEmpty(del_circleId)) {
            // Uses the draft at index 0 directly, so a draft must already be there. The id plus a
            // comma becomes the draft's circle list, and index gets the id that onResume counts;
            // Integer.valueOf throws on a non-numeric id.
            FMBApplication.MeActivity.get(0).circleIds = del_circleId + ",";
            FMBApplication.index.add(Integer.valueOf(del_circleId));
        }
        // code is read before initView because the title and the contact prefill depend on it.
        // initView must run before Listener and initData, which use the views and pickers it
        // creates.
        initView();
        Listener();
        initData();
        notRefreshFlag();
        // The reply arrives in onSuccess as request type 18 and builds the type picker.
        requestType();
        // Edit mode needs a draft to exist. The saved poster replaces the empty poster tile, and
        // UpDataState copies the rest of the draft into the form.
        if (code == 1 && FMBApplication.MeActivity.size() != 0) {
            MeActivityEntity meActivityEntity = FMBApplication.MeActivity.get(0);
            rlNew.setVisibility(View.GONE);
            bg_image.setVisibility(View.VISIBLE);
            bg_image.loadImage(meActivityEntity.poster_img_url);
            path = meActivityEntity.poster_img_url;
            activityTitle.setText(meActivityEntity.activity_name);

            UpDataState();
            // In edit mode the sign-up switch can't be clicked, so the sign-up rows stay as the
            // saved activity had them. is_on and is_allow_sign follow the saved flag.
            if ("0".equals(meActivityEntity.is_allow_sign)) {
                is_on = false;
                is_allow_sign = 0;
                ivClick.setSelected(false);
                ivClick.setClickable(false);
                llySidn_End_date.setVisibility(View.GONE);
                llyActivityCount.setVisibility(View.GONE);
                llyActivityMoney.setVisibility(View.GONE);
            } else {
                ivClick.setSelected(true);
                ivClick.setClickable(false);
                tvTake.setVisibility(View.VISIBLE);
                llySidn_End_date.setVisibility(View.VISIBLE);
                llyActivityMoney.setVisibility(View.VISIBLE);
                llyActivityCount.setVisibility(View.VISIBLE);
            }

            // Count and fee become read-only, and the sign-up end row loses the click listener
            // that Listener set. The order matters, so these saved values can't change while
            // editing.
            setEditTextFocusable(activity_count);
            setEditTextFocusable(activity_count);
            setEditTextFocusable(activity_money);
            llySidn_End_date.setOnClickListener(null);
        }
    }

    /**
     * Turns off the cursor and both focus modes, so the field shows its text but can't be typed
     * into.
     */
    public void setEditTextFocusable(EditText view) {
        view.setCursorVisible(false);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
    }

    private void requestType() {
        ActivityTypeResuest activityTypeRequest = new ActivityTypeResuest();
        activityTypeRequest.setOnResponseListener(this);
        activityTypeRequest.setRequestType(18);
        activityTypeRequest.executePost(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_new:
            case R.id.bg_image:
                // Set before the popup so the crop saved in onActivityResult gets a known file
                // name.
                imageType = 1;
                popup = new PopupPhotoView(CreateActivityV2.this);
                popup.showPopupWindow();
                break;
            case R.id.iv_click:
                // Flips the sign-up switch, shows or hides the three sign-up rows, and rebuilds
                // the time picker with a new earliest time.
                is_on = !is_on;
                ivClick.setSelected(is_on);
                tvTake.setVisibility(is_on ? View.GONE : View.VISIBLE);
                if (is_on) {
                    is_allow_sign = 1;
                    llySidn_End_date.setVisibility(View.VISIBLE);
                    llyActivityCount.setVisibility(View.VISIBLE);
                    llyActivityMoney.setVisibility(View.VISIBLE);
                    // With sign-up on, the picker's earliest time is now, formatted as yyyy-MM-dd
                    // HH:mm. Its handler routes the result by date_code like the one built in
                    // Listener.
                    timeSelector = null;
                    timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            switch (date_code) {
                                case 1:
                                    start_date = time;
                                    activityStartData.setTextColor(getResourcesColor(R.color.font_main));
                                    activityStartData.setText(time);
                                    break;
                                case 2:
                                    end_date = time;
                                    activityEndData.setTextColor(getResourcesColor(R.color.font_main));
                                    activityEndData.setText(time);
                                    break;
                                case 3:
                                    sign_date = time;
                                    break;
                                case 4:
                                    sign_end_date = time;
                                    activitySignEndData.setText(time);
                                    activitySignEndData.setTextColor(getResourcesColor(R.color.font_main));
                                    break;
                            }
                            date_code = -1;
                        }
                    }, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis()), "2086-11-29 24:00");
                    // Each branch ends in break, so control never falls into the activity_type
                    // case.
                    break;
                } else {
                    is_allow_sign = 0;
                    llySidn_End_date.setVisibility(View.GONE);
                    llyActivityCount.setVisibility(View.GONE);
                    llyActivityMoney.setVisibility(View.GONE);
                    // With sign-up off, the picker gets a fixed early lower bound instead of the
                    // current time.
                    timeSelector = null;
                    timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
                        @Override
                        public void handle(String time) {
                            switch (date_code) {
                                case 1:
                                    start_date = time;
                                    activityStartData.setTextColor(getResourcesColor(R.color.font_main));
                                    activityStartData.setText(time);
                                    break;
                                case 2:
                                    end_date = time;
                                    activityEndData.setTextColor(getResourcesColor(R.color.font_main));
                                    activityEndData.setText(time);
                                    break;
                                case 3:
                                    sign_date = time;
                                    break;
                                case 4:
                                    sign_end_date = time;
                                    activitySignEndData.setText(time);
                                    activitySignEndData.setTextColor(getResourcesColor(R.color.font_main));
                                    break;
                            }
                            date_code = -1;
                        }
                    }, "2016-6-6 8:00", "2086-11-29 24:00");
                    break;
                }
            case R.id.activity_type:
                pvOptions_type.show();
                break;
            case R.id.lly_start_date:
                // Each date row passes its own code to show, which decides where the picked time
                // lands: start 1, end 2, sign-up end 4.
                show(v, 1);
                break;
            case R.id.lly_activity_end_date:
                show(v, 2);
                break;
            case R.id.lly_activity_city:
                pvOptions.show();
                break;
            case R.id.lly_sidn_end_gone:
                show(v, 4);
                break;
            case R.id.activity_phone:
                UISkipUtils.startPhoneCallActivity(this, code);
                break;
            case R.id.activity_icon:
                // linkedList is cleared before either description editor opens. The editor version
                // opens only when is_Editor is false and the draft already has a nonzero
                // activity_id.
                FMBApplication.linkedList.clear();
                boolean is_Editor = FMWession.getConfigBoolean(this, "is_Editor");
                if (is_Editor) {
                    UISkipUtils.startIconHintActivity(this);
                    break;
                }
                if (FMBApplication.MeActivity.get(0).activity_id != 0) {
                    UISkipUtils.startEditorIconHintActivity(this);
                    break;
                } else {
                    UISkipUtils.startIconHintActivity(this);
                }
                break;
            case R.id.select_circle:
                // In create mode the passed-in circle is added to index again before circles are
                // chosen, but only while index holds fewer than 5 entries.
                if (code != 1 && !StringUtils.isEmpty(del_circleId)) {
                    if (FMBApplication.index.size() < 5) FMBApplication.index.add(Integer.valueOf(del_circleId));
                }
                UISkipUtils.startSelectCircleActivity(this);
                break;
            case R.id.lly_tag:
                UISkipUtils.startSelectTagActivity(this);
                break;
        }
    }

    /**
     * 监听
     */
    private void Listener() {
        // Only the start date row is bound here by id lookup. The other rows use fields found in
        // initView and are bound below.
        findViewById(R.id.lly_start_date).setOnClickListener(this);
        // The anonymous subclass runs every check first and calls super.onClick only when all
        // pass. That base onClick applies the one-second guard and then sends the request.
        btn_create.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                // Every input is read at click time. Empty fields give empty strings.
                city_detail = "" + activity_detail_Address.getText().toString().trim();
                money = "" + activity_money.getText().toString().trim();
                count = "" + activity_count.getText().toString().trim();
                icon_hint = "" + activityIcon.getText().toString();
                tag_select = "" + tvTagSelect.getText().toString().trim();
                title = activityTitle.getText().toString().trim();
                // The title must be non-empty and at most 32 characters after trimming, so 33
                // characters are rejected.
                if (StringUtils.isEmpty(title)) {
                    UISkipUtils.showMsgDialog("请填写活动名称~", CreateActivityV2.this);
                } else if (title.length() > 32) {
                    UISkipUtils.showMsgDialog("标题长度超过32~", CreateActivityV2.this);
                } else {
                    // Title, poster and circle are written into the draft before the remaining
                    // checks, so they are kept even when a later check stops the submit.
                    if (!StringUtils.isEmpty(del_circleId)) FMBApplication.MeActivity.get(0).del_circleId = del_circleId;
                    FMBApplication.MeActivity.get(0).activity_name = title;
                    FMBApplication.MeActivity.get(0).poster_img_url = path;
                    if (StringUtils.isEmpty(activity_typeName)) {
                        UISkipUtils.showMsgDialog("请选择活动分类~~", CreateActivityV2.this);
                    } else if (StringUtils.isEmpty(start_date)) {
                        UISkipUtils.showMsgDialog("请选择活动开始时间~", CreateActivityV2.this);
                    } else if (StringUtils.isEmpty(end_date)) {
                        UISkipUtils.showMsgDialog("请选择活动结束时间~", CreateActivityV2.this);
                    } else {
                        try {
                            // All three times are parsed with the pattern the pickers produce. An
                            // end before the start stops the submit, and so does a sign-up end
                            // later than the end. Equal times pass both checks.
                            Date end_dates = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(end_date);
                            Date start_dates = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(start_date);
                            Date sign_dates = StringUtils.isEmpty(sign_end_date) ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(sign_end_date);
                            if (end_dates.getTime() < start_dates.getTime()) {
                                UISkipUtils.showMsgDialog("抱歉，活动结束时间不能早于活动开始时间~", CreateActivityV2.this);
                                return;
                            }
                            if (!StringUtils.isEmpty(sign_end_date) && end_dates.getTime() < sign_dates.getTime()) {
                                UISkipUtils.showMsgDialog("抱歉，报名截止时间不能晚于活动结束时间~~", CreateActivityV2.this);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Remaining order: city, address, then description. icon_hint must equal
                        // the filled label that onResume sets when activity_desc is non-empty, and
                        // contacts in the draft are checked last.
                        if (StringUtils.isEmpty(city_result)) {
                            UISkipUtils.showMsgDialog("请选择报到城市~~", CreateActivityV2.this);
                        } else if (StringUtils.isEmpty(city_detail)) {
                            UISkipUtils.showMsgDialog(getResourcesStr(R.string.activity_input_address), CreateActivityV2.this);
                        } else if (!"已填写>".equals(icon_hint)) {
                            UISkipUtils.showMsgDialog("请填写图文说明~", CreateActivityV2.this);
                        } else {
                            MeActivityEntity meActivityEntity = FMBApplication.MeActivity.get(0);
                            if (StringUtils.isEmpty(meActivityEntity.activity_phone)) {
                                UISkipUtils.showMsgDialog("请添加活动联系人~", CreateActivityV2.this);
                            } else {
                                // Copies the form into the draft that RequestCreateActivivty
                                // reads. is_allow_sign is stored as the text 1 or 0.
                                meActivityEntity.activity_city_code = city_result;
                                meActivityEntity.activity_start_time = start_date;
                                meActivityEntity.activity_end_time = end_date;
                                meActivityEntity.activity_address = city_detail;
                                meActivityEntity.sign_up_start_time = sign_date;
                                meActivityEntity.sign_up_end_time = sign_end_date;
                                meActivityEntity.is_allow_sign = is_allow_sign + "";
                                meActivityEntity.activity_entry_fee = money; // 活动报名费
                                meActivityEntity.upper_limit = count; // 活动人数上限
                                // Runs the guarded base onClick, which sends the request.
                                super.onClick(v);
                            }
                        }
                    }
                }
            }
        });
        llyActivityEndDate.setOnClickListener(this);
        llyTag.setOnClickListener(this);
        llyActivityCity.setOnClickListener(this);
        llySidn_End_date.setOnClickListener(this);
        activityIcon.setOnClickListener(this);
        activityType.setOnClickListener(this);
        ivClick.setOnClickListener(this);
        activityPhone.setOnClickListener(this);
        //时间选择器
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                switch (date_code) {
                    case 1:
                        start_date = time;
                        activityStartData.setTextColor(getResourcesColor(R.color.font_main));
                        activityStartData.setText(time);
                        break;
                    case 2:
                        end_date = time;
                        activityEndData.setTextColor(getResourcesColor(R.color.font_main));
                        activityEndData.setText(time);
                        break;
                    case 3:
                        sign_date = time;
                        break;
                    case 4:
                        sign_end_date = time;
                        activitySignEndData.setText(time);
                        activitySignEndData.setTextColor(getResourcesColor(R.color.font_main));
                        break;
                }
                date_code = -1;
            }
        }, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis()), "2086-11-29 24:00");

        //点击切换 状态
        ivClick.setSelected(is_on);
        tvTake.setVisibility(is_on ? View.GONE : View.VISIBLE);
    }

    /**
     * 初始化
     */

    private void initView() {
        // Sets up the scroll container with the detail layout before the views below are looked
        // up.
        bindRefreshScrollAdapter(R.id.refresh_scroll, R.layout.inclue_ctrate_activity_detail, false);
        select_circle = (TextView) findViewById(R.id.select_circle);
        tvTake = (TextView) findViewById(R.id.tv_take);
        activityType = (TextView) findViewById(R.id.activity_type);
        ivClick = (ImageView) findViewById(R.id.iv_click);
        llyActivityMoney = (LinearLayout) findViewById(R.id.lly_activity_money);
        llyActivityCount = (LinearLayout) findViewById(R.id.lly_activity_count);
        llyActivityEndDate = (LinearLayout) findViewByIds(R.id.lly_activity_end_date);
        activityStartData = (TextView) findViewByIds(R.id.activity_start_data);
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
        // Both pickers start empty. initCityData and initTypeData fill them later.
        pvOptions = new OptionsPickerView(this);
        pvOptions_type = new OptionsPickerView(this);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // Back navigation discards the draft: is_Editor is reset and all five shared lists are
        // cleared before the screen finishes.
        navigationView.setTitle(code == 1 ? getResourcesStr(R.string.ed_activity) : getResourcesStr(R.string.new_activity), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FMWession.setCofigBoolean(CreateActivityV2.this, false, "is_Editor");
                FMBApplication.MeActivity.clear();
                FMBApplication.linkedList.clear();
                FMBApplication.data.clear();
                FMBApplication.SignList.clear();
                FMBApplication.index.clear();
                finish();
            }
        });
        bg_image = (FMNetImageView) findViewById(R.id.bg_image);
        rlNew = (RelativeLayout) findViewById(R.id.rl_new);
        activityTitle = (EditText) findViewById(R.id.activity_title);
        rlNew.setOnClickListener(this);
        bg_image.setOnClickListener(this);
        select_circle.setOnClickListener(this);


        // In create mode, unless the account type is 3, the logged-in user becomes the first
        // contact and the contact row shows as filled.
        if (code != 1 && FMWession.getInstance().getLoginInfo().getAccount_type() != 3) {
            SignEntity signEntity = new SignEntity();
            signEntity.Nike_name = FMWession.getInstance().getLoginInfo().getNick_name();
            signEntity.Number = FMWession.getInstance().getLoginInfo().getAccount();
            FMBApplication.SignList.add(signEntity);
            activityPhone.setText("已填写>");
            activityPhone.setTextColor(getResourcesColor(R.color.color_9d9d9d));
            // Serializes SignList as a JSON array of objects with name and phone keys, so one
            // contact gives an array holding a single such object.
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < FMBApplication.SignList.size(); i++) {
                SignEntity signItem = FMBApplication.SignList.get(i);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", signItem.getNike_name());
                    jsonObject.put("phone", signItem.getNumber());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The contact check on the create button and the label in onResume both test this
            // activity_phone value.
            FMBApplication.MeActivity.get(0).activity_phone = jsonArray.toString();
        }
    }

    private void UpDataState() {
        // Copies the saved draft into the form and into the fields the create checks read, so an
        // unchanged edit passes validation.
        MeActivityEntity meActivityEntity = FMBApplication.MeActivity.get(0);
        activity_detail_Address.setText(meActivityEntity.activity_address);
        activity_typeName = meActivityEntity.activity_type_name;
        activityType.setText(activity_typeName);
        activityType.setTextColor(getResourcesColor(R.color.font_main));
        // A stored -1 for fee or limit shows as 0, and any other value shows as stored.
        activity_money.setText("-1".equals(meActivityEntity.activity_entry_fee) ? "0" : "" + meActivityEntity.activity_entry_fee);
        activity_count.setText("-1".equals(meActivityEntity.upper_limit) ? "0" : "" + meActivityEntity.upper_limit);
        icon_hint = "" + activityIcon.getText().toString();
        tag_select = "" + tvTagSelect.getText().toString().trim();
        activityIcon.setTextColor(getResourcesColor(R.color.font_main));
        start_date = meActivityEntity.activity_start_time;
        if (!StringUtils.isEmpty(start_date)) {
            activityStartData.setText("" + start_date);
            activityStartData.setTextColor(getResourcesColor(R.color.font_main));
        }

        // Parsed from the stored activity_type text. A non-numeric value throws
        // NumberFormatException here.
        type_code = Integer.valueOf(meActivityEntity.activity_type);

        end_date = meActivityEntity.activity_end_time;
        if (!StringUtils.isEmpty(end_date)) {
            activityEndData.setText(end_date);
            activityEndData.setTextColor(getResourcesColor(R.color.font_main));
        }
        sign_date = meActivityEntity.sign_up_start_time;
        sign_end_date = meActivityEntity.sign_up_end_time;
        if (!StringUtils.isEmpty(sign_end_date)) {
            activitySignEndData.setText(sign_end_date);
            activitySignEndData.setTextColor(getResourcesColor(R.color.font_main));
        }
        activityCity.setText(meActivityEntity.activity_city);
        activityCity.setTextColor(getResourcesColor(R.color.font_main));
        activityPhone.setTextColor(getResourcesColor(R.color.font_main));
        // Restoring city_result lets the city check pass without reopening the city picker.
        city_result = meActivityEntity.activity_city_code;
        btn_create.setText("立即保存");
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {

    }


    /**
     * 获取选择图片，并修改
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED is handled, not only RESULT_OK.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // Codes 0 and 1 hand an image to startPhotoZoom, and 2 is the crop that
                // startPhotoZoom launched. Code 1 reads tempImage.jpg under FileUtils.getRootPath
                // and does nothing when Tools.hasSdcard is false.
                case 0: //选择图片
                    startPhotoZoom(data.getData());
                    break;
                case 1: //照相机
                    if (Tools.hasSdcard()) {
                        File tempFile = new File(FileUtils.getRootPath() + "tempImage.jpg");
                        startPhotoZoom(Uri.fromFile(tempFile));
                    }
                    break;
                case 2: //保存修改后的图片返回
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // The cropped bitmap comes in the extras because startPhotoZoom asked
                            // for return-data. It is saved locally, shown at once, then uploaded
                            // as request type 1, and the upload reply replaces path.
                            String iamgeName = "temp" + imageType + ".jpg";
                            Bitmap photo = extras.getParcelable("data");
                            ImageCacheUitl imageCacheUitl = ImageCacheUitl.getInstetn();
                            path = imageCacheUitl.getSDCarPath() + iamgeName;
                            imageCacheUitl.savaImage(iamgeName, photo);
                            rlNew.setVisibility(View.GONE);
                            bg_image.setImageBitmap(photo);
                            bg_image.setVisibility(View.VISIBLE);
                            UploadImageRequest imageRequest = new UploadImageRequest();
                            imageRequest.setRequestType(1);
                            imageRequest.setOnResponseListener(this);
                            imageRequest.setFilename(path);
                            imageRequest.executePost(false);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Asks the com.android.camera.action.CROP intent for a square crop scaled to 320 by 320
     * pixels, returned as a bitmap under request code 2.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        // 678 is the code countTimer broadcasts after a successful create, so each registered
        // instance of this screen closes.
        if (receiverType == 678) {
            finish();
        }
    }

    /**
     * Drops clicks that come 1000 ms or less after the last accepted one, so taps at 0, 600 and
     * 1200 ms send requests for 0 and 1200 only. Each listener instance keeps its own
     * lastClickTime, which starts at 0, so the first click always passes.
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {

        public static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                RequestCreateActivivty();
            }
        }

    }

    private void RequestCreateActivivty() {
        // Builds the request only from the draft, so the button handler must copy the form into it
        // first. activity_id is added only when positive, so a new draft with id 0 sends none.
        // is_allow is always 1, and the sign-up flag comes from the field.
        MeActivityEntity meActivityEntity = FMBApplication.MeActivity.get(0);
        CreateActivityRequest createRequest = new CreateActivityRequest();
        createRequest.setUsers(meActivityEntity.activity_phone);
        createRequest.setTag_names(meActivityEntity.tag_names);
        createRequest.setActivity_city_code(meActivityEntity.activity_city_code);
        createRequest.setActivity_desc(meActivityEntity.activity_desc);
        createRequest.setActivity_end_time(meActivityEntity.activity_end_time);
        createRequest.setActivity_entry_fee(meActivityEntity.activity_entry_fee);
        createRequest.setActivity_name(meActivityEntity.activity_name);
        createRequest.setActivity_start_time(meActivityEntity.activity_start_time);
        createRequest.setActivity_type(meActivityEntity.activity_type);
        createRequest.setCircleIds(meActivityEntity.circleIds);
        createRequest.setIs_allow("1");
        if (meActivityEntity.activity_id > 0) createRequest.setActivity_Id(meActivityEntity.activity_id);
        createRequest.setPoster_img_url(meActivityEntity.poster_img_url);
        createRequest.setTagIds(meActivityEntity.tag_id);
        createRequest.setUpper_limit(meActivityEntity.upper_limit);
        createRequest.setSign_up_end_time(meActivityEntity.sign_up_end_time);
        createRequest.setSign_up_start_time(meActivityEntity.sign_up_start_time);
        createRequest.setActivity_address(meActivityEntity.activity_address);
        createRequest.setIs_allow_sign(is_allow_sign + "");
        createRequest.setOnResponseListener(this);
        createRequest.setRequestType(103);
        createRequest.executePost(false);
    }


    public void show(View v, int code) {
        // Records which field the next pick fills, then opens whichever time picker is current.
        date_code = code;
        timeSelector.show();
    }

    private void initData() {
        // The city list comes from the JSON string cached under the cityjson config key, not from
        // a request.
        String cityJson = FMWession.getConfigString(CreateActivityV2.this, "cityjson");
        initCityData(cityJson);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Only status 0 is dispatched by request type. Any other status shows the response's error
        // message.
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 1:  //图片上传
                    if (response.getStatus() == 0) {
                        // The upload reply's data string replaces the local file path, and the
                        // draft copies path when the create button passes its title checks.
                        path = (String) response.getData();
                    }
                    break;
                case 18:
                    // The list items are ActivityTypeEntity.ResultListBean objects, and
                    // initTypeData builds the type picker from them.
                    TableList tableList = (TableList) response.getData();
                    if (tableList.getArrayList() != null) {
                        ActivityTypeEntity.ResultListBean bean = (ActivityTypeEntity.ResultListBean) tableList.getArrayList().get(0);
                        initTypeData(tableList.getArrayList());
                    }
                    break;
                case 100:
                    SystemDicEntity systemDicEntity = (SystemDicEntity) response.getData();
                    if (systemDicEntity.getResult() != null) {
                        // The brokerage rate arrives as text and is stored as an integer on the
                        // draft. A non-numeric value throws NumberFormatException.
                        String rate = systemDicEntity.getResult().getSystem_value();
                        FMBApplication.MeActivity.get(0).platform_brokerage = Integer.valueOf(rate);
                    }
                    break;
                case 103: //成功创建活动
                    // In edit mode the id comes from the draft. For a new activity the reply's
                    // data string is the new id, which countTimer later parses for the main page.
                    if (FMBApplication.MeActivity.get(0).activity_id != 0) {
                        id = FMBApplication.MeActivity.get(0).activity_id + "";
                    } else {
                        id = (String) response.getData();
                    }
                    // A non-empty error_msg with status 0 is shown and ends the flow without the
                    // dialog.
                    if (!StringUtils.isEmpty(response.getError_msg())) {
                        UISkipUtils.showMes(this, response.getError_msg());
                    } else {
                        String hint = "恭喜，活动已创建成功";
                        if (code == 1) {
                            hint = "活动保存成功";
                        }
                        // The dialog must exist before countTimer, which shows it. The shared
                        // lists are cleared only after id was read from the draft.
                        reportDialog = new ReportDialog(this, this, hint, "正在进入活动主页");
                        FMWession.setCofigBoolean(this, false, "is_Editor");
                        FMBApplication.MeActivity.clear();
                        FMBApplication.linkedList.clear();
                        FMBApplication.data.clear();
                        FMBApplication.SignList.clear();
                        FMBApplication.index.clear();
                        countTimer();
                    }
                    break;
            }
        } else {
            UISkipUtils.showMes(this, response.getError_msg());
        }
    }

    private void requestSystemDic() {
        ActivitySystemDicRequest systemDicRequest = new ActivitySystemDicRequest();
        systemDicRequest.setRequestType(100);
        systemDicRequest.setSystem_key("activity_default_brokerage_percent");
        systemDicRequest.setOnResponseListener(this);
        systemDicRequest.executePost(false);
    }

    @Override
    public void onReload() {
        stopRefreshState();
    }

    @Override
    public void loadMore() {
        stopRefreshState();
    }

    private void initCityData(String province) {
        try {
            // Reads the city list cached under "cityjson". If it is missing or malformed, the
            // exception is logged and the picker stays empty. array then stays null, and
            // initTypeData sizes its blank columns by the type count instead.
            array = new JSONObject(province).getJSONArray("result_list");
            // Each city row becomes one first-column entry, and its code goes into list_code at
            // the same index.
            for (int i = 0; i < array.length(); i++) {
                String city = array.getJSONObject(i).getString("carea_name");
                list_code.add(i, array.getJSONObject(i).getString("carea_code"));
                options1Items.add(new ProvinceBean(0, city + " ", "", ""));
                ArrayList<String> CityList = new ArrayList<String>();
                ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<ArrayList<String>>();
                ArrayList<String> City_AreaList = new ArrayList<String>();
                // The blank columns get one entry per city. With 3 cities, each row holds 3 blank
                // strings and 3 references to one shared blank list, which itself grows to 3
                // entries.
                for (int j = 0; j < array.length(); j++) {
                    CityList.add("");
                    City_AreaList.add("");
                    Province_AreaList.add(City_AreaList);
                }
                options2Items.add(CityList);
                options3Items.add(Province_AreaList);
            }
            pvOptions.setPicker(options1Items, options2Items, options3Items, true);
            pvOptions.setTitle("选择城市");
            // The first column doesn't wrap, the blank columns do, and each column starts at index
            // 1.
            pvOptions.setCyclic(false, true, true);
            pvOptions.setSelectOptions(1, 1, 1);
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // Only the first column matters. The label shows the city name with the
                    // trailing space added above, and city_result takes the carea_code at the same
                    // index in array.
                    String back_city = "";
                    provinceName = options1Items.get(options1).getPickerViewText();
                    cityName = options2Items.get(options1).get(option2);
                    back_city = provinceName + cityName + options3Items.get(options1).get(option2).get(options3);
                    activityCity.setTextColor(getResourcesColor(R.color.font_main));
                    activityCity.setText(provinceName);
                    try {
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


    private void initTypeData(final ArrayList<Object> data) {

        for (int i = 0; i < data.size(); i++) {
            ActivityTypeEntity.ResultListBean resultListBean = (ActivityTypeEntity.ResultListBean) data.get(i);
            // Each type becomes one first-column entry, and its position matches data so the
            // chosen index maps back to the type id.
            options1Items_type.add(new ProvinceBean(0, resultListBean.getIactivity_type_name(), "", ""));
            ArrayList<String> CityList = new ArrayList<String>();
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<ArrayList<String>>();
            ArrayList<String> City_AreaList = new ArrayList<String>();
            // The blank inner columns are sized by the city array's length when it loaded, else by
            // the type count. This ties the type picker to city data already loaded.
            for (int j = 0; j < (array != null ? array.length() : data.size()); j++) {
                CityList.add("");
                City_AreaList.add("");
                Province_AreaList.add(City_AreaList);
            }
            options2Items_type.add(CityList);
            options3Items_type.add(Province_AreaList);
        }
        pvOptions_type.setPicker(options1Items_type, options2Items_type, options3Items_type, true);
        pvOptions_type.setTitle("选择活动类型~");
        pvOptions_type.setCyclic(false, true, true);
        pvOptions_type.setSelectOptions(1, 1, 1);
        pvOptions_type.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String back_city = "";
                // On a pick, the name goes to activity_typeName for the create check, and the type
                // id goes to the draft's activity_type as text.
                activity_typeName = options1Items_type.get(options1).getPickerViewText();
                cityName = options2Items_type.get(options1).get(option2);
                back_city = provinceName + cityName + options3Items_type.get(options1).get(option2).get(options3);
                activityType.setText(activity_typeName);
                activityType.setTextColor(getResourcesColor(R.color.font_main));
                type_code = ((ActivityTypeEntity.ResultListBean) data.get(options1)).getIactivity_type_id();
                FMBApplication.MeActivity.get(0).activity_type = type_code + "";
            }
        });
    }

    // 在onResume去刷新UI
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the shared draft each time the screen returns, so changes made elsewhere show
        // on the rows. The labels depend on activity_desc, the tag fields, activity_phone and the
        // circle data.
        if (FMBApplication.MeActivity.get(0) != null) {
            MeActivityEntity meActivityEntity = FMBApplication.MeActivity.get(0);
            if (!StringUtils.isEmpty(meActivityEntity.activity_desc)) {
                activityIcon.setText("已填写>");
                activityIcon.setTextColor(getResourcesColor(R.color.font_main));
            } else {
                activityIcon.setText("未填写>");
                activityIcon.setTextColor(getResourcesColor(R.color.text_red));
            }
            if (StringUtils.isEmpty(meActivityEntity.tag_id) && StringUtils.isEmpty(meActivityEntity.tag_names)) {
                tvTagSelect.setText(getResourcesStr(R.string.activity_select_tags));
                tvTagSelect.setTextColor(getResourcesColor(R.color.color_9d9d9d));
            } else {
                tvTagSelect.setText("已选择>");
                tvTagSelect.setTextColor(getResourcesColor(R.color.font_main));
            }
            if (!StringUtils.isEmpty(meActivityEntity.activity_phone)) {
                activityPhone.setText("已填写>");
                activityPhone.setTextColor(getResourcesColor(R.color.font_main));
            } else {
                activityPhone.setText("未填写>");
                activityPhone.setTextColor(getResourcesColor(R.color.text_red));
            }
            // The circle row counts index entries only when circleIds is non-empty. For example, 3
            // entries give 已选择3社群>.
            if (!StringUtils.isEmpty(FMBApplication.MeActivity.get(0).circleIds) && FMBApplication.index.size() > 0) {
                select_circle.setText("已选择" + FMBApplication.index.size() + "社群>");
                select_circle.setTextColor(getResourcesColor(R.color.font_main));
            } else {
                select_circle.setText("点击选择>");
                select_circle.setTextColor(getResourcesColor(R.color.color_9d9d9d));
            }
        }
    }



    private void countTimer() {
        // The timer starts 500 ms after scheduling, ticks every 200 ms and adds 10 per tick, so it
        // reaches 100 on the tenth tick, about 2300 ms later. Then the dialog closes, the main
        // page opens with the parsed id, 678 is broadcast and the screen finishes, and the timer
        // is cancelled whether or not the dialog was still set.
        new Thread() {
            @Override
            public void run() {
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    int i = 0;

                    @Override
                    public void run() {
                        i += 10;
                        if (i == 100) {
                            if (reportDialog != null) {
                                reportDialog.dismiss();
                                reportDialog = null;
                                UISkipUtils.startMainPageActivity(CreateActivityV2.this, Integer.valueOf(id), null, null, FMBApplication.activity_end_time);
                                ReceiverUtils.sendReceiver(678, null);
                                FMBApplication.activity_end_time = 0;
                                finish();
                            }
                            timer.cancel();
                        }
                    }
                }, 500, 200);
            }
        }.start();
        // Shown on the calling thread right after the timer thread starts.
        reportDialog.show();
    }

    /**
     * Full-screen translucent dialog with an icon and two lines of text. Its constructor fills the
     * enclosing activity's ivPicture, titleTop and titleBut fields.
     */
    public class ReportDialog extends Dialog {
        private Logger logger = new Logger(getClass().getSimpleName());
        private final View layout;

        public ReportDialog(Context context, Activity activity, String topText, String bottomText) {
            super(context, android.R.style.Theme_Translucent_NoTitleBar);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.popup_success_ciew, (ViewGroup) findViewById(R.id.popup_rl));
            ivPicture = (ImageView) layout.findViewById(R.id.iv_picture);
            ivPicture.setImageDrawable(getDrawable(R.drawable.icon_attention));
            ivPicture.setVisibility(View.VISIBLE);
            titleTop = (TextView) layout.findViewById(R.id.title_top);
            titleBut = (TextView) layout.findViewById(R.id.title_but);
            titleTop.setText(topText);
            titleBut.setText(bottomText);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(layout);
            Window window = getWindow();
            // The width is half of the screen width plus 170 pixels, so a 1080-pixel-wide screen
            // gives (1080 + 170) / 2 = 625 pixels. The height fits the content.
            DisplayMetrics resources = getResources().getDisplayMetrics();
            int WIDTH = 170;
            int width = resources.widthPixels + WIDTH;
            int height = resources.heightPixels;
            window.setLayout(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            // Clears the session's activity tag each time the dialog is created.
            FMWession.getInstance().setActivityTag("");
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in onCreate and resets is_Editor again.
        super.onDestroy();
        ReceiverUtils.removeReceiver(this);
        FMWession.setCofigBoolean(this, false, "is_Editor");
    }
}
