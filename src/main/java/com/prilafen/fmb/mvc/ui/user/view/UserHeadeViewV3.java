/*
 * A header view for the user page that inflates header_user_view_v3, shows the name, avatar,
 * signature, a balance line and an FB coin total, and opens other screens through UISkipUtils when
 * tapped. The eye control toggles whether the balance is shown or masked, and its state is saved
 * through FMWession's user eye status so it survives restarts. formatDate stores a UserEntity and
 * fills the balance and coin fields, while updateUserInfo reads the LoginEntity from FMWession for
 * the name, avatar and signature. These details are filled only when FMWession's isLogin() returns
 * false; when it returns true the zero placeholders are kept and taps lead to login screens.
 */
package com.prilafen.fmb.mvc.ui.user.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.LoginEntity;
import com.prilafen.fmb.mvc.api.data.UserEntity;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.MixedTextDrawView;
import com.prilafen.fmb.mvc.widget.image.CircleImageView;

/**用户个人資產*/
public class UserHeadeViewV3 extends RelativeLayout implements View.OnClickListener{

    private TextView tv_user_name,tv_date,tv_asset,tvUserSignature;
    private MixedTextDrawView iv_eye;
    private CircleImageView iv_portrait;

    private CircleImageView iv_msg_portrait;
    private TextView tv_msg;
    private RelativeLayout rl_msg;

    /**
     * Set after initNavigation returns, so it is null during inflation; onClick casts it to
     * Activity, so the view must be created with an Activity context.
     */
    private Context context;
    private UserEntity info;
    private ImageView iv_vip;

