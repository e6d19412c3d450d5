/*
 * Lists bank cards, each row showing the card name, a masked number that ends in the card's last
 * digits, and a bank logo. The stored last digits go through NNJTripleDESCrypter.decryptPay before
 * display. The logo is chosen by looking up a drawable field named after the lowercased bank code.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.BankCardResult;
import com.prilafen.fmb.mvc.utils.NNJTripleDESCrypter;

import java.lang.reflect.Field;

public class BankCardAdapter extends ArrayAdapter<BankCardResult.ResultEntity> {

    public BankCardAdapter(Context context) {
        super(context, R.layout.item_bank_card);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BankCardResult.ResultEntity item = getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_bank_card, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.bank_name);
            holder.cardno = (TextView) convertView.findViewById(R.id.bank_no);
            holder.logo = (ImageView) convertView.findViewById(R.id.bank_logo);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(item.getCard_name());
        String last = item.getCard_last();
        try {
            // If decryption throws, the value from the item is displayed unchanged.
            last = NNJTripleDESCrypter.decryptPay(last);
        } catch (Exception e) {
        }

        // A bank code of "ABC" looks up R.drawable.abc; a code with no matching drawable gets the
        // fallback from getResourceByReflect.
        int rsid = getResourceByReflect(item.getBankcode().toLowerCase());
        holder.logo.setImageResource(rsid);
        holder.cardno.setText("*** **** **** " + last);

        return convertView;
    }

    class ViewHolder {
        public TextView name;
        public TextView cardno;
        public ImageView logo;
    }

    /**
     * Reads the int constant of the public static field with this name on the generated drawable
     * class; getInt ignores its argument for a static field. Any lookup or access failure returns
     * bg_loading_2 and logs an error.
     */
    private int getResourceByReflect(String imageName){
        Class drawable = R.drawable.class;
        Field field = null;
        int r_id;
        try {
            field = drawable.getField(imageName);
            r_id = field.getInt(field.getName());
        } catch (Exception e) {
            r_id = R.drawable.bg_loading_2;
            Log.e("ERROR", "PICTURE NOT　FOUND！");
        }
        return r_id;
    }

}
