/*
 * Fetches account-related data from the server in the background and caches each result in Hawk
 * under a fixed key. Callers use sync() to start the service with a SYNC_TYPE extra, and
 * onHandleIntent dispatches that code either to push and share setup or to a fetch method. Each
 * fetch sends an asynchronous xUtils GET, parses the reply with Gson and stores it only when
 * ret_code is "0". Most fetches need a login result already cached under "hawk_login_result", and
 * three of them also post an EventBus event carrying the fresh data.
 */
package com.prilafen.fmb.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.bean.AllAreaResult;
import com.prilafen.fmb.bean.BankCardResult;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.BillTagResult;
import com.prilafen.fmb.bean.ConsigneeAddressBean;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.NewNoticeCountResult;
import com.prilafen.fmb.bean.UserAccountResult;
import com.prilafen.fmb.bean.UserBillInfoResultV2;
import com.prilafen.fmb.event.NewNoticeCountEvent;
import com.prilafen.fmb.event.UserBillInfoEventV2;
import com.prilafen.fmb.event.UserInfoChangeEvent;
import com.prilafen.fmb.util.Logger;
import com.velmenex.share.library.RefineitShareConfiguration;
import com.velmenex.share.library.RefineitShareLib;

import de.greenrobot.event.EventBus;

import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 同步后台信息
 */
public class SyncInfoService extends IntentService {
    /**
     * Used by every response callback to debug-log the request path followed by the raw reply
     * body.
     */
    Logger logger = Logger.getLogger(SyncInfoService.class);
    /**
     * Intent extra key that holds one of the codes below; a missing extra reads as 0, which
     * matches no case.
     */
    public static final String SYNC_TYPE = "sync_type";
    public static final int SYNC_BANK_CARDS = 1000; // 同步银行卡
    public static final int SYNC_USER_INFO = 2000; // 同步用户账户信息
    public static final int SYNC_ALL_AREA = 3000; // 同步区域信息
    public static final int SYNC_ADDRESS = 4000; // 同步收件地址
    public static final int SYNC_USER_BILL_INFO = 5000; // 同步记账信息
    public static final int SYNC_BILL_TAG = 6000; // 同步记账标签信息
    public static final int INIT_FMBSYS = 7000; // 初始化推送与分享
    public static final int SYNC_NEW_NOTICE_COUNT = 8000;//获取未读系统消息

    public SyncInfoService() {
        super("SyncInfoService");
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time. Each fetch only starts an
     * asynchronous request, so this method returns before any reply arrives, and the results land
     * later in the callbacks.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        int type = intent.getIntExtra(SYNC_TYPE, 0);

        switch (type) {
            case SYNC_BANK_CARDS:
                getBankCards();
                break;

            case SYNC_USER_INFO:
                getUserInfo();
                break;

            case SYNC_ALL_AREA:
                getAllArea();
                break;

            case SYNC_ADDRESS:
                getAddress();
                break;

            case SYNC_USER_BILL_INFO:
                getUserBillInfo();
                break;

            // Bill tags exist for two bill types and are fetched as two independent requests.
            // Their replies may finish in either order, and each is stored under its own key.
            case SYNC_BILL_TAG:
                getTags("1");
                getTags("2");
                break;

            case INIT_FMBSYS:
                initFmbsys();
                break;

            case SYNC_NEW_NOTICE_COUNT:
                getMessageCount();
                break;

            // An unknown code does nothing, including the 0 that a missing extra yields.
            default:
                break;
        }

    }

