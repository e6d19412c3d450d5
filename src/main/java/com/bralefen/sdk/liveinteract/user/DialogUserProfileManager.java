/*
 * Shows a profile card for a user in a live room and lets a host silence or kick that user. Each
 * showDialogFor method records the viewing mode and user fields, then openProfile takes one of
 * three paths: an SDK-supplied profile card callback, a SelfProfileDialog when the viewed id is
 * the logged-in user, or this class's own dialog. The own-dialog path inflates the views once,
 * resets them to placeholders for the current mode, shows the dialog and requests the user. The
 * answer arrives through UserInfoResponseListener, which sets authorInfo and calls fillUserInfo.
 * Silence and kick send requests keyed by liveId and userId, and their listeners read
 * kickListener, banDialog and isActivityUnavailable back from this instance.
 */
package com.bralefen.sdk.liveinteract.user;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralefen.base.BitmapUtils;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.NetworkUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.env.CustomizedProfileCardCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.liveinteract.chat.UserLevelView;
import com.bralefen.sdk.liveinteract.gift.view.CustomDialog;
import com.bralefen.sdk.user.UserHttpManager;
import com.bralefen.sdk.user.bean.UserBean;
import com.makeramen.roundedimageview4hj.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息弹窗
 */
public class DialogUserProfileManager implements View.OnClickListener {

    private static final String TAG = DialogUserProfileManager.class.getSimpleName();
    public static final int REQUEST_CODE_FOR_PROFILE = 50005;

    /** 聊天列表 */
    public static final int FROM_CHAT = 1;
    /** 直播间 */
    public static final int FROM_LIVING = 2;
    /** 回放 */
    public static final int FROM_REPLAY = 3;

    /**
     * Set by whichever showDialogFor method ran last. refreshViews, resetViews and fillUserInfo
     * branch on it to choose the kick and silence buttons, the phone model row and the location
     * source.
     */
    public static enum ProfileMode {
        /** 用户看用户 */
        USER_LOOK_AT_USER,
        /** 用户看主播 */
        USER_LOOK_AT_HOST,
        /** 主播看用户  */
        HOST_LOOK_AT_USER
    }

    /**
     * Created lazily by toggleDialog and reused for every later showing, with profileView as its
     * content.
     */
    private Dialog dialog = null;
    private Activity activity = null;
    private UserHttpManager httpManager;
    /**
     * Built on the first self view only. The host flag given at creation stays fixed even if a
     * later call uses another mode.
     */
    private SelfProfileDialog selfProfileDialog = null;
    private ReportAuchorListener reportListener = null;
    private OnClickGiftListener giftListener = null;
    /**
     * Package-visible so KickUserResponseListener can notify it after a kick succeeds.
     */
    KickUserListener kickListener = null;

    //我看主播、其他观众，还是 主播看观众
    private ProfileMode lookMode;
    //我所看到的用户id
    private String userId;
    private String nickname;
    private String phoneModel;
    /** 当前主播的位置信息 **/
    private String location = "";
    /**
     * Room id sent as rid for silence and kick; when it is empty, both actions send nothing. Other
     * show methods leave it unchanged, so set it through showDialogForHostLookAtUser or
     * setLivedid.
     */
    private String liveId = "";
    /**
     * Only FROM_REPLAY changes the UI, by hiding the say and gift container. FROM_CHAT,
     * FROM_LIVING and the default 0 all show it.
     */
    private int fromWhere = 0;

    /** 子页面 - 简介用户信息 */
    private View profileView;
    private RoundedImageView userHeadImage;
    private TextView usernameText;
    private TextView signatureText;
    private TextView locationText;
    private TextView focusNumText;
    private TextView fansNumText;
    private UserLevelView levelView;
    private TextView sayText;
    /** 子页面 - 根据使用场景，分情况显示的UI */
    private View locationLayout;
    private TextView silenceText;
    private TextView kickText;
    /** 子页面 - 附加弹窗 */
    CustomDialog banDialog;
    private CustomDialog extraDialog;
    /** 子页面 - 守护相关 */
    private View guardLayout;
    private RoundedImageView guardHeadImage;
    /**
     * Non-null only while the guard row is visible; tapping the row passes this author's uid on.
     */
    private AuthorBean guardAuthor;
    /** 子页面 - 附加信息 */
    private TextView userIdText;
    private View phoneModelLayout;
    private TextView phoneModelText;
    private ImageView sexImage;
    private View giftSayContainer;

