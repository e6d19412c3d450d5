/*
 * Renders a feed of posts in four layouts, chosen by each item's activity bill type. Type 1 is a
 * short post with avatar and text. Type 2 is a post whose mark holds a JSON object of cells, with
 * a title and a cover photo. Type 3 shows up to four images listed in a JSON array. Type 4 shows a
 * title and a date. getItemViewType gives the bill type to the ListView, so a recycled row always
 * comes from the same layout, and each case casts the view's tag to its own holder class. Every
 * layout shows a pin marker from top_flag and a like control whose selected state follows islike.
 * Tapping the like control sends the row position to the OnPraiseClick listener.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ActivityTakeEntity;
import com.prilafen.fmb.mvc.api.data.FmbDetailItemEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.DateFormatUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.widget.image.CircleImageView;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeDetailAdapter extends FMBaseAdapter<ActivityTakeEntity.ResultBean.ResultListBean> {
    private Logger logger = new Logger(this.getClass().getSimpleName());
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm ");

    public TakeDetailAdapter(Context context, List<ActivityTakeEntity.ResultBean.ResultListBean> arrayList) {
        super(context, arrayList);
    }

    @Override
    public ActivityTakeEntity.ResultBean.ResultListBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public int getViewTypeCount() {
        // Reports three more view types than the base adapter does. The ListView keeps a separate
        // pool of recycled rows for each type.
        return super.getViewTypeCount() + 3;
    }

    /**
     * 按条目的类型区分item布局
     */
    @Override
    public int getItemViewType(int position) {
        // The type is the bill type value itself, with no mapping. The switch in getView and the
        // recycling pools both key on it, and a value other than 1 to 4 matches no case in
        // getView.
        return getItem(position).getActivity_bill_type();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only the holder for the matching case is created or fetched; the other holders stay null
        // for this call.
        ViewHolder1 holder1 = null;
        ViewHolder2 holder2 = null;
        ViewHolder3 holder3 = null;
        ViewHolder holder = null;
        // Recycled views arrive only from the same type, so the tag cast in each case finds its
        // own holder class.
        switch (getItemViewType(position)) {
            case 1:
                if (convertView == null) {
                    holder1 = new ViewHolder1();
                    // Inflated with no parent; each case builds its holder from the views found in
                    // its own layout.
                    convertView = View.inflate(getContext(), R.layout.adapter_take2_view, null);
                    // 初始化组件
                    holder1.take2Body = (TextView) convertView.findViewById(R.id.take2_body);
                    holder1.take2Pic = (CircleImageView) convertView.findViewById(R.id.take2_pic);
                    holder1.take2NikeName = (TextView) convertView.findViewById(R.id.take2_nike_name);
                    holder1.take2Date = (TextView) convertView.findViewById(R.id.take2_date);
                    holder1.take2Collect = (TextView) convertView.findViewById(R.id.take2_collect);
                    holder1.take2Praise = (TextView) convertView.findViewById(R.id.take2_praise);
                    holder1.ivCode = (ImageView) convertView.findViewById(R.id.iv_code);
                    convertView.setTag(holder1);
                } else {
                    holder1 = (ViewHolder1) convertView.getTag();

                }
                ActivityTakeEntity.ResultBean.ResultListBean item = getItem(position);
                //置顶
                holder1.ivCode.setVisibility(item.getTop_flag()==1?View.VISIBLE:View.GONE);
                //点赞
                holder1.take2Praise.setSelected(item.getIslike()==1);
                holder1.take2Pic.loadImage(item.getHead_pic());
                holder1.take2Praise.setText(""+item.getLike_count());
                holder1.take2Collect.setText(""+item.getComment_count());
                // create_time is formatted by DateFormatUtils with a year-month-day hours:minutes
                // pattern, the same pattern types 2 to 4 use.
                holder1.take2Date.setText(DateFormatUtils.formateTimestampDate("yyyy-MM-dd HH:mm", item.getCreate_time()));
                holder1.take2Body.setText(""+item.getMark());
                holder1.take2NikeName.setText(""+item.getNick_name());
                //点赞
                holder1.take2Praise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so a listener set after binding
                        // still receives taps, and a null listener makes the tap do nothing. The
                        // captured position is replaced each time the row is rebound.
                        if(OnPraiseClick!=null){
                            OnPraiseClick.setOnPraiseClick(position);
                        }
                    }
                });

                break;
            case 2:

                if (convertView == null) {
                    holder2 = new ViewHolder2();
                    convertView = View.inflate(getContext(), R.layout.adapter_take3_view, null);
                    // 初始化组件
                    holder2.take2Body = (TextView) convertView.findViewById(R.id.take2_body);
                    holder2.take2Pic = (CircleImageView) convertView.findViewById(R.id.take2_pic);
                    holder2.take2NikeName = (TextView) convertView.findViewById(R.id.take2_nike_name);
                    holder2.take2Date = (TextView) convertView.findViewById(R.id.take2_date);
                    holder2.take2Collect = (TextView) convertView.findViewById(R.id.take2_collect);
                    holder2.take2Praise = (TextView) convertView.findViewById(R.id.take2_praise);
                    holder2.take3Icon = (FMNetImageView) convertView.findViewById(R.id.take3_icon);
                    holder2.take2Title = (TextView) convertView.findViewById(R.id.take2_title);
                    holder2.ivCode = (ImageView) convertView.findViewById(R.id.iv_code);
                    convertView.setTag(holder2);
                } else {
                    holder2 = (ViewHolder2) convertView.getTag();

                }

                // Stored in the shared item1 field, which each call overwrites. It is only read
                // later in this same call.
                item1 = getItem(position);
                //点赞
                holder2.take2Praise.setSelected(item1.getIslike()==1);
                holder2.ivCode.setVisibility(item1.getTop_flag()==1?View.VISIBLE:View.GONE);
                holder2.take2Praise.setText(""+item1.getLike_count());
                holder2.take2Collect.setText(""+item1.getComment_count());
                holder2.take2Date.setText(DateFormatUtils.formateTimestampDate("yyyy-MM-dd HH:mm",item1.getCreate_time()));
                try {
                    // mark holds a JSON object whose keys are cell0, cell1 and so on. The loop
                    // visits cell0 through cell(n-1), where n is the key count, and concatenates
                    // the content of cells whose type equals TYPE_TEXT. For example, with three
                    // keys where cell0 is text "Hi", cell1 is not text and cell2 is text " all",
                    // the body reads "Hi all".
                    JSONObject jsonObject = new JSONObject(item1.getMark());
                    String content = "";
                    for (int i = 0; i < jsonObject.length() ; i++) {
                        FmbDetailItemEntity info = new FmbDetailItemEntity(jsonObject.optJSONObject("cell" + i));
                        if(info.getType()==FmbDetailItemEntity.TYPE_TEXT){
                            content += info.getContent();
                        }
                    }

                    holder2.take2Body.setText(""+content);
                    // The cover image loads only for a non-empty URL; a row with no photo hides
                    // the image view so a recycled row shows no previous picture.
                    if(!StringUtils.isEmpty(item1.getPhoto_url())) {
                        holder2.take3Icon.loadImage(item1.getPhoto_url());
                        holder2.take3Icon.setVisibility(View.VISIBLE);
                    } else {
                        holder2.take3Icon.setVisibility(View.INVISIBLE);
                    }
                    holder2.take2Pic.loadImage(item1.getHead_pic());
                    holder2.take2NikeName.setText(""+item1.getNick_name());
                    holder2.take2Title.setText(""+item1.getTitle());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //点赞
                holder2.take2Praise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(OnPraiseClick!=null){
                            OnPraiseClick.setOnPraiseClick(position);
                        }
                    }
                });
                break;
            case 3:

                if (convertView == null) {
                    holder3 = new ViewHolder3();
                    convertView = View.inflate(getContext(), R.layout.adapter_take4_view, null);
                    // 初始化组件
                    holder3.take2Pic = (CircleImageView) convertView.findViewById(R.id.take2_pic);
                    holder3.take2NikeName = (TextView) convertView.findViewById(R.id.take2_nike_name);
                    holder3.take2Date = (TextView) convertView.findViewById(R.id.take2_date);
                    holder3.take2Collect = (TextView) convertView.findViewById(R.id.take2_collect);
                    holder3.take2Praise = (TextView) convertView.findViewById(R.id.take2_praise);
                    holder3.take3Icon = (FMNetImageView) convertView.findViewById(R.id.take3_icon);
                    holder3.take3Icon2 = (FMNetImageView) convertView.findViewById(R.id.take3_icon2);
                    holder3.take3Icon3 = (FMNetImageView) convertView.findViewById(R.id.take3_icon3);
                    holder3.take3Icon4 = (FMNetImageView) convertView.findViewById(R.id.take3_icon4);
                    holder3.ivCode = (ImageView) convertView.findViewById(R.id.iv_code);
                    convertView.setTag(holder3);
                } else {
                    holder3 = (ViewHolder3) convertView.getTag();

                }

                // All four image slots are hidden first, because a recycled row may still show
                // images from an earlier post. Only the slots filled below become visible again.
                holder3.take3Icon.setVisibility(View.GONE);
                holder3.take3Icon2.setVisibility(View.GONE);
                holder3.take3Icon3.setVisibility(View.GONE);
                holder3.take3Icon4.setVisibility(View.GONE);

                item1 = getItem(position);
                //点赞
                holder3.take2Praise.setSelected(item1.getIslike()==1);
                holder3.ivCode.setVisibility(item1.getTop_flag()==1?View.VISIBLE:View.GONE);
                holder3.take2Pic.loadImage(item1.getHead_pic());
                holder3.take2NikeName.setText(""+item1.getNick_name());
                holder3.take2Praise.setText(""+item1.getLike_count());
                holder3.take2Collect.setText(""+item1.getComment_count());
                holder3.take2Date.setText(DateFormatUtils.formateTimestampDate("yyyy-MM-dd HH:mm",item1.getCreate_time()));

                try {
                    //图片
                    if(!StringUtils.isEmpty(item1.getNew_img_path())){
                        JSONArray jsonArray = new JSONArray(item1.getNew_img_path());
                        if(jsonArray.length() > 0 ){
                            holder3.take3Icon.loadImage(jsonArray.get(0).toString());
                            holder3.take3Icon.setVisibility(View.VISIBLE);
                        }
                        if(jsonArray.length() > 1 ){
                            holder3.take3Icon2.loadImage(jsonArray.get(1).toString());
                            holder3.take3Icon2.setVisibility(View.VISIBLE);
                        }
                        if(jsonArray.length() > 2 ){
                            holder3.take3Icon3.loadImage(jsonArray.get(2).toString());
                            holder3.take3Icon3.setVisibility(View.VISIBLE);
                        }

                        if(jsonArray.length() > 3 ){
                            holder3.take3Icon4.loadImage(jsonArray.get(3).toString());
                            holder3.take3Icon4.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //点赞
                holder3.take2Praise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(OnPraiseClick!=null){
                            OnPraiseClick.setOnPraiseClick(position);
                        }
                    }
                });
                break;
            case 4:

                if (convertView == null) {
                    holder = new ViewHolder();
                    // Type 4 uses the take1 layout, which has a title but no body text or avatar.
                    convertView = View.inflate(getContext(), R.layout.adapter_take1_view, null);
                    // 初始化组件
                    holder.take2Icon = (ImageView) convertView.findViewById(R.id.take2_icon);
                    holder.take3Icon = (FMNetImageView) convertView.findViewById(R.id.take3_icon);
                    holder.take2Title = (TextView) convertView.findViewById(R.id.take2_title);
                    holder.take2NikeName = (TextView) convertView.findViewById(R.id.take2_nike_name);
                    holder.take2Date = (TextView) convertView.findViewById(R.id.take2_date);
                    holder.take2Collect = (TextView) convertView.findViewById(R.id.take2_collect);
                    holder.take2Praise = (TextView) convertView.findViewById(R.id.take2_praise);
                    holder.ivCode = (ImageView) convertView.findViewById(R.id.iv_code);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();

                }

                item1 = getItem(position);
                // Type 4 binds only the pin marker, title, date, like listener and like state.
                // take2Icon, take3Icon, the nickname and the counters are looked up but are not
                // set in this case.
                holder.ivCode.setVisibility(item1.getTop_flag()==1?View.VISIBLE:View.GONE);
                holder.take2Title.setText(""+item1.getTitle());
                holder.take2Date.setText(""+DateFormatUtils.formateTimestampDate("yyyy-MM-dd HH:mm",item1.getCreate_time()));
                holder.take2Praise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(OnPraiseClick!=null){
                            OnPraiseClick.setOnPraiseClick(position);
                        }
                    }
                });

                // The selected state is set on every bind, so a recycled row always shows this
                // item's like state.
                holder.take2Praise.setSelected(item1.getIslike()==1);
                break;
        }
        return convertView;
    }

    //点赞
    OnPraiseClick OnPraiseClick;
    public interface OnPraiseClick {
        /**
         * Receives the adapter position of the row whose like control was tapped; getItem with
         * that position returns the item.
         */
        void setOnPraiseClick(int postion);
    }
    public void setOnPraiseClick(OnPraiseClick OnPraiseClick) {
        this.OnPraiseClick = OnPraiseClick;
    }

    /**
     * Holder for type 4 rows, which have a title and no body or avatar.
     */
    private class ViewHolder {
        private ImageView take2Icon;
        private FMNetImageView take3Icon;
        private TextView take2Title;
        private TextView take2NikeName;
        private TextView take2Date;
        private TextView take2Collect;
        private TextView take2Praise;
        private ImageView ivCode;
    }

    /**
     * Holder for type 1 rows: avatar, body text, counters and pin marker.
     */
    private class ViewHolder1 {
        private ImageView ivCode;
        private TextView take2Body;
        private CircleImageView take2Pic;
        private TextView take2NikeName;
        private TextView take2Date;
        private TextView take2Collect;
        private TextView take2Praise;
    }

    /**
     * Holder for type 2 rows: the type 1 fields plus a cover image and a title.
     */
    private class ViewHolder2 {
        private ImageView ivCode;
        private TextView take2Body;
        private CircleImageView take2Pic;
        private TextView take2NikeName;
        private TextView take2Date;
        private TextView take2Collect;
        private TextView take2Praise;
        private FMNetImageView take3Icon;
        private TextView take2Title;

    }

    /**
     * Holder for type 3 rows: avatar, counters and four image slots, with no body text.
     */
    private class ViewHolder3 {
        private CircleImageView take2Pic;
        private TextView take2NikeName;
        private TextView take2Date;
        private TextView take2Collect;
        private TextView take2Praise;
        private FMNetImageView take3Icon;
        private FMNetImageView take3Icon2;
        private FMNetImageView take3Icon3;
        private FMNetImageView take3Icon4;
        private ImageView ivCode;
    }

    /**
     * Shared by cases 2 to 4 as the current row's item. It is valid only during the getView call
     * that set it.
     */
    private ActivityTakeEntity.ResultBean.ResultListBean item1;
}
