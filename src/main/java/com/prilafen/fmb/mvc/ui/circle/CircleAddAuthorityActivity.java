/*
 * Collects the membership fee, purpose, join rule, interaction mode and income-share percent for a
 * circle whose other details arrive in the CreateCircleEntity intent extra, then submits it. When
 * info.isFlg() is set, the screen is pre-filled from info for an update; otherwise the platform
 * percent is fetched first (request type 9) to label the last percent option. Pressing the button
 * validates the fee, copies the fields into info, and then either sends the create request (type
 * 3) directly or first uploads local images (types 1 and 2) behind a progress popup. Every request
 * reports back to onSuccess, which branches on the request type. info is the state all of these
 * steps share and the object finally sent.
 */
package com.prilafen.fmb.mvc.ui.circle;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CreateCircleEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.SysDicValueRequest;
import com.prilafen.fmb.mvc.api.http.request.circle.CreateCircleRequest;
import com.prilafen.fmb.mvc.api.http.upload.UploadImageRequest;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.ContainsEmojiEditText;
import com.prilafen.fmb.mvc.widget.MixedTextDrawView;
import com.prilafen.fmb.mvc.widget.seekbar.CircleProgress;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

public class CircleAddAuthorityActivity extends FMBaseActivity implements RadioGroup.OnCheckedChangeListener {

    private Logger logger = new Logger(getClass().getSimpleName());

    /**
     * Circle being created or edited. Radio choices, text fields and upload results are written
     * into it, and it is passed whole to CreateCircleRequest.
     */
    private CreateCircleEntity info;