    /** 用户信息 */
    AuthorBean authorInfo;

    private OnClickToSayListener sayListener;

    /**
     * The activity gates every UI update: isActivityUnavailable treats a null or finishing
     * activity as gone.
     */
    public DialogUserProfileManager(Activity activity) {
        this.activity = activity;
        httpManager = UserHttpManager.getInstance();
    }

    /**
     * Read on the next refreshViews, so call it before a showDialogFor method.
     */
    public void setFromWhere(int from) {
        fromWhere = from;
    }

    /**
     * 用户看主播
     */
    public void showDialogForUserLookAtHost(String userId, String nickname, String phoneModel, String location) {
        lookMode = ProfileMode.USER_LOOK_AT_HOST;
        this.userId = userId;
        this.nickname = nickname;
        this.phoneModel = phoneModel;
        // location is assigned only in this mode. Other modes keep the last value, but they never
        // read it.
        this.location = location;
        openProfile();
    }

    /**
     *  用户看另外一个用户
     */
    public void showDialogForUserLookAtUser(String userId, String nickname) {
        lookMode = ProfileMode.USER_LOOK_AT_USER;
        this.userId = userId;
        this.nickname = nickname;
        openProfile();
    }

    /**
     * 主播看用户，liveId 用于禁言与踢人
     */
    public void showDialogForHostLookAtUser(String userId, String nickname, String liveId) {
        lookMode = ProfileMode.HOST_LOOK_AT_USER;
        // liveId must be non-empty for silenceUser and kickUser to send anything.
        this.liveId = liveId;
        this.userId = userId;
        this.nickname = nickname;
        openProfile();
    }

    private void openProfile() {
        // A missing or finishing activity cannot host a dialog, so nothing is shown.
        if (isActivityUnavailable()) {
            return;
        }

        // When an SDK-level profile card callback is registered, it replaces both built-in
        // dialogs.
        if (SDKCore.getInstance().mProfileCardCallback != null) {
            new ProfileCardLauncher(userId, nickname).show(activity);
        } else if (TextUtils.equals(UserUtils.getUserId(), userId)) {
            if (selfProfileDialog == null) {
                selfProfileDialog = new SelfProfileDialog(activity, lookMode == ProfileMode.HOST_LOOK_AT_USER);
            }
            selfProfileDialog.show();
        } else {
            // Views are inflated once per manager and reused, so refreshViews must clear whatever
            // the previous user left.
            if (profileView == null) {
                initViews();
            }
            // Resetting comes before showing, so the dialog never opens on the previous user's
            // data; loadUser then fills the card asynchronously.
            refreshViews();
            // If the card is already open, this closes it, yet loadUser still sends the request.
            toggleDialog();
            loadUser();
        }
    }

    /**
     * 打开和关闭dialog
     */
    private void toggleDialog() {
        // These settings are applied on the first call only and kept for the dialog's lifetime.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.hj_ui_UserMiniDialog);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(profileView);
            dialog.setCanceledOnTouchOutside(true);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // The window is stretched to the full screen width in pixels, measured once, when the
            // dialog is created.
            int width = activity.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
            p.width = width;
            dialogWindow.setAttributes(p);
        }

        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    /**
     * Closes everything hiddenDialog closes, plus the extra and ban dialogs.
     */
    public void hiddenAllDialog() {
        hiddenDialog();
        if (extraDialog != null && extraDialog.isShowing()) {
            extraDialog.dismiss();
        }
        if (banDialog != null && banDialog.isShowing()) {
            banDialog.dismiss();
        }
    }

