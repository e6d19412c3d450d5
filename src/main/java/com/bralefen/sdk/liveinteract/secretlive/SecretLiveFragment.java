/*
 * Gates entry to a secret live or replay. onCreateView hides all panels and requests the feed
 * info, and onInfo reads the privacy rule and either enters at once or shows one panel. The
 * password panel posts the entry to the server and enters on success. The level panel only states
 * the gap. The ticket panel posts a purchase and enters on success. Entering is only the startLive
 * callback, so the host screen decides what follows. setInfo and setLiveType must come before the
 * view is created, because the request is sent from onCreateView.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.hjpay.utils.PayHelper;
import com.bralefen.sdk.hjpay.wallet.WalletManager;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.bralefen.sdk.liveinteract.secretlive.bean.PrivacyInfo;
import com.bralefen.sdk.liveinteract.secretlive.bean.SecretLiveBean;
import com.makeramen.roundedimageview4hj.RoundedImageView;

/**
 * The door of a secret live or replay: it loads the live's info and, by its privacy type, asks
 * for the password (checked by the server), checks the viewer's level, or sells the ticket (paid
 * from the wallet). A viewer let in goes on to the live (callback startLive); an info failure
 * closes the screen (onGetInfoFailure).
 */
public class SecretLiveFragment extends Fragment implements View.OnClickListener {

    public interface SecretLiveCallback {
        void startLive();

        void onGetInfoFailure(HttpError error, int errno, String errmsg);
    }

    /** 1 live, 2 replay */
    private int liveType = 1;
    /**
     * Read only by relateId; a null bundle makes the id empty.
     */
    private Bundle info;
    private SecretLiveCallback callback;

    private View passwordLayout;
    private View levelLayout;
    private View ticketLayout;
    private EditText passwordEdit;
    private TextView passwordError;
    private TextView levelLimitText;
    private TextView ticketPrice;
    private TextView ticketBalance;
    private View loadingView;

    public void setLiveType(int type) {
        liveType = type;
    }

    public void setInfo(Bundle bundle) {
        info = bundle;
    }

    public void setSecretLiveCallback(SecretLiveCallback callback) {
        this.callback = callback;
    }

