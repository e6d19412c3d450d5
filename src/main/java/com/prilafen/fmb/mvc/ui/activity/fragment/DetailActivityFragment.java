/*
 * Shows one event's detail page inside a host MainPageActivity and fills its views from several
 * server requests, all of which report back to onSuccess keyed by request type. onCreateView binds
 * the views, then fires the sign-code request (19) and the circle request (1). Each circle answer
 * starts the tag request (2), and each tag answer starts the phone request (3), so those three
 * arrive as a chain. onResume fires the detail request (12), whose ResultBean is kept in result
 * and gates click handling, the management grid and some later answers. Once result and the
 * circle, tag and phone entities are all present, a successful answer hands them with the parsed
 * description cells and circle_id to UISkipUtils.initActivityData.
 */
package com.prilafen.fmb.mvc.ui.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbDetailItemEntity;
import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.api.data.MainActivityCircleEntity;
import com.prilafen.fmb.mvc.api.data.MainActivityPhoneEntity;
import com.prilafen.fmb.mvc.api.data.MainActivityTagEntity;
import com.prilafen.fmb.mvc.api.data.MainDetailActivityListEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityCircletoTagRequest;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityExtractMoneyResuest;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityMainDetailRequest;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityPhoneRequest;
import com.prilafen.fmb.mvc.api.http.request.activitys.CheckSignCodeRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.ActivityCircleAdapter;
import com.prilafen.fmb.mvc.ui.ItemAdapter.ActivityDetailAdapter;
import com.prilafen.fmb.mvc.ui.ItemAdapter.ActivityDetailMoreAdapter;
import com.prilafen.fmb.mvc.ui.ItemAdapter.TagViewAdapter;
import com.prilafen.fmb.mvc.ui.activity.MainPageActivity;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseTableFragment;
import com.prilafen.fmb.mvc.utils.ImageCacheUitl;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;
import com.prilafen.fmb.mvc.widget.NestedGridView;
import com.prilafen.fmb.mvc.widget.dragtop.AttachUtil;
import com.prilafen.fmb.mvc.widget.dragtop.event.EventBus;
import com.prilafen.fmb.mvc.widget.image.CircleImageView;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;
import com.prilafen.fmb.mvc.widget.tag.tagcloud.TagCloudLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情
 *
 */
