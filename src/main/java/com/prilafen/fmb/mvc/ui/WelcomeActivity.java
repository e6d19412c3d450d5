/*
 * Entry page that either hands an incoming deep link to the MLink SDK or, for a normal launch,
 * waits 200 ms and then opens the guide or the main frame page. initMC must run before any
 * routing, because it configures the MagicWindow SDK and registers the "Take", "PhotosDetail" and
 * "StartLive" callbacks that router() dispatches to. While FMBApplication.app_update_status is
 * set, a dialog lets the user restart the download. That restart sends an UpdateRequest, and on a
 * successful response this page starts ApplicationUpdateService. onPause and onResume forward
 * lifecycle events to the SDK Session.
 */
package com.prilafen.fmb.mvc.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import cn.jpush.android.api.InstrumentedActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CheckUpdateEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.UpdateRequest;
import com.prilafen.fmb.mvc.ui.activity.PhotosMainPage2Activity;
import com.prilafen.fmb.mvc.ui.activity.TakeDetailActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.jpush.JpushAPI;
import com.prilafen.fmb.service.ApplicationUpdateService;
import com.zxinsight.MLink;
import com.zxinsight.MWConfiguration;
import com.zxinsight.MagicWindowSDK;
import com.zxinsight.Session;
import com.zxinsight.mlink.MLinkCallback;
import com.zxinsight.mlink.annotation.MLinkDefaultRouter;

import java.util.Map;

/**
 * 功能：启动欢迎页
 */


@MLinkDefaultRouter
public class WelcomeActivity extends InstrumentedActivity implements OnResponseListener{


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, otherwise Android throws; the
        // fullscreen flag then hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        //保持存储极光别名别名
        if(!FMWession.getInstance().isLogin()) {
            JpushAPI.getInsert().setAlias();
        }
        // Registration has to happen before the intent data is routed below, or the link keys
        // would have no callbacks.
        initMC();
        Uri u = getIntent().getData();
        // A non-null data Uri means the page was opened from a link. The SDK router chooses the
        // target page, and this page finishes at once without the 200 ms redirect.
        if(u!=null){
            MLink.getInstance(this).router(getIntent().getData());
            finish();
        } else{
            MLink.getInstance(this).checkYYB();
            // On a normal launch the redirect runs after 200 ms, unless the update dialog is
            // showing; then it runs once the dialog is closed with its cancel button.
            final Runnable redirect = new Runnable() {
                public void run() {
                    // When isGuide() is true the guide page opens, otherwise the main frame page;
                    // in both cases finish() removes the welcome page from the back stack.
                    if (FMWession.getInstance().isGuide()) { //如果引导页未滑动，只提示一次
                        Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
                        startActivity(intent);
                    } else {
                        UISkipUtils.startMainFrameActivity(WelcomeActivity.this);
                    }
                    finish();
                }
            };
            /**
             * App 更新状态
             */
            if(FMBApplication.app_update_status){
                // The dialog only appears when the application-wide flag says an update is in
                // progress; its confirm button restarts the download through updateRequest().
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText("正在下载更新，请稍候..")
                        .setContentText("")
                        .setConfirmText("重新下载")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                updateRequest();
                            }
                        })
                        .setCancelText("确定")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                redirect.run();
                            }
                        })
                        .show();
            } else {
                new Handler().postDelayed(redirect, 200);
            }

        }
    }

    private void initMC(){
        // Builds the SDK configuration and initialises the SDK with it before any link callbacks
        // are registered.
        MWConfiguration config = new MWConfiguration(this);
        config.setDebugModel(true)  // 是否开启debug调试模式
                .setPageTrackWithFragment(true) //是否track fragment
                .setSharePlatform(0);//设置平台

        MagicWindowSDK.initSDK(config);
        // Registers handlers declared by annotation on this class, then adds the keyed callbacks
        // in NoFinish().
        MLink.getInstance(this).registerWithAnnotation(this);
        NoFinish();
    }
    /**
     * Each registered key maps a link to one target page. The callback copies every link parameter
     * into the intent extras as strings and adds "mlink"=true, so the target can tell it was
     * opened from a link. A null parameter map simply adds no extras.
     */
    private void NoFinish(){
        MLink.getInstance(this).register("Take", new MLinkCallback(){
            public void execute(Map<String,String> paramMap, Uri deepLink, Context context){
                Intent in=new Intent(context, TakeDetailActivity.class);
                // NEW_TASK and CLEAR_TOP are applied to every link target, so an existing instance
                // of the target page is brought forward with the pages above it cleared, instead
                // of being stacked again.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // 处理从网页跳到 Activity 跳转
                if(paramMap!=null){
                    for(Map.Entry<String,String> param : paramMap.entrySet()){
                        in.putExtra(param.getKey(), param.getValue());
                    }
                }
                in.putExtra("mlink",true);
                startActivity(in);
            }
        });
        MLink.getInstance(this).register("PhotosDetail", new MLinkCallback(){
            public void execute(Map<String,String> paramMap, Uri deepLink, Context context){
                Intent in=new Intent(context, PhotosMainPage2Activity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // 处理从网页跳到 Activity 跳转
                if(paramMap!=null){
                    for(Map.Entry<String,String> param : paramMap.entrySet()){
                        in.putExtra(param.getKey(), param.getValue());
                    }
                }
                in.putExtra("mlink",true);
                startActivity(in);
            }
        });
        // "StartLive" opens MainFrameActivity with the same parameter copying as the other keys.
        MLink.getInstance(this).register("StartLive", new MLinkCallback(){
            public void execute(Map<String,String> paramMap, Uri deepLink, Context context){
                Intent in=new Intent(context, MainFrameActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // 处理从网页跳到 Activity 跳转
                if(paramMap!=null){
                    for(Map.Entry<String,String> param : paramMap.entrySet()){
                        in.putExtra(param.getKey(), param.getValue());
                    }
                }
                in.putExtra("mlink",true);
                startActivity(in);
            }
        });
    }
               /**
     * 更新请求
     */
    private void updateRequest() {
        // The request reports back to this activity through the OnResponseListener methods below.
        UpdateRequest UpdateRequest = new UpdateRequest();
        UpdateRequest.setRequestType(100);
        UpdateRequest.setOnResponseListener(this);
        UpdateRequest.executePost(false);
    }


    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {

    }

    /**
     * Only a status of 0 is acted on. Any other status, and every failure, leaves the page as it
     * is.
     */
    @Override
    public void onSuccess(BaseResponse response) {
        // 检查版本更新
        if(response.getStatus() == 0) {
            // The cast assumes the update response carries a CheckUpdateEntity; the download URL
            // comes from its result bean.
            CheckUpdateEntity CheckUpdateEntity =  (CheckUpdateEntity)response.getData();
            CheckUpdateEntity.ResultBean result = CheckUpdateEntity.getResult();
            //开启服务下载更新
            Intent Intent = new Intent(this, ApplicationUpdateService.class);
            Intent.putExtra("Key_App_Name", "疯密");
            Intent.putExtra("Key_Down_Url", result.getIos_url());
            startService(Intent);
            finish();
        }
    }


    @Override
    protected void onPause() {
        // The SDK session is notified before the superclass call on pause, and again on resume, so
        // page tracking matches this activity's visible period.
        Session.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Session.onResume(this);
        super.onResume();
    }
}
