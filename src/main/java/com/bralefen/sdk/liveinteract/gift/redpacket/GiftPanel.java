/*
 * Fragment form that sends a group red packet to a live room's host. newInstance packs the host
 * author, live id, watcher count and type into arguments, and onCreate reads them back. On resume
 * and after a charge event, the balance field (an AtomicLong shared with the network listeners) is
 * filled from WalletManager's cache and then from the server. The send button validates the input
 * against the cached balance and opens a confirm dialog. sendRedPacket deducts the amount from the
 * field before posting, and SendRedPacketListener then either saves that value or adds the amount
 * back.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.bralefen.sdk.hjpay.wallet.WalletBean;
import com.bralefen.sdk.hjpay.wallet.WalletManager;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.RedBean;
import com.bralefen.sdk.liveinteract.gift.listener.GiftListener;
import com.bralefen.sdk.liveinteract.gift.view.CustomDialog;
import com.bralefen.sdk.liveinteract.gift.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Fragment for sending a group red packet
 */
public class GiftPanel extends BaseFragment implements View.OnClickListener {

    /** red packet size number*/
    EditText packetNumEdit;

    /**Red packet amount*/
    EditText amountEdit;

    /** Red packet wish*/
    private EditText contentEdit;

    /**  Send button*/
    private Button sendButton;

    /** Recharge button*/
    private TextView rechargeView;
    private TextView accountView;
    TextView limitTipView;

    private TextView liveHourPeopleNumView;

    /**Red packet number area*/
    LinearLayout layoutPacketNumber;

    /** Account area*/
    LinearLayout layoutAccount;

    /** What the text watchers read and mark: the amount and balance fields, the count and account
     * areas, and the share limit tip*/
    EditText amountView;
    TextView balanceView;
    View countIndicator, insufficientIndicator, warningView;

    /** The balance*/
    AtomicLong balance = new AtomicLong(0L);

    private AuthorBean author;
    private String liveId;
    private int watchers;
    private int type;

    /** Loading dialog shown while sending*/
    LoadingDialog loadingDialog = null;