public class DetailActivityFragment extends FMBaseTableFragment implements View.OnClickListener
         , ActivityDetailMoreAdapter.OnGriaMoreItemClick {

    /**
     * Set only through setmMainPageActivity, not taken from getActivity(), so it stays null until
     * that setter runs; the type 12 branch reads its FooterView.
     */
    private MainPageActivity mMainPageActivity;

    /**
     * Root view returned by onCreateView; every findViewById in the init methods runs against it,
     * so they can only run after inflation.
     */
    private View inflate;
    private TextView name;
    private TagCloudLayout grid_circle;
    private ScrollView scrollView;
    private ActivityCircleAdapter circleAdapter;
    private RelativeLayout rlyCode;
    private FMNetImageView ivCode;
    private TextView saveQRImage;
    private RelativeLayout activityMoney;
    private ActivityDetailAdapter activityDetailAdapter;
    private NestedGridView gridMore;
    private TextView goneBody;
    private TextView click_load_more;
    private TextView count;
    private RelativeLayout rlyDate;
    private FMNetImageView goneIcon;
    private String circle_id;
    private RelativeLayout goneRlyDetail;
    private Button btnSign;
    private TextView tvDate;
    private FMNoScrollListView gridDetail;
    private TextView tvSign;
    private TagCloudLayout tagLayout;
    private TextView money;
    /**
     * Circle answer from request type 1, replaced by each later answer; public, so code outside
     * this class can read it.
     */
    public MainActivityCircleEntity mainActivityCircleEntity;
    private MainActivityTagEntity mainActivityTagEntity;
    private MainActivityPhoneEntity mainActivityPhoneEntity;
    private SimpleDateFormat simpleDateFormat;
    /**
     * One request object reused on every onResume; its type, id and listener are set again before
     * each post.
     */
    private ActivityMainDetailRequest ActivityMainDetailRequest = new ActivityMainDetailRequest();
    private CircleImageView ivPicture;
    private TextView activitySendDate;
    /**
     * Detail bean from the last type 12 answer, null until then; onClick ignores every click while
     * it is null.
     */
    private MainDetailActivityListEntity.ResultBean result;
    /**
     * Parsed description cells; this same instance is given to activityDetailAdapter, so it is
     * cleared and refilled in place and never replaced.
     */
    private ArrayList<FmbDetailItemEntity> list = new ArrayList<>();
    /**
     * Flipped on each load-more click; it picks which of the two view layouts the next click
     * applies.
     */
    private boolean is_showMore = false;
    private TextView goneTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment machinery.
        inflate = inflater.inflate(R.layout.fragment_detail, container, false);
        scrollView = (ScrollView) inflate.findViewById(R.id.scrollView);
        // Returning false leaves the scroll gesture to the ScrollView; the listener only posts, on
        // each touch, whether AttachUtil finds the scroll view attached, for subscribers of the
        // drag-top EventBus.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EventBus.getDefault().post(AttachUtil.isScrollViewAttach(scrollView));
                return false;
            }
        });
        // Views are bound before any request is posted, so the response branches find their fields
        // assigned.
        initTopView();
        initFooterView();
        initDetailinfo();
        // The detail request is not sent here; onResume follows onCreateView and sends it there.
        checkSignCode();
        requestTag(1);
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this page fetches and redraws the detail again.
        requestDetail();
    }

    /**
     * 活动详情
     */
    public void requestDetail() {
        // 12 is the key onSuccess switches on; the activity id is read from the host, so the
        // fragment must sit in a MainPageActivity or the cast throws.
        ActivityMainDetailRequest.setRequestType(12);
        ActivityMainDetailRequest.setActivityId(((MainPageActivity) getActivity()).activity_id);
        ActivityMainDetailRequest.setOnResponseListener(this);
        ActivityMainDetailRequest.executePost(false);
    }

    /**
     * 活动添加的手机号；
     */
    public void requestPhone() {
        ActivityPhoneRequest ActivityPhoneRequest = new ActivityPhoneRequest();
        ActivityPhoneRequest.setActivityId(((MainPageActivity) getActivity()).activity_id);
        ActivityPhoneRequest.setOnResponseListener(this);
        // Type 3 routes the answer to the phone branch; this method is only called from the tag
        // answer.
        ActivityPhoneRequest.setRequestType(3);
        ActivityPhoneRequest.executePost(false);
    }

    /**
     * 得到活动圈（1）or 标签(2)
     */
    public void requestTag(int type) {
        ActivityCircletoTagRequest ActivityCircletoTagRequest = new ActivityCircletoTagRequest();
        // The same number serves as the server-side type (1 circles, 2 tags) and as the response
        // key, so it picks both what is fetched and which onSuccess branch handles it.
        ActivityCircletoTagRequest.setRequestType(type);
        ActivityCircletoTagRequest.setType(type);
        ActivityCircletoTagRequest.setActivityId(((MainPageActivity) getActivity()).activity_id);
        ActivityCircletoTagRequest.setOnResponseListener(this);
        ActivityCircletoTagRequest.executePost(false);
    }

    /**
     * 获取活动用户报名码
     */
    public void checkSignCode() {
        CheckSignCodeRequest CheckSignCodeRequest = new CheckSignCodeRequest();
        CheckSignCodeRequest.setOnResponseListener(this);
        CheckSignCodeRequest.setActivityId(((MainPageActivity) getActivity()).activity_id);
        // Handled by case 19 in onSuccess, which acts only if the detail answer has already set
        // result.
        CheckSignCodeRequest.setRequestType(19);
        CheckSignCodeRequest.executePost(false);
    }

    private void initDetailinfo() {
        rlyCode = (RelativeLayout) inflate.findViewById(R.id.rly_code);
        gridDetail = (FMNoScrollListView) inflate.findViewById(R.id.grid_detail);
        goneRlyDetail = (RelativeLayout) inflate.findViewById(R.id.gone_rly_detail);
        goneTitle = (TextView) inflate.findViewById(R.id.gone_title);
        goneBody = (TextView) inflate.findViewById(R.id.gone_body);
        click_load_more = (TextView) inflate.findViewById(R.id.click_load_more);
        goneIcon = (FMNetImageView) inflate.findViewById(R.id.gone_icon);

        // The load-more link switches between the collapsed preview views and the full cell list.
        click_load_more.setOnClickListener(this);

        // The adapter shares list, so iinitDetailData only needs notifyDataSetChanged after
        // refilling it.
        activityDetailAdapter = new ActivityDetailAdapter(getActivity(), list);
        gridDetail.setAdapter(activityDetailAdapter);
    }

    private void initFooterView() {
        ivPicture = (CircleImageView) inflate.findViewById(R.id.iv_picture);
        name = (TextView) inflate.findViewById(R.id.name);
        activitySendDate = (TextView) inflate.findViewById(R.id.activity_send_date);
        saveQRImage = (TextView) inflate.findViewById(R.id.saveQRImage);
        gridMore = (NestedGridView) inflate.findViewById(R.id.grid_more);

        grid_circle = (TagCloudLayout) inflate.findViewById(R.id.grid_circle);
        tagLayout = (TagCloudLayout) inflate.findViewById(R.id.tag_layout);
        ivCode = (FMNetImageView) inflate.findViewById(R.id.iv_code);

        // The save label starts the QR capture in onClick.
        saveQRImage.setOnClickListener(this);
    }

    private void initTopView() {
        rlyDate = (RelativeLayout) inflate.findViewById(R.id.rly_date);
        tvSign = (TextView) inflate.findViewById(R.id.tv_sign);
        tvDate = (TextView) inflate.findViewById(R.id.tv_date);
        activityMoney = (RelativeLayout) inflate.findViewById(R.id.activity_money);
        btnSign = (Button) inflate.findViewById(R.id.btn_sign);

        money = (TextView) inflate.findViewById(R.id.money);
        count = (TextView) inflate.findViewById(R.id.count);

        // Both views are handled in onClick, which reads result, so they do nothing before the
        // detail arrives.
        activityMoney.setOnClickListener(this);
        btnSign.setOnClickListener(this);
    }

    /**
     * Reload, list item clicks and paging are left empty on this page.
     */
    @Override
    public void onReload() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void loadMore() {
    }

    @Override
    public void onClick(View v) {
        // Every branch below reads result, so all clicks are dropped until the type 12 answer
        // arrives.
        if (result == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.click_load_more: {
                // When is_showMore was true, the preview block is hidden and the full list shown;
                // when false, the reverse. The description is then parsed again either way.
                if (is_showMore) {
                    click_load_more.setText("点击收起更多");
                    goneRlyDetail.setVisibility(View.GONE);
                    goneBody.setVisibility(View.GONE);
                    goneIcon.setVisibility(View.GONE);
                    gridDetail.setVisibility(View.VISIBLE);
                } else {
                    click_load_more.setText("点击展开更多");
                    goneBody.setVisibility(View.VISIBLE);
                    goneIcon.setVisibility(View.VISIBLE);
                    goneRlyDetail.setVisibility(View.VISIBLE);
                    gridDetail.setVisibility(View.GONE);
                }
                if (result != null) {
                    iinitDetailData(result.getCactivity_desc());
                }
                if (activityDetailAdapter != null) {
                    activityDetailAdapter.notifyDataSetChanged();
                }
                // Same as negating the flag; it runs after the views change, so the test above
                // sees the state from the previous click.
                is_showMore = is_showMore ? false : true;
            }
            break;
            case R.id.btn_sign: {
                // When FMWession.isLogin() returns true, a user refresh is flagged, the login
                // dialog opens and the click ends; the saveQRImage branch and the management
                // callback use the same check.
                if (FMWession.getInstance().isLogin()) {
                    FMWession.getInstance().setRefreshUser(true);
                    UISkipUtils.loginDialog(getActivity());
                    return;
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm ");
                // Opens the sign-code screen for this event's id.
                UISkipUtils.startSignCodeActivity(getActivity(), result.getIid());
            }
            break;
            case R.id.saveQRImage: {
                if (FMWession.getInstance().isLogin()) {
                    FMWession.getInstance().setRefreshUser(true);
                    UISkipUtils.loginDialog(getActivity());
                    return;
                }
                if (result != null) {
                    saveQRImage(result.getQrcode_url());
                }
            }
            break;
            case R.id.activity_money:
                // Opens the fans screen with the event id and the constant 2.
                UISkipUtils.startFansActivity(getActivity(), result.getIid(), 2);
                break;
        }
    }

    /**
     * Callback from the management grid; positions follow the order of R.array.activity_more as
     * ManagerState loads it, and only the user whose login id equals the creator id gets past the
     * checks.
     */
    @Override
    public void setOnGriaMoreItemClick(int position) {
        if (FMWession.getInstance().isLogin()) {
            FMWession.getInstance().setRefreshUser(true);
            UISkipUtils.loginDialog(getActivity());
            return;
        }
        if (result == null) {
            return;
        }
        if (result.getIuser_id() != FMWession.getInstance().getLoginInfo().getId()) {
            UISkipUtils.showMes(getActivity(), "活动创建人才有权限");
            return;
        }
        switch (position) {
            case 0://群发消息
                UISkipUtils.startSendGroupMsgActivity(getActivity(), result.getIid(), result.getCactivity_name());
                break;
            case 1://验证报名
                // The page URL is the html_sign_activity string resource with the event id
                // appended.
                UISkipUtils.startFMBrowserActivity(getActivity(), getResourcesStr(R.string.html_sign_activity)
                        + result.getIid(), "验证报名");
                break;
            case 2://报名列表
                UISkipUtils.startSignListActivity(getActivity(), ((MainPageActivity) getActivity()).activity_id);
                break;
            case 3://编辑
                // Same guard as the end of onSuccess: the edit data is pushed only when every part
                // has arrived; the edit screen opens only when the sign-up count is 0.
                if (list != null && result != null && mainActivityCircleEntity != null &&
                        mainActivityPhoneEntity != null && mainActivityTagEntity != null) {
                    UISkipUtils.initActivityData(list, result, mainActivityPhoneEntity, mainActivityCircleEntity, mainActivityTagEntity, circle_id);
                }
                if (result.getIsign_up_count() == 0) {
                    UISkipUtils.startNewActivity(getActivity(), 1);
                } else {
                    UISkipUtils.showMes(getActivity(), "活动已有人报名");
                }
                break;
            case 4://提取资金
                // The fund screen is not opened here; the type 123 answer decides.
                checkMoney();
                break;
        }
    }

    /**
     * 是否允许提取资金
     */
    private void checkMoney() {
        ActivityExtractMoneyResuest ActivityExtractMoneyResuest = new ActivityExtractMoneyResuest();
        ActivityExtractMoneyResuest.setOnResponseListener(this);
        // Reads result; the caller has already returned when it is null.
        ActivityExtractMoneyResuest.setActivity_id(result.getIid());
        ActivityExtractMoneyResuest.setRequestType(123);
        ActivityExtractMoneyResuest.executePost(false);
    }

    /**
     * 保存二维码图片
     */
    public void saveQRImage(String qrcode_url) {
        try {
            // The QR image is captured from the on-screen view rather than downloaded from the
            // passed URL. The activity name is passed along with it. A failure is told to the user.
            ImageCacheUitl.screenShot(ivCode, result.getCactivity_name());
        }catch (Exception e){
            e.printStackTrace();
            UISkipUtils.showMes(getActivity(), "保存失败");
        }
    }


    public void setmMainPageActivity(MainPageActivity mMainPageActivity) {
        // Must be called before a type 12 answer arrives for a logged-in non-creator, since that
        // branch sets the FooterView visibility through this field.
        this.mMainPageActivity = mMainPageActivity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // The base class handles the answer first; only status 0 is dispatched by type, and any
        // other status shows the server's error_msg.
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 1: {//1-得到活动圈
                    // The tag request is started before the payload is checked, so the chain goes
                    // on even when result_list is null; that null case then returns early and
                    // skips the initActivityData step at the end.
                    requestTag(2);
                    mainActivityCircleEntity = (MainActivityCircleEntity) response.getData();
                    if (mainActivityCircleEntity.getResult_list() != null) {
                        initCircle(mainActivityCircleEntity.getResult_list());
                        ((MainPageActivity) getActivity()).circle_name = mainActivityCircleEntity.getResult_list().get(0).getTag_name();
                    } else {
                        return;
                    }
                }
                break;
                case 2: {//2-得到标签
                    // Phone is requested before the tag payload is checked, as with the circle
                    // answer.
                    requestPhone();
                    mainActivityTagEntity = (MainActivityTagEntity) response.getData();
                    if (mainActivityTagEntity.getResult_list() != null) {
                        initTag(mainActivityTagEntity.getResult_list());
                    } else {
                        return;
                    }
                }
                break;
                case 3://3-活动添加的手机号
                    // Only stored; its arrival can complete the set initActivityData needs.
                    mainActivityPhoneEntity = (MainActivityPhoneEntity) response.getData();
                    break;
                case 12: {//活动详情
                    MainDetailActivityListEntity MainDetailActivityListEntity = (MainDetailActivityListEntity) response.getData();
                    if (MainDetailActivityListEntity == null) {
                        return;
                    }
                    // The times are epoch milliseconds, as the end-time check against
                    // System.currentTimeMillis shows; the row reads start-end, both as yyyy/MM/dd
                    // HH:mm.
                    simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    tvDate.setText(simpleDateFormat.format(MainDetailActivityListEntity.getResult()
                                    .getDsign_up_start_time())
                                    + "-"
                                    + simpleDateFormat.format(MainDetailActivityListEntity.getResult()
                                    .getDsign_up_end_time())
                    );

                    result = MainDetailActivityListEntity.getResult();
                    if (result == null) {
                        return;
                    }
                    // A sign-up flag of 0 hides the sign-up date row; this answer never sets it
                    // visible again.
                    if (result.getIis_allow_sign_up() == 0) {
                        rlyDate.setVisibility(View.GONE);
                    }
                    //详情头部
                    ((MainPageActivity) getActivity()).UpDataHeader(
                            result
                    );
                    //登陆并且是当前活动发起者
                    ManagerState(MainDetailActivityListEntity.getResult().getIuser_id());

                    // initCount leaves the bracket open and it is closed here; a limit of 0 with 3
                    // sign-ups reads 3人(不限名额).
                    count.setText(
                            initCount(result)
                                            + ")"
                    );
                    ((MainPageActivity) getActivity()).circle_id = result.getIgroup_id() + "";
                    ((MainPageActivity) getActivity()).FooterView.UpdateCollect(
                            result
                    );
                    ((MainPageActivity) getActivity()).user_id = result.getIuser_id();

                    ivCode.loadImage(result.getQrcode_url());
                    // A negative fee prints the 免费 label where the amount goes, giving ¥免费/人, and
                    // the same test hides the date text.
                    money.setText(
                            "¥" + (result.getFdsign_up_fee() < 0
                                    ? "免费" : result.getFdsign_up_fee())
                                    + "/人");
                    tvDate.setVisibility(result.getFdsign_up_fee() < 0
                            ? View.GONE : View.VISIBLE);

                    // Each detail answer re-parses the description, clearing and refilling list.
                    iinitDetailData(result.getCactivity_desc());

                    if (!StringUtils.isEmpty(result.getHead_pic())) {
                        ivPicture.loadImage(result.getHead_pic());
                    }
                    name.setText(result.getNick_name() + "");
                    activitySendDate.setText(simpleDateFormat.format
                            (
                                    result
                                            .getDcreate_time()
                            )
                            + "  发起"
                    );

                    //记录活动开始时间
                    ((MainPageActivity) getActivity()).Activity_start_time
                            = result.getDactivity_start_time();

                    //报名后隐藏底部收藏视图
                    if (!FMWession.getInstance().isLogin()) {
                        // Runs when isLogin() returns false. A non-creator gets the sign button
                        // with the footer hidden, but when getApply() is false the button is
                        // hidden and the footer shown again. For the creator both are hidden.
                        if (FMWession.getInstance().getLoginInfo().getId() != result.getIuser_id()) {//——>判断当前登录用户是否为创建者，创建者不显示报名按钮
                            btnSign.setVisibility(View.VISIBLE);
                            mMainPageActivity.FooterView.setVisibility(View.GONE);
                            if (!result.getApply()) {
                                btnSign.setVisibility(View.GONE);//——>只有用户没报名时，才能报名；重复报名时，不能显示报名按钮
                                mMainPageActivity.FooterView.setVisibility(View.VISIBLE);
                            }
                        } else {//显示管理选项 ——>判断当前登录用户是否为创建者，创建者不显示报名按钮
                            btnSign.setVisibility(View.GONE);
                            if (mMainPageActivity != null) {
                                mMainPageActivity.FooterView.setVisibility(View.GONE);
                            }
                        }
                    }
                    //判断活动截止时间
                    if (result.getDsign_up_end_time() > 0 &&
                            System.currentTimeMillis() >= result.getDsign_up_end_time()) {
                        ((MainPageActivity) getActivity()).FooterView.setVisibility(View.GONE);
                    }
                }
                break;
                case 19: {//19-获取用户报名码
                    String res_code = (String) response.getData();
                    // This local `result` is the numeric extra data and shadows the field. The
                    // detail bean is reached through `this.result` below; an answer that comes
                    // before the type 12 detail response is left aside.
                    int result = (Integer) response.getExData();
                    if (!FMWession.getInstance().isLogin() && this.result != null) {
                        if (FMWession.getInstance().getLoginInfo().getId() != this.result.getIuser_id()) {//——>判断当前登录用户是否为创建者，创建者不显示报名按钮
                            // The sign button is shown only for a non-creator whose getApply() is
                            // true and whose response data is the string "0"; when the extra value
                            // is also 0 it is relabelled and restyled before being shown.
                            if (this.result.getApply() && "0".equals(res_code)) {
                                if (result == 0) {
                                    btnSign.setText("报名凭证已使用");
                                    btnSign.setBackground(getResources
                                            ().getDrawable(R.drawable.bg__btn_rect_line));
                                }
                                btnSign.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                break;
                case 123: {//是否可以提取资金
                    // Only the extra value "5" opens the fund application screen, and its return
                    // skips the shared step below; any other value shows the second extra data as
                    // a message.
                    String res_codes = (String) response.getExData();
                    if (!StringUtils.isEmpty(res_codes) && "5".equals(res_codes)) {
                        UISkipUtils.startApplyActivityFundActivity(getActivity(), result.getIid());
                        return;
                    } else {
                        UISkipUtils.showMes(getActivity(), (String) response.getExData2());
                    }
                }
                break;
            }

            // Runs after each success whose branch did not return early, so the data may be pushed
            // several times as later answers arrive.
            if (list != null && result != null && mainActivityCircleEntity != null &&
                    mainActivityPhoneEntity != null && mainActivityTagEntity != null) {
                UISkipUtils.initActivityData(list, result, mainActivityPhoneEntity, mainActivityCircleEntity, mainActivityTagEntity, circle_id);
            }
        } else {
            UISkipUtils.showMes(getActivity(), response.getError_msg());
        }
    }

    /**
     * 管理
     */
    private void ManagerState(int iuser_id) {
        // Everything is hidden first, so a repeat detail answer resets the section before it is
        // decided again.
        inflate.findViewById(R.id.ind).setVisibility(View.GONE);
        inflate.findViewById(R.id.ind2).setVisibility(View.GONE);
        gridMore.setVisibility(View.GONE);
        // Shown only when isLogin() returns false and the login id equals the creator id; the grid
        // itself also needs sign-up allowed (greater than 0).
        if (!FMWession.getInstance().isLogin() &&
                iuser_id == FMWession.getInstance().getLoginInfo().getId()) {
            inflate.findViewById(R.id.ind).setVisibility(View.VISIBLE);
            inflate.findViewById(R.id.ind2).setVisibility(View.VISIBLE);
            if (result.getIis_allow_sign_up() > 0) {
                gridMore.setVisibility(View.VISIBLE);
            }
            String[] more_array = getResources().getStringArray(R.array.activity_more);
            List<String> list = new ArrayList<String>();
            for (int i = 0; i < more_array.length; i++) {
                list.add(more_array[i]);
            }
            // A new adapter is built on each detail answer from the string array, with this
            // fragment as its item callback.
            ActivityDetailMoreAdapter activityDetailMoreAdapter = new ActivityDetailMoreAdapter(getActivity(), list);
            activityDetailMoreAdapter.setOnGriaMoreItemClick(this);
            gridMore.setAdapter(activityDetailMoreAdapter);
        }
    }

    /**
     * Builds the count text without the closing bracket. A limit of 0 gives the unlimited label.
     * With limit 20 and 15 sign-ups, 5 remain, fewer than 10 and more than 0, giving 15人(仅剩5个名额.
     * With 5 sign-ups it gives 5人(限20人名额. A negative limit gives the unlimited label. A count
     * equal to the limit gives the full label.
     */
    private String initCount(MainDetailActivityListEntity.ResultBean result) {
        if (result.getIupper_limit() == 0) {
            return result.getIsign_up_count() + "人(不限名额";
        }
        // Exactly 10 remaining falls through to the last return and shows the plain limit.
        if (result.getIupper_limit() - result.getIsign_up_count() < 10
                && (result.getIupper_limit() - result.getIsign_up_count()) > 0) {
            return result.getIsign_up_count() + "人(仅剩" +
                    (result.getIupper_limit() - result.getIsign_up_count())
                    + "个名额"
                    ;
        }
        return result.getIsign_up_count() + "人(" +
                (result.getIupper_limit() < 0 ? "不限名额" :
                        result.getIupper_limit() == result.getIsign_up_count() ? "报名额已达上限" : (
                                "限" +
                                        result.getIupper_limit()
                                        + "人名额"
                        ))
                ;
    }

    /**
     * 显示活动圈
     */
    private void initCircle(List<MainActivityCircleEntity.ResultListBean> result_list) {
        // The adapter is replaced on each circle answer and the tag cloud is given the new one.
        if (result_list != null) {
            circleAdapter = new ActivityCircleAdapter(getActivity(), result_list);
            circle_id = "";
            for (int i = 0; i < result_list.size(); i++) {
                if (i < result_list.size() - 1) {
                    circle_id = result_list.get(i).getId() + ",";
                }
            }
            grid_circle.setAdapter(circleAdapter);
            circleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 详情中的图片和文字内容；
     */
    private void iinitDetailData(String cactivity_desc) {
        // An empty description returns before clearing, so the previous cells stay in list.
        if (StringUtils.isEmpty(cactivity_desc)) {
            return;
        }

        list.clear();
        try {
            // Cells are read as keys cell0 through cell(n-1), where n is the object's key count.
            JSONObject jsonMark = new JSONObject(cactivity_desc);
            String image_urls = "";
            for (int i = 0; i < jsonMark.length(); i++) {
                FmbDetailItemEntity FmbDetailItemEntity = new FmbDetailItemEntity(jsonMark.optJSONObject("cell" + i));
                list.add(FmbDetailItemEntity);
                // Only non-text cells with an image add it, each followed by a comma; two image
                // cells with urls a and b give a,b,.
                if (FmbDetailItemEntity.getType() != 1) {
                    if (!StringUtils.isEmpty(FmbDetailItemEntity.getImageUrl())) {
                        image_urls += FmbDetailItemEntity.getImageUrl() + ",";
                    }
                }
            }
            activityDetailAdapter.setUrls(image_urls);
            activityDetailAdapter.notifyDataSetChanged();

            String title = "";
            String url = "";
            // The preview uses the first cell: its content becomes the text only when it is type
            // 1, while its image url is used whatever its type.
            FmbDetailItemEntity FmbDetailItemEntity = list.get(0);
            if (FmbDetailItemEntity != null) {
                if (FmbDetailItemEntity.getType() == 1) {
                    title += FmbDetailItemEntity.getContent();
                }
                url += FmbDetailItemEntity.getImageUrl();
            }
            goneBody.setVisibility(View.VISIBLE);
            goneBody.setText(title);
            goneBody.invalidate();
            if (!StringUtils.isEmpty(url)) {
                goneIcon.setVisibility(View.VISIBLE);
                goneIcon.loadImage(url);
                goneIcon.invalidate();
                // A trailing comma is added to match the comma-ended list format of image_urls,
                // opening the browser at index 0.
                final String finalUrl = url + ",";
                goneIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UISkipUtils.startPictureBrowseActivity(getActivity(), finalUrl, 0);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示标签
     */
    private void initTag(List<MainActivityTagEntity.ResultListBean> result_list) {
        // A null or empty list changes nothing, so the previous tags stay shown.
        if (result_list != null && result_list.size() != 0) {
            List<Object> tag_list = new ArrayList<>();
            for (int i = 0; i < result_list.size(); i++) {
                JSONObject JsonObject = new JSONObject();
                try {
                    // Each non-empty name is wrapped in a one-key JSONObject to build the entity,
                    // and blank names are dropped; an exception skips only that tag.
                    if (!StringUtils.isEmpty(result_list.get(i).getTag_name())) {
                        JsonObject.put("tag_name", result_list.get(i).getTag_name());
                        FmbTagEntity FmbTagEntity = new FmbTagEntity(JsonObject);
                        tag_list.add(FmbTagEntity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            TagViewAdapter adapter = new TagViewAdapter(getActivity(), tag_list);
            tagLayout.setAdapter(adapter);
        }
    }

}
