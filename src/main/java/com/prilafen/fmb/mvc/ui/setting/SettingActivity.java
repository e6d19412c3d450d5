/*
 * Shows the account settings screen: it fills profile and binding labels, routes each row's click
 * to another screen or a dialog, and talks to the server through request objects that all report
 * back to this activity. Each request carries a request type number, and onSuccess switches on it:
 * 9 for user info, 101 for WeChat bind, 102 for unbind, 111 for the phone binding check and 202
 * for the WeChat bound check. While alive, the activity is registered with ReceiverUtils, so a
 * type 111 message re-runs the phone check. WeChat binding spans two visits. Tapping the row
 * checks the bound state, and an unbound user is handed to WeChat authorization while the activity
 * finishes. A later onCreate then finds a saved "code" config value and posts it as a bind
 * request.
 */
package com.prilafen.fmb.mvc.ui.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.BindPhoneListEntity;
import com.prilafen.fmb.mvc.api.data.LoginEntity;
import com.prilafen.fmb.mvc.api.data.UnBindEntity;
import com.prilafen.fmb.mvc.api.data.UserEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.guaranteeplan.CheckGuaranteePlanRequest;
import com.prilafen.fmb.mvc.api.http.request.login.WXBindRequest;
import com.prilafen.fmb.mvc.api.http.request.login.WXUnBindRequest;
import com.prilafen.fmb.mvc.api.http.request.login.WXisBindRequest;
import com.prilafen.fmb.mvc.api.http.request.setting.CheckBindPhoneCardRequest;
import com.prilafen.fmb.mvc.api.http.request.user.UserInfoAccountRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.Utils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.image.CircleImageView;
import com.prilafen.fmb.mvc.widget.jpush.JpushAPI;
import com.prilafen.fmb.mvc.widget.popup.dialog.MessageDialog;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;
import com.umeng.update.UmengUpdateAgent;

