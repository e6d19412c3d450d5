/*
 * Shows one SKU's figures in a styled dialog. The constructor keeps the entity, and onCreate
 * inflates goods_dialog and fills five text views from the entity's getters. The ok button
 * dismisses the dialog.
 */
package com.prilafen.fmb.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.GoodsDetailResult;

public class GoodsDialog extends Dialog implements View.OnClickListener {

	private static int mTheme = R.style.GoodsDialog;

	/**
	 * Must be non-null by onCreate, which reads it without checks.
	 */
	GoodsDetailResult.ResultEntity.SkuListEntity skuListEntity;
	TextView tvInvest,tvPrice,tvAnnual,tvCBanck,tvCBalance;

	public GoodsDialog(Context context,GoodsDetailResult.ResultEntity.SkuListEntity skuListEntity) {
		super(context,mTheme);
		this.skuListEntity = skuListEntity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_dialog);

		tvInvest = (TextView) findViewById(R.id.invest) ;
		tvPrice = (TextView) findViewById(R.id.price) ;
		tvAnnual = (TextView) findViewById(R.id.annual) ;
		tvCBanck = (TextView) findViewById(R.id.c_bank) ;
		tvCBalance = (TextView) findViewById(R.id.c_balance) ;

		findViewById(R.id.ok).setOnClickListener(this);

		// Values are concatenated as the getters return them, so a null result shows as the text
		// null after the currency sign.
		tvInvest.setText("￥"+skuListEntity.getInvest_money());
		tvPrice.setText("￥"+skuListEntity.getMarket_price());
		tvAnnual.setText("此商品相当于"+skuListEntity.getAnnual_income()+"的年化收益");
		tvCBanck.setText("比存银行赚"+skuListEntity.getBank_multiple()+"倍");
		tvCBalance.setText("比存余额宝赚"+skuListEntity.getBalance_multiple()+"倍");

	}

	@Override
	public void onClick(View v) {
		// Only the ok view has this class as its listener, so the default branch never does
		// anything.
		switch (v.getId()) {
		case R.id.ok:
			dismiss();
			break;
		default:
			break;
		}
	}
}