    /**
     * A replay prefers the replayId key and falls back to liveId when that is missing or empty; a
     * live always uses liveId.
     */
    private String relateId() {
        if (info == null) {
            return "";
        }
        String id = liveType == 2 ? info.getString("replayId") : info.getString("liveId");
        return TextUtils.isEmpty(id) ? info.getString("liveId") : id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.live_interact_secret_live_fragment, container, false);
        passwordLayout = root.findViewById(R.id.password_layout);
        levelLayout = root.findViewById(R.id.level_layout);
        ticketLayout = root.findViewById(R.id.ticket_layout);
        passwordEdit = (EditText) root.findViewById(R.id.password_et);
        passwordError = (TextView) root.findViewById(R.id.password_error_tv);
        levelLimitText = (TextView) root.findViewById(R.id.level_limit_tv);
        ticketPrice = (TextView) root.findViewById(R.id.ticket_price_tv);
        ticketBalance = (TextView) root.findViewById(R.id.ticket_hjd_balance_tv);
        loadingView = root.findViewById(R.id.loading);
        root.findViewById(R.id.password_watch_live_btn).setOnClickListener(this);
        root.findViewById(R.id.ticket_watch_live_btn).setOnClickListener(this);
        root.findViewById(R.id.ticket_recharge_tv).setOnClickListener(this);
        root.findViewById(R.id.tv_close).setOnClickListener(this);
        // Making the root clickable takes taps on empty space; they match no branch in onClick and
        // do nothing.
        root.setOnClickListener(this);
        // No panel shows until the info decides which one, so the loading view stands alone
        // meanwhile.
        showPanel(null);
        loadInfo();
        return root;
    }

    private void loadInfo() {
        loadingView.setVisibility(View.VISIBLE);
        // The parameters are joined with '&', so the feed URL constant already carries a query; a
        // replay also adds type=replay.
        String url = String.format("%s&relateid=%s%s", HttpConstant.FEED.getFeed, relateId(), liveType == 2 ? "&type=replay" : "");
        HttpClient.addRequest(new ModelRequest<FocusInfo>(url, new InfoListener()));
    }

    private void showPanel(View panel) {
        // At most one panel is visible at a time; null hides all three.
        passwordLayout.setVisibility(panel == passwordLayout ? View.VISIBLE : View.GONE);
        levelLayout.setVisibility(panel == levelLayout ? View.VISIBLE : View.GONE);
        ticketLayout.setVisibility(panel == ticketLayout ? View.VISIBLE : View.GONE);
    }

    final void onInfo(FocusInfo info) {
        loadingView.setVisibility(View.GONE);
        PrivacyInfo privacy = info.feed == null ? null : info.feed.privacy_info;
        boolean own = info.author != null && TextUtils.equals(info.author.uid, UserUtils.getUserId());
        // A missing rule, the normal type or the viewer's own live skips every gate; ownership is
        // the author uid matched against the signed-in uid.
        if (privacy == null || privacy.type == SecretLiveBean.SECRET_TYPE_NORMAL || own) {
            enter();
            return;
        }
        // The author's avatar and name go on both the password and ticket panels, since either one
        // may show; the level panel has no header.
        if (info.author != null && getView() != null) {
            View panel = getView();
            for (int id : new int[]{R.id.password_head_iv, R.id.ticket_head_iv}) {
                ImageHelper.displayImage(info.author.avatar, (RoundedImageView) panel.findViewById(id));
            }
            for (int id : new int[]{R.id.password_name_tv, R.id.ticket_name_tv}) {
                ((TextView) panel.findViewById(id)).setText(info.author.getVerifiedName());
            }
        }
        switch (privacy.type) {
            case SecretLiveBean.SECRET_TYPE_PASSWORD:
                passwordError.setVisibility(View.GONE);
                showPanel(passwordLayout);
                break;
            case SecretLiveBean.SECRET_TYPE_LEVEL:
                // A rule of level 10 lets a level 12 viewer straight in, and shows a level 8
                // viewer the limit text with both numbers.
                if (UserUtils.getUserLevel() >= privacy.level) {
                    enter();
                } else {
                    levelLimitText.setText("此直播仅限" + privacy.level + "级以上用户观看，你当前" + UserUtils.getUserLevel() + "级");
                    showPanel(levelLayout);
                }
                break;
            case SecretLiveBean.SECRET_TYPE_TICKET:
                ticketPrice.setText(privacy.ticket + "币");
                // The balance is only shown; nothing here checks it against the price, so the
                // purchase request decides.
                ticketBalance.setText("余额：" + WalletManager.getBalance(UserUtils.getUserId()) + "币");
                showPanel(ticketLayout);
                break;
            // An unknown type enters as if the live were open.
            default:
                enter();
                break;
        }
    }

    private void enter() {
        if (callback != null) {
            callback.startLive();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.password_watch_live_btn) {
            String password = passwordEdit.getText().toString().trim();
            // An empty password is caught here, with no request sent.
            if (TextUtils.isEmpty(password)) {
                passwordError.setText("请输入密码");
                passwordError.setVisibility(View.VISIBLE);
                return;
            }
            // Posts the id and the password; a successful response lets the viewer in without its
            // body being read.
            ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1, HttpConstant.PrivacyLive.Check, new CheckListener());
            request.addPostParameter("relateid", relateId());
            request.addPostParameter("password", password);
            HttpClient.addRequest(request);
        } else if (id == R.id.ticket_watch_live_btn) {
            // Only the id is posted, not the price shown on the panel.
            ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1, HttpConstant.PrivacyLive.BUYTICKET, new TicketListener());
            request.addPostParameter("relateid", relateId());
            HttpClient.addRequest(request);
        } else if (id == R.id.ticket_recharge_tv) {
            PayHelper.gotoPaymentActivity(getActivity());
        } else if (id == R.id.tv_close) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    class InfoListener implements ModelRequestListener<FocusInfo> {
        @Override
        public void onResponse(FocusInfo response) {
            // The response can arrive after the fragment is detached; this check keeps onInfo from
            // touching views that are gone.
            if (isAdded()) {
                onInfo(response);
            }
        }

        @Override
        public void onFailure(HttpError error, int errno, String msg) {
            // The failure goes to the host callback whether or not the fragment is still added.
            if (callback != null) {
                callback.onGetInfoFailure(error, errno, msg);
            }
        }
    }

    class CheckListener implements ModelRequestListener<BaseBean> {
        @Override
        public void onResponse(BaseBean response) {
            enter();
        }

        @Override
        public void onFailure(HttpError error, int errno, String msg) {
            if (isAdded()) {
                // The server's message is preferred; an empty one falls back to a fixed default
                // text.
                passwordError.setText(TextUtils.isEmpty(msg) ? "密码错误" : msg);
                passwordError.setVisibility(View.VISIBLE);
            }
        }
    }

    class TicketListener implements ModelRequestListener<BaseBean> {
        @Override
        public void onResponse(BaseBean response) {
            enter();
        }

        @Override
        public void onFailure(HttpError error, int errno, String msg) {
            if (isAdded()) {
                // Purchase failures follow the same rule but show as a toast.
                ToastUtils.showShort(getActivity(), TextUtils.isEmpty(msg) ? "购票失败" : msg);
            }
        }
    }
}
