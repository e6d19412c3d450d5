/*
 * Central launcher for the app's screens, with some dialog and formatting helpers. Most methods
 * build an explicit Intent for one target screen, attach the arguments as named extras and start
 * it from the calling Activity. Each extra's type comes from the putExtra overload chosen, so the
 * receiving screen must read each key with the matching getter. The dialog methods share one
 * static SweetAlertDialog slot. The activity-editing helpers fill FMBApplication's shared static
 * lists, so initActivityData or startNewActivity(String) must run before startSelectTagActivity or
 * initIconHint read MeActivity.get(0).
 */
package com.prilafen.fmb.mvc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.mvc.api.data.CheckUpdateEntity;
import com.prilafen.fmb.mvc.api.data.CreateCircleEntity;
import com.prilafen.fmb.mvc.api.data.FMBPublishEntity;
import com.prilafen.fmb.mvc.api.data.FmbDetailEntity;
import com.prilafen.fmb.mvc.api.data.FmbDetailItemEntity;
import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.api.data.InsuranceListEntity;
import com.prilafen.fmb.mvc.api.data.MainActivityCircleEntity;
import com.prilafen.fmb.mvc.api.data.MainActivityPhoneEntity;
import com.prilafen.fmb.mvc.api.data.MainActivityTagEntity;
import com.prilafen.fmb.mvc.api.data.MainDetailActivityListEntity;
import com.prilafen.fmb.mvc.api.data.MeActivityEntity;
import com.prilafen.fmb.mvc.api.data.SignEntity;
import com.prilafen.fmb.mvc.manager.AppManager;
import com.prilafen.fmb.mvc.ui.MainFrameActivity;
import com.prilafen.fmb.mvc.ui.RandomActivity;
import com.prilafen.fmb.mvc.ui.activity.ActivityMemberListActivity;
import com.prilafen.fmb.mvc.ui.activity.ApplyActivityFundActivity;
import com.prilafen.fmb.mvc.ui.activity.CreateActivityDetailActivity;
import com.prilafen.fmb.mvc.ui.activity.CreateActivityV2;
import com.prilafen.fmb.mvc.ui.activity.EditorIconHintActivity;
import com.prilafen.fmb.mvc.ui.activity.FansActivity;
import com.prilafen.fmb.mvc.ui.activity.FinishActivity;
import com.prilafen.fmb.mvc.ui.activity.IconHintActivity;
import com.prilafen.fmb.mvc.ui.activity.MainPageActivity;
import com.prilafen.fmb.mvc.ui.activity.PhoneCallActivity;
import com.prilafen.fmb.mvc.ui.activity.PhotosListActivity;
import com.prilafen.fmb.mvc.ui.activity.PhotosMainDetailActivity;
import com.prilafen.fmb.mvc.ui.activity.PhotosMainPage2Activity;
import com.prilafen.fmb.mvc.ui.activity.PublishIconTextActivity;
import com.prilafen.fmb.mvc.ui.activity.PublishSelectTagActivity;
import com.prilafen.fmb.mvc.ui.activity.SelectCircleActivity;
import com.prilafen.fmb.mvc.ui.activity.SelectCityActivity;
import com.prilafen.fmb.mvc.ui.activity.SelectPhotosActivity;
import com.prilafen.fmb.mvc.ui.activity.SelectTagActivity;
import com.prilafen.fmb.mvc.ui.activity.SendGroupMsgActivity;
import com.prilafen.fmb.mvc.ui.activity.ShitActivity;
import com.prilafen.fmb.mvc.ui.activity.SignActivity;
import com.prilafen.fmb.mvc.ui.activity.SignCodeActivity;
import com.prilafen.fmb.mvc.ui.activity.SignListActivity;
import com.prilafen.fmb.mvc.ui.activity.SignPlayActivity;
import com.prilafen.fmb.mvc.ui.activity.TakeDetailActivity;
import com.prilafen.fmb.mvc.ui.activity.UserActivityListActivity;
import com.prilafen.fmb.mvc.ui.activity.UserCreateActivityListActivity;
import com.prilafen.fmb.mvc.ui.circle.AboutCircleActivity;
import com.prilafen.fmb.mvc.ui.circle.CicleReportActivity;
import com.prilafen.fmb.mvc.ui.circle.CircleAddAuthorityActivity;
import com.prilafen.fmb.mvc.ui.circle.CircleAddTagActivity;
import com.prilafen.fmb.mvc.ui.circle.CircleInputActivity;
import com.prilafen.fmb.mvc.ui.circle.CircleListActivity;
import com.prilafen.fmb.mvc.ui.circle.CirclePayActivity;
import com.prilafen.fmb.mvc.ui.circle.CreateCircleActivity;
import com.prilafen.fmb.mvc.ui.circle.details.CircleSpacificActivity;
import com.prilafen.fmb.mvc.ui.fmb.FMBCollectActivity;
import com.prilafen.fmb.mvc.ui.fmb.FMBCommentListActivity;
import com.prilafen.fmb.mvc.ui.fmb.FMBDetailsV4Activity;
import com.prilafen.fmb.mvc.ui.fmb.FMBEditorPublishActivity;
import com.prilafen.fmb.mvc.ui.fmb.FMBPublishActivity;
import com.prilafen.fmb.mvc.ui.fmb.FMBPublishV2Activity;
import com.prilafen.fmb.mvc.ui.fmb.FMBSignTagDetailsActivity;
import com.prilafen.fmb.mvc.ui.fmb.FMBTagListActivity;
import com.prilafen.fmb.mvc.ui.fmb.gift.PlayGiftActivity;
import com.prilafen.fmb.mvc.ui.fmb.gift.RechargeFBActivity;
import com.prilafen.fmb.mvc.ui.guaranteeplan.GuaranteeBrowserActivity;
import com.prilafen.fmb.mvc.ui.guaranteeplan.UserGuaranteeActivity;
import com.prilafen.fmb.mvc.ui.insurance.GuaranteeSlipActivity;
import com.prilafen.fmb.mvc.ui.insurance.InsuranceAddCircleActivity;
import com.prilafen.fmb.mvc.ui.insurance.InsuranceDetailsActivity;
import com.prilafen.fmb.mvc.ui.insurance.InsuranceHelpActivity;
import com.prilafen.fmb.mvc.ui.insurance.InsuranceHelpSucceedActivity;
import com.prilafen.fmb.mvc.ui.insurance.InsuranceListActivity;
import com.prilafen.fmb.mvc.ui.insurance.InsuranceOrderDetailsActivity;
import com.prilafen.fmb.mvc.ui.insurance.InsurancePersonListActivity;
import com.prilafen.fmb.mvc.ui.insurance.OrderConfirmActivity;
import com.prilafen.fmb.mvc.ui.insurance.SelectShareInsuranceListActivity;
import com.prilafen.fmb.mvc.ui.insurance.UserInsuranceDetailsActivity;
import com.prilafen.fmb.mvc.ui.insurance.UserInsuranceListActivity;
import com.prilafen.fmb.mvc.ui.insurance.details.InsuranceSpacificActivity;
import com.prilafen.fmb.mvc.ui.login.Login2Activity;
import com.prilafen.fmb.mvc.ui.login.PreferenceActivity;
import com.prilafen.fmb.mvc.ui.login.Register2Activity;
import com.prilafen.fmb.mvc.ui.login.ResPswActivity;
import com.prilafen.fmb.mvc.ui.message.MessageGiftActivity;
import com.prilafen.fmb.mvc.ui.message.MessageListActivity;
import com.prilafen.fmb.mvc.ui.message.MsgCollectListActivity;
import com.prilafen.fmb.mvc.ui.message.MsgCommentListActivity;
import com.prilafen.fmb.mvc.ui.message.MsgNoticeListActivity;
import com.prilafen.fmb.mvc.ui.message.MsgPraiseListActivity;
import com.prilafen.fmb.mvc.ui.message.MsgPraiseV2ListActivity;
import com.prilafen.fmb.mvc.ui.setting.APPinfoActivity;
import com.prilafen.fmb.mvc.ui.setting.QuestionActivity;
import com.prilafen.fmb.mvc.ui.setting.SafeSettingActivity;
import com.prilafen.fmb.mvc.ui.setting.SettingActivity;
import com.prilafen.fmb.mvc.ui.setting.SettingListActivity;
import com.prilafen.fmb.mvc.ui.setting.SettingUserInfoActivity;
import com.prilafen.fmb.mvc.ui.setting.UserSafeActivity;
import com.prilafen.fmb.mvc.ui.setting.UserSetDetailActivity;
import com.prilafen.fmb.mvc.ui.user.AccountActivity;
import com.prilafen.fmb.mvc.ui.user.CashActivity;
import com.prilafen.fmb.mvc.ui.user.FansListActivity;
import com.prilafen.fmb.mvc.ui.user.MeGiftActivity;
import com.prilafen.fmb.mvc.ui.user.PlayRecordActivity;
import com.prilafen.fmb.mvc.ui.user.UpdateUserNameActivity;
import com.prilafen.fmb.mvc.ui.user.UserAssetActivity;
import com.prilafen.fmb.mvc.ui.user.UserCircleListActivity;
import com.prilafen.fmb.mvc.ui.user.UserFBActivity;
import com.prilafen.fmb.mvc.ui.user.UserInfoActivity;
import com.prilafen.fmb.mvc.ui.user.UserQRCodeV2Activity;
import com.prilafen.fmb.mvc.ui.video.ChooseTagActivity;
import com.prilafen.fmb.mvc.ui.video.UserLiveActivity;
import com.prilafen.fmb.mvc.ui.video.phone.BindPhoneActivity;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.jpush.JpushAPI;
import com.prilafen.fmb.mvc.widget.picturebrows.PictureBrowseActivity;
import com.prilafen.fmb.mvc.widget.popup.dialog.MessageDialog;
import com.prilafen.fmb.mvc.widget.web.FMBrowserActivity;
import com.prilafen.fmb.service.ApplicationUpdateService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App内部界面跳转控制类
 * 
 */