public class SettingActivity extends FMBaseActivity implements
        View.OnClickListener, OnResponseListener, ReceiverUtils.MessageReceiver {

    private CircleImageView profileImage;
    private Button btLogout;
    private TextView tvName;
    private LinearLayout setting_user_info, call_phone, lv_question, app_info,user_safe, update, lv_protocol, wx_login,fmb_protect,bingNumber;
    private TextView login_number;
    private TextView protect_code;
    protected NavigationView navigationView;
    /**
     * Set when a WeChat bind request is posted. A response with a non-zero status then shows one
     * failure message and clears the flag, so later failed responses of other types stay silent.
     */
    private boolean isHttp = false;
    private TextView wxbind_code;
    private IWXAPI api;
    /**
     * flg holds the guarantee state from a type 7 response and picks the target of guaranteeClick.
     * isbind marks that the WeChat row was tapped, so a 202 response opens the unbind dialog or
     * starts authorization instead of only refreshing the label. Nothing in this class resets
     * isbind.
     */
    private boolean flg,isbind = false;
    private TextView tv_version,tvVerName,bindNumberCode;
    /**
     * Kept as a field so the confirm listener of the WeChat unbind dialog can dismiss it through
     * SettingActivity.this.
     */
    private SweetAlertDialog dialog;
    private View line;
    /**
     * Tells the type 102 unbind response which label to reset. It is true after the phone unbind
     * dialog is confirmed and false for WeChat.
     */
    private boolean isBindPhone = false;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_2_setting);
        // Registered before initView posts its requests and removed in onDestroy. onMessage only
        // acts on type 111.
        ReceiverUtils.addReceiver(this);
        initView();
        tv_version.setText(String.format("%s%s","v_", "1.3.0"));
        tvVerName.setText(Utils.getVersionName(this));

        // The API object is kept in api, and the 202 branch of onSuccess later uses it to send the
        // authorization request.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        // A non-empty "code" value means a bind code is waiting, and it is posted here. onPause
        // blanks the value so a later onCreate does not post it again. A null value fails the
        // second test and is skipped.
        String wxCode = FMWession.getConfigString(this,"code");
        if(!"".equals(wxCode) && wxCode!=null){
            RequestWXBind(wxCode);
        }
    }

    /**
     *  微信绑定
     */
    public void RequestWXBind(String code) {
        WXBindRequest request = new WXBindRequest();
        request.setCode(code);
        request.setOnResponseListener(this);
        // Type 101 routes the response to the bind branch of onSuccess, where the data "0" means
        // success.
        request.setRequestType(101);
        request.executePost(false);
        isHttp = true;
    }

    /**
     * 解绑
     */
    public void RequestWXUnBind(int type) {
        WXUnBindRequest request = new WXUnBindRequest();
        // The bind type chooses what is unbound: this class passes 3 for WeChat and 1 for the
        // phone. Both responses come back as type 102.
        request.setBind_type(type);
        request.setOnResponseListener(this);
        request.setRequestType(102);
        request.executePost(false);
    }

    /**
     *  初始化数据
     */
    private void initView() {
        btLogout = (Button) findViewByIds(R.id.bt_logout);
        login_number = (TextView) findViewByIds(R.id.login_number);
        wxbind_code = (TextView) findViewByIds(R.id.wxbind_code);
        protect_code = (TextView) findViewByIds(R.id.protect_code);
        tv_version = (TextView) findViewByIds(R.id.tv_version);
        line = (View) findViewByIds(R.id.line);
        bingNumber = (LinearLayout) findViewByIds(R.id.bing_number);
        bindNumberCode = (TextView) findViewByIds(R.id.bind_number_code);

        wxbind_code = (TextView) findViewByIds(R.id.wxbind_code);
        // All three labels start as unbound. initUserData, the 202 response and initBindPhone
        // overwrite them once the data is known.
        login_number.setText("未绑定");
        wxbind_code.setText("未绑定");
        bindNumberCode.setText("未绑定");

        lv_question = (LinearLayout) findViewByIds(R.id.lv_question);
        app_info = (LinearLayout) findViewByIds(R.id.app_seting_info);
        setting_user_info = (LinearLayout) findViewByIds(R.id.setting_user_info);
        user_safe = (LinearLayout) findViewByIds(R.id.user_safe);
        fmb_protect = (LinearLayout) findViewByIds(R.id.fmb_protect);
        call_phone = (LinearLayout) findViewByIds(R.id.call_phone);
        lv_protocol = (LinearLayout) findViewByIds(R.id.lv_protocol);
        update = (LinearLayout) findViewByIds(R.id.update);
        wx_login = (LinearLayout) findViewByIds(R.id.wx_login);
        profileImage = (CircleImageView) findViewByIds(R.id.profile_image);
        tvVerName = (TextView) findViewByIds(R.id.ver_name);
        tvName = (TextView) findViewByIds(R.id.tv_name);

        navigationView = (NavigationView) findViewByIds(R.id.navigation_view);
        navigationView.setTitle(R.string.user_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Listeners are attached before the three requests are posted, and each request's result
        // later updates its own label in onSuccess.
        initListener();
        checkedWxBind();
        UserInfoRequest();
        checkVIP();

        checkBindPhone();
    }

    private void checkBindPhone(){
        // The check only runs when isLogin() returns false, the same state in which the rest of
        // this class shows account data.
        if(!FMWession.getInstance().isLogin()){
            CheckBindPhoneCardRequest request = new CheckBindPhoneCardRequest();
            request.setRequestType(111);
            // Bind type 1 asks about the phone binding, and the answer comes back as type 111 with
            // a BindPhoneListEntity.
            request.setBind_type(1);
            request.setOnResponseListener(this);
            request.executePost(false);
        }
    }

    private void initListener() {
        btLogout.setOnClickListener(this);
        update.setOnClickListener(this);
        lv_protocol.setOnClickListener(this);
        lv_question.setOnClickListener(this);
        call_phone.setOnClickListener(this);
        setting_user_info.setOnClickListener(this);
        app_info.setOnClickListener(this);
        wx_login.setOnClickListener(this);
        user_safe.setOnClickListener(this);
        fmb_protect.setOnClickListener(this);
        bingNumber.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Rows that need an account share one pattern. When isLogin() returns true, the login
        // screen opens and this screen finishes; otherwise the row's own action runs. The call,
        // question, protocol, update and app-info rows skip this check.
        switch (v.getId()) {
            case R.id.setting_user_info:
                if(FMWession.getInstance().isLogin()){
                    UISkipUtils.startLoginActivity(this);
                    finish();
                }else{
                    UISkipUtils.startSettingUserInfo(this);
                }
                break;

            case R.id.fmb_protect: // FMB保障计划
                if(FMWession.getInstance().isLogin()){
                    UISkipUtils.startLoginActivity(this);
                    finish();
                }else{
                    guaranteeClick();
                }
                break;

            case R.id.user_safe: // 安全设置
                if(FMWession.getInstance().isLogin()){
                    UISkipUtils.startLoginActivity(this);
                    finish();
                }else{
                    UISkipUtils.startSafeSettingActivity(this);
                }
                break;

            case R.id.wx_login: //微信绑定登录
                if(FMWession.getInstance().isLogin()){
                    UISkipUtils.startLoginActivity(this);
                    finish();
                }else{
                    // Account type 3 is refused with a message that WeChat or phone must stay
                    // bound. Other account types first ask for the current WeChat state, and
                    // because isbind is set, the 202 response then decides between unbinding and
                    // binding.
                    if(FMWession.getInstance().getLoginInfo().getAccount_type() == 3){
                        showMsg("微信或手机至少需要绑定一项");
                    }else{
                        checkedWxBind();//检测是否微信绑定
                        isbind = true;
                    }
                }
                break;

            case R.id.bing_number: // 绑定手机
                if(FMWession.getInstance().isLogin()){
                    UISkipUtils.startLoginActivity(this);
                    finish();
                }else{
                    // The label text doubles as the bound state. Exactly "未绑定" opens the bind
                    // screen; anything else, such as "已绑定" plus a masked number from
                    // initBindPhone, offers unbinding.
                    String code = bindNumberCode.getText().toString().trim();
                    if("未绑定".equals(code)){
                        UISkipUtils.startBindPhoneActivity(this);
                    }else{
                        SweetAlertDialog dialog =   new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("是否解绑手机？")
                                .setContentText("")
                                .setConfirmText("确定")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        // Set before the request so that the type 102 response
                                        // resets the phone label rather than the WeChat one.
                                        isBindPhone = true;
                                        RequestWXUnBind(1);
                                    }
                                })
                                .setCancelText("取消");
                        dialog.show();
                    }
                }
                break;

            case R.id.call_phone:
                UISkipUtils.startCall(this, "400-000-0000");
                break;
            case R.id.lv_question: // 常见问题
                UISkipUtils.startQuestion(this);
                break;

            case R.id.lv_protocol: // 用户协议
                UISkipUtils.startFMBrowserActivity(this, getString(R.string.user_prt), "疯密用户协议");
                break;
            case R.id.update :
                UmengUpdateAgent.forceUpdate(this);
                UISkipUtils.showMes(this,"更新");
                break;
            case R.id.app_seting_info: // APP信息
                UISkipUtils.startAPPinfo(this);
                break;
            case R.id.bt_logout:
                onLogoutClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the name, avatar and phone label reflect changes made on
        // screens opened from here.
        initUserData();
    }

    /**
     * 检测是否微信绑定
     */
    private void checkedWxBind(){
        WXisBindRequest request = new WXisBindRequest();
        // Bind type 3 asks about WeChat, and the answer comes back as type 202 with a Boolean in
        // the data.
        request.setBind_type(3);
        request.setOnResponseListener(this);
        request.setRequestType(202);
        request.executePost(false);
    }


    /**
     * 初始化用户数据
     */
    private void initUserData(){
        // When isLogin() returns true, the button reads as sign-in and the name shows as not
        // signed in. Otherwise the stored login info fills the labels, falling back to the account
        // when the nickname is empty.
        if(FMWession.getInstance().isLogin()){
            btLogout.setText("登录");
            tvName.setText("未登录");
        }else{
            LoginEntity info = FMWession.getInstance().getLoginInfo();
            String nickname = info.getNick_name();
            if(TextUtils.isEmpty(nickname)){
                tvName.setText(info.getAccount());
            }else{
                tvName.setText(nickname);
            }
            // Only account type 1 shows its account, masked, in login_number; other types keep the
            // initial label.
            if(info.getAccount_type() == 1){ //手机
                login_number.setText(UISkipUtils.subPhone(info.getAccount()+""));
            }
            String headpic = info.getHead_pic();
            if(!TextUtils.isEmpty(headpic)){
                profileImage.loadImage(headpic);
            }
        }
    }

    /**
     * 退出登录
     */
    private void onLogoutClick() {
        if(FMWession.getInstance().isLogin()){
            UISkipUtils.startLoginActivity(this);
            finish();
        }else{
            SweetAlertDialog dialog =   new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("是否退出登录？")
                    .setContentText("")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            outSys();
                        }
                    })
                    .setCancelText("取消");
            dialog.show();
        }
    }

    /**
     * Order of sign-out: stored config and preferences are cleared, both signature keys are set to
     * null, and the push alias is removed. The session is then flagged for refresh and cleared,
     * and receivers of types 0, 2 and 33 are notified before the screen closes.
     */
    private void outSys(){
        //清除配置信息，注销登录
        FMWession.clearConfig(this);
        //清除SharedPreferences
        FMWession.clear(this);
        //清除签名
        FMWession.setConfigString(this, "signature", null);
        FMWession.setConfigString(this, "User_Signature", null);
        //清除极光推送的别名
        JpushAPI.getInsert().cleanAlias();
        FMWession.getInstance().setRefreshUser(true);
        FMWession.getInstance().clearSession();
        ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_INDEX, null);
        ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_USER, null);
        ReceiverUtils.sendReceiver(33,null);
        FMBApplication.bralefen_image = null;
        finish();
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
        // Shows the server's error text for any request type, including bind and unbind.
        ToastHelper.toastMessage(this, response.getError_msg());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Only status 0 reaches the per-type switch. Any other status is reported once, and only
        // while a bind is pending (isHttp). Type 102 is handled after the switch for every status,
        // because unbinding reports its outcome in its own data.
        if(response.getStatus() == 0){
            switch (response.getRequestType()){

                case 9:
                    UserEntity userEntity = (UserEntity) response.getData();
                    // A positive protect count shows as joined; zero or less shows as not joined.
                    protect_code.setText(userEntity.getProtect_count() > 0 ? "已加入" : "未加入");
                    break;
                case 101:
                    String resCode = (String)response.getData();
                    isHttp = false;
                    // Data "0" means the bind succeeded: it also notifies type 0 receivers, flags
                    // a user refresh and marks the label bound. Any other value only shows the
                    // refusal message.
                    if("0".equals(resCode)){
                        showMsg("绑定成功");
                    }else{
                        showMsg("不能使用微信号绑定微信");
                    }
                    if("0".equals(resCode)){
                        ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_INDEX, null);
                        FMWession.getInstance().setRefreshUser(true);
                        wxbind_code.setText("已绑定");
                    }
                    break;
                case 202:
                    // The label always follows the answer. The dialog or authorization below only
                    // happens when the row was tapped (isbind).
                    boolean flag = (Boolean) response.getData();
                    wxbind_code.setText(flag ? "已绑定" : "未绑定");
                    if(isbind){
                        if(flag){ // 已绑定微信
                             dialog =   new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("")
                                    .setContentText("你确定要解绑微信么?")
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // isBindPhone stays false on this path, so the 102
                                            // response resets the WeChat label. The stored dialog
                                            // is then closed.
                                            RequestWXUnBind(3);
                                            SettingActivity.this.dialog.dismiss();
                                        }
                                    })
                                    .setCancelText("取消");
                            dialog.show();
                        }else{//未绑定微信
                            // Stores a marker under "wx" before handing over to WeChat. The
                            // activity then finishes, and the bind only completes when a later
                            // onCreate finds a saved code.
                            FMWession.setConfigString(this, "wx", "绑定");
                            SendAuth.Req req = new SendAuth.Req();
                            req.scope = "snsapi_userinfo";
                            api.sendReq(req);
                            finish();
                        }
                    }
                    break;
                case 7: // 检测用户保障权益
                    // Type 7 only stores the Boolean that guaranteeClick reads.
                    flg = (Boolean) response.getData();
                    break;

                case 111:
                    BindPhoneListEntity entity = (BindPhoneListEntity)response.getData();
                    // Ret code "0" fills the phone label, "-1" shows the server message, and any
                    // other code changes nothing.
                    if(entity.getRet_code().equals("0")){
                        initBindPhone(entity);
                    }else if(entity.getRet_code().equals("-1")){
                        showMsg(entity.getRet_msg()+"");
                    }
                    break;
                default:
                    break;
            }
        }else{
            if(isHttp){
                showMsg("操作失败");
                isHttp = false;
            }
        }
        if(response.getRequestType() == 102){
            // The result and the ret code are handled separately. A true result shows success and
            // resets the label chosen by isBindPhone. Ret code "-1" shows the server text and
            // clears isBindPhone. A false result shows the failure message and also clears
            // isBindPhone.
            UnBindEntity unBindEntity = (UnBindEntity)response.getData();
            if(unBindEntity.isResult()){
                showMsg("解绑成功");
            }else{
                showMsg("解绑失败");
                isBindPhone = false;
            }
            if(unBindEntity.isResult()){
                if(!isBindPhone){
                    wxbind_code.setText("未绑定");
                }else{
                    bindNumberCode.setText("未绑定");
                    isBindPhone = false;
                }
            }
            if(unBindEntity.getRet_code().equals("-1")){
                showMsg(unBindEntity.getRet_msg()+"");
                isBindPhone = false;
            }
        }
    }


    private void initBindPhone(BindPhoneListEntity entity) {
        // Only a non-null result with account type 1 updates the label, to "已绑定" followed by the
        // masked number. The phone row click later tests this text against "未绑定".
        if(entity.getResult()!=null){
            if(entity.getResult().getAccount_type() == 1){
                bindNumberCode.setText("已绑定"+UISkipUtils.subPhone(entity.getResult().getBind_account()));
            }
        }
    }


    /**
     * 提示信息
     */
    public void showMsg(String msg){
        // Builds a new MessageDialog on every call instead of reusing one.
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(msg);
        dialog.showPopupWindow();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Blanking the saved code here keeps a WeChat code from being posted again the next time
        // onCreate runs.
        FMWession.setConfigString(this, "code", "");
    }

    /**
     * 用户信息
     */
    public void UserInfoRequest(){
        UserInfoAccountRequest request = new UserInfoAccountRequest();
        request.setOnResponseListener(this);
        // Type 9 returns a UserEntity whose protect count sets the guarantee label.
        request.setRequestType(9);
        request.executePost(false);
    }

    private void checkVIP() {
        CheckGuaranteePlanRequest request = new CheckGuaranteePlanRequest();
        request.setOnResponseListener(this);
        request.setRequestType(7);
        request.executePost(false);
    }

    /**
     * 跳转用户权益保障
     */
    private void guaranteeClick() {
        // When flg is true, the in-app guarantee screen opens. Otherwise the guarantee page
        // address from resources gets the token and user id as query values. If isLogin() returns
        // true these stay empty and 0, ending the address in "?token=&share_user_id=0".
        if(flg){
            UISkipUtils.startUserGuaranteeActivity(this);
        }else {
            String token = "";
            int userId = 0;
            if (!FMWession.getInstance().isLogin()) {
                token = FMWession.getInstance().getToken();
                LoginEntity loginInfo = FMWession.getInstance().getLoginInfo();
                userId = loginInfo.getId();
            }
            UISkipUtils.startGuaranteeBrowserActivity(this,
                    String.format("%s?token=%s&share_user_id=%s", getResourcesStr(R.string.html5_guarantee_plan), token, userId));
        }
    }

    @Override
    public String getResourcesStr(int resourcesId){
        // Any failure to read the resource yields an empty string, so the guarantee address would
        // then begin directly with "?token=".
        String str = "";
        try {
            str = getResources().getString(resourcesId);
        } catch (Exception e) {
        }
        return str;
    }

    @Override
    public void onMessage(int receiverType, Bundle args) {
        // A type 111 message re-runs the phone binding check, so the label refreshes while this
        // screen stays open. Other types are ignored.
        switch (receiverType){
            case 111:
                checkBindPhone();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReceiverUtils.removeReceiver(this);
    }
}
