/*
 * Binds each MyActivityEntity in the adapter's list to a row inflated from one layout. getView
 * inflates a row only when no recycled view is passed in, fills a ViewHolder with the row's
 * widgets and keeps it as the view's tag, so later calls reuse the cached references. initData
 * then copies the entity at the position into those widgets on every call. It uses setSelectBg to
 * turn view_code into a colour and setDetail to turn code into one of three status labels.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MyActivityEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;

import java.util.List;

public class MyActivityListAdapter extends FMBaseAdapter<MyActivityEntity> {
    public MyActivityListAdapter(Context context, List<MyActivityEntity> arrayList) {
        super(context, arrayList);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the list has no row to recycle, so a row is inflated and its
        // widgets are looked up once here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_myactivity_view);

            holder.myActivityData = (TextView) convertView.findViewById(R.id.my_activity_data);
            holder.content_body=(LinearLayout)convertView.findViewById(R.id.content_body);
        // initView fills the holder fields that initData writes to, so it has to run before the
        // holder is first bound; otherwise those fields stay null.
        initView(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, so a reused row is overwritten with the entity at
        // the current position.
        initData(holder,position);
        return convertView;
    }

    private void initData(ViewHolder holder,int position) {
        MyActivityEntity entity=getList().get(position);
        holder.tvCity.setText(entity.city);
        // Concatenating with an empty string hands setText text, whatever type the field has.
        holder.myActivityData.setText(entity.Data+"");
        holder.tvData.setText(entity.DetailData + "");
        holder.bgContentLeft.setBackgroundColor(
                setSelectBg(entity.view_code));
        holder.tvTitle.setText(entity.title);
holder.tvCode.setText(setDetail(entity.code));
    }

    private void initView(View convertView, ViewHolder vh) {
        vh.bg_rly =(RelativeLayout) convertView.findViewById(R.id.bg_rly);
        vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        vh.tvData = (TextView) convertView.findViewById(R.id.tv_data);
        vh.tvCode = (TextView) convertView.findViewById(R.id.tv_code);
       vh.tvCity = (TextView) convertView.findViewById(R.id.tv_city);
        vh.bgContentLeft = (View) convertView.findViewById(R.id.bg_content_left);
        vh.tvEdContent = (ImageView) convertView.findViewById(R.id.tv_ed_content);
        vh.tvEdCity = (ImageView) convertView.findViewById(R.id.tv_ed_city);


    }



    /**
     * Maps a code to a colour: 0 gives blue, 1 red and 2 green. Any other code, such as 3, falls
     * through and returns 0, which as an ARGB colour is fully transparent.
     */
    public int setSelectBg(int code) {
        int res_code = 0;
        switch (code) {
            case 0:
                res_code=Color.BLUE;
                break;
            case 1:
                res_code=Color.RED;
                break;
            case 2:
                res_code=Color.GREEN;
                break;
            default:
                break;
        }
        return res_code;
    }
    /**
     * Maps 0, 1 and 2 to three fixed status labels; any other code returns an empty string, which
     * blanks the text view.
     */
    public String setDetail(int code) {
        String res_code = "";
        switch (code) {
            case 0:
                res_code = "进行中";

                break;
            case 1:
                res_code = "已结束";
                break;
            case 2:
                res_code = "报名中";
                break;
            default:
                break;
        }
        return res_code;
    }

    private class ViewHolder {
     private    RelativeLayout bg_rly;
      private   TextView tvTitle;
       private TextView tvData;
        private TextView tvCode;
        private TextView tvCity;
        private ImageView tvEdContent;
        private ImageView tvEdCity;
        private View bgContentLeft;
       private LinearLayout content_body;
        private TextView myActivityData;
    }
}