public class UISkipUtils {
	/**
	 * Holds the most recently built dialog. loginDialog, showMes, showNetworkMes and UpDateShow
	 * each overwrite it before calling show, so only the latest one stays referenced here. An
	 * earlier dialog still on screen is not dismissed by this class.
	 */
	private static SweetAlertDialog dialog; //dialog对象
    private static int width;
	/**
	 * 退出系统
	 */
	public static void Exit() {
		// 清除SharedPreferences中的Session数据
		FMWession.getInstance().clearSession();
		//清除所有关联
		AppManager.getInstance().exitApp();
	}
	/**
	 * 跳转MainFrameActivity
	 *
	 * @param context
	 *            当前所在界面
	 */
	public static void startMainFrameActivity(Activity context) {
		// The target class is named directly, so no intent filter is involved, and no extras are
		// attached.
		Intent intent = new Intent(context, MainFrameActivity.class);
		context.startActivity(intent);
	}
    /*跳转保险列表*/
    public static void startInsuranceListActivity(Activity context,String isFree,String params) {
        // Both arguments travel as String extras, so InsuranceListActivity must read "isFree" and
        // "params" with getStringExtra. A null argument is still stored under its key, with a null
        // value.
        Intent intent = new Intent(context,InsuranceListActivity.class);
        intent.putExtra("isFree",isFree);
        intent.putExtra("params",params);
        context.startActivity(intent);
    }
    /*跳转订单详情Activity*/
    public static void startInsuranceOrderDetailsActivity(Activity context,String title,int id){
        // Here "id" is an int extra, while the user-insurance and person-list launchers below send
        // "id" as a String. Each receiver must use getIntExtra or getStringExtra to match, since a
        // getter of the wrong type returns null or the default value.
        Intent intent = new Intent(context,InsuranceOrderDetailsActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
    /*跳转保险详情Activity*/
    public static void startInsuranceDetailsActivity(Activity context,int id, String title){
        // Parameter order is id then title, the reverse of startInsuranceOrderDetailsActivity; the
        // two types differ, so a swapped call does not compile.
        Intent intent = new Intent(context,InsuranceDetailsActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }
    /*跳转我的保险列表*/
    public static void startUserInsuranceListActivity(Activity context) {
        Intent intent = new Intent(context,UserInsuranceListActivity.class);
        context.startActivity(intent);
    }
    /**
     * Passes the id as a String extra, unlike the int id sent by startInsuranceDetailsActivity.
     */
    public static void startUserInsuranceDetailsActivity(Activity context, String id) {
        Intent intent = new Intent(context,UserInsuranceDetailsActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
    public static void startGuaranteeSlipActivity(Activity context, int id,String status,InsuranceListEntity info) {
        Intent intent =new Intent(context, GuaranteeSlipActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("status",status);
        // The entity goes in through one of putExtra's object overloads, so GuaranteeSlipActivity
        // must read "info" back with the getter that matches that overload.
        intent.putExtra("info",info);
        context.startActivity(intent);
    }
    /**
     * 跳转支付页
     */
    public static void startOrderConfirmActivity(Activity context, Double money, String orderNum, String title) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        // String.valueOf on the boxed Double gives its decimal text, so 99.5 becomes "99.5" and
        // 100 becomes "100.0". A null money becomes the text "null" rather than throwing, and
        // OrderConfirmActivity must read "money" as a String.
        intent.putExtra("money", String.valueOf(money));
        intent.putExtra("title", title);
        intent.putExtra("orderNum", orderNum);
        context.startActivity(intent);
    }
    /**
     * 跳转被保险人页
     */
    public static void startInsurancePersonListActivity(Activity context, String id) {
        Intent intent = new Intent(context, InsurancePersonListActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
    /**
     * 跳转fmb的web页面
     */
    public static void startFMBrowserActivity(Activity context, String url,String title) {
        Intent intent = new Intent(context, FMBrowserActivity.class);
        // The address is passed as given, with no scheme or encoding check here, so callers supply
        // the complete URL.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
    /**
     * 跳转登录页面
     *
     * @param context
     *            当前所在界面
     */
    public static void startLoginActivity(Activity context) {
        // Opens the login screen with no extras; the caller is not finished here and stays on the
        // back stack.
        Intent intent = new Intent(context, Login2Activity.class);
        context.startActivity(intent);
    }
    /**
     * 跳转注册页2
     */
    public static void startRegister(Activity context){
        // Opens Register2Activity with no extras. The startRegisterActivity launcher below opens
        // ResPswActivity instead.
        Intent intent = new Intent(context, Register2Activity.class);
        context.startActivity(intent);
    }
    /**
     * 跳转重置密码页
     * @param context
     */
    public static void startRegisterActivity(Activity context,String type){
        // ResPswActivity receives the caller's choice only through the String "type" extra.
        Intent intent = new Intent(context, ResPswActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    //拨打电话直接启动：
    public static void startCall(Activity context, String Phone_number) {
        // An implicit ACTION_CALL intent with no target class, so the system's phone app handles
        // it and places the call at once instead of just showing the number. Android requires the
        // CALL_PHONE permission for this; without it startActivity throws a SecurityException.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // The number is appended to the tel: scheme as given, e.g. "12345" becomes tel:12345.
        // Spaces and other characters are not stripped here.
        intent.setData(Uri.parse("tel:"+Phone_number));
        context.startActivity(intent);
    }
    /**
     * This launcher and the next four each open a screen from the setting package, with no extras.
     */
    public static void startSettingUserInfo(Activity context) {
        Intent intent = new Intent(context, SettingUserInfoActivity.class);
        context.startActivity(intent);
    }
    public static void startSetting(Activity context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }
    public static void startQuestion(Activity context) {
        Intent intent = new Intent(context, QuestionActivity.class);
        context.startActivity(intent);
    }
    public static void startUserDetail(Activity context) {
        Intent intent = new Intent(context, UserSetDetailActivity.class);
        context.startActivity(intent);
    }
    public static void startAPPinfo(Activity context) {
        Intent intent = new Intent(context, APPinfoActivity.class);
        context.startActivity(intent);
    }
    /**
     * 手机号中间部分用星号遮挡
     */
    public static String subPhone(String phone){
        // Needs at least four characters after trimming: with fewer, length - 4 is negative and
        // substring throws StringIndexOutOfBoundsException. A null phone throws
        // NullPointerException.
        int length = phone.trim().length();
        String head = phone.substring(0, 3);
        String tail = phone.substring(length - 4, length);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(head);
        // Exactly five asterisks are inserted whatever the input length. For example,
        // "12345678901" keeps "123" and "8901" and becomes "123*****8901".
        stringBuilder.append("*****");
        stringBuilder.append(tail);
        return stringBuilder.toString();
    }
	public static void startFMBTagListActivity(Activity context) {
		Intent intent = new Intent(context, FMBTagListActivity.class);
		context.startActivity(intent);
	}
	public static void startFMBDetailsActivity(Activity context, int id) {
		Intent intent = new Intent(context, FMBDetailsV4Activity.class);
		// The int id is converted to its decimal String, e.g. 42 becomes "42", so
		// FMBDetailsV4Activity reads "id" with getStringExtra. Both overloads send it the same
		// way.
		intent.putExtra("id",String.valueOf(id));
		context.startActivity(intent);
	}
    public static void startFMBDetailsActivity(Activity context, int id,String circle_id) {
        Intent intent = new Intent(context, FMBDetailsV4Activity.class);
        intent.putExtra("id",String.valueOf(id));
        // Same as the overload above plus the circle id as a String. The one-argument version
        // leaves "circle_id" absent, so the receiver gets null for it there.
        intent.putExtra("circle_id",circle_id);
        context.startActivity(intent);
    }
    /**
     * 圈子 签到详情
     *
     * */
    public static void startFMBSignTagDetailsActivity(Activity context, int id,String title,String desc) {
		Intent intent = new Intent(context, FMBSignTagDetailsActivity.class);
		// id is sent as a String as in startFMBDetailsActivity, e.g. 7 becomes "7"; title and desc
		// are passed unchanged.
		intent.putExtra("id",String.valueOf(id));
		intent.putExtra("title",title);
		intent.putExtra("desc",desc);
		context.startActivity(intent);
	}
	/*跳转收藏列表*/
	public static void startFMBCollectActivity(Activity context, String size) {
		Intent intent = new Intent(context, FMBCollectActivity.class);
		intent.putExtra("size",size);
		context.startActivity(intent);
	}
	/*跳转用户资料页*/
	public static void startOtherUserActivity(Activity context, String id) {
		Intent intent = new Intent(context, UserInfoActivity.class);
		intent.putExtra("id",id);
		context.startActivity(intent);
	}

    /*跳转我的粉丝页*/
    public static void startFansListActivity(Activity context, String id,int type) {
        // Sends a String id and an int type. startFansActivity below sends the same two keys but
        // with an int id, so the two receivers differ in how they read "id".
        Intent intent = new Intent(context, FansListActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }



    /*跳转修改昵称页*/
    public static void startUpdateUserNameActivity(Activity context) {
        Intent intent = new Intent(context, UpdateUserNameActivity.class);
        context.startActivity(intent);
    }
	/*跳转评论列表页*/
	public static void startFMBCommentListActivity(Activity context, String id) {
		Intent intent = new Intent(context, FMBCommentListActivity.class);
		// The post id is already a String here, whereas startFMBDetailsActivity takes an int and
		// converts it.
		intent.putExtra("id",id);
		context.startActivity(intent);
	}
	/*跳转发布页*/
	public static void startFMBEditorPublishActivity(Activity context) {
		// Three overloads open FMBEditorPublishActivity: with no extra, with a "circleId" String,
		// or with a whole FmbDetailEntity under "info". All three share one target and no mode
		// flag, so the receiver can only tell them apart by which extra is present.
		Intent intent = new Intent(context, FMBEditorPublishActivity.class);
		context.startActivity(intent);
	}
    /*跳转带圈子id发布页*/
    public static void startFMBEditorPublishActivity(Activity context,String circleId) {
        Intent intent = new Intent(context, FMBEditorPublishActivity.class);
        intent.putExtra("circleId",circleId);
        context.startActivity(intent);
    }
	/*跳转编辑页*/
	public static void startFMBEditorPublishActivity(Activity context, FmbDetailEntity info) {
		Intent intent = new Intent(context, FMBEditorPublishActivity.class);
		intent.putExtra("info",info);
		context.startActivity(intent);
	}
	/*跳转有标题发布页*/
	public static void startFMBPublishActivity(Activity context,String title) {
		Intent intent = new Intent(context, FMBPublishActivity.class);
		intent.putExtra("title",title);
		context.startActivity(intent);
	}
    /*跳转V2有标题发布页*/
    public static void startFFMBPublishV2Activity(Activity context, String title,int bill_id,String tagName,String tagId) {
        Intent intent = new Intent(context, FMBPublishV2Activity.class);
        intent.putExtra("title",title);
        // bill_id is converted to a String, e.g. 15 becomes "15", and tagId is already a String,
        // so all four extras are Strings.
        intent.putExtra("bill_id",String.valueOf(bill_id));
        intent.putExtra("tagName",tagName);
        intent.putExtra("tagId",tagId);
        context.startActivity(intent);
    }
    /*跳转图片查看页*/
    public static void startPictureBrowseActivity(Activity context,String url,int position) {
        Intent intent = new Intent(context, PictureBrowseActivity.class);
        // A single String is stored under the plural key "urls", next to an int "position"; the
        // receiver must read exactly these keys.
        intent.putExtra("urls",url);
        intent.putExtra("position",position);
        context.startActivity(intent);
    }
    /*跳转保障计划网页*/
    public static void startGuaranteeBrowserActivity(Activity context, String url) {
        Intent intent = new Intent(context,GuaranteeBrowserActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }
    /*跳转我的保障计划列表*/
    public static void startUserGuaranteeActivity(Activity context) {
        Intent intent = new Intent(context, UserGuaranteeActivity.class);
        context.startActivity(intent);
    }
	/*跳转消息列表*/
	public static void startMessageListActivity(Activity context) {
		Intent intent = new Intent(context, MessageListActivity.class);
		context.startActivity(intent);
	}
	/*跳转评论*/
	public static void startMsgCommentListActivity(Activity context) {
		// The message-area launchers from here down to startMsgNoticeListActivity all open their
		// screens with no extras, so each screen gets nothing from the caller beyond the launch
		// itself.
		Intent intent = new Intent(context, MsgCommentListActivity.class);
		context.startActivity(intent);
	}
	/*跳转收藏*/
	public static void startMsgCollectListActivity(Activity context) {
		Intent intent = new Intent(context, MsgCollectListActivity.class);
		context.startActivity(intent);
	}
	/*跳转赞*/
	public static void startMsgPraiseListActivity(Activity context) {
		Intent intent = new Intent(context, MsgPraiseListActivity.class);
		context.startActivity(intent);
	}
    /*跳转消息页*/
    public static void startMsgPraiseV2ListActivity(Activity context) {
        Intent intent = new Intent(context, MsgPraiseV2ListActivity.class);
        context.startActivity(intent);
    }
	/*跳转公告*/
	public static void startMsgNoticeListActivity(Activity context) {
		Intent intent = new Intent(context, MsgNoticeListActivity.class);
		context.startActivity(intent);
	}
	/*跳转圈子列表*/
	public static void startCircleListActivity(Activity context) {
		Intent intent = new Intent(context, CircleListActivity.class);
		context.startActivity(intent);
	}

	/*跳转保险详情*/
	public static void startInsuranceSpacificActivity(Activity context, String id,String desc) {
		Intent intent = new Intent(context, InsuranceSpacificActivity.class);
		intent.putExtra("id",id);
		intent.putExtra("desc",desc);
		context.startActivity(intent);
	}
	/*显示二维码页*/
	public static void startUserQRCodeActivity(Activity context) {
		Intent intent = new Intent(context, UserQRCodeV2Activity.class);
		context.startActivity(intent);
	}

    /*跳转圈子详情*/
    public static void startCircleDetailsActivity(Activity context, String id, String desc,int modle) {
        Intent intent = new Intent(context, CircleSpacificActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("desc",desc);
        // Only this overload sends the int "modle". The two-argument version below omits it, so
        // CircleSpacificActivity gets the getIntExtra default in that case.
        intent.putExtra("modle",modle);
        context.startActivity(intent);
    }
    /*跳转圈子详情*/
    public static void startCircleDetailsActivity(Activity context, String id, String desc) {
        Intent intent = new Intent(context, CircleSpacificActivity.class);
        intent.putExtra("id",id);
        intent.putExtra("desc",desc);
        context.startActivity(intent);
    }
    /*跳转注册偏好*/
    public static void startPreferenceActivity(Activity context) {
        // The first-register flag is written as false before the preference screen opens, so it is
        // already stored even if the user leaves that screen at once.
        FMWession.getInstance().setfirstRegister(false);
        Intent intent = new Intent(context, PreferenceActivity.class);
        context.startActivity(intent);
    }
    /*跳转保险救助*/
    public static void startInsuranceHelpActivity(Activity context, InsuranceListEntity info) {
        // Two overloads feed InsuranceHelpActivity either the full InsuranceListEntity under
        // "info" or only a String "id". Each call sets one of the two keys and not the other.
        Intent intent = new Intent(context, InsuranceHelpActivity.class);
        intent.putExtra("info",info);
        context.startActivity(intent);
    }
    /*跳转保险救助*/
    public static void startInsuranceHelpActivity(Activity context, String id) {
        Intent intent = new Intent(context, InsuranceHelpActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
    /*跳转保险成功*/
    public static void startInsuranceHelpSucceedActivity(Activity context) {
        Intent intent = new Intent(context, InsuranceHelpSucceedActivity.class);
        context.startActivity(intent);
    }
    /*跳转保险分享圈子*/
    public static void startInsuranceAddCircleActivity(Activity context,String desc,String id,String type) {
        // Three Strings in the order desc, id, type. Because all three share one type, swapping
        // two arguments still compiles.
        Intent intent = new Intent(context,InsuranceAddCircleActivity.class);
        intent.putExtra("desc",desc);
        intent.putExtra("id",id);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    /*跳转我的圈子*/
    public static void startUserCircleListActivity(Activity context,String id) {
        Intent intent = new Intent(context,UserCircleListActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
    /*跳转创建圈子*/
    public static void startCreateCircleActivity(Activity context) {
        Intent intent = new Intent(context,CreateCircleActivity.class);
        context.startActivity(intent);
    }
    /*跳转创建圈子*/
    public static void startCreateCircleActivity(Activity context,String id) {
        // The only difference from the overload above is the String "id" extra; without it the
        // create-circle screen receives no id.
        Intent intent = new Intent(context,CreateCircleActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
    /*跳转分享选择保险*/
    public static void startSelectShareInsuranceListActivity(Activity context) {
        Intent intent = new Intent(context,SelectShareInsuranceListActivity.class);
        context.startActivity(intent);
    }
    /*跳转输入圈子详情*/
    public static void startCircleInputActivity(Activity context,int requestCode,String desc) {
        Intent intent = new Intent(context,CircleInputActivity.class);
        intent.putExtra("requestCode",requestCode);
        intent.putExtra("desc",desc);
        // Starts for a result. The same requestCode is both put into the extras and used as the
        // request code, so the result comes back to this Activity's onActivityResult under that
        // code, and CircleInputActivity can also read the code from its Intent.
        context.startActivityForResult(intent,requestCode);
    }
    /*跳转添加圈子标签*/
    public static void startCircleAddTagActivity(Activity context,int requestCode, String tags,String id) {
        // Same result pattern as startCircleInputActivity. The caller's onActivityResult must
        // match on the requestCode it passed in here.
        Intent intent = new Intent(context,CircleAddTagActivity.class);
        intent.putExtra("requestCode",requestCode);
        intent.putExtra("tags",tags);
        intent.putExtra("id",id);
        context.startActivityForResult(intent,requestCode);
    }
    /*跳转添加圈子加入权限*/
    public static void startCircleAddAuthorityActivity(Activity context,CreateCircleEntity info) {
        Intent intent = new Intent(context,CircleAddAuthorityActivity.class);
        intent.putExtra("info",info);
        context.startActivity(intent);
    }
    /*跳转关于圈子简介*/
    public static void startAboutCircleActivity(Activity context,String id) {
        Intent intent = new Intent(context,AboutCircleActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
    /*前往圈子支付*/
    public static void startCirclePayActivity(Activity context, int circleId) {
        Intent intent = new Intent(context,CirclePayActivity.class);
        // circleId is sent as a String, e.g. 203 becomes "203", so CirclePayActivity reads it with
        // getStringExtra.
        intent.putExtra("circleId",String.valueOf(circleId));
        context.startActivity(intent);
    }
    /*前往选择直播标签*/
    public static void startChooseTagActivity(Activity context) {
        Intent intent = new Intent(context,ChooseTagActivity.class);
        context.startActivity(intent);
    }
    /*开始直播界面*/
    public static void startUserLiveActivity(Activity context) {
        Intent intent = new Intent(context,UserLiveActivity.class);
        context.startActivity(intent);
    }
    /**
     * 登录提示
     */
    public static void loginDialog(Activity context){
        // Confirming opens the login screen. The cancel button is only given its label here.
        dialog = new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE).setTitleText("登录提示").setContentText("").
                setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                // The buy-insurance flag is written before startActivity, so it is stored before
                // any code in the login screen runs.
                FMWession.getInstance().setBuyInsuranceStatus(true);
                Intent intent = new Intent(context, Login2Activity.class);
                context.startActivity(intent);
                // Dismisses the dialog whose button was clicked.
                sDialog.dismiss();
            }
        }).setCancelText("取消");
        dialog.show();
    }
    /**
     * Dialog提示
     **/
    public static void showMes(Activity context ,String msg){
        // msg is shown as the dialog's title with no content text, and confirming only dismisses
        // the dialog, leaving the calling screen as it was.
        dialog = new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE).setTitleText(msg).
                setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Dialog提示
     **/
    public static void showNetworkMes(Activity context ,String msg){
        // Same look as showMes, but confirming calls finish on the calling Activity rather than
        // dismiss on the dialog, so the screen that showed the message closes.
        dialog = new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE).setTitleText(msg).
                setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                context.finish();
            }
        });
        dialog.show();
    }
    /**
     * 更新提示
     */
    public static void UpDateShow(final Activity context, final CheckUpdateEntity.ResultBean result){
        // Every dialog here uses the same SweetAlertDialog type, WARNING_TYPE.
        dialog = new SweetAlertDialog(context,SweetAlertDialog.WARNING_TYPE).setTitleText("疯蜜更新").setContentText(result.getUpdate_desc()).
                setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            // One click on confirm runs the whole update path in order: wipe stored config and
            // session, clear the push alias, notify listeners, set application flags, start the
            // download service, and finally call Exit.
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                //清理SharedPreferences中的数据
                FMWession.clearConfig(context);
                FMWession.clear(context);
                // Both signature keys are written as null one by one after the two bulk clears
                // above.
                FMWession.setConfigString(context, "signature", null);
                FMWession.setConfigString(context, "User_Signature", null);
                //清除极光推送的别名（清除上一个用户的别名）
                JpushAPI.getInsert().cleanAlias();
                FMWession.getInstance().setRefreshUser(true);
                //清除内存中的数据
                FMWession.getInstance().clearSession();
                // Broadcast codes REFRESH_INDEX and 33 go through ReceiverUtils so that listening
                // screens react to the cleared session.
                ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_INDEX, null);
                ReceiverUtils.sendReceiver(33, null);
                // The cached image is dropped and app_update_status is raised before startService,
                // so both are already set when ApplicationUpdateService runs.
                FMBApplication.bralefen_image = null;
                FMBApplication.app_update_status = true;
                Intent intent = new Intent(context,ApplicationUpdateService.class);
                intent.putExtra("Key_App_Name","疯蜜");
                // The service gets the app name and the update entity's download address under
                // "Key_App_Name" and "Key_Down_Url". It is started before Exit, so the request is
                // made while the calling Activity is still alive.
                intent.putExtra("Key_Down_Url",result.getIos_url());
                context.startService(intent);
                // Exit runs its own clearSession, repeating the one above, and then
                // AppManager.exitApp; sDialog.dismiss is called only after both.
                Exit();
                sDialog.dismiss();
            }
        }).setCancelText("取消");
        dialog.show();
    }
    /*跳转到 CicleReportActivity界面*/
    public static void startCicleReportActivity(Activity activity,int article_id,int article_type){
        Intent Intents = new Intent(activity, CicleReportActivity.class);
        Intents.putExtra("article_id",article_id);
        Intents.putExtra("article_type",article_type);
        activity.startActivity(Intents);
    }
    /*跳转到 SafeSettingActivity界面*/
    public static void startSafeSettingActivity(Activity activity){
        Intent Intents = new Intent(activity, SafeSettingActivity.class);
        activity.startActivity(Intents);
    }
    /*跳转到SettingListActivity界面*/
    public static void startSettingListActivity(Activity activity,String values,int i){
        // The values String goes under "body" and the int under "code". These keys differ from the
        // parameter names, so the receiver must read "body" and "code".
        Intent Intents = new Intent(activity, SettingListActivity.class);
        Intents.putExtra("body",values);
        Intents.putExtra("code",i);
        activity.startActivity(Intents);
    }
    /*跳转银行卡设置界面*/
    public static void startBankCardActivity(Activity activity){
        // The target is UserSafeActivity, with no extras.
        Intent Intents = new Intent(activity, UserSafeActivity.class);
        activity.startActivity(Intents);
    }
    /*跳转绑定手机号界面*/
    public static void startBindPhoneActivity(Activity activity){
        Intent Intents = new Intent(activity, BindPhoneActivity.class);
        activity.startActivity(Intents);
    }
    /*跳转充值福币*/
    public static void startRechargeFBActivity(Activity activity){
        Intent Intents = new Intent(activity, RechargeFBActivity.class);
        activity.startActivity(Intents);
    }
    /*跳转友币赠送界面*/
    public static void startPlayGiftActivity(Activity activity, int money, int bill_id, int gift_id, int num, int user_id, int fb){
        // Six int extras with keys equal to the parameter names. Because they are all ints, mixing
        // up, for example, bill_id and gift_id still compiles.
        Intent Intents = new Intent(activity, PlayGiftActivity.class);
        Intents.putExtra("money",money);
        Intents.putExtra("bill_id",bill_id);
        Intents.putExtra("gift_id",gift_id);
        Intents.putExtra("num",num);
        Intents.putExtra("user_id",user_id);
        Intents.putExtra("fb",fb);
        activity.startActivity(Intents);
    }
    /*跳转到UserFBActivity界面*/
    public static void startUserFBActivity(Activity activity){
        Intent Intents = new Intent(activity, UserFBActivity.class);
        activity.startActivity(Intents);
    }

    /*跳转到UserFBActivity界面*/
    public static void startUserFBActivityCash(Activity activity,String fb,int rmb,int code){
        // Opens the same UserFBActivity as the launcher above but adds a String "fb", an int "rmb"
        // and an int "code". The plain launcher sends none of these, so in that case
        // UserFBActivity sees a null fb and getIntExtra defaults.
        Intent Intents = new Intent(activity, UserFBActivity.class);
        Intents.putExtra("fb",fb);
        Intents.putExtra("rmb",rmb);
        Intents.putExtra("code",code);
        activity.startActivity(Intents);
    }
    /*跳转账号设置界面*/
    public static void startAccountActivity(Activity activity){
        Intent Intents = new Intent(activity, AccountActivity.class);
        activity.startActivity(Intents);
    }
    /*跳转到我的礼物界面*/
    public static void startMeGiftActivity(Activity activity){
        Intent Intents = new Intent(activity, MeGiftActivity.class);
        activity.startActivity(Intents);
    }
    /*跳转到提现界面*/
    public static void startCashActivity(Activity activity,double userTotalMoner,double rmb_to_fcion_rate){
        Intent Intents = new Intent(activity, CashActivity.class);
        // The user's total goes under "money", not under the parameter name, as a double next to
        // the double rate; CashActivity must read both with getDoubleExtra.
        Intents.putExtra("money",userTotalMoner);
        Intents.putExtra("rmb_to_fcion_rate",rmb_to_fcion_rate);
        activity.startActivity(Intents);
    }
    /*跳转到礼物消息界面*/
    public static void startMessageGiftActivity(Activity activity){
        // This launcher and the three after it pass no extras.
        Intent Intents = new Intent(activity, MessageGiftActivity.class);
        activity.startActivity(Intents);
    }

    /*跳转到遇见*/
    public static void startRandomActivity(Activity activity){
        Intent Intents = new Intent(activity, RandomActivity.class);
        activity.startActivity(Intents);
    }
    /*跳转到我的资产*/
    public static void startUserAssetActivity(Activity activity){
        Intent Intents = new Intent(activity, UserAssetActivity.class);
        activity.startActivity(Intents);
    }
    /*跳转到播放记录*/
    public static void startPlayRecordActivity(Activity activity){
        Intent Intents = new Intent(activity, PlayRecordActivity.class);
        activity.startActivity(Intents);
    }
    /* 跳转到发布活动界面*/
    public static void startNewActivity(Activity myActivity,String del_circleId) {
        // Clears all five shared FMBApplication collections used by the activity-editing helpers,
        // then seeds MeActivity with one blank MeActivityEntity. startSelectTagActivity and
        // initIconHint read MeActivity.get(0) and need that entry to exist.
        FMBApplication.MeActivity.clear();
        FMBApplication.linkedList.clear();
        FMBApplication.data.clear();
        FMBApplication.SignList.clear();
        FMBApplication.index.clear();
        // On the list just cleared, add(0, ...) makes the blank entity its only element.
        FMBApplication.MeActivity.add(0,new MeActivityEntity());
        Intent Intents = new Intent(myActivity, CreateActivityV2.class);
        Intents.putExtra("del_circleId",del_circleId);
        myActivity.startActivity(Intents);
    }
    /* 跳转到发布活动界面*/
    public static void startNewActivity(Activity myActivity,int code) {
        Intent Intents = new Intent(myActivity, CreateActivityV2.class);
        // Unlike the String overload, only FMBApplication.data is cleared here. MeActivity,
        // linkedList, SignList and index still hold whatever an earlier startNewActivity(String)
        // or initActivityData left in them.
        FMBApplication.data.clear();
        Intents.putExtra("code",1);
        myActivity.startActivity(Intents);
    }
    /* 跳转到用户活动列表界面*/
    public static void startUserActivityListActivity(Activity activity,int userId) {
        Intent Intents = new Intent(activity, UserActivityListActivity.class);
        activity.startActivity(Intents);
    }
    /*跳转到选择圈子*/
    public static void startSelectCircleActivity(Activity activity){
        Intent Intents = new Intent(activity, SelectCircleActivity.class);
        activity.startActivity(Intents);
    }
    /*跳转到发布活动详情界面*/
    public static void startCreateActivityDetailActivity(Activity activity){
        Intent Intents = new Intent(activity, CreateActivityDetailActivity.class);
        activity.startActivity(Intents);
    }
    /**
     * 弹窗提示
     * @param content
     * @param activity
     */
    public static void showMsgDialog(String content, Activity activity){
        // 自定义对话框
        MessageDialog messageDialog=new MessageDialog(activity);
        // MessageDialog is a popup window rather than a SweetAlertDialog, and it is not stored in
        // the static dialog field.
        messageDialog.setMessage(content);
        messageDialog.showPopupWindow();
    }
    /*跳转到正文界面说明界面*/
    public static void startIconHintActivity(Activity activity){
        Intent Intents = new Intent(activity, IconHintActivity.class);
        activity.startActivity(Intents);
    }
    /*跳转到正文编辑界面说明界面*/
    public static void startEditorIconHintActivity(Activity activity){
        Intent Intents = new Intent(activity, EditorIconHintActivity.class);
        activity.startActivity(Intents);
    }
    /*跳转到活动标签界面*/
    public static void startSelectTagActivity(Activity activity){
        Intent Intents = new Intent(activity, SelectTagActivity.class);
        // Reads tag_id from MeActivity.get(0), so startNewActivity(String) or initActivityData
        // must have filled MeActivity first, or this throws IndexOutOfBoundsException. After
        // initActivityData the value is a comma-separated id string such as "3,7,9".
        Intents.putExtra("tags",FMBApplication.MeActivity.get(0).tag_id);
        activity.startActivity(Intents);
    }
    /*跳转到MainPageActivity界面*/
    public static void startMainPageActivity(Activity activity,int activity_id,String circle_id, String circle_name,long end_Date){
        Intent Intents = new Intent(activity, MainPageActivity.class);
        Intents.putExtra("activity_id",activity_id);
        Intents.putExtra("circle_id",circle_id);
        Intents.putExtra("circle_name",circle_name);
        // end_Date is a long extra, so MainPageActivity must read it with getLongExtra; circle_id
        // and circle_name are Strings and activity_id is an int.
        Intents.putExtra("end_Date",end_Date);
        activity.startActivity(Intents);
    }
    /*跳转到UserCreateActivityListActivity界面*/
    public static void startUserCreateActivityListActivity(Activity activity,int totalCount,int finishCount){
        Intent Intents = new Intent(activity, UserCreateActivityListActivity.class);
        Intents.putExtra("totalCount",totalCount);
        Intents.putExtra("finishCount",finishCount);
        activity.startActivity(Intents);
    }
    /*跳转到SendGroupMsgActivity界面*/
    public static void startSendGroupMsgActivity(Activity activity,final int iid, String activity_name){
        Intent Intents = new Intent(activity, SendGroupMsgActivity.class);
        // The parameter iid goes under the key "id", so the receiver reads "id", not "iid".
        Intents.putExtra("id",iid);
        Intents.putExtra("activity_name",activity_name);
        activity.startActivity(Intents);
    }
    /*跳转到ApplyActivityFundActivity界面*/
    public static void startApplyActivityFundActivity(Activity activity,int activity_id){
        Intent Intents = new Intent(activity, ApplyActivityFundActivity.class);
        Intents.putExtra("activity_id",activity_id);
        activity.startActivity(Intents);
    }
    /*跳转到ActivityMemberListActivity界面*/
    public static void startActivityMemberListActivity(Activity activity){
        Intent Intents = new Intent(activity, ActivityMemberListActivity.class);
        activity.startActivity(Intents);
    }
    /*跳转到PhotosMainPage2Activity界面*/
    public static void startPhotosMainPageActivity(Activity activity,int activity_id,int iid, String user_Name,
                                                   long Date, String user_pic, String pic_name, int user_id, int bill_id, int count){
        Intent Intents = new Intent(activity, PhotosMainPage2Activity.class);
        // Every value becomes a String before it is put: the long Date through String.valueOf, the
        // rest by concatenation with "". For example, activity_id 12 becomes "12", and a null
        // user_Name, user_pic or pic_name arrives as the text "null". PhotosMainPage2Activity must
        // read all nine keys with getStringExtra.
        Intents.putExtra("Date",String.valueOf(Date));
        Intents.putExtra("user_Name",""+user_Name);
        Intents.putExtra("activity_id",""+activity_id);
        Intents.putExtra("iid",""+iid);
        Intents.putExtra("user_id",""+user_id);
        Intents.putExtra("user_pic",""+user_pic);
        Intents.putExtra("bill_id",""+bill_id);
        Intents.putExtra("pic_name",""+pic_name);
        Intents.putExtra("count",""+count);
        activity.startActivity(Intents);
    }
    /*跳转到PhotosMainDetailActivity界面*/
    public static void startPhotosMainDetailActivity(Context context, String user_id, String album_id, String pic_name){
        Intent Intents = new Intent(context, PhotosMainDetailActivity.class);
        // The ids arrive as Strings and are parsed with Integer.valueOf before being put as int
        // extras. A null or non-numeric value such as "12a" throws NumberFormatException here,
        // before anything starts.
        Intents.putExtra("user_id",Integer.valueOf(user_id));
        Intents.putExtra("album_id",Integer.valueOf(album_id));
        Intents.putExtra("pic_name",pic_name);
        context.startActivity(Intents);
    }
    /*跳转到TakeDetailActivity界面*/
    public static void startTakeDetailActivity(Activity activity,int user_id, int take_id, int activity_id, int type, int Manager_id){
        Intent Intents = new Intent(activity, TakeDetailActivity.class);
        // user_id, take_id and activity_id become Strings while type and Manager_id stay ints, so
        // TakeDetailActivity must use getStringExtra for the first three and getIntExtra for the
        // last two.
        Intents.putExtra("user_id",""+user_id);
        Intents.putExtra("take_id",""+take_id);
        Intents.putExtra("activity_id",""+activity_id);
        Intents.putExtra("type",type);
        Intents.putExtra("Manager_id",Manager_id);
        activity.startActivity(Intents);
    }
    /*跳转到PublishSelectTagActivity界面*/
    public static void startPublishSelectTagActivity(Activity activity,String title,String take_id, int code,String activity_id, ArrayList<FmbTagEntity> list) {
        Intent Intents = new Intent(activity, PublishSelectTagActivity.class);
        Intents.putExtra("activity_id",activity_id);
        Intents.putExtra("title",title);
        Intents.putExtra("code",code);
        Intents.putExtra("take_id",take_id);
        // The list goes through the Serializable overload of putExtra, as ArrayList is
        // Serializable. Its FmbTagEntity elements must also be serializable for the extras to be
        // written.
        Intents.putExtra("list",list);
        activity.startActivity(Intents);
    }
    /*跳转到PublishIconTextActivity界面*/
    public static void startPublishIconTextActivity(Activity activity,String activity_id) {
        Intent Intents = new Intent(activity, PublishIconTextActivity.class);
        // linkedList is emptied so the new post starts with no content items;
        // startEdPublishIconTextActivity below refills it instead.
        FMBApplication.linkedList.clear();
        Intents.putExtra("activity_id",activity_id);
        activity.startActivity(Intents);
    }
    /*跳转到PublishIconTextActivity界面*/
    public static void startEdPublishIconTextActivity(Activity activity,String activity_id,ArrayList<FmbDetailItemEntity> list,String title,String take_id) {
        // linkedList is rebuilt from list before launching, so PublishIconTextActivity gets the
        // edited post's items through that shared list rather than through an extra. A null list
        // leaves it empty.
        FMBApplication.linkedList.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                FmbDetailItemEntity fmbDetailItemEntity = list.get(i);
                FMBPublishEntity entity = new FMBPublishEntity();
                // Same mapping as initIconHint. Source type 1 is text and becomes publish type 0,
                // and other items are images and become type 1. Empty text or image URLs are
                // skipped. Image sizes may arrive as decimals and are rounded to whole numbers.
                if (fmbDetailItemEntity.getType() == 1) {
                    entity.setEditTextVal(fmbDetailItemEntity.getContent());
                    if (!StringUtils.isEmpty(fmbDetailItemEntity.getContent())) {
                        entity.is_ed = true;
                        entity.setType(0);
                        FMBApplication.linkedList.add(entity);
                    }
                } else {
                    // Math.round on a float rounds half up, so "240.5" gives 241 and "240.4" gives
                    // 240. A null or non-numeric size string throws here, before the URL check
                    // runs.
                    entity.setHeight(Math.round(Float.valueOf(fmbDetailItemEntity.getImageHeight())));
                    entity.setWidth(Math.round(Float.valueOf(fmbDetailItemEntity.getImageWidth())));
                    entity.setImageUrl(fmbDetailItemEntity.getImageUrl());
                    if (!StringUtils.isEmpty(fmbDetailItemEntity.getImageUrl())) {
                        entity.is_ed = true;
                        entity.setType(1);
                        FMBApplication.linkedList.add(entity);
                    }
                }
            }
        }
        Intent Intents = new Intent(activity, PublishIconTextActivity.class);
        Intents.putExtra("activity_id",activity_id);
        Intents.putExtra("take_id",take_id);
        Intents.putExtra("title",title);
        activity.startActivity(Intents);
    }
    /*跳转到ShitActivity界面*/
    public static void startShitActivity(Activity activity,int activity_id) {
        Intent Intents = new Intent(activity, ShitActivity.class);
        Intents.putExtra("activity_id",activity_id);
        activity.startActivity(Intents);
    }
    /*跳转到SignActivity界面*/
    public static void startSignActivity(Activity activity,int activity_id, double fdsign_up_fee, String date, final String cactivity_city, int userId, String image_url, String address, String endDate){
        // Eight extras: the fee is a double, activity_id and userId are ints, and date, endDate,
        // image_url, cactivity_city and address are Strings. The receiver must match each key's
        // type.
        Intent Intents = new Intent(activity, SignActivity.class);
        Intents.putExtra("activity_id",activity_id);
        Intents.putExtra("fdsign_up_fee",fdsign_up_fee);
        Intents.putExtra("userId",userId);
        Intents.putExtra("date",date);
        Intents.putExtra("image_url",image_url);
        Intents.putExtra("cactivity_city",cactivity_city);
        Intents.putExtra("address",address);
        Intents.putExtra("endDate",endDate);
        activity.startActivity(Intents);
    }
    /*跳转到SignPlayActivity界面*/
    public static void startSignPlayActivity(Activity activity, double Money,int id){
        Intent Intents = new Intent(activity, SignPlayActivity.class);
        // The amount goes under the lowercase key "money" as a double, next to the int "id".
        Intents.putExtra("money",Money);
        Intents.putExtra("id",id);
        activity.startActivity(Intents);
    }
    /*跳转到PhoneCallActivity界面*/
    public static void startPhoneCallActivity(Activity activity,int code) {
        Intent Intents = new Intent(activity, PhoneCallActivity.class);
        Intents.putExtra("code",code);
        activity.startActivity(Intents);
    }
    /*跳转到SelectPhotosActivity界面*/
    public static void startSelectPhotosActivity(Activity activity, ArrayList<String> selectedPhotos, int activity_id) {
        Intent Intents = new Intent(activity, SelectPhotosActivity.class);
        // The photo list is put with putStringArrayListExtra under "SELECTED_PHOTOS", so the
        // receiver reads it with getStringArrayListExtra; the activity id goes under "id" as an
        // int.
        Intents.putStringArrayListExtra("SELECTED_PHOTOS", selectedPhotos);
        Intents.putExtra("id", activity_id);
        activity.startActivity(Intents);
    }
    /*跳转到PhotosListActivity界面*/
    public static void startPhotosListActivity(Activity activity,int activity_id) {
        // This launcher and the next three send the activity id as an int under the key "id", not
        // under "activity_id".
        Intent Intents = new Intent(activity, PhotosListActivity.class);
        Intents.putExtra("id",activity_id);
        activity.startActivity(Intents);
    }
    /*跳转到SignListActivity界面*/
    public static void startSignListActivity(Activity activity,int activity_id) {
        Intent Intents = new Intent(activity, SignListActivity.class);
        Intents.putExtra("id",activity_id);
        activity.startActivity(Intents);
    }
    /*跳转到SignCodeActivity界面*/
    public static void startSignCodeActivity(Activity activity,int activity_id) {
        Intent Intents = new Intent(activity, SignCodeActivity.class);
        Intents.putExtra("id",activity_id);
        activity.startActivity(Intents);
    }
    /*跳转到FinishActivity界面*/
    public static void startFinishActivity(Activity activity,int activity_id) {
        Intent Intents = new Intent(activity, FinishActivity.class);
        Intents.putExtra("id",activity_id);
        activity.startActivity(Intents);
    }
    /*跳转到FansActivity界面*/
    public static void startFansActivity(Activity fansActivity,int id,int type) {
        Intent Intents = new Intent(fansActivity, FansActivity.class);
        Intents.putExtra("id",id);
        Intents.putExtra("type",type);
        fansActivity.startActivity(Intents);
    }
    /*跳转到SelectCityActivity界面*/
    public static void startSelectCityActivity(Activity activity,int type) {
        Intent Intents = new Intent(activity, SelectCityActivity.class);
        Intents.putExtra("type",type);
        activity.startActivity(Intents);
    }
    /*初始化正文内容*/
    public static void initActivityData(ArrayList<FmbDetailItemEntity> data, MainDetailActivityListEntity.ResultBean result, MainActivityPhoneEntity mainActivityPhoneEntity, MainActivityCircleEntity mainActivityCircleEntity, MainActivityTagEntity mainActivityTagEntity, String circle_id) {
        // The pattern yyyy-MM-dd HH:mm keeps minute precision, so seconds are dropped from all
        // four formatted times.
        final SimpleDateFormat simpleDateForma = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Everything is cleared first, and MeActivityEntity is added to MeActivity only as the
        // last step. A failure partway through therefore leaves MeActivity empty, while SignList
        // and index may hold partial data.
        FMBApplication.SignList.clear();
        FMBApplication.linkedList.clear();
        FMBApplication.MeActivity.clear();
        FMBApplication.index.clear();
        // Any exception inside, such as a null date given to format or a null entity argument, is
        // printed and swallowed; callers get no signal beyond MeActivity staying empty.
        try {
            MeActivityEntity meActivityEntity = new MeActivityEntity();
            // Concatenating with "" turns numbers into text and turns a null getter result into
            // the text "null".
            meActivityEntity.poster_img_url = "" + result.getCposter_img_url();
            meActivityEntity.activity_type = "" + result.getIactivity_type();
            meActivityEntity.poster_img_url = "" + result.getCposter_img_url();
            meActivityEntity.activity_id = result.getIid();
            meActivityEntity.activity_name = "" + result.getCactivity_name();
            meActivityEntity.activity_type = "" + result.getIactivity_type();
            meActivityEntity.activity_type_name = "" + result.getActivity_type_name();
            // format receives the raw value. SimpleDateFormat accepts a Date or a Number of epoch
            // milliseconds and throws IllegalArgumentException for anything else, including null.
            meActivityEntity.activity_start_time = simpleDateForma.format(result.getDactivity_start_time());
            meActivityEntity.activity_end_time = simpleDateForma.format(result.getDactivity_end_time());
            FMBApplication.activity_end_time = result.getDactivity_end_time(); // 活动结束时间
            meActivityEntity.activity_city_code = "" + result.getCactivity_city_code();
            meActivityEntity.sign_up_end_time = "" + simpleDateForma.format(result.getDsign_up_end_time());
            meActivityEntity.sign_up_start_time = "" + simpleDateForma.format(result.getDcreate_time());
            meActivityEntity.activity_entry_fee = "" + result.getFdsign_up_fee();
            meActivityEntity.upper_limit = "" + result.getIupper_limit(); // 人数上限
            // activity_desc keeps the raw JSON text of the body; initIconHint later parses it into
            // linkedList items.
            meActivityEntity.activity_desc = result.getCactivity_desc();
            meActivityEntity.is_allow_sign = "" + result.getIis_allow_sign_up();
            // 标签id拼接成逗号分隔的字符串
            String tag_id = "";
            if (mainActivityTagEntity.getResult_list() != null) {
                for (int l = 0; l < mainActivityTagEntity.getResult_list().size(); l++) {
                    // Each id is followed by a comma and the trailing comma is cut below. For
                    // example, ids 3, 7 and 9 give "3,", then "3,7,", then "3,7,9,", and finally
                    // "3,7,9". An empty or null list leaves tag_id as the empty string.
                    tag_id = tag_id + mainActivityTagEntity.getResult_list().get(l).getId() + ",";
                }
                // The check keeps substring from running on an empty string, where length - 1
                // would be -1 and throw.
                if (!StringUtils.isEmpty(tag_id)) {
                    tag_id = tag_id.substring(0, tag_id.length() - 1);
                }
            }
            meActivityEntity.tag_id = tag_id;
            meActivityEntity.activity_address = result.getCactivity_address();
            meActivityEntity.activity_city = result.getCactivity_city();
            meActivityEntity.is_allow = "" + result.getIis_allow_unmember_sign_up(); // 非注册用户签到权限
            meActivityEntity.is_edCode = true; //是否编辑
            // 联系方式转换成JSON数组
            if (mainActivityPhoneEntity.getResult_list() != null) {
                for (int k = 0; k < mainActivityPhoneEntity.getResult_list().size(); k++) {
                    MainActivityPhoneEntity.ResultListBean wayDtosBean = mainActivityPhoneEntity.getResult_list().get(k);
                    // Contacts are first collected in the shared SignList; the JSON below is built
                    // from SignList, not directly from the entity.
                    SignEntity contact = new SignEntity();
                    contact.Nike_name = wayDtosBean.getCname();
                    // The link way is turned into text, with a null value becoming "null".
                    contact.Number = "" + wayDtosBean.getClink_way();
                    FMBApplication.SignList.add(contact);
                }
            }
            // Produces an array of objects like [{"name":"A","phone":"123"}]. JSONObject.put
            // removes a key whose value is null, so a contact with a null name yields only
            // "phone".
            JSONArray phoneArray = new JSONArray();
            for (int i = 0; i < FMBApplication.SignList.size(); i++) {
                SignEntity signEntity = FMBApplication.SignList.get(i);
                JSONObject phoneJson = new JSONObject();
                phoneJson.put("name", signEntity.getNike_name());
                phoneJson.put("phone", signEntity.getNumber());
                phoneArray.put(phoneJson);
            }
            // After this the contacts exist twice: as SignEntity objects in SignList and as JSON
            // text in activity_phone.
            meActivityEntity.activity_phone = phoneArray.toString();
            // 圈子id转换成JSON数组
            JSONArray circleIdArray = new JSONArray();
            if (mainActivityCircleEntity.getResult_list() != null) {
                for (int j = 0; j < mainActivityCircleEntity.getResult_list().size(); j++) {
                    FMBApplication.index.add(mainActivityCircleEntity.getResult_list().get(j).getId());
                    circleIdArray.put(mainActivityCircleEntity.getResult_list().get(j).getId());
                }
            }
            meActivityEntity.circleIds = circleIdArray.toString();
            // On success MeActivity ends with exactly one element, this entity, at index 0.
            FMBApplication.MeActivity.add(meActivityEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*截取签到码*/
    public static String SpitSignCode(String code){
        // Splits a sign code into four groups of four characters joined by two spaces each, e.g.
        // "1234567890123456" becomes "1234  5678  9012  3456". Characters past the sixteenth are
        // dropped; a shorter code throws StringIndexOutOfBoundsException and null throws
        // NullPointerException.
        String part1=code.substring(0,4);
        String part2=code.substring(4,8);
        String part3=code.substring(8,12);
        String part4=code.substring(12,16);
        return part1+"  "+part2+"  "+part3+"  "+part4;
    }
    /*兼收正文的数据*/
    public static void initIconHint() {
        // Reads MeActivity.get(0), so MeActivity must already hold an entry or this throws
        // IndexOutOfBoundsException; an empty activity_desc makes the method do nothing. It
        // appends to linkedList without clearing it, so callers clear that list first, as
        // initActivityData does.
        if (!StringUtils.isEmpty(FMBApplication.MeActivity.get(0).activity_desc)) {
            List<FmbDetailItemEntity> list = new ArrayList<>();
            try {
                // The loop reads keys by the names cell0, cell1, and so on up to one less than the
                // object's key count, rather than iterating the keys themselves; three keys give
                // cell0, cell1 and cell2. If one of those names is missing, optJSONObject passes
                // null to the FmbDetailItemEntity constructor.
                JSONObject jsonMark = new JSONObject(FMBApplication.MeActivity.get(0).activity_desc);
                for (int i = 0; i < jsonMark.length(); i++) {
                    FmbDetailItemEntity info = new FmbDetailItemEntity(jsonMark.optJSONObject("cell" + i));
                    list.add(info);
                }
                for (int i = 0; i < list.size(); i++) {
                    FmbDetailItemEntity fmbDetailItemEntity = list.get(i);
                    FMBPublishEntity entity = new FMBPublishEntity();
                    if (fmbDetailItemEntity.getType() == 1) {
                        entity.setEditTextVal(fmbDetailItemEntity.getContent());
                        if (!StringUtils.isEmpty(fmbDetailItemEntity.getContent())) {
                            entity.is_ed = true;
                            entity.setType(0);
                            FMBApplication.linkedList.add(entity);
                        }
                    } else {
                        // Only values containing a dot are rounded and written back into the item
                        // as text, e.g. "320.6" becomes "321". Whole values such as "320" skip
                        // this and go straight to Integer.valueOf below.
                        if(fmbDetailItemEntity.getImageHeight().contains(".")){
                            Float aFloat = Float.valueOf(fmbDetailItemEntity.getImageHeight());
                            fmbDetailItemEntity.setImageHeight(""+ Math.round(aFloat));
                        }
                        if(fmbDetailItemEntity.getImageWidth().contains(".")){
                            Float aFloat = Float.valueOf(fmbDetailItemEntity.getImageWidth());
                            fmbDetailItemEntity.setImageWidth(""+ Math.round(aFloat));
                        }
                        // Integer.valueOf throws NumberFormatException for an empty or non-integer
                        // string. That is not a JSONException, so it escapes the catch below and
                        // leaves linkedList holding only the items added so far.
                        entity.setWidth(Integer.valueOf(fmbDetailItemEntity.getImageWidth()));
                        entity.setHeight(Integer.valueOf(fmbDetailItemEntity.getImageHeight()));
                        entity.setImageUrl(fmbDetailItemEntity.getImageUrl());
                        if (!StringUtils.isEmpty(fmbDetailItemEntity.getImageUrl())) {
                            entity.is_ed = true;
                            entity.setType(1);
                            FMBApplication.linkedList.add(entity);
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSONException, such as from malformed activity_desc, is printed and swallowed;
                // items already appended to linkedList stay there.
                e.printStackTrace();
            }
        }
    }
}