    private Button bt_create;
    private RadioGroup rg_modle, rg_authority, rg_percent;
    private RadioButton rb_free, rb_moiety, rb_colose;
    private RadioButton rg_unrestricted, rg_restricted;
    private RadioButton rb_percent, rb_percent_10, rb_percent_20, rb_percent_50, rb_percent_95;
    private TextView tv_authority_explain2, tv_remark;
    private MixedTextDrawView iv_share;
    private CircleProgress mCircleProgress;
    private ContainsEmojiEditText ed_join, ed_purpose;
    private EditText ed_cost;
    private LinearLayout layout1;
    private RelativeLayout layout2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_autchority_view);

        // Without the entity there is nothing to edit or submit, so the screen closes before any
        // view lookup, and the return keeps the rest of onCreate from running.
        info = (CreateCircleEntity) getIntent().getSerializableExtra("info");
        if (info == null) {
            finish();
            return;
        }

        navigationView.setTitle(R.string.title_circle_authority, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bt_create = (Button) findViewById(R.id.bt_create);
        rg_modle = (RadioGroup) findViewById(R.id.rg_modle);
        rg_authority = (RadioGroup) findViewById(R.id.rg_authority);
        rg_percent = (RadioGroup) findViewById(R.id.rg_percent);

        rb_free = (RadioButton) findViewById(R.id.rb_free);
        rb_moiety = (RadioButton) findViewById(R.id.rb_moiety);
        rb_colose = (RadioButton) findViewById(R.id.rb_colose);

        rg_unrestricted = (RadioButton) findViewById(R.id.rg_unrestricted);
        rg_restricted = (RadioButton) findViewById(R.id.rg_restricted);

        rb_percent = (RadioButton) findViewById(R.id.rb_percent);
        rb_percent_10 = (RadioButton) findViewById(R.id.rb_percent_10);
        rb_percent_20 = (RadioButton) findViewById(R.id.rb_percent_20);
        rb_percent_50 = (RadioButton) findViewById(R.id.rb_percent_50);
        rb_percent_95 = (RadioButton) findViewById(R.id.rb_percent_95);
        tv_authority_explain2 = (TextView) findViewById(R.id.tv_authority_explain2);
        ed_cost = (EditText) findViewById(R.id.ed_cost);
        ed_join = (ContainsEmojiEditText) findViewById(R.id.ed_join);
        ed_purpose = (ContainsEmojiEditText) findViewById(R.id.ed_purpose);
        // Caps the fee at two decimals and normalises a leading "." or "0"; see
        // setEditTextAccuracy.
        setEditTextAccuracy(ed_cost, 2);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        layout1 = (LinearLayout) findViewById(R.id.layout1);
        layout2 = (RelativeLayout) findViewById(R.id.layout2);

        // Edit mode pre-fills from info; this must run after every findViewById above, since
        // initView touches all of these views.
        if (info.isFlg()) {
            initView();
        }


        // One listener serves all three groups; onCheckedChanged tells them apart only by the
        // checked button id.
        rg_modle.setOnCheckedChangeListener(this);
        rg_authority.setOnCheckedChangeListener(this);
        rg_percent.setOnCheckedChangeListener(this);
        bt_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cost = ed_cost.getText().toString();


                // An empty field is refused with the same message as a fee under 1.
                if (StringUtils.isEmpty(cost)) {
                    UISkipUtils.showMes(CircleAddAuthorityActivity.this, "会费金额必须大于等于1.00元");
                    return;
                } else {

                    // Example: "0.5" gives 0.5 and is refused as below 1, "10000000" is refused as
                    // above 9999999.99, and "12.34" passes. The string itself, not the float, is
                    // what gets stored in info.
                    float tempCost = Float.valueOf(cost);
                    if (tempCost < 1) {
                        UISkipUtils.showMes(CircleAddAuthorityActivity.this, "会费金额必须大于等于1.00元");
                        return;
                    }
                    if (tempCost > 9999999.99) {
                        UISkipUtils.showMes(CircleAddAuthorityActivity.this, "会费金额小于1000万");
                        return;
                    }
                }
                info.setMembership_fee(cost);
                info.setPurpose(ed_purpose.getText().toString());
                info.setJoin_rule(ed_join.getText().toString());

                // When images still need handling, the popup starts the uploads and the create
                // request is sent from onSuccess once they finish; otherwise the circle is
                // submitted right away.
                if (info.isUpdateImageFlg()) {
                    showPopupWindow();
                } else {
                    createCircleRequest();
                }
            }
        });

        // Only a new circle fetches the platform percent; in edit mode initView derives it from
        // info instead.
        if (!info.isFlg()) {
            requestPercent();
        }
    }


    /**
     * Fills the form from an existing circle. getPlatform_percent, getPercent and getInteraction
     * must hold integer strings, since Integer.valueOf throws otherwise and nothing here catches
     * it.
     */
    private void initView() {


        bt_create.setText(getResourcesStr(R.string.text_circle_updtae));
        ed_cost.setText(info.getMembership_fee());
        ed_cost.setSelection(info.getMembership_fee().length());
        ed_join.setText(info.getJoin_rule());
        ed_purpose.setText(info.getPurpose());

        // Example: platform_percent "5" gives 95, shown as "95%" on the last percent option. A
        // platform value of "0" picks the second remark string instead of the formatted one.
        int remainingPercent = 100 - Integer.valueOf(info.getPlatform_percent());
        rb_percent_95.setText(remainingPercent + "%");
        tv_remark.setText(Integer.valueOf(info.getPlatform_percent()) == 0 ? getResourcesStr(R.string.text_authority_cost_platform2) : String.format(getResourcesStr(R.string.text_authority_cost_platform), info.getPlatform_percent() + "%"));

        // The percent row is hidden in edit mode, though info's percent is still normalised below.
        findViewById(R.id.rl_percent).setVisibility(View.GONE);

        Drawable drawable = getDrawbleLeft(R.drawable.icon_radio_on);
        int tempPerson = Integer.valueOf(info.getPercent());


        // All five options are reset to the off style first, so only the matched one ends up
        // highlighted.
        changePercentStatus();

        // Any value other than 0, 10, 20 or 50 lands in default and is rewritten to the remaining
        // percent: with platform "5", a stored "30" becomes "95".
        switch (tempPerson) {

            case 0:
                rb_percent.setBackground(getResources().getDrawable(R.drawable.bg_circle_percent_on_shape));
                rb_percent.setTextColor(getResourcesColor(R.color.white));
                info.setPercent("0");
                break;
            case 10:
                rb_percent_10.setBackground(getResources().getDrawable(R.drawable.bg_circle_percent_on_shape));
                rb_percent_10.setTextColor(getResourcesColor(R.color.white));
                info.setPercent("10");
                break;
            case 20:
                rb_percent_20.setBackground(getResources().getDrawable(R.drawable.bg_circle_percent_on_shape));
                rb_percent_20.setTextColor(getResourcesColor(R.color.white));
                info.setPercent("20");
                break;
            case 50:
                rb_percent_50.setBackground(getResources().getDrawable(R.drawable.bg_circle_percent_on_shape));
                rb_percent_50.setTextColor(getResourcesColor(R.color.white));
                info.setPercent("50");
                break;
            default:
                rb_percent_95.setBackground(getResources().getDrawable(R.drawable.bg_circle_percent_on_shape));
                rb_percent_95.setTextColor(getResourcesColor(R.color.white));
                info.setPercent(String.valueOf(remainingPercent));
                break;

        }


        // The restricted option is shown as selected and cate_id is set to "3" regardless of
        // info's own values.
        rg_restricted.setCompoundDrawables(drawable, null, null, null);
        info.setCate_id("3");
        changedModelStatus();

        // An interaction outside 0 to 2 leaves the explanation text as laid out and all three mode
        // buttons in their off state.
        showExplain(Integer.valueOf(info.getInteraction()));

        switch (Integer.valueOf(info.getInteraction())) {

            case 0:
                info.setInteraction("0");
                rb_free.setCompoundDrawables(drawable, null, null, null);
                break;

            case 1:
                rb_moiety.setCompoundDrawables(drawable, null, null, null);
                info.setInteraction("1");
                break;

            case 2:
                rb_colose.setCompoundDrawables(drawable, null, null, null);
                info.setInteraction("2");
                break;

            default:
                break;
        }
    }

    /**
     * Asks for the platform_brokerage_percent dictionary value; request type 9 routes the reply to
     * the matching case in onSuccess.
     */
    private void requestPercent(){

        SysDicValueRequest request = new SysDicValueRequest();
        request.setOnResponseListener(this);
        request.setSystem_key("platform_brokerage_percent");
        request.setRequestType(9);
        request.executePost(false);
    }

    /**
     * Percent left after the platform's share, used when the last option is chosen. Only the type
     * 9 reply sets it, so it stays "0" in edit mode or when that reply cannot be parsed.
     */
    private String laset_percent = "0";
    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);

        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {

                case 9:

                    // A non-numeric or non-String value is swallowed here, leaving the label and
                    // laset_percent unchanged. Example: "5" gives laset_percent "95".
                    try {
                        String  percenatg_platform = (String)response.getData() ;
                        laset_percent = String.valueOf(100 - Integer.valueOf(percenatg_platform));
                        rb_percent_95.setText(laset_percent + "%");
                        tv_remark.setText(Integer.valueOf(percenatg_platform) == 0 ? getResourcesStr(R.string.text_authority_cost_platform2) : String.format(getResourcesStr(R.string.text_authority_cost_platform), percenatg_platform + "%"));
                    }catch (Exception e){

                    }

                    break;

                case 1:

                    // A value containing "http" is treated as already uploaded. If the picture is
                    // already remote, the circle is created now. If not, its upload is already
                    // running, and the bar moves to 50 until that finishes.
                    info.setTag_poster((String) response.getData());

                    if (info.getTag_pic().indexOf("http") != -1) {
                        mCircleProgress.setProgress(100);
                        createCircleRequest();
                    } else {
                        mCircleProgress.setProgress(50);
                    }
                    break;

                // Mirror of case 1. When both images were local, whichever upload replies last
                // finds the other value already containing "http", provided the server returns
                // such values, and sends the create request.
                case 2:
                    info.setTag_pic((String) response.getData());
                    // With no poster chosen there is no poster upload to wait for.
                    if (StringUtils.isEmpty(info.getTag_poster()) || info.getTag_poster().indexOf("http") != -1) {
                        mCircleProgress.setProgress(100);
                        createCircleRequest();
                    } else {
                        mCircleProgress.setProgress(50);
                    }
                    break;

                case 3:
                    // An id of "-1" or an empty id is ignored, so the popup stays open and nothing
                    // is shown. desc comes from the response's extra data and is passed on to the
                    // detail screen.
                    String id = (String) response.getData();
                    String desc = (String) response.getExData();
                    if (!StringUtils.isEmpty(id)) {
                        if (!"-1".equals(id)) {
                            ReceiverUtils.sendReceiver(ReceiverUtils.COLOST_CREATE_CIRCLE, null);
                            UISkipUtils.startCircleDetailsActivity(this, id, desc);
                            // iv_share exists only after the popup was built, so the null check
                            // covers the direct-create path where no popup was shown.
                            if (null != iv_share && iv_share.isChecked()) {
                                share(id);
                            }

                            if (null != popupWindow && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            finish();
                        }
                    }

                    break;

            }
        } else if (-1 == response.getStatus() && response.getRequestType() == 3) {
            String msg = response.getError_msg();
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText(msg).setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                }
            }).show();

            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }

    }

    /**
     * Sends one upload with the given type, which later selects case 1 or case 2 in onSuccess.
     */
    private void updateImage(String path, int type) {
        UploadImageRequest request = new UploadImageRequest();
        request.setOnResponseListener(this);
        request.setRequestType(type);
        request.setFilename(path);
        request.executePost(false);

    }

    /**
     * Sends info as it stands at call time; its reply arrives as type 3.
     */
    private void createCircleRequest() {
        CreateCircleRequest request = new CreateCircleRequest();
        request.setInfo(info);
        request.setRequestType(3);
        request.setOnResponseListener(this);
        request.executePost(false);
    }

    /**
     * Null until the upload path first runs; each showPopupWindow call replaces it with a new
     * window.
     */
    private PopupWindow popupWindow;

    private void showPopupWindow() {


        // Values already containing "http" are treated as remote and are not uploaded again.
        if (info.getTag_poster().indexOf("http") == -1) {
            updateImage(info.getTag_poster(), 1);
        }

        if (info.getTag_pic().indexOf("http") == -1) {
            updateImage(info.getTag_pic(), 2);
        }


        // mCircleProgress and iv_share are assigned only here, so the upload branches in onSuccess
        // and the share check rely on this method having run.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_publish, null);
        mCircleProgress = (CircleProgress) contentView.findViewById(R.id.circle_progress);
        iv_share = (MixedTextDrawView) contentView.findViewById(R.id.iv_share);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MixedTextDrawView shareView = (MixedTextDrawView) v;

                shareView.setChecked(shareView.isChecked());
                shareView.notifyMixedTextDraw();
            }
        });
        NavigationView pupuNavigationView = (NavigationView) contentView.findViewById(R.id.navigation_view_pupup);
        pupuNavigationView.setTitle(R.string.image_udpate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the popup does not stop uploads already sent; their replies still reach
                // onSuccess and can create the circle.
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
            }
        });

        pupuNavigationView.hiddelBack();

        // The fourth argument makes the window focusable, so it takes focus over the activity
        // while shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        // Returning false lets every touch go on to the popup's own views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow.showAsDropDown(findViewById(R.id.temp));
    }

    /**
     * Shares the new circle as a web page to the WechatMoments platform through ShareSDK. The link
     * is the html_share_circle string followed by a query carrying uid and the circle id, which is
     * used for both tag_id and circle_id. The poster value becomes the preview image.
     */
    private void share(String id) {
        boolean isLogin = FMWession.getInstance().isLogin();
        String uri = String.format("uid=%s&tag_id=%s&circle_id=%s", isLogin ? "" : FMWession.getInstance().getLoginInfo().getId(), id, id);

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);


        sp.setTitle(String.format(getResources().getString(R.string.text_share_circle_title), info.getTag_name()));
        sp.setText(String.format(getResources().getString(R.string.text_share_circle_title), info.getTag_name()));
        sp.setUrl(String.format("%s%s", getResources().getString(R.string.html_share_circle), uri));
        sp.setImageUrl(info.getTag_poster());


        Platform plat = ShareSDK.getPlatform(getBaseContext(), "WechatMoments");
        plat.share(sp);
    }

    /**
     * Every branch that touches cate_id sets it to "3". Percent branches reset all five options
     * and then highlight the chosen one, while mode branches reset the three mode icons and then
     * set the chosen one, so these manual styles are kept in step with the groups by hand.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {


        Drawable drawable = getDrawbleLeft(R.drawable.icon_radio_on);
        switch (checkedId) {

            case R.id.rb_percent:

                changePercentStatus();

                rb_percent.setBackground(getResources().getDrawable(R.drawable.bg_circle_percent_on_shape));

                rb_percent.setTextColor(getResourcesColor(R.color.white));
                info.setPercent("0");

                break;

            case R.id.rb_percent_10:

                changePercentStatus();

                rb_percent_10.setBackground(getResources().getDrawable(R.drawable.bg_circle_percent_on_shape));
                rb_percent_10.setTextColor(getResourcesColor(R.color.white));

                info.setPercent("10");
                break;

            case R.id.rb_free:
                changedModelStatus();
                rb_free.setCompoundDrawables(drawable, null, null, null);
                info.setInteraction("0");
                info.setCate_id("3");

                showExplain(0);
                break;

            case R.id.rb_moiety:
                changedModelStatus();
                rb_moiety.setCompoundDrawables(drawable, null, null, null);
                info.setInteraction("1");
                info.setCate_id("3");
                rg_restricted.setCompoundDrawables(drawable, null, null, null);
                showExplain(1);

                break;

            case R.id.rb_colose:
                changedModelStatus();
                rb_colose.setCompoundDrawables(drawable, null, null, null);
                info.setInteraction("2");
                rg_restricted.setCompoundDrawables(drawable, null, null, null);
                info.setCate_id("3");

                showExplain(2);

                break;

            // Only cate_id and the text change; the radio icons of both authority options are left
            // as they were.
            case R.id.rg_unrestricted:
                info.setCate_id("3");

                showExplain(0);
                break;

            case R.id.rg_restricted:
                rg_unrestricted.setCompoundDrawables(getDrawbleLeft(R.drawable.icon_radio_off), null, null, null);
                rg_restricted.setCompoundDrawables(drawable, null, null, null);
                info.setCate_id("3");

                showExplain(1);

                break;

            case R.id.rb_percent_20:
                changePercentStatus();
                rb_percent_20.setBackground(getResources().getDrawable(R.drawable.bg_circle_percent_on_shape));
                rb_percent_20.setTextColor(getResourcesColor(R.color.white));
                info.setPercent("20");
                break;

            case R.id.rb_percent_50:
                changePercentStatus();
                rb_percent_50.setBackground(getResources().getDrawable(R.drawable.bg_circle_percent_on_shape));
                rb_percent_50.setTextColor(getResourcesColor(R.color.white));
                info.setPercent("50");

                break;

            // Uses laset_percent rather than a fixed value, so the stored share follows the
            // fetched platform percent, e.g. "95" when the platform takes 5.
            case R.id.rb_percent_95:
                changePercentStatus();
                rb_percent_95.setBackground(getResources().getDrawable(R.drawable.bg_circle_percent_on_shape));
                rb_percent_95.setTextColor(getResourcesColor(R.color.white));
                info.setPercent(laset_percent);
                break;

        }
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set to
     * its minimum size before it is returned.
     */
    private Drawable getDrawbleLeft(int resourcesId) {
        Drawable drawable = getResources().getDrawable(resourcesId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        return drawable;
    }


    /**
     * Types other than 0, 1 and 2 leave the text unchanged.
     */
    private void showExplain(int type) {
        switch (type) {
            case 0:
                tv_authority_explain2.setText(getResourcesStr(R.string.text_authority_explain2));

                break;
            case 1:
                tv_authority_explain2.setText(getResourcesStr(R.string.text_authority_explain8));

                break;
            case 2:
                tv_authority_explain2.setText(getResourcesStr(R.string.text_authority_explain6));

                break;

        }
    }




    /**
     * Puts all five percent options in the unselected style; callers highlight one afterwards.
     */
    public void changePercentStatus() {

        rb_percent.setBackground(getResources().getDrawable(R.drawable.bg_circle_percent_off_shape));
        rb_percent.setTextColor(getResourcesColor(R.color.color_919191));

        rb_percent_10.setBackground(getResources().getDrawable(R.drawable.bg_circle_percent_off_shape));
        rb_percent_10.setTextColor(getResourcesColor(R.color.color_919191));

        rb_percent_20.setBackground(getResources().getDrawable(R.drawable.bg_circle_percent_off_shape));
        rb_percent_20.setTextColor(getResourcesColor(R.color.color_919191));

        rb_percent_50.setBackground(getResources().getDrawable(R.drawable.bg_circle_percent_off_shape));
        rb_percent_50.setTextColor(getResourcesColor(R.color.color_919191));

        rb_percent_95.setBackground(getResources().getDrawable(R.drawable.bg_circle_percent_off_shape));
        rb_percent_95.setTextColor(getResourcesColor(R.color.color_919191));
    }


    /**
     * Sets the off icon on all three mode buttons; callers then set the on icon on the chosen one.
     */
    public void changedModelStatus() {

        Drawable drawable = getDrawbleLeft(R.drawable.icon_radio_off);
        rb_free.setCompoundDrawables(drawable, null, null, null);
        rb_moiety.setCompoundDrawables(drawable, null, null, null);
        rb_colose.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * 金额小数点后两位
     *
     * @param editText
     */
    public void setEditTextAccuracy(EditText editText, final int limit) {

        // Edits are written to ed_cost rather than to editText, so this behaves as intended only
        // for ed_cost, as called in onCreate. Each setText re-enters onTextChanged, and the second
        // pass finds nothing left to change, which ends the recursion.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                //限制 小数点后为 2位
                if (s.toString().contains(".")) {
                    // Example with limit 2: "12.345" has 3 digits after the point, so it is cut to
                    // its first 5 characters, "12.34", and the cursor moves to the end.
                    if ((s.length() - 1 - s.toString().indexOf(".")) > limit) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + limit + 1);
                        ed_cost.setText(s);
                        ed_cost.setSelection(s.length());
                    }
                }
                //处理小数点为第一位情况
                if (s.toString().trim().substring(0).equals(".")) {
                    // A lone "." becomes "0." with the cursor placed after the point.
                    s = "0" + s;
                    ed_cost.setText(s);
                    ed_cost.setSelection(2);
                }

                // A leading zero not followed by a point is kept alone: typing "05" leaves "0".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        ed_cost.setText(s.subSequence(0, 1));
                        ed_cost.setSelection(1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


}