    /**
     * Wraps the type code in an explicit intent and starts this service, so an unrecognised code
     * starts nothing. For example, sync(ctx, SYNC_ADDRESS) puts 4000 under SYNC_TYPE, and
     * onHandleIntent then calls getAddress().
     */
    public static void sync(Context context, int type) {
        switch (type) {
            case SYNC_BANK_CARDS: {
                Intent intent = new Intent(context, SyncInfoService.class);
                intent.putExtra(SyncInfoService.SYNC_TYPE, SyncInfoService.SYNC_BANK_CARDS);
                context.startService(intent);
                break;
            }

            case SYNC_USER_INFO: {
                Intent intent = new Intent(context, SyncInfoService.class);
                intent.putExtra(SyncInfoService.SYNC_TYPE, SyncInfoService.SYNC_USER_INFO);
                context.startService(intent);
                break;
            }

            case SYNC_ALL_AREA: {
                Intent intent = new Intent(context, SyncInfoService.class);
                intent.putExtra(SyncInfoService.SYNC_TYPE, SyncInfoService.SYNC_ALL_AREA);
                context.startService(intent);
                break;
            }

            case SYNC_ADDRESS: {
                Intent intent = new Intent(context, SyncInfoService.class);
                intent.putExtra(SyncInfoService.SYNC_TYPE, SyncInfoService.SYNC_ADDRESS);
                context.startService(intent);
                break;
            }

            case SYNC_USER_BILL_INFO: {
                Intent intent = new Intent(context, SyncInfoService.class);
                intent.putExtra(SyncInfoService.SYNC_TYPE, SyncInfoService.SYNC_USER_BILL_INFO);
                context.startService(intent);
                break;
            }

            case SYNC_BILL_TAG: {
                Intent intent = new Intent(context, SyncInfoService.class);
                intent.putExtra(SyncInfoService.SYNC_TYPE, SyncInfoService.SYNC_BILL_TAG);
                context.startService(intent);
                break;
            }

            case INIT_FMBSYS: {
                Intent intent = new Intent(context, SyncInfoService.class);
                intent.putExtra(SyncInfoService.SYNC_TYPE, SyncInfoService.INIT_FMBSYS);
                context.startService(intent);
                break;
            }

            // This case has no braces, so its intent variable stays in scope for the rest of the
            // switch. A case added after it must use braces or another name.
            case SYNC_NEW_NOTICE_COUNT:
                Intent intent = new Intent(context, SyncInfoService.class);
                intent.putExtra(SyncInfoService.SYNC_TYPE, SyncInfoService.SYNC_NEW_NOTICE_COUNT);
                context.startService(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 初始化fmb系统
     */
    private void initFmbsys() {
        // Push is initialised before the share library, and both receive this service as their
        // context.
        JPushInterface.init(this);
        initShare();
    }

    private void initShare() {
        //分享
        //将需要配置的参数封装到RefineitShareConfiguration
        RefineitShareConfiguration configuration = new RefineitShareConfiguration
                .Builder(this)
                .configSina("YOUR_SINA_APP_KEY", "此参数不需要，只做保留")
                .configWeiChat("YOUR_WECHAT_APP_ID", "此参数不需要，只做保留")
                .configQQ("YOUR_QQ_APP_ID", "此参数不需要，只做保留")
                .build();
        //使用Configuration来初始化
        RefineitShareLib.getInstance().init(configuration);
    }


    /**
     * 同步银行卡
     */
    private void getBankCards() {
        // Assumes a login result is already cached. Its token user id is sent as the token query
        // parameter.
        LoginResult result = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/fmpay/get_bank_card_list");
        params.addQueryStringParameter("token", result.getResult().getTokenUserId());
        Log.i("SyncInfoService", "=====同步银行卡=====");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                logger.d("[%s]-%s", "/fmpay/get_bank_card_list", s);
                Gson gson = new Gson();
                // The reply is parsed twice: first as BaseResult only to read ret_code, then, on
                // "0", as the specific result type. Any other code leaves the previously cached
                // value in place.
                BaseResult ret = gson.fromJson(s, BaseResult.class);
                String code = ret.getRet_code();

                if ("0".equals(code)) {
                    BankCardResult result = gson.fromJson(s, BankCardResult.class);
                    Hawk.put("hawk_bank_card_result", result);
                }
            }

            // Errors and cancellations are ignored, so a failed request leaves the old cached card
            // list unchanged and posts nothing.
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 同步用户信息
     */
    private void getUserInfo() {
        // The same login result supplies both the push alias, which is the user id turned into a
        // string, and the request token.
        final LoginResult result = Hawk.get("hawk_login_result");
        //极光推送设置别名
        JPushInterface.setAlias(getApplication(), result.getResult().getId() + "", new TagAliasCallback() {
            // The alias outcome is not inspected, and the account request below is sent regardless
            // of it.
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });

        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/user/user_account");
        params.addQueryStringParameter("token", result.getResult().getTokenUserId());
        Log.i("SyncInfoService", "=====同步用户=====");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                logger.d("[%s]-%s", "/user/user_account", s);
                Gson gson = new Gson();
                BaseResult ret = gson.fromJson(s, BaseResult.class);
                String code = ret.getRet_code();

                if ("0".equals(code)) {
                    // This local shadows the outer login result. It is cached and then posted, so
                    // subscribers receive the new account data without reading Hawk.
                    UserAccountResult result = gson.fromJson(s, UserAccountResult.class);
                    Hawk.put("hawk_user_account_result", result);
                    EventBus.getDefault().post(new UserInfoChangeEvent(result));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取地区信息
     */
    private void getAllArea() {

        // Needs no cached login result, because no token is added to this request.
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/consignee/all_area");
        Log.i("SyncInfoService", "=====同步区域信息=====");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                logger.d("[%s]-%s", "/consignee/all_area", s);
                Gson gson = new Gson();
                BaseResult ret = gson.fromJson(s, BaseResult.class);
                String code = ret.getRet_code();
                if ("0".equals(code)) {
                    AllAreaResult result = gson.fromJson(s, AllAreaResult.class);
                    // Readers must use this exact key spelling, "hawk_all_arearesult", to find the
                    // area data.
                    Hawk.put("hawk_all_arearesult", result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 同步快递地址
     */
    private void getAddress() {
        // Like getBankCards, this dereferences the cached login result to get the token.
        LoginResult result = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/consignee/list_consignee");
        params.addQueryStringParameter("token", result.getResult().getTokenUserId());
        Log.i("SyncInfoService", "=====同步收件地址=====");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                logger.d("[%s]-%s", "/consignee/list_consignee", s);
                Gson gson = new Gson();
                BaseResult ret = gson.fromJson(s, BaseResult.class);
                String code = ret.getRet_code();
                if ("0".equals(code)) {
                    ConsigneeAddressBean result = gson.fromJson(s, ConsigneeAddressBean.class);
                    // No event is posted here, unlike the account and bill syncs, so the address
                    // list can only be read back from this Hawk key.
                    Hawk.put("hawk_consignee_address", result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 同步记账信息
     */
    private void getUserBillInfo() {
        // The token comes from the cached login result, as in the other per-user syncs.
        LoginResult result = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/bill/user_bill_info_v2");
        params.addQueryStringParameter("token", result.getResult().getTokenUserId());
        Log.i("SyncInfoService", "=====记账信息=====");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                logger.d("[%s]-%s", "/bill/user_bill_info_v2", s);
                Gson gson = new Gson();
                BaseResult ret = gson.fromJson(s, BaseResult.class);
                String code = ret.getRet_code();
                if ("0".equals(code)) {
                    UserBillInfoResultV2 result = gson.fromJson(s, UserBillInfoResultV2.class);
                    Hawk.put("hawk_user_bill_infov2", result);
                    // The put comes before the post, so a subscriber that reads Hawk when the
                    // event arrives already sees the new bill info.
                    EventBus.getDefault().post(new UserBillInfoEventV2(result));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取标签
     */
    private void getTags(final String type) {
        // The type is sent as bill_type and also picks the cache key inside the callback, which is
        // why the parameter is final.
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/bill/list_tag");
        params.addQueryStringParameter("bill_type", type);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                logger.d("[%s]-%s", "/bill/list_tag", s);
                Gson gson = new Gson();
                BaseResult ret = gson.fromJson(s, BaseResult.class);
                String code = ret.getRet_code();
                if ("0".equals(code)) {
                    BillTagResult result = gson.fromJson(s, BillTagResult.class);
                    // Any type other than "1" lands in hawk_bill_tag2. For example, getTags("2")
                    // stores its tags there.
                    if (type.equals("1")) {
                        Hawk.put("hawk_bill_tag1", result);
                    } else {
                        Hawk.put("hawk_bill_tag2", result);
                    }
                }
            }

            // A failed tag request leaves that type's cached tags as they were.
            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获取未读消息
     */
    private void getMessageCount() {
        // Unlike the other token-based syncs, this one checks for a missing login result and sends
        // no request when none is cached.
        final LoginResult result = Hawk.get("hawk_login_result");
        if (result != null) {
            RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/message/new_notice_count");
            params.addQueryStringParameter("token", result.getResult().getTokenUserId());
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    logger.d("[%s]-%s", "/message/new_notice_count", s);
                    Gson gson = new Gson();
                    BaseResult ret = gson.fromJson(s, BaseResult.class);
                    String code = ret.getRet_code();
                    if ("0".equals(code)) {
                        // This local shadows the outer login result. The count is cached first and
                        // then posted as a NewNoticeCountEvent.
                        NewNoticeCountResult result = gson.fromJson(s, NewNoticeCountResult.class);
                        Hawk.put("hawk_new_notice_count_result", result);
                        EventBus.getDefault().post(new NewNoticeCountEvent(result));
                    }
                }

                // Network errors are dropped, so the cached unread count stays at its last
                // successful value.
                @Override
                public void onError(Throwable throwable, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
}
