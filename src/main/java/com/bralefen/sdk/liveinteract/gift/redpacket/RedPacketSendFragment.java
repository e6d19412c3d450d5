/*
 * Lets the viewer send a red packet straight to the anchor, showing the anchor, the viewer's
 * balance and inputs for an amount and a comment. The balance is shown first from WalletCache and
 * then from the wallet request, whose WalletResponseListener writes the result back into balance
 * and the cache. A send tap is validated in onClick and then handed to a confirm dialog.
 * sendRedPacket posts the request, and onRedPacketSent reports a sent packet as a chat message to
 * the parent dialog's GiftListener.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralefen.base.BaseFragment;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.SecurityJsonRequest;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjpay.bean.ChargeResult;
import com.bralefen.sdk.hjpay.utils.PayHelper;
import com.bralefen.sdk.hjpay.wallet.WalletCache;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.RedBean;
import com.bralefen.sdk.liveinteract.gift.listener.GiftListener;
import com.bralefen.sdk.liveinteract.gift.view.CustomDialog;
import com.bralefen.sdk.liveinteract.gift.view.LoadingDialog;
import com.makeramen.roundedimageview4hj.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 送主播红包
 *
 */
public class RedPacketSendFragment extends BaseFragment implements View.OnClickListener {
    private RoundedImageView headerImage;
    private TextView nameView;
    private TextView accountView;
    private TextView rechargeView;
    private EditText contentEdit;
    /**
     * Package-visible so FocusRequestRunnable can focus it.
     */
    EditText numberEdit;
    private Button sendButton;
    private AuthorBean author;
    private String liveId;
    /**
     * Shared with WalletResponseListener, which overwrites it with the server value; sendRedPacket
     * subtracts from it locally.
     */
    AtomicLong balance = new AtomicLong(0);

    /**
     * Created on the first send and reused for later ones.
     */
    LoadingDialog loadingDialog = null;

    /**
     * Bound to the thread that creates the fragment; it is used only to delay the focus request.
     */
    private Handler handler = new Handler();

