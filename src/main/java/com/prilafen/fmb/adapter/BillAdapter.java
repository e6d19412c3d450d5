package com.prilafen.fmb.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.BillListResult;

/**
 * The bookkeeping days of the user's bills, one row per day (drawn as BillSubAdapter draws its date rows).
 */
public class BillAdapter extends ArrayAdapter<BillListResult.ResultListEntity> {

    public BillAdapter(Context context) {
        super(context, R.layout.item_bill_date);
    }
}