    /**
     * Dismisses every profile surface regardless of which path opened it. The ban dialog is left
     * open; hiddenAllDialog closes it.
     */
    public void hiddenDialog() {
        CustomizedProfileCardCallback callback = SDKCore.getInstance().mProfileCardCallback;
        if (callback != null) {
            callback.dismissDialog();
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (selfProfileDialog != null) {
            selfProfileDialog.dismiss();
        }
    }

    /**
     * Call from the host's teardown so no dialog outlives the activity.
     */
    public void onDestroy() {
        hiddenAllDialog();
    }

    /**
     * 初始化弹窗视图
     */
    private void initViews() {
        // Inflated with a null parent, so the root's layout params come from the dialog, whose
        // width toggleDialog sets.
        profileView = LayoutInflater.from(activity).inflate(R.layout.live_interact_dialog_header_list_profile_view, null);
        userHeadImage = (RoundedImageView) profileView.findViewById(R.id.user_head_iv);
        usernameText = (TextView) profileView.findViewById(R.id.username_tv);
        signatureText = (TextView) profileView.findViewById(R.id.signature_tv);
        focusNumText = (TextView) profileView.findViewById(R.id.tv_focus_num);
        fansNumText = (TextView) profileView.findViewById(R.id.fans_num_tv);
        silenceText = (TextView) profileView.findViewById(R.id.silence_tv);
        locationText = (TextView) profileView.findViewById(R.id.host_location_tv);
        sayText = (TextView) profileView.findViewById(R.id.tv_say);
        levelView = (UserLevelView) profileView.findViewById(R.id.user_level_view);
        locationLayout = profileView.findViewById(R.id.layout_location);
        kickText = (TextView) profileView.findViewById(R.id.kick_tv);
        //guard
        guardLayout = profileView.findViewById(R.id.layout_guard);
        guardHeadImage = (RoundedImageView) profileView.findViewById(R.id.img_header_guard);
        userIdText = (TextView) profileView.findViewById(R.id.tv_user_id);
        phoneModelLayout = profileView.findViewById(R.id.layout_phone_model);
        phoneModelText = (TextView) profileView.findViewById(R.id.tv_phone_model);
        sexImage = (ImageView) profileView.findViewById(R.id.img_sex);

        // A tap on root_layout closes the card, as a touch outside it does.
        View rootLayout = profileView.findViewById(R.id.root_layout);
        rootLayout.setOnClickListener(this);
        silenceText.setOnClickListener(this);
        userHeadImage.setOnClickListener(this);
        usernameText.setOnClickListener(this);
        userIdText.setOnClickListener(this);
        sayText.setOnClickListener(this);
        kickText.setOnClickListener(this);
        profileView.findViewById(R.id.tv_report).setOnClickListener(this);
        guardLayout.setOnClickListener(this);
        // 打赏 + 发言容器
        giftSayContainer = profileView.findViewById(R.id.layout_gift_say_container);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.root_layout) {
            hiddenDialog();

        } else if (i == R.id.tv_user_id || i == R.id.username_tv || i == R.id.user_head_iv) {
            // The card closes first. In host mode this click only closes it.
            hiddenDialog();
            if (lookMode != ProfileMode.HOST_LOOK_AT_USER) {
                onUserClicked(userId);
            }

        } else if (i == R.id.tv_report) {
            // report closes the card itself and needs authorInfo, so it does nothing until the
            // user request returns.
            report();

        } else if (i == R.id.tv_say) {
            hiddenDialog();
            // The listener receives the nickname passed to the show call, not the loaded name. It
            // is skipped when that nickname is empty.
            if (sayListener != null && !TextUtils.isEmpty(nickname)) {
                sayListener.onClickToSay(nickname);
            }

        } else if (i == R.id.silence_tv) {
            // mute only opens a confirmation; the silencing request goes out from
            // BanDialogListener.onConfirm.
            mute();

        } else if (i == R.id.kick_tv) {
            kickUser();

        } else if (i == R.id.layout_guard) {
            if (guardAuthor != null) {
                onUserClicked(guardAuthor.uid);
            }
        }
    }