    public static RedPacketSendFragment newInstance(AuthorBean author, String liveId) {
        RedPacketSendFragment fragment = new RedPacketSendFragment();
        Bundle args = new Bundle();
        // Stored under "auchor" and "liveId"; onCreate reads the same keys.
        args.putParcelable("auchor", author);
        args.putString("liveId", liveId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            author = getArguments().getParcelable("auchor");
            liveId = getArguments().getString("liveId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_interact_fragment_send_single_red_packet, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        headerImage = (RoundedImageView) v.findViewById(R.id.img_header);
        nameView = (TextView) v.findViewById(R.id.tv_name);
        accountView = (TextView) v.findViewById(R.id.tv_account);
        rechargeView = (TextView) v.findViewById(R.id.tv_recharge);
        contentEdit = (EditText) v.findViewById(R.id.edit_content);
        contentEdit.setHint(getResources().getString(R.string.live_interact_gift_red_package_default_hint));
        numberEdit = (EditText) v.findViewById(R.id.edit_num);
        sendButton = (Button) v.findViewById(R.id.btn_send);

        sendButton.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // newInstance must have been given a non-null author, because the author is dereferenced
        // here.
        ImageLoader.getInstance().displayImage(author.avatar, headerImage);
        nameView.setText(author.getVerifiedName());
        if (author.verified) {
            headerImage.setVerified(author.getVerifiedType());
        } else {
            headerImage.setVerified(0);
        }

        requestFocusDelayed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the payment screen shows a fresh balance.
        refreshBalance();
    }

    private void requestFocusDelayed() {
        Runnable focusRequest = new FocusRequestRunnable(this);
        // FocusRequestRunnable re-checks isUnavailable when it runs, because the fragment may be
        // gone 200 ms later.
        handler.postDelayed(focusRequest, 200);
    }

    /**
     * Handler for ChargeResult events on the main thread; a charge result triggers the same
     * refresh as onResume.
     */
    public void onEventMainThread(ChargeResult result) {
        refreshBalance();
    }

    private void refreshBalance() {
        if (!isUnavailable()) {
            // The cached value is shown at once only when it is non-negative. A negative cached
            // value leaves the text unchanged until the wallet request answers.
            balance.set(WalletCache.getBalance(UserUtils.getUserId()));
            if (balance.get() >= 0) {
                showBalance(balance.get());
            }
            loadWallet();
        }
    }

    public void showBalance(long balance) {
        if (accountView != null) {
            accountView.setText(String.format(getResources().getString(R.string.live_interact_current_pepper_beans), balance));

        }
    }

    /**
     * 获取余额
     */
    private void loadWallet() {
        // The response arrives in WalletResponseListener. Failures are ignored there, so the
        // cached balance stays on screen.
        ModelRequest request = new ModelRequest(HttpConstant.WALLET.getWallet, new WalletResponseListener(this));
        HttpClient.addRequest(request);
    }

    final void gotoRecharge() {
        if (!isUnavailable()) {
            // Logs the tap and then opens the payment screen; both steps are skipped once the
            // fragment is unavailable.
            EventAgentWrapper.onEvent(activity, "payment_btn_click");
            PayHelper.gotoPaymentActivity(activity);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_recharge) {
            gotoRecharge();
        } else if (id == R.id.btn_send) {
            Resources res = getResources();

            EventAgentWrapper.onEvent(getActivity().getApplicationContext(), "redpacket_send_for_anchor");
            // Checks run in order and stop at the first failure: empty amount, zero, over 5000,
            // comment over 20 characters, then balance. Text that is not all digits gets no
            // message at all.
            if (TextUtils.isEmpty(numberEdit.getText().toString())) {
                ToastUtils.showShort(getActivity().getApplicationContext(), res.getString(R.string.live_interact_gift_red_package_input_pepper_beans_number));
            } else if (TextUtils.isDigitsOnly(numberEdit.getText().toString())) {

                // Digits-only text longer than 19 digits is beyond long range and makes parseLong
                // throw.
                long number = Long.parseLong(numberEdit.getText().toString());
                if (number == 0) {
                    ToastUtils.showShort(getActivity().getApplicationContext(), res.getString(R.string.live_interact_gift_red_package_zero_pepper_beans));
                } else if (number > 5000) {
                    ToastUtils.showShort(getActivity().getApplicationContext(), res.getString(R.string.live_interact_gift_red_package_max_send));
                } else {
                    // An empty comment skips the length check; sendRedPacket later substitutes the
                    // default comment.
                    if (!TextUtils.isEmpty(contentEdit.getText().toString())) {
                        int length = contentEdit.getText().toString().length();
                        if (length > 20) {
                            ToastUtils.showShort(getActivity().getApplicationContext(), res.getString(R.string.live_interact_gift_red_package_max_input));
                            return;
                        }
                    }
                    // Compares with the cached balance, not the balance field. For example, with a
                    // cached 300, an amount of 500 opens the recharge prompt and an amount of 300
                    // goes on to confirm.
                    if (number > WalletCache.getBalance(UserUtils.getUserId())) {
                        EventAgentWrapper.onEvent(getActivity(), "redpacket_send_for_anchor_no_enough");
                        showNoBalanceDialog();
                    } else {
                        showSendConfirmDialog(number);
                    }
                }
            }
        }
    }

    final boolean isUnavailable() {
        // True once the host activity is gone or finishing, or this fragment is destroyed;
        // callbacks check it before touching views.
        return getActivity() == null || getActivity().isFinishing() || isDestroyed();
    }

    final void sendRedPacket(long amount) {
        if (!isUnavailable()) {
            // The balance is lowered before the request is sent, so the shown value drops at once;
            // for example, 1000 minus 200 shows 800 while the request runs.
            balance.set(balance.get() - amount);
            showBalance(balance.get());
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
            }
            loadingDialog.showLoading();
            //发送数据
            Map<String, Object> params = new HashMap<>();
            params.put("hostuid", author.uid);
            params.put("feedid", liveId);
            params.put("amount", amount);//送出的钻石
            // Uses the same default-comment rule as onRedPacketSent, so the request and the chat
            // message carry the same text.
            if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                params.put("comment", getActivity().getApplicationContext().getString(R.string.hj_ui_red_packet_default_comment));
            } else {
                params.put("comment", contentEdit.getText().toString());
            }
            // dcsn is built from the sender's id, the anchor's uid and the current time in
            // milliseconds.
            params.put("dcsn", UserUtils.getUserId() + author.uid + System.currentTimeMillis());
            Map<String, String> variables = new HashMap<>();
            variables.put("f", AppConstants.ES_FROM);
            // The "f" variable is filled into the send URL; the body fields are added as security
            // post parameters below.
            String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.sendAuchorRedPacket, variables);
            // The listener receives the sent amount along with this fragment.
            SecurityJsonRequest request = new SecurityJsonRequest(url, new AnchorRedPacketListener(this, amount));
            for (Map.Entry<String, Object> kv : params.entrySet()) {
                request.addSecurityPostParameter(kv.getKey(), kv.getValue());
            }
            HttpClient.addRequest(request);
        }
    }


    /**
     * Closes the whole dialog, but only when the parent fragment is a RedPacketDialogFragment;
     * otherwise nothing happens.
     */
    final void dismissParentDialog() {
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof RedPacketDialogFragment) {
            RedPacketDialogFragment dialog = (RedPacketDialogFragment) fragment;
            dialog.dismiss();
        }
    }

    /**
     * Reports a sent packet by passing a chat message to the parent dialog's GiftListener. Without
     * that parent or listener, nothing is sent.
     */
    void onRedPacketSent(long number, String tsid) {
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof RedPacketDialogFragment) {
            RedPacketDialogFragment dialog = (RedPacketDialogFragment) fragment;
            GiftListener giftListener = dialog.getGiftListener();
            if (giftListener != null) {
                ChatBean chat = new ChatBean();
                // Sender and anchorBean are both set to the current user, and the receiver is the
                // anchor this page was opened for.
                chat.type = 35;
                chat.sender = AuthorBean.createFromUser();
                chat.anchorBean = chat.sender;
                chat.receiver = author;
                // Takes the balance field as it stands now, which sendRedPacket has already
                // lowered unless a wallet response has since replaced it.
                chat.balance = balance.get();

                RedBean red = new RedBean();
                red.amount = (int) number;
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    red.comment = getActivity().getApplicationContext().getString(R.string.hj_ui_red_packet_default_comment);
                } else {
                    red.comment = contentEdit.getText().toString();
                }
                red.tsId = tsid;
                red.type = 3;
                // One share, because the packet has a single receiver.
                red.shares = 1;

                chat.redBean = red;

                giftListener.onChatMessage(chat);
            }
        }
    }

    private void showNoBalanceDialog() {
        CustomDialog dialog = new CustomDialog(activity, R.style.hj_ui_CustomDialog, R.layout.live_interact_dialog_no_enough_balance);
        dialog.setDismissListener(new AnchorRechargeDialogListener(this));
        dialog.show();
    }

    private void showSendConfirmDialog(long num) {
        CustomDialog dialog = new CustomDialog(activity, R.style.hj_ui_CustomDialog, R.layout.live_interact_dialog_send_red_packet_comfirm);
        // The amount fills the confirm text's placeholder, and the listener is given the same
        // amount to act on.
        dialog.setTitle(String.format(getResources().getString(R.string.live_interact_conform_send), num));
        dialog.setDismissListener(new AnchorSendConfirmListener(this, num));
        dialog.show();
    }
}
