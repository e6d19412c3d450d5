/*
 * Shared base for the charge screens. It builds the common top bar, balance line, custom amount
 * view and submit button, and leaves pack loading and charging to subclasses through abstract
 * hooks. After a payment it confirms arrival by polling the balance: each onBalanceLoaded or
 * onBalanceLoadFailed that sees no rise schedules message 1501, which the subclasses'
 * handleMessage turns into another queryChargeResult, until a retry limit brings up an
 * undelivered-coins dialog. payStateFlag, resultSent and retryCount hold the polling state shared
 * with subclasses, and pack checks and custom edits keep a single selection in selectedPackView.
 */
package com.bralefen.sdk.hjpay;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.NetworkUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.StringUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.hjbaseui.dialog.ConfirmDialog;
import com.bralefen.sdk.hjbaseui.dialog.LoadingDialog;
import com.bralefen.sdk.hjpay.bean.ChargePackItem;
import com.bralefen.sdk.hjpay.bean.ChargeResult;
import com.bralefen.sdk.hjpay.view.ChargePackView;
import com.bralefen.sdk.hjpay.view.ChargeTypeView;
import com.bralefen.sdk.hjpay.view.ChargeView;
import com.bralefen.sdk.hjpay.wallet.WalletManager;
import com.bralefen.views.TopBarView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class PaymentBaseActivity extends BaseFragmentActivity implements IHandler,
		H5ChargeHelper.ChargeCallbacks, ChargePackView.PackCheckListener, ChargeTypeView.TypeSelectListener,
		ChargeView.ValueChangeListener {

	protected ConfirmDialog errorDialog = null;
	protected LoadingDialog loadingDialog;
	protected WeakHandler handler = new WeakHandler(this);

	/**
	 * False means the next balance result is the startup load rather than a post-payment check.
	 */
	protected AtomicBoolean payStateFlag = new AtomicBoolean(false);
	/**
	 * Set once a rise has been reported, so later balance results only hide the loading dialog
	 * instead of posting a second result.
	 */
	protected AtomicBoolean resultSent = new AtomicBoolean(false);
	protected AtomicInteger retryCount = new AtomicInteger(0);

	protected TopBarView topBarView;
	protected TextView totalTextView;
	protected ChargePackView selectedPackView;
	/**
	 * Five slots, filled by each subclass's initViews from five layout ids.
	 */
	protected ChargePackView[] chargePackViews = new ChargePackView[5];
	protected ChargeView customChargeView;

	/**
	 * Balance snapshot taken by refreshBalance before polling; a loaded balance must exceed it to
	 * count as arrived.
	 */
	protected long walletBalance;
	protected long chargeAmount;

	protected boolean payForBi = false;

	private View.OnClickListener submitClickListener = new PaymentSubmitListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews runs right after the layout is set so subclasses can look up their views; the
		// query hooks run only after that.
		setContentView(getLayoutId());
		initViews();
		boolean isNetworkConnected = NetworkUtils.isNetworkConnected(this);
		if (isNetworkConnected) {
			showLoading();
			queryChargeInfo();
		} else {
			ToastUtils.showShort(this, "网络连接异常");
			// When offline, no pack stays selected, so a submit cannot target a pack that was
			// never loaded.
			if (selectedPackView != null) {
				selectedPackView.setChecked(false);
				selectedPackView = null;
			}
		}
		setResult(RESULT_OK);
		// Marks the following balance query as the startup load.
		payStateFlag.set(false);
		queryChargeResult();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.d("hj-payment", "onResume:mPayForBi:", payForBi);
		// When payForBi is set, the first resume clears it and re-runs the startup balance query.
		if (payForBi) {
			payForBi = false;
			payStateFlag.set(false);
			queryChargeResult();
		}
	}

	protected abstract void queryChargeInfo();

	protected abstract int getLayoutId();

	protected void initViews() {
		topBarView = (TopBarView) findViewById(R.id.payment_top_bar);
		topBarView.titleView.setText("我的金币");
		topBarView.rightButton.setVisibility(View.GONE);
		// balance
		totalTextView = (TextView) findViewById(R.id.payment_total_tv);
		setBalance(WalletManager.getBalance(UserUtils.getUserId()));
		customChargeView = (ChargeView) findViewById(R.id.custom_charge_view);
		customChargeView.setValueChangeListener(this);
		findViewById(R.id.charge_submit_btn).setOnClickListener(submitClickListener);
	}

	protected void setBalance(long balance) {
		if (destroyed || totalTextView == null) {
			return;
		}
		totalTextView.setText(String.valueOf(balance));
	}

	protected abstract void queryChargeResult();

	@Override
	public void onChargeFailed(int errno, String errmsg) {
		hideLoading();
		// Two server error numbers get fixed messages. Any other error shows the server text, or a
		// generic message when that text is empty.
		if (errno == 2104) {
			errmsg = StringUtils.getString(R.string.hj_pay_payment_outof_limit);
		} else if (errno == 2202) {
			errmsg = StringUtils.getString(R.string.hj_pay_balance_not_enough);
		} else if (TextUtils.isEmpty(errmsg)) {
			errmsg = StringUtils.getString(R.string.hj_pay_payment_info_failure);
		}
		ToastUtils.showShort(this, errmsg);
	}

	@Override
	public void onBalanceLoaded(long balance) {
		// 第一次
		if (!payStateFlag.get()) {
			// Startup load: shows the balance and posts a ChargeResult with the current
			// chargeAmount; every later result counts as a payment check.
			setBalance(balance);
			payStateFlag.set(true);
			ChargeResult result = new ChargeResult();
			result.success = true;
			result.amount = chargeAmount;
			EventBusFacade.post(result);
		} else {
			if (destroyed) {
				return;
			}
			if (!resultSent.get()) {
				// Example: with walletBalance 100, a loaded 150 reports success and finishes,
				// while 100 again schedules a re-query.
				if (walletBalance < balance) {
					hideLoading();
					resultSent.set(true);
					ToastUtils.showShort(this, "已成功充值" + chargeAmount + "个金币");
					ChargeResult result = new ChargeResult();
					result.success = true;
					result.amount = chargeAmount;
					setBalance(balance);
					EventBusFacade.post(result);
					finish();
				} else {
					// retryCount starts at zero in retryQueryResult, so the first six misses each
					// schedule a re-query two seconds later and the seventh shows the dialog,
					// about twelve seconds of waiting.
					if (retryCount.addAndGet(1) < 7) {
						handler.sendEmptyMessageDelayed(1501, 2000L);
					} else {
						hideLoading();
						showPayUnarrivedDialog();
					}
				}
			} else {
				hideLoading();
			}
		}
	}

	private void showPayUnarrivedDialog() {
		// Built once and reused, and reshown only when hidden, so repeated timeouts never stack
		// dialogs.
		if (errorDialog == null) {
			errorDialog = new ConfirmDialog(this);
			errorDialog.setTitleText("支付成功");
			errorDialog.setContent("金币暂未到账，请耐心等待，或联系客服。");
			errorDialog.setCanceledOnTouchOutside(false);
			errorDialog.setDialogListener(new PayUnarrivedDialogListener(this));
			errorDialog.show();
		} else {
			if (!errorDialog.isShowing()) {
				errorDialog.show();
			}
		}
	}

	protected void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.showLoading();
	}

	protected void hideLoading() {
		// Does nothing after destroy or before any loading dialog has been created.
		if (destroyed || loadingDialog == null) {
			return;
		}
		loadingDialog.hideLoading();
	}

	protected void showLoadingMessage(String message) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.showWithMessage(message);
	}

	protected abstract void payByCharge();

	protected abstract void payByChargePack();

	@Override
	public void onBalanceLoadFailed() {
		// A failed startup load only clears the loading state; a failed post-payment check counts
		// toward the same retry limit as a balance that has not risen.
		if (!payStateFlag.get()) {
			hideLoading();
			payStateFlag.set(true);
		} else {
			if (destroyed) {
				return;
			}
			if (retryCount.addAndGet(1) < 7) {
				handler.sendEmptyMessageDelayed(1501, 2000L);
			} else {
				hideLoading();
				showPayUnarrivedDialog();
			}
		}
	}

	@Override
	public void onChargePackFailed() {
		LogUtils.d("hj-payment", "getChargePackFailed...");
		if (selectedPackView != null) {
			selectedPackView.setChecked(false);
			selectedPackView = null;
		}
		hideLoading();
	}

	protected void refreshBalance() {
		// Reads the locally stored wallet balance for the current user; callers use it as the
		// baseline before polling.
		walletBalance = WalletManager.getBalance(UserUtils.getUserId());
	}

	@Override
	public void onPackChecked(boolean checked, View view, int position, ChargePackItem item) {
		// Checking a pack unchecks the previous one, leaves custom entry mode and hides the
		// keyboard; unchecking leaves no selection.
		if (checked) {
			if (selectedPackView != null) {
				selectedPackView.setChecked(false);
			}
			selectedPackView = (ChargePackView) view;
			if (customChargeView != null) {
				customChargeView.setEditMode(false);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(customChargeView.getWindowToken(), 0);
			}
		} else {
			selectedPackView = null;
		}
	}

	@Override
	public void onValueChanged() {
		// Editing a custom amount clears any pack selection, so a pack and a custom amount are
		// never both chosen.
		if (selectedPackView != null) {
			selectedPackView.setChecked(false);
			selectedPackView = null;
		}
	}
}
