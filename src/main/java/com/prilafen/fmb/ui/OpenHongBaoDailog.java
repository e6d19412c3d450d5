/*
 * Reports a red-envelope amount and progress toward a 21-day bookkeeping run, built once in
 * onCreate from the result entity. The close view dismisses it.
 */
package com.prilafen.fmb.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.ExtractMoneyResult;

public class OpenHongBaoDailog extends Dialog implements View.OnClickListener {

	private static int mTheme = R.style.GoodsDialog;

	/**
	 * Read in onCreate without null checks, so the constructor must receive a non-null entity.
	 */
	private ExtractMoneyResult.ResultEntity resultEntity;
	private TextView tvGetMoney,tvGetMoneyPro;
	
	public OpenHongBaoDailog(Context context,ExtractMoneyResult.ResultEntity resultEntity) {
		super(context, mTheme);
		this.resultEntity = resultEntity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.open_hongbao_dialog);

		findViewById(R.id.close).setOnClickListener(this);
		tvGetMoney = (TextView) findViewById(R.id.get_money);
		tvGetMoneyPro = (TextView) findViewById(R.id.get_money_pro);
		
		tvGetMoney.setText("恭喜获得"+resultEntity.getLucky_money()+"元红包");

        // Day 21 shows the completion text with the total amount. Any other day shows how many
        // days remain, computed as 21 minus the day; for example, day 5 gives 16. A day above 21
        // would display a negative count.
        if(resultEntity.getBill_day() == 21) {
            tvGetMoneyPro.setText("记账第21天，恭喜您完成21天记账旅程！红包总额" + resultEntity.getTotal_money() + "元！");
        }else {
            tvGetMoneyPro.setText("记账第" + resultEntity.getBill_day() + "天，还需连续记账" + (21 - resultEntity.getBill_day())
                    + "天，即可兑现红包！");
        }

	}

	@Override
	public void onClick(View v) {
		// Only the close view is wired to this listener.
		switch (v.getId()) {
		case R.id.close:
			dismiss();
			break;
		default:
			break;
		}
	}
}