    /**
     * 对当前用户的操作：踢人
     */
    private void kickUser() {
        if (!NetworkUtils.isNetworkConnected(AppConfig.getAppContext())) {
            ToastUtils.showShort(AppConfig.getAppContext(), AppConfig.getAppContext().getString(R.string.hj_ui_network_disabled));
            return;
        }

        // With no liveId the click is ignored without feedback.
        if (!TextUtils.isEmpty(liveId)) {
            // Captured in a final local so the response listener reports the user this request
            // targeted, even if a later show call changes the field.
            final String userId = this.userId;
            Map<String, String> params = new HashMap<String, String>();
            params.put("rid", liveId);
            params.put("uid", userId);
            // For example, liveId "r1" and userId "u2" give rid=r1 and uid=u2, formatted into the
            // kickUser URL.
            final String finalUrl = HttpUtils.formatUrlByMethod(HttpConstant.Login.kickUser, params);
            ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(
                    0,
                    finalUrl,
                    new KickUserResponseListener(this, userId));
            HttpClient.addRequest(request);
        }
    }

    /**
     * 对当前用户的操作：禁言
     */
    final void silenceUser() {
        if (!NetworkUtils.isNetworkConnected(AppConfig.getAppContext())) {
            ToastUtils.showShort(AppConfig.getAppContext(), AppConfig.getAppContext().getString(R.string.hj_ui_network_disabled));
            return;
        }

        // Unlike kickUser, this reads the userId field at send time; the silence listener needs no
        // id.
        if (!TextUtils.isEmpty(liveId)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("rid", liveId);
            params.put("uid", userId);
            String finalUrl = HttpUtils.formatUrlByMethod(HttpConstant.Login.silenceUser, params);
            ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(
                    0,
                    finalUrl,
                    new SilenceUserResponseListener(this));
            HttpClient.addRequest(request);
        }
    }

    /**
     * 点击用户，目前不做处理
     */
    private void onUserClicked(String uid) {
    }

    //******************************************************************************* LOAD USER INFO
    //  加载用户信息
    //**************************************************************************************

    private void loadUser() {
        // Asynchronous: UserInfoResponseListener later stores the result in authorInfo and calls
        // fillUserInfo.
        httpManager.getUser(userId, new UserInfoResponseListener(this));
        afterUserLoaded();
    }

    private void afterUserLoaded() {
    }

    /**
     * Sets the room id outside showDialogForHostLookAtUser; the value stays until it is replaced.
     */
    public void setLivedid(String livedid) {
        this.liveId = livedid;
    }

