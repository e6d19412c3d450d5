/*
 * Runs the regular charge screen, paying through Alipay or WeChat web checkout via an
 * H5ChargeHelper. It fills the pack views from the server list, or replaces itself with
 * PartnerPaymentActivity when that list is missing or empty. A charge request returns a JSON
 * payload whose url opens in H5PayActivity. Completion comes back either as an H5ChargeEvent on
 * the event bus or as an Alipay result message, and success in either case restarts the base
 * class's balance polling. The chosen pay type is persisted so the next visit preselects it.
 */
package com.bralefen.sdk.hjpay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.eventbus.EventNames;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.StringUtils;
import com.bralefen.sdk.hjbase.utils.Utils;
import com.bralefen.sdk.hjpay.bean.ChargePackBean;
import com.bralefen.sdk.hjpay.bean.ChargePackItem;
import com.bralefen.sdk.hjpay.bean.H5ChargeEvent;
import com.bralefen.sdk.hjpay.bean.H5ChargeResult;
import com.bralefen.sdk.hjpay.bean.PartnerChargeDataBean;
import com.bralefen.sdk.hjpay.view.ChargePackView;
import com.bralefen.sdk.hjpay.view.ChargeTypeView;
import com.bralefen.sdk.hjpay.view.ChargeView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends PaymentBaseActivity implements IHandler, H5ChargeHelper.H5ChargeListener,
		ChargePackView.PackCheckListener, ChargeTypeView.TypeSelectListener, ChargeView.ValueChangeListener {

	/**
	 * Created at field initialization, before onCreate, because the base onCreate already calls
	 * queryChargeInfo and queryChargeResult.
	 */
	private H5ChargeHelper presenter = new H5ChargeHelper(this);

	private ChargeTypeView aliTypeView;
	private ChargeTypeView wxTypeView;

	// 1: Alipay, 2: WeChat
	private int payType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the activity's lifetime and unregistered in onDestroy, so H5ChargeEvent
		// is handled only while this screen exists.
		EventBusFacade.register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusFacade.unregister(this);
	}

	@Override
	protected void queryChargeInfo() {
		presenter.loadChargePackList();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.hj_pay_activity_payment_new;
	}

	@Override
	protected void initViews() {
		super.initViews();
		chargePackViews[0] = (ChargePackView) findViewById(R.id.charge_pack_0);
		chargePackViews[1] = (ChargePackView) findViewById(R.id.charge_pack_1);
		chargePackViews[2] = (ChargePackView) findViewById(R.id.charge_pack_2);
		chargePackViews[3] = (ChargePackView) findViewById(R.id.charge_pack_3);
		chargePackViews[4] = (ChargePackView) findViewById(R.id.charge_pack_4);
		for (int i = 0; i < 5; i++) {
			chargePackViews[i].setOnCheckListener(this);
		}
		chargePackViews[0].setChecked(true);
		selectedPackView = chargePackViews[0];
		aliTypeView = (ChargeTypeView) findViewById(R.id.charge_type_ali);
		aliTypeView.setOnCheckListener(this);
		aliTypeView.setType(1);
		wxTypeView = (ChargeTypeView) findViewById(R.id.charge_type_wx);
		wxTypeView.setOnCheckListener(this);
		wxTypeView.setType(2);
		// The stored choice defaults to 1. A stored value other than 1 or 2 leaves both type views
		// unchecked, while getPayChannel still falls back to 24.
		payType = PreferenceManager.getInt("pay_type_pref", 1);
		if (payType == 1) {
			aliTypeView.setChecked(true);
		} else if (payType == 2) {
			wxTypeView.setChecked(true);
		}
	}

	@Override
	protected void queryChargeResult() {
		if (destroyed || presenter == null) {
			return;
		}
		presenter.queryBalance();
	}

	@Override
	public void onPartnerCharge(PartnerChargeDataBean chargeBean, int type) {

	}

	@Override
	public void onChargePackList(ChargePackBean packBean) {
		// A null or empty pack list means the regular charge is unavailable, so the screen is
		// swapped for the partner exchange screen instead of showing empty packs.
		if (packBean == null || !Utils.isListNotEmpty(packBean.pack_list)) {
			Intent intent = new Intent(this, PartnerPaymentActivity.class);
			startActivity(intent);
			finish();
		} else {
			List<ChargePackItem> listItems = packBean.pack_list;
			int max = listItems.size();
			// Same fill rule as the partner screen: at most five packs are shown, and views past
			// the list size turn INVISIBLE.
			if (max > 4) {
				for (int i = 0; i < 5; i++) {
					chargePackViews[i].setValue(listItems.get(i));
				}
			} else if (max < 5) {
				for (int i = 0; i < max; i++) {
					chargePackViews[i].setValue(listItems.get(i));
				}
				for (int i = max; i < 5; i++) {
					chargePackViews[i].setVisibility(View.INVISIBLE);
				}
			}
		}
		// Runs on both branches so the loading dialog from onCreate is dismissed even when this
		// screen is finishing.
		hideLoading();
	}

	@Override
	protected void payByCharge() {
		if (presenter == null) {
			return;
		}
		showLoading();
		String curDcsn = PayTypeInitializer.getCurDcsn();
		LogUtils.d("hj-payment", "payCharge:curDcsn:" + curDcsn);
		// Custom amount path; the channel is derived from the current payType.
		presenter.chargeByPrice(customChargeView.getChargeValue(), getPayChannel(), curDcsn);
	}

	@Override
	protected void payByChargePack() {
		if (presenter == null) {
			return;
		}
		showLoading();
		String curDcsn = PayTypeInitializer.getCurDcsn();
		LogUtils.d("hj-payment", "payChargePack:curDcsn:" + curDcsn);
		presenter.chargeByPack(selectedPackView.getItem(), getPayChannel(), curDcsn);
	}

	/**
	 * Maps payType to the channel id sent with each charge: 2 gives 25, and 1 or any other value
	 * gives 24.
	 */
	public int getPayChannel() {
		int payChannel = 24;
		switch (payType) {
		case 2:
			payChannel = 25;
			break;
		default:
			break;
		}
		return payChannel;
	}

	@Override
	public void onTypeChecked(View view, int type) {
		// Saved at once, so the choice persists even if no payment follows. Only the other view is
		// unchecked, which keeps the two type views mutually exclusive.
		payType = type;
		PreferenceManager.setInt("pay_type_pref", payType);
		if (type == 2) {
			aliTypeView.setChecked(false);
		} else {
			wxTypeView.setChecked(false);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 1001 carries an Alipay result string in msg.obj; a null obj becomes the text "null" and
		// falls to the failure branch.
		case 1001:
			handleAliPayResult(String.valueOf(msg.obj));
			break;
		case 1501:
			queryChargeResult();
			break;
		default:
			break;
		}
	}

	private void handleAliPayResult(String payResultStr) {
		LogUtils.d("hj-payment", "handleAliPayResult:payResultStr:", payResultStr);
		AliPayResult payResult = new AliPayResult(payResultStr);
		String resultStatus = payResult.getResultStatus();
		// 9000 counts as paid, but coins are confirmed only by watching the balance. 8000 and 6001
		// get their own toasts, and every other status is reported as a failure.
		if (TextUtils.equals(resultStatus, "9000")) {
			EventAgentWrapper.onPayment(this, EventNames.PaymentChannel.ALIPAY, EventNames.PaymentStatus.SUCCESS);
			retryQueryResult();
		} else {
			if (TextUtils.equals(resultStatus, "8000")) {
				EventAgentWrapper.onPayment(this, EventNames.PaymentChannel.ALIPAY,
						EventNames.PaymentStatus.PROCESSING);
				ToastUtils.showShort(this, "充值结果确认中");
			} else if (TextUtils.equals(resultStatus, "6001")) {
				EventAgentWrapper.onPayment(this, EventNames.PaymentChannel.ALIPAY, EventNames.PaymentStatus.CANCEL);
				ToastUtils.showShort(this, "用户取消充值");
			} else {
				EventAgentWrapper.onPayment(this, EventNames.PaymentChannel.ALIPAY, EventNames.PaymentStatus.FAIL);
				ToastUtils.showShort(this, "充值失败");
			}
		}
	}

	/**
	 * Resets the polling state kept by the base class: resultSent false, retryCount zero, and
	 * walletBalance re-read as the baseline the next loaded balance must exceed. The first query
	 * is then sent immediately.
	 */
	private void retryQueryResult() {
		showLoadingMessage("正在获取充值结果...");
		resultSent.set(false);
		retryCount.set(0);
		refreshBalance();
		queryChargeResult();
	}

	/**
	 * Receives the H5ChargeEvent posted by H5PayActivity.onPayFinish; a failed event only shows a
	 * toast and does not poll.
	 */
	public void onEventMainThread(H5ChargeEvent event) {
		LogUtils.d("hj-payment", "onEventMainThread:event:", event);
		if (event.success) {
			retryQueryResult();
		} else {
			ToastUtils.showShort(this, StringUtils.getString(R.string.hj_pay_payment_failure));
		}
	}

	@Override
	public void onChargeResult(H5ChargeResult packBean, int type) {
		hideLoading();
		// Every level down to the cdo string must be present; otherwise the user gets the
		// info-failure toast and no page opens.
		if (packBean == null || packBean.hbxt_info == null || packBean.hbxt_info.res == null
				|| packBean.charge_info == null) {
			ToastUtils.showShort(this, StringUtils.getString(R.string.hj_pay_payment_info_failure));
			return;
		}
		// Stored before the page opens so the base class's later success toast and ChargeResult
		// can report the amount.
		chargeAmount = packBean.charge_info.getAmountValue();
		LogUtils.d("hj-payment", "onGetH5ChargeInfoSuccess:packBean:", packBean, "type:", type, "mVirtualValue:",
				chargeAmount, "cdo:", packBean.hbxt_info.res.cdo);
		JSONObject dataObject = null;
		// cdo must be a JSON object string; malformed text leaves dataObject null and takes the
		// failure branch below.
		try {
			dataObject = new JSONObject(packBean.hbxt_info.res.cdo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (dataObject == null) {
			ToastUtils.showShort(this, StringUtils.getString(R.string.hj_pay_payment_info_failure));
		} else {
			// The page address is read from the url key and handed to H5PayActivity as the URL
			// extra.
			String url = dataObject.optString("url");
			LogUtils.d("hj-payment", "onGetH5ChargeInfoSuccess:h5ChargeUrl:", url);
			Intent intent = new Intent(this, H5PayActivity.class);
			intent.putExtra("URL", url);
			startActivity(intent);
		}
	}
}
