/*
 * Binds groups of videos into rows, each with an optional header and a two-column nested grid of
 * the group's videos. The header holds the circle name with its watcher count and an enter button.
 * getView builds a new VideoListAdapter for the nested grid on every bind and attaches a click
 * listener holding the same video list, so a tap maps the grid position to a video entity. The
 * flag chosen at construction decides whether the header is filled. A tapped video can be opened
 * through HJSDK with the session's id and token, and the header button opens the circle's detail
 * screen.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bralefen.sdk.shell.HJSDK;
import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FMVideoEntity;
import com.prilafen.fmb.mvc.api.data.FMVideoHotEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.NestedGridView;

import java.util.ArrayList;
import java.util.List;

public class HostVideoListAdapter extends FMBaseAdapter<Object> {
    private Logger logger = new Logger(getClass().getSimpleName());

    /**
     * When true, getView leaves the title and button untouched, so they keep whatever visibility
     * and text the layout or an earlier bind gave them.
     */
    private boolean flg = false;

    public HostVideoListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    public HostVideoListAdapter(Context context, List<Object> arrayList, boolean flg) {
        super(context, arrayList);
        this.flg = flg;
    }

    @Override
    public FMVideoHotEntity getItem(int position) {
        return (FMVideoHotEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = getInflaterView(R.layout.adapter_hot_video_view);

            holder.mNestedGridView = (NestedGridView) convertView.findViewById(R.id.hot_gridview);
            holder.bt_live = (TextView) convertView.findViewById(R.id.bt_live);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FMVideoHotEntity info = getItem(position);

        // The column count is set on every bind and is the same for every row.
        holder.mNestedGridView.setNumColumns(2);

        if (!flg) {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.bt_live.setVisibility(View.VISIBLE);
            // The watcher count is formatted into the suffix, so 12 participants gives the circle
            // name followed by (共12人在观看). The suffix is passed with a gray color and 0.9f to
            // SpannableUtils.
            holder.tv_title.setText(SpannableUtils.getSpannableLatterStr(info.getCircle_name(), String.format("(共%s人在观看)", String.valueOf(info.getTotal_participants_count())), getResourColor(R.color.gray), 0.9f));

            holder.bt_live.setText(getResourString(R.string.text_video_in));

            // A new click handler carries this row's circle id, replacing the one left from an
            // earlier item on a recycled row.
            holder.bt_live.setOnClickListener(new VideoRightButtonClick(info.getCircle_id()));

        }

        // The adapter and the listener share the list from getCircleList, so grid positions and
        // click positions index the same videos.
        holder.mNestedGridView.setAdapter(new VideoListAdapter(getContext(), info.getCircleList()));

        holder.mNestedGridView.setOnItemClickListener(new VideoOnItemClickListener(info.getCircleList()));

        return convertView;
    }

    private class ViewHolder {
        private NestedGridView mNestedGridView;

        private TextView bt_live;
        private TextView tv_title;
    }

    /**
     * Handles taps in one nested grid and holds the video list that grid was built from.
     */
    class VideoOnItemClickListener implements AdapterView.OnItemClickListener {
        private ArrayList<Object> list;

        public VideoOnItemClickListener(ArrayList<Object> list) {
            this.list = list;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (FMWession.getInstance().isLogin()) {
                UISkipUtils.loginDialog((Activity) getContext());
            } else {

                try {

                    // Items are cast to FMVideoEntity. Any exception from the cast, the session
                    // lookups or the SDK call is caught below and reported with a failure message.
                    FMVideoEntity info = (FMVideoEntity) list.get(position);
                    // The video's picture is stored in a static application field before
                    // HJSDK.watchLive is called.
                    FMBApplication.bralefen_image = info.getHeap_pic();
                    HJSDK.watchLive((Activity) getContext(),
                            String.valueOf(FMWession.getInstance().getLoginInfo().getId()),
                            FMWession.getInstance().getToken(),
                            info.getContentBundle());

                } catch (Exception e) {
                    e.printStackTrace();
                    UISkipUtils.showMes((Activity) getContext(), "观看失败");
                }
            }
        }
    }

    /**
     * Opens the circle's detail screen for the stored id, converting it to a string and passing an
     * empty second argument.
     */
    class VideoRightButtonClick implements View.OnClickListener {
        public int id;

        public VideoRightButtonClick(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            // 圈子详情
            UISkipUtils.startCircleDetailsActivity((Activity) getContext(), String.valueOf(id), "");
        }
    }
}