    /**
     * Sets mode-dependent visibility. The gift and say container is hidden for replay and shown
     * again for other showings of the same view.
     */
    private void refreshViews() {
        if (isActivityUnavailable()) {
            return;
        }

        // Clears the previous user's data before the mode-specific visibility is applied.
        resetViews();

        // Uses the requested userId, so the ID row is right before the profile loads.
        userIdText.setText("花椒号：" + userId);

        if (fromWhere == FROM_REPLAY /* in replay */) {
            sayText.setVisibility(View.GONE);
            giftSayContainer.setVisibility(View.GONE);
        } else {
            sayText.setVisibility(View.VISIBLE);
            giftSayContainer.setVisibility(View.VISIBLE);
        }

        // Only the host sees kick and silence. Other modes hide them because the same views are
        // reused.
        if (lookMode == ProfileMode.HOST_LOOK_AT_USER) {
            kickText.setVisibility(View.VISIBLE);
            silenceText.setVisibility(View.VISIBLE);
        } else {
            kickText.setVisibility(View.GONE);
            silenceText.setVisibility(View.GONE);
        }

        // The phone model shows only when a host is viewed and a non-empty model was passed; null
        // or "" hides the row.
        if (lookMode == ProfileMode.USER_LOOK_AT_HOST) {
            if (TextUtils.isEmpty(phoneModel)) {
                phoneModelLayout.setVisibility(View.GONE);
            } else {
                phoneModelLayout.setVisibility(View.VISIBLE);
                phoneModelText.setText(phoneModel);
            }
        } else {
            phoneModelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 复原页面
     */
    private void resetViews() {
        // Cleared so report and follow events act only on data loaded for the current user.
        authorInfo = null;
        setGuardAuthor(null);

        sexImage.setVisibility(View.GONE);

        userHeadImage.setImageBitmap(null);
        userHeadImage.setVerified(0);
        if (!TextUtils.isEmpty(nickname)) {
            usernameText.setText(nickname);
        } else {
            usernameText.setText("");
        }

        // A host view shows the passed location at once. Otherwise the loading text stays until
        // fillUserInfo replaces it.
        if (lookMode == ProfileMode.USER_LOOK_AT_HOST) {
            //使用传入的主播位置信息
            if (!TextUtils.isEmpty(location)) {
                setLocation(location);
            } else {
                setLocation("位置获取中");
            }
        } else {
            setLocation("位置获取中");
        }
        // An empty signature makes setSignature show the saved default signature from
        // PreferenceManager, not a blank.
        setSignature("");
        setFocusNum(0);
        setFansNum(0);
        setFollowed(false);
        // -1 hides the level view until the profile arrives.
        setLevel(-1, false);
    }

    /**
     * Called from UserInfoResponseListener after authorInfo is set. A null result leaves the
     * placeholders from resetViews.
     */
    final void fillUserInfo() {
        if (authorInfo != null) {
            // The match ignores case, and putting the literal first makes a null gender safe. Any
            // value other than F or M hides the icon.
            if ("F".equalsIgnoreCase(authorInfo.gender)) {
                sexImage.setVisibility(View.VISIBLE);
                sexImage.setImageResource(R.drawable.hj_ui_ic_sex_female);
            } else if ("M".equalsIgnoreCase(authorInfo.gender)) {
                sexImage.setVisibility(View.VISIBLE);
                sexImage.setImageResource(R.drawable.hj_ui_ic_sex_male);
            } else {
                sexImage.setVisibility(View.GONE);
            }
            ImageLoader.getInstance().displayImage(authorInfo.avatar_l, userHeadImage, BitmapUtils.getHeaderImageOptions());
            usernameText.setText(authorInfo.getVerifiedName());
            usernameText.setText(authorInfo.getVerifiedName());
            setSignature(authorInfo.getVerifiedDes());
            setFocusNum(authorInfo.followings);
            setFansNum(authorInfo.followers);
            // Outside host mode the profile's location is used, and an empty one becomes "未知",
            // which setLocation hides. In host mode a passed location wins, and the profile's
            // location fills in only when none was passed.
            if (lookMode != ProfileMode.USER_LOOK_AT_HOST) {
                if (TextUtils.isEmpty(authorInfo.location)) {
                    setLocation("未知");
                } else {
                    setLocation(authorInfo.location);
                }
            } else {
                if (TextUtils.isEmpty(location)) {
                    if (TextUtils.isEmpty(authorInfo.location)) {
                        setLocation("未知");
                    } else {
                        setLocation(authorInfo.location);
                    }
                }
            }

            setLevel(authorInfo.level, authorInfo.isOfficial());
            setFollowed(authorInfo.followed);
        }
    }

    private void setGuardAuthor(AuthorBean guard) {
        guardAuthor = guard;
        if (guardAuthor == null) {
            guardLayout.setVisibility(View.GONE);
        } else {
            guardLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(guardAuthor.avatar, guardHeadImage, BitmapUtils.getHeaderImageOptions());
        }
    }

    private void setLevel(int level, boolean isOfficial) {
        // -1 means no level; it hides the view so an earlier level is not shown.
        if (level != -1) {
            levelView.setVisibility(View.VISIBLE);
            levelView.setLevel(level, isOfficial);
        } else {
            levelView.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null signature falls back to the default mini-card signature.
     */
    private void setSignature(String signature) {
        if (TextUtils.isEmpty(signature)) {
            signatureText.setText(PreferenceManager.getMiniCardSignature());
        } else {
            signatureText.setText(signature);
        }
    }

    /**
     * Only the exact string "未知" hides the whole row. Any other text, including the loading text,
     * shows it.
     */
    private void setLocation(String location) {
        locationText.setText(location);
        if (TextUtils.equals(location, "未知")) {
            locationLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setFocusNum(int focusNum) {
        if (focusNumText == null || activity == null) {
            return;
        }
        // The count is inserted as text into an HTML string resource and rendered with
        // Html.fromHtml.
        focusNumText.setText(Html.fromHtml(activity.getResources()
                .getString(R.string.hj_ui_user_profile_focus_num, String.valueOf(focusNum))));
    }

    private void setFansNum(int fansNum) {
        if (activity == null) {
            return;
        }

        fansNumText.setText(Html.fromHtml(activity.getResources().getString(
                R.string.hj_ui_user_profile_fans_num, String.valueOf(fansNum))));
    }

    private void setFollowed(boolean isFollow) {
    }

    /**
     * 用户关注与否
     */
    public void onEventMainThread(UserBean result) {
        if (isActivityUnavailable()) {
            return;
        }

        // Type 3 is handled as a follow result and type 4 as an unfollow result; all other types
        // are ignored.
        switch (result.type) {
            case 3:
                // The fan count is bumped locally, not reloaded; for example, 10 becomes 11.
                // Without authorInfo, even errno 0 falls through to the failure toast.
                if (result.errno == 0 && authorInfo != null) {
                    authorInfo.followed = true;
                    setFansNum(++authorInfo.followers);
                    setFollowed(true);
                } else {
                    // errno 1136 gets its own toast; every other error gets the generic retry
                    // toast.
                    if (result.errno == 1136) {
                        ToastUtils.showShort(AppConfig.getAppContext(), "已经被对方拉黑");
                    } else {
                        ToastUtils.showShort(AppConfig.getAppContext(),
                                             "关注失败，请稍后重试");
                    }
                }
                break;
            case 4:
                if (result.errno == 0 && authorInfo != null) {
                    authorInfo.followed = false;
                    // The count never goes below zero: 0 stays 0, while followed still becomes
                    // false.
                    if (authorInfo.followers > 0) {
                        setFansNum(--authorInfo.followers);
                    }
                    setFollowed(false);
                } else {
                    ToastUtils.showShort(AppConfig.getAppContext(),
                                         "操作失败，请稍后重试");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared with the response listeners, so late network callbacks skip UI work once the activity
     * is finishing.
     */
    final boolean isActivityUnavailable() {
        return activity == null || activity.isFinishing();
    }

    private void report() {
        hiddenDialog();

        // The network check comes after the card is closed, so the toast appears with the card
        // already gone.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showShort(activity, activity.getString(R.string.hj_ui_network_disabled));
            return;
        }

        if (reportListener != null && authorInfo != null) {
            reportListener.report(authorInfo.uid);
        }
    }

    private void mute() {
        if (isActivityUnavailable()) {
            return;
        }

        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showShort(activity, activity.getString(R.string.hj_ui_network_disabled));
        } else {
            // The confirmation dialog is built once and reused.
            if (banDialog == null) {
                banDialog = new CustomDialog(activity, R.style.hj_ui_CustomDialog,
                                             R.layout.live_interact_dialog_ban);
                banDialog.setTitle("确定将此人在直播间禁言？");
            }
            banDialog.show();
            // The listener is set after show, on every call. BanDialogListener.onResult clears
            // banDialog, after which the next mute builds a new dialog.
            banDialog.setDismissListener(new BanDialogListener(this));
        }
    }

    public void setOnClickGiftListener(OnClickGiftListener listener) {
        this.giftListener = listener;
    }

    /**
     * The listener receives the loaded profile's uid.
     */
    public void setReportAuchorListener(ReportAuchorListener listener) {
        this.reportListener = listener;
    }

    public void setOnClickToSayListener(OnClickToSayListener sendMessageToAuthorListener) {
        this.sayListener = sendMessageToAuthorListener;
    }

    /**
     * The listener is called back with the kicked user's id after a successful kick.
     */
    public void setKickUserListener(KickUserListener listener) {
        this.kickListener = listener;
    }

    public void refreshDialogByOrientation() {
        if (lookMode == ProfileMode.USER_LOOK_AT_HOST
                || lookMode == ProfileMode.USER_LOOK_AT_USER) {
        } else if (lookMode == ProfileMode.HOST_LOOK_AT_USER) {
        }
    }
}