	/**
	 * The keys written here must match the ones onCreate reads, including "auchor" as spelled.
	 */
	public static GiftPanel newInstance(AuthorBean author, String liveId, int watchers, int type) {
		GiftPanel fragment = new GiftPanel();
        Bundle bundle = new Bundle();
        bundle.putParcelable("auchor", author);
        bundle.putString("liveId", liveId);
        bundle.putInt("watchers", watchers);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
		return fragment;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Without arguments every field keeps its default and author stays null; sendRedPacket
        // reads author.uid, so the panel must be created through newInstance.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            author = bundle.getParcelable("auchor");
            liveId = bundle.getString("liveId");
            watchers = bundle.getInt("watchers");
            type = bundle.getInt("type");
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.live_interact_fragment_send_group_red_packet, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		packetNumEdit = (EditText) view.findViewById(R.id.edit_packet_num);
		amountEdit = (EditText) view.findViewById(R.id.edit_num);
        contentEdit = (EditText) view.findViewById(R.id.edit_content);
        contentEdit.setHint(getResources().getString(R.string.live_interact_gift_red_package_default_hint));
		sendButton = (Button) view.findViewById(R.id.btn_send);
		rechargeView = (TextView) view.findViewById(R.id.tv_recharge);
		accountView = (TextView) view.findViewById(R.id.tv_account);
        limitTipView = (TextView) view.findViewById(R.id.tv_tip_packet_limits);
        layoutPacketNumber = (LinearLayout) view.findViewById(R.id.layout_red_packet_number);
        liveHourPeopleNumView = (TextView) view.findViewById(R.id.tv_live_hour_people_num);
        layoutAccount = (LinearLayout) view.findViewById(R.id.layout_account);
        // Each alias refers to the same view object as the field it copies, and all of them are
        // set before the text watchers are attached below.
        amountView = amountEdit;
        balanceView = accountView;
        countIndicator = layoutPacketNumber;
        insufficientIndicator = layoutAccount;
        warningView = limitTipView;

        rechargeView.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // The watchers are built at field initialization with this panel, but they are attached
        // only here, after the views exist.
        amountEdit.addTextChangedListener(balanceWatcher);
        packetNumEdit.addTextChangedListener(countWatcher);
        layoutPacketNumber.setSelected(false);

        // The format string takes the watcher count that was passed to newInstance.
        liveHourPeopleNumView.setText(String.format(getResources().getString(R.string.live_interact_current_room_number),watchers));
	}

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-reads the balance, first from the cache and then from the server.
        refreshBalance();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so packetNumEdit is already bound when focus is requested.
        packetNumEdit.requestFocus();
    }

    /**
     * EventBus callback for a charge result
     */

    public void onEventMainThread(ChargeResult result) {
		// A charge result triggers the same cache-then-server refresh that onResume does.
		refreshBalance();
	}

    /**
     * Update wallet data
     */

    private void refreshBalance() {
        // Skips when there is no live activity or the fragment is destroyed, since showBalance
        // needs getResources().
        if (isUnavailable()) {
            return;
        }
        balance.set(WalletManager.getBalance(UserUtils.getUserId()));
        // The cached value is shown only when it is non-negative, but the server request below
        // always goes out and its response replaces the field.
        if (balance.get() >= 0) {
            showBalance(balance.get());
        }
        loadWallet();
    }

    public void showBalance(long balance) {
		// accountView is null before onViewCreated, so a call made earlier updates nothing.
		if (accountView != null) {
            accountView.setText(String.format(getResources().getString(R.string.live_interact_current_pepper_beans), balance));
        }
	}

    /**
     * Load wallet data
     */

    void loadWallet() {
        // The response goes to WalletLoadListener, which overwrites balance, shows it and updates
        // the cache; request failures are ignored there.
        HttpClient.addRequest(new ModelRequest<WalletBean>(HttpConstant.WALLET.getWallet, new WalletLoadListener(this)));
    }

    /**
     * Jump to the recharge page
     *
     * */
    final void gotoRecharge() {
        EventAgentWrapper.onEvent(activity, "payment_btn_click");
        // Type 2, as passed to newInstance, shows a tip dialog instead of opening the payment
        // page.
        if (type == 2) {
            showRechargeTipDialog();
        } else {
            PayHelper.gotoPaymentActivity(activity);
        }
    }

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == R.id.tv_recharge) {
            gotoRecharge();

		} else if (vId == R.id.btn_send) {
            Resources res = getResources();

            EventAgentWrapper.onEvent(getActivity(), "redpacket_send_for_group");

            // Checks run in a fixed order, and the first one that fails shows a toast and returns:
            // empty count, empty amount, count over 100, count 0, amount over 5000, amount below
            // count, comment over 20 characters, then balance.
            if (TextUtils.isEmpty(packetNumEdit.getText())) {
                ToastUtils.showShort(
                        getActivity().getApplicationContext(),
                        res.getString(R.string.live_interact_input_red_package_count));
                return;
            }

            if (TextUtils.isEmpty(amountEdit.getText())) {
                ToastUtils.showShort(
                        getActivity().getApplicationContext(),
                        getResources().getString(R.string.live_interact_input_pepper_beans_count));
                return;
            }
            // Parsing expects the fields to hold digits only; other text, or a value past the int
            // or long range, throws NumberFormatException here.
            final int packetNum = Integer.parseInt(packetNumEdit.getText().toString());
            final long amount = Long.parseLong(amountEdit.getText().toString());

            if (packetNum > 100) {
                ToastUtils.showShort(
                        getActivity().getApplicationContext(),
                        res.getString(R.string.live_interact_red_package_max));
                return;
            }

            if (packetNum == 0) {
                ToastUtils.showShort(
                        getActivity().getApplicationContext(),
                        res.getString(R.string.live_interact_red_package_bigger_than_zero));
                return;
            }

            if (amount > 5000) {
                ToastUtils.showShort(
                        getActivity().getApplicationContext(),
                        res.getString(R.string.live_interact_gift_red_package_max_send));
                return;
            }

            // Each packet must hold at least one unit; e.g. 10 packets need an amount of at least
            // 10, so an amount of 5 is rejected.
            if (amount < packetNum) {
                ToastUtils.showShort(
                        getActivity().getApplicationContext(),
                        res.getString(R.string.live_interact_pepper_beans_too_less));
                return;
            }

            String content = contentEdit.getText().toString();
            // Only the length is limited here; an empty comment is later replaced by the default
            // comment string.
            if (!TextUtils.isEmpty(content) && content.length() > 20) {
                ToastUtils.showShort(
                        getActivity().getApplicationContext(),
                        res.getString(R.string.live_interact_gift_red_package_max_input));
                return;
            }

            //Determine whether the balance is sufficient
            if (amount > WalletManager.getBalance(UserUtils.getUserId())) {
                //Notice to pop up
                EventAgentWrapper.onEvent(getActivity(), "redpacket_send_for_group_no_enough");
                // The comparison above uses WalletManager's cached balance, not the balance field.
                showNoBalanceDialog();
                return;
            }

            // Nothing is sent at this point; the confirm dialog passes the amount and count on to
            // its SendConfirmListener.
            showSendConfirmDialog(amount, packetNum);
		}
	}

    final void sendRedPacket(final long amount, final int packetNum) {
        // Returns without deducting or sending when the activity is gone.
        if (isUnavailable()) {
            return;
        }
        //Update the balance
        balance.set(balance.get() - amount);
        // The reduced balance is shown before the request is made; SendRedPacketListener saves it
        // on success or adds the amount back on failure.
        showBalance(balance.get());

        // A single LoadingDialog is created lazily and reused, and SendRedPacketListener hides it
        // through this field.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showLoading();
        Map <String, Object> args = new HashMap<>();

        // Every entry is copied into the request as a secured POST parameter below; type 2 and
        // istohost 1 are fixed values for this form.
        args.put("hostuid", author.uid);
        args.put("feedid", liveId);
        args.put("amount", amount);
        args.put("shares", packetNum);
        args.put("type", 2);
        // An empty wish field sends the default comment string, the same rule that onRedPacketSent
        // uses.
        args.put("comment", TextUtils.isEmpty(contentEdit.getText().toString()) ?
                getActivity().getApplicationContext().getString(R.string.hj_ui_red_packet_default_comment) : contentEdit.getText().toString());
        args.put("istohost", 1);
        // dcsn is built from the sender id, the host uid and the current time in milliseconds, so
        // it changes from one millisecond to the next.
        args.put("dcsn", UserUtils.getUserId() + author.uid + System.currentTimeMillis());

        Map <String, String> placeHolders = new HashMap<>();
        // The "f" placeholder in the send URL is filled with AppConstants.ES_FROM.
        placeHolders.put("f", AppConstants.ES_FROM);
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.sendRedPacket, placeHolders);

        // The listener is given amount and packetNum so it can restore the balance on failure and
        // report the share count on success.
        SecurityJsonRequest request = new SecurityJsonRequest(url, new SendRedPacketListener(this, amount, packetNum));
        for (Map.Entry <String, Object> e : args.entrySet()) {
            request.addSecurityPostParameter(e.getKey(), e.getValue());
        }
        HttpClient.addRequest(request);
    }

    /** Is the current activity unavailable*/
    final boolean isUnavailable() {
        // Every network callback here calls this before touching views or resources.
        return getActivity() == null || getActivity().isFinishing() || isDestroyed();
    }

    /** Close the parent dialog parentFragment*/
    final void dismissParentDialog() {
        // Only a RedPacketDialogFragment parent is dismissed; any other host is left open.
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof RedPacketDialogFragment) {
            ((RedPacketDialogFragment) fragment).dismiss();
        }
    }

    /** Notify the gift listener that the red packet was sent*/
    final void onRedPacketSent(long amount, String tsId, int shares) {
        // Without that parent, or without its GiftListener, nothing is reported.
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof RedPacketDialogFragment) {
            GiftListener giftListener = ((RedPacketDialogFragment) fragment).getGiftListener();
            if (giftListener != null) {
                ChatBean chatBean = new ChatBean();
                // The message is chat type 35, sent from the current user (who is also set as
                // anchorBean) to the host; its balance is the field already reduced by
                // sendRedPacket.
                chatBean.type = 35;
                chatBean.sender = AuthorBean.createFromUser();
                chatBean.anchorBean = chatBean.sender;
                chatBean.receiver = this.author;
                chatBean.balance = this.balance.get();
                RedBean redBean = new RedBean();

                // The int cast loses nothing, because onClick caps the amount at 5000.
                redBean.amount = (int) amount;
                redBean.comment = TextUtils.isEmpty(contentEdit.getText().toString()) ?
                        getActivity().getApplicationContext().getString(R.string.hj_ui_red_packet_default_comment) : contentEdit.getText().toString();
                redBean.tsId = tsId;
                redBean.type = 2;
                redBean.shares = shares;

                chatBean.redBean = redBean;
                giftListener.onChatMessage(chatBean);
            }
        }
    }

    /** Red packet number textWatcher*/
    private TextWatcher countWatcher = new CountTextWatcher(this);

    /** Red packet amount textWatcher*/
    private TextWatcher balanceWatcher = new BalanceTextWatcher(this);

    /** Dialog shown when the balance is not enough*/
    private void showNoBalanceDialog() {
        CustomDialog dialog = new CustomDialog(activity,
                R.style.hj_ui_CustomDialog, R.layout.live_interact_dialog_no_enough_balance);
        dialog.setDismissListener(new ReloadDialogListener(this));
        dialog.show();
    }

    /** Recharge tip dialog for the anchor*/
    private void showRechargeTipDialog() {
        CustomDialog dialog = new CustomDialog(activity,
                R.style.hj_ui_CustomDialog, R.layout.live_interact_dialog_auchor_recharge_tip);
        dialog.setDismissListener(new RechargeDialogListener(this));
        dialog.show();
    }

    /**
     * Confirm to send pop-up
     * @param amount Red packet amount
     * @param packetNum Number of red packets
     */
    private void showSendConfirmDialog(final long amount, final int packetNum) {
        CustomDialog dialog = new CustomDialog(activity,
                R.style.hj_ui_CustomDialog, R.layout.live_interact_dialog_send_red_packet_comfirm);
        dialog.setTitle(String.format(getResources().getString(R.string.live_interact_conform_send), amount));
        // The title shows the formatted amount, and amount and packetNum go to
        // SendConfirmListener, which runs when the dialog is dismissed.
        dialog.setDismissListener(new SendConfirmListener(this, amount, packetNum));
        dialog.show();
    }
}