    public UserHeadeViewV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNavigation();
        this.context = context;
    }

    private double assets;

    public UserHeadeViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNavigation();
        this.context = context;
    }

    public UserHeadeViewV3(Context context) {
        super(context);
        initNavigation();
        this.context = context;
    }

    private TextView tv_FB;

    private void initNavigation() {
        LayoutInflater.from(getContext()).inflate(R.layout.header_user_view_v3, this);

        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_asset = (TextView) findViewById(R.id.tv_asset);
        iv_portrait = (CircleImageView) findViewById(R.id.iv_portrait);
        iv_vip = (ImageView) findViewById(R.id.iv_vip);
        iv_eye = (MixedTextDrawView) findViewById(R.id.iv_eye);
        tvUserSignature = (TextView)findViewById(R.id.tv_user_signature);
        tv_FB = (TextView)findViewById(R.id.tv_money);
        iv_msg_portrait = (CircleImageView) findViewById(R.id.iv_msg_portrait);
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        rl_msg = (RelativeLayout) findViewById(R.id.rl_msg);

        iv_eye.setOnClickListener(this);
        rl_msg.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        iv_portrait.setOnClickListener(this);
        findViewById(R.id.rly_parent).setOnClickListener(this);


        // Passes the inverse of the stored eye status, in line with onClick, where a checked eye
        // means the balance is masked.
        iv_eye.notifyMixedTextDraw(!FMWession.getInstance().getUserEyeStatus());

        // Placeholder texts shown until formatDate or showInfo replaces them.
        tv_date.setText(getResources().getString(R.string.text_user_v3_money)+"0.00元");
        tv_FB.setText("余额 0 FB");

    }

    /**
     * True shows the balance from `info`, or 0.00 when formatDate has not stored one yet; false
     * masks the amount with asterisks.
     */
    private void showInfo(boolean flg){
        if(flg){
            if(info!=null) {
                tv_date.setText(getResources().getString(R.string.text_user_v3_money) + info.getBalance() + "元");
                // The balance is cast to int before saving, which drops the fraction, so 12.75 is
                // stored as 12 under the "Balance" key.
                FMWession.setCofigInt(FMBApplication.getContext(),(int)info.getBalance(),"Balance");

            }else {
                tv_date.setText(getResources().getString(R.string.text_user_v3_money)+"0.00元");
            }
        }else {
            tv_date.setText(getResources().getString(R.string.text_user_v3_money)+"*****元");
        }
    }

    /**
     * Resets only the balance and FB texts; name, avatar, signature and VIP badge keep their
     * current values.
     */
    public void clearInfo(){
        tv_date.setText(getResources().getString(R.string.text_user_v3_money)+"0.00元");
        tv_FB.setText("余额 0 FB");

    }

    /**格式化数据*/
    public void formatDate(UserEntity info){
        this.info = info;
        // When isLogin() returns true the zero placeholder is shown and `info` is stored but not
        // displayed.
        if(FMWession.getInstance().isLogin()){
            tv_date.setText(getResources().getString(R.string.text_user_v3_money) + "0.00元");
        }else{
            // `info` must be non-null on this branch because its getters are called directly.
            tv_FB.setText("余额"+(info.getActivity_fcion()+info.getF_coin())+"FB");
            updateUserInfo();
            // Runs after updateUserInfo so the balance follows the saved eye status instead of
            // always being shown.
            showInfo(FMWession.getInstance().getUserEyeStatus());
        }
    }

    /**更新用户信息*/
    public void updateUserInfo(){
        LoginEntity loginInfo = FMWession.getInstance().getLoginInfo();

        // The saved signature is shown first, then replaced by the login entity's signature when
        // login info exists.
        String user_signature = FMWession.getConfigString(context,"User_Signature");

        tvUserSignature.setText(user_signature);

        if(loginInfo != null){
            tvUserSignature.setText(loginInfo.getSignature());
            if(!StringUtils.isEmpty(loginInfo.getHead_pic()))
                iv_portrait.loadImage(loginInfo.getHead_pic());
            tv_user_name.setText(loginInfo.getNick_name());
        }else{
            //显示默认头像
            iv_portrait.setImageResource(R.drawable.icon_defalut_avatar);
            tv_user_name.setText("未登录");
            // The VIP badge is hidden only on this branch, and showVip is the only way it is shown
            // again.
            iv_vip.setVisibility(GONE);
        }
    }

    public void showVip(){
        iv_vip.setVisibility(VISIBLE);
    }

    public CircleImageView getIv_portrait() {
        return iv_portrait;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_parent:
                UISkipUtils.startUserFBActivity((Activity) context);
                break;
            case R.id.iv_portrait:
                if (FMWession.getInstance().isLogin()){
                    FMWession.getInstance().setRefreshUser(true);
                    UISkipUtils.startLoginActivity((Activity)getContext());
                }else {
                    // getLoginInfo() must return non-null here, because getId() is called on it
                    // without a check.
                    UISkipUtils.startOtherUserActivity((Activity) getContext(),String.valueOf(FMWession.getInstance().getLoginInfo().getId()));
                }
                break;
            case R.id.iv_eye:
                iv_eye.setChecked(iv_eye.isChecked());
                iv_eye.notifyMixedTextDraw();

                // Stores the inverse of the checked state, so a checked eye saves false and masks
                // the balance.
                FMWession.getInstance().setUserEyeStatus(!iv_eye.isChecked());
                // Equivalent to showInfo(!iv_eye.isChecked()): checked masks the amount, unchecked
                // shows it.
                showInfo(iv_eye.isChecked()?false:true);
                break;
            case R.id.bt_insurance:
                if(FMWession.getInstance().isLogin()){
                    FMWession.getInstance().setRefreshUser(true);
                    UISkipUtils.loginDialog((Activity)getContext());
                    break;
                }
                UISkipUtils.startUserInsuranceListActivity((Activity)getContext());
                break;
            case R.id.rl_msg:
                // Hides the message badge before opening the message list, so it stays hidden when
                // the user returns.
                rl_msg.setVisibility(View.GONE);
                UISkipUtils.startMessageListActivity((Activity)getContext());
                break;

            default:
                break;
        }
    }

    public void foramtMsg(String msgNum,String url){
        // Any value other than the string "0", including null, fills the badge text and loads the
        // image from `url`.
        if(!"0".equals(msgNum)) {
            iv_msg_portrait.loadImage(url);
            tv_msg.setText(String.format(getResources().getString(R.string.text_msg), msgNum));
            // The badge becomes visible only when isLogin() returns false.
            if(!FMWession.getInstance().isLogin())
                rl_msg.setVisibility(VISIBLE);
        }
    }

    public void hidleMsg(){
        // Checked for null so the method is a no-op if called before the views are found.
        if(rl_msg!=null)
            rl_msg.setVisibility(View.GONE);
    }
}
