/*
 * Runs the exchange variant of the charge screen, which PaymentActivity switches to when its pack
 * list is empty. On top of PaymentBaseActivity it loads packs and a virtual-currency rate and
 * submits charges through a PayTypeInitializer, tagging each charge with the chargeType picked by
 * the type views. Pack loading fills up to five pack views and shows a price line derived from the
 * first pack's rate. A successful partner charge toasts the amount, posts a ChargeResult and
 * closes the screen.
 */
package com.bralefen.sdk.hjpay;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.utils.StringUtils;
import com.bralefen.sdk.hjbase.utils.Utils;
import com.bralefen.sdk.hjpay.bean.ChargePackBean;
import com.bralefen.sdk.hjpay.bean.ChargePackItem;
import com.bralefen.sdk.hjpay.bean.ChargeResult;
import com.bralefen.sdk.hjpay.bean.PartnerChargeDataBean;
import com.bralefen.sdk.hjpay.view.PartnerChargePackView;

import java.util.List;
import java.util.Locale;

public class PartnerPaymentActivity extends PaymentBaseActivity implements PayTypeInitializer.Callback {

	private PayTypeInitializer presenter = new PayTypeInitializer(this);

	/**
	 * Coins per currency unit; stays 0.1 until a pack list supplies a rate, so the price line
	 * reads 10.0 by default.
	 */
	private double virtualRate = 0.1;

	private TextView payInfoView;

	/**
	 * Sent with every charge request; replaced whenever onTypeChecked reports a new type.
	 */
	private int chargeType = AppConstants.PARTNER_CHARGE_TYPE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter.setCallback(this);
	}

	@Override
	protected void queryChargeInfo() {
		presenter.loadChargePackList();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.hj_pay_activity_payment_partner;
	}

	@Override
	protected void initViews() {
		super.initViews();
		topBarView.titleView.setText("兑换");
		// The base class allocates five slots; the loop below expects all five ids to exist in
		// this layout.
		chargePackViews[0] = (PartnerChargePackView) findViewById(R.id.charge_pack_0);
		chargePackViews[1] = (PartnerChargePackView) findViewById(R.id.charge_pack_1);
		chargePackViews[2] = (PartnerChargePackView) findViewById(R.id.charge_pack_2);
		chargePackViews[3] = (PartnerChargePackView) findViewById(R.id.charge_pack_3);
		chargePackViews[4] = (PartnerChargePackView) findViewById(R.id.charge_pack_4);
		for (int i = 0; i < 5; i++) {
			chargePackViews[i].setOnCheckListener(this);
		}
		// The first pack starts selected, so a submit without any tap targets that pack.
		chargePackViews[0].setChecked(true);
		selectedPackView = chargePackViews[0];
		payInfoView = (TextView) findViewById(R.id.txt_charge_pay_info);
	}

	@Override
	protected void queryChargeResult() {
		if (destroyed || presenter == null) {
			return;
		}
		presenter.queryBalance();
	}

	/**
	 * chargeAmount keeps its previous value when the response has no info block, and that value is
	 * what the toast and the posted ChargeResult report. refreshBalance runs first so
	 * walletBalance reflects the stored wallet at this point.
	 */
	@Override
	public void onPartnerCharge(PartnerChargeDataBean chargeBean, int type) {
		LogUtils.d("hj-payment", "onGetChargeInfoSuccess:chargeBean:", chargeBean, "type:", type);
		hideLoading();
		if (chargeBean != null && chargeBean.info != null) {
			chargeAmount = chargeBean.info.amount;
		}
		refreshBalance();
		ToastUtils.showShort(this, "已成功充值" + chargeAmount + "个金币");
		ChargeResult result = new ChargeResult();
		result.success = true;
		result.amount = chargeAmount;
		EventBusFacade.post(result);
		finish();
	}

	@Override
	public void onChargePackList(ChargePackBean packBean) {
		if (packBean != null && packBean.pack_list != null) {
			List<ChargePackItem> packList = packBean.pack_list;
			int max = packList.size();
			// With more than four packs only the first five are shown; with fewer, the unused
			// views turn INVISIBLE so the grid keeps its layout. Example: three packs fill views 0
			// to 2 and hide views 3 and 4.
			if (max > 4) {
				for (int i = 0; i < 5; i++) {
					chargePackViews[i].setValue(packList.get(i));
				}
			} else if (max < 5) {
				for (int i = 0; i < max; i++) {
					chargePackViews[i].setValue(packList.get(i));
				}
				for (int i = max; i < 5; i++) {
					chargePackViews[i].setVisibility(View.INVISIBLE);
				}
			}
			updateRate(packList);
			// The shown price is the reciprocal of the rate with one decimal: a rate of 0.5 gives
			// 2.0, the default 0.1 gives 10.0.
			double rmb = 1 / virtualRate;
			String sRmb = String.format(Locale.getDefault(), "%.1f", rmb);
			payInfoView.setText(StringUtils.getString(R.string.hj_ui_charge_partner_pay_info, packBean.virtual_name, sRmb));
			customChargeView.setVirtualName(packBean.virtual_name);
			// Custom input starts out of edit mode so the preselected pack remains the active
			// choice.
			customChargeView.setEditMode(false);
		}
		hideLoading();
	}

	/**
	 * Only the first pack's rate is used, and only when customChargeView exists; otherwise
	 * virtualRate keeps its previous value.
	 */
	private void updateRate(List<ChargePackItem> packList) {
		if (Utils.isListEmpty(packList)) {
			return;
		}
		ChargePackItem first = packList.get(0);
		if (first != null && customChargeView != null) {
			customChargeView.setRate(first.virtual_rate);
			virtualRate = first.virtual_rate;
		}
	}

	@Override
	protected void payByCharge() {
		if (presenter == null) {
			return;
		}
		String curDcsn = PayTypeInitializer.getCurDcsn();
		showLoading();
		// The bean count is truncated to int before it is sent.
		presenter.chargeByPrice(customChargeView.getChargeValue(), chargeType, (int) customChargeView.getBeanCount(), curDcsn);
	}

	@Override
	protected void payByChargePack() {
		if (presenter == null) {
			return;
		}
		String curDcsn = PayTypeInitializer.getCurDcsn();
		showLoading();
		presenter.chargeByPack(selectedPackView.getItem(), chargeType, curDcsn);
	}

	@Override
	public void onTypeChecked(View view, int type) {
		chargeType = type;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 1501 is the delayed re-query scheduled by the base class while it waits for the balance
		// to rise.
		case 1501:
			queryChargeResult();
			break;
		default:
			break;
		}
	}

	/**
	 * Repeats a submit by simulating a tap on the submit button, so it runs through the same
	 * listener as a user tap; any exception from the lookup or click is swallowed.
	 */
	@Override
	public void retryCharge() {
		if (destroyed) {
			return;
		}
		try {
			findViewById(R.id.charge_submit_btn).performClick();
		} catch (Exception ignore) {
		}
	}
}
