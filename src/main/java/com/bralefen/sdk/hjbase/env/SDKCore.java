/*
 * A lazily created process-wide singleton that holds the SDK's partner callbacks and its UI
 * feature switches. All of these are public fields that callers read and write directly. A static
 * debug flag, shared by every caller, gates the label-test switch, and that switch in turn gates
 * the test label setter. clearAllCallbacks nulls the callback fields but leaves the feature
 * switches as they are.
 */
package com.bralefen.sdk.hjbase.env;

import com.bralefen.sdk.hjbase.partner.PartnerCustomMessageCallback;

/**
 * SDK的核心对象，保存SDK全局唯一的数据对象。
 * <p/>
 */
public class SDKCore {

    private static final String tag = SDKCore.class.getSimpleName();

    /**
     * 开启debug模式，可以进行单元测试，类似H5内嵌等.
     */
    private static boolean debugMode = false;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * 测试标签开关
     */
    private boolean labelTestEnabled = false;

    /**
     * Calls are silently ignored while debugMode is false. Turning debugMode off later does not
     * reset labelTestEnabled.
     */
    public void enableLabelTest(boolean enabled) {
        if (debugMode) {
            labelTestEnabled = enabled;
        }
    }

    /**
     * Reports the flag only while debugMode is on, so a flag left true after debug is switched off
     * reads as false here.
     */
    public boolean isEnableLabelTest() {
        boolean result = false;
        if (debugMode) {
            result = labelTestEnabled;
        }
        return result;
    }

    public String testLabelImage;
    public String testLabelUrl;

    /**
     * 设置单元测试标签.
     *
     * @param imageUrl
     * @param pageUrl
     */
    public void setUnitTestLabel(String imageUrl, String pageUrl) {
        // This checks the raw field, not isEnableLabelTest(). A flag enabled during debug
        // therefore still lets labels be set after debugMode is turned off.
        if (labelTestEnabled) {
            testLabelImage = imageUrl;
            testLabelUrl = pageUrl;
        }
    }

    /**
     * Volatile is what makes the double-checked locking in getInstance safe. Without it, another
     * thread could see a partly constructed instance.
     */
    private volatile static SDKCore instance = null;

    private SDKCore() {
    }

    /**
     * The first null check skips locking on the common path. The second check, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static SDKCore getInstance() {
        if (instance == null) {
            synchronized (SDKCore.class) {
                if (instance == null) {
                    instance = new SDKCore();
                }
            }
        }
        return instance;
    }

    /**
     * * 接入方登录失败回调接口
     */
    public volatile PartnerLoginFailCallback mPartnerLoginFailCallback;

    /**
     * 接入方登录成功回调接口
     */
    public volatile PartnerLoginSuccessCallback mPartnerLoginSuccessCallback;

    /**
     * 分享的回调
     */
    public volatile ShareActionCallback mShareActionCallback;

    /**
     * 充值回调
     */
    public volatile PartnerPaymentCallback mPartnerPaymentCallback;

    /**
     * 订制名片回调
     */
    public volatile CustomizedProfileCardCallback mProfileCardCallback;

    /**
     * 分享自定义信息回调
     */
    public volatile PartnerCustomMessageCallback mPartnerCustomMessageCallback;


    public static final String DEBUG_TAG = "BRALEFEN_DEBUG";

    /**
     * 默认登录方式，三方授权登录或自有账号登录
     */
    public static final int LOGIN_STYLE_ORIGINAL = 0;
    /**
     * 黑屏全屏登录方式，替代系统登录界面
     */
    public static final int LOGIN_STYLE_BLACK_FULL = 1;

    /**
     * 全局参数 根据需求特需而定
     */
    public int loginStyle = LOGIN_STYLE_ORIGINAL;
    //礼物面板
    public boolean showGiftView = true;
    //红包面板
    public boolean showPocketView = true;
    //分享按钮
    public boolean showShareButton = true;
    //活动标签
    public boolean showActivityLabel = true;
    //红包评论
    public boolean showRedpackComment = true;

    //互动玩法的屏蔽
    public boolean showCommentViewInLivePlay = true;

    //密直播默认开关关闭
    public boolean showSecretLive = false;

    //眼镜模式，默认关闭
    public boolean isGlassesMode = false;

    /**
     * 清除所有回调接口
     */
    public void clearAllCallbacks() {
        // Only the six callback fields are cleared. The show/mode switches and the label-test
        // fields keep their values.
        this.mPartnerLoginFailCallback = null;
        this.mPartnerLoginSuccessCallback = null;
        this.mShareActionCallback = null;
        this.mPartnerPaymentCallback = null;
        this.mProfileCardCallback = null;
        this.mPartnerCustomMessageCallback = null;
    }

}
