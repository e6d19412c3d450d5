package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MsgNoticeV2Entity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.ui.message.MessageUtils;
import com.prilafen.fmb.mvc.ui.message.MsgNoticeListActivity;
import com.prilafen.fmb.mvc.ui.message.popup.PopupMsgView;
import com.prilafen.fmb.mvc.utils.LongTimeUtil;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

import org.json.JSONObject;

public class MsgNoticeLisV3tAdapter extends FMBaseAdapter<Object> {
    /**
     * One shared holder field is overwritten on every getView; the listeners below capture the
     * local parameter instead, so only the current row is affected.
     */
    private ViewHolder vh;
    private onButtonClick onButtonClick1;
    /**
     * Shared across all rows: it holds the circle_desc of the last row bound that had one, not
     * necessarily the clicked row's.
     */
    private String Circle_desc = "";
    private final List<Object> arrayList;

    public MsgNoticeLisV3tAdapter(Context mContext, List<Object> list) {
        super(mContext, list);
        this.arrayList = list;
    }

    @Override
    public MsgNoticeV2Entity getItem(int position) {
        return (MsgNoticeV2Entity) super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_msg_noticev_v3_view);
            vh.msgType = (TextView) convertView.findViewById(R.id.msg_type);
            vh.msgTitle = (TextView) convertView.findViewById(R.id.msg_title);
            vh.msg_content = (TextView) convertView.findViewById(R.id.msg_content);
            vh.msgTime = (TextView) convertView.findViewById(R.id.msg_time);
            vh.msgUserName = (TextView) convertView.findViewById(R.id.msg_user_name);
            vh.ivPortraitG = (FMNetImageView) convertView.findViewById(R.id.iv_portrait_g);
            vh.msgOkG = (TextView) convertView.findViewById(R.id.msg_ok_g);
            vh.msgCacheG = (TextView) convertView.findViewById(R.id.msg_cache_g);
            vh.msgDetailG = (TextView) convertView.findViewById(R.id.msg_detail_g);
            vh.ed_info_g = (TextView) convertView.findViewById(R.id.ed_info_g);
            vh.rly_info_g = (LinearLayout) convertView.findViewById(R.id.rly_info_g);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final MsgNoticeV2Entity info = (MsgNoticeV2Entity) arrayList.get(position);
        initData(info, vh, position);
        initListener(info, vh, position);
        initTouch(vh, position);
        return convertView;
    }

    /**
     * Holds the row whose input was last touched, so after rebinding only that row's input keeps
     * focus; starts at 0, so row 0 requests focus until a touch happens.
     */
    private int touchedPosition;

    private void initTouch(final ViewHolder vh, final int position) {
        vh.ed_info_g.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the view still handle the touch normally; only the position
                // is recorded.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    touchedPosition = position;
                }
                return false;
            }
        });
        if (touchedPosition == position) {
            vh.ed_info_g.requestFocus();
        } else {
            vh.ed_info_g.clearFocus();
        }
    }

    private void initListener(final MsgNoticeV2Entity info, final ViewHolder vh, final int position) {
        vh.msgDetailG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClick1 != null) {
                    onButtonClick1.onButtonClickInfo(position, getContext(), getItem(position), info.getIs_show_ed(), "", Circle_desc);
                }
            }
        });
        vh.msgOkG.setOnClickListener(new ButtonClick(vh.ed_info_g, vh.msgOkG, position, vh.rly_info_g, vh.msgCacheG));
        // Toggles the item's is_show_ed flag and clears any typed value when it becomes true, then
        // redraws all rows so initData applies the new state.
        vh.msgCacheG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((MsgNoticeV2Entity) getList().get(position)).setIs_show_ed(!((MsgNoticeV2Entity) getList().get(position)).getIs_show_ed());
                if (((MsgNoticeV2Entity) getList().get(position)).getIs_show_ed()) {
                    ((MsgNoticeV2Entity) getList().get(position)).setValues("");
                }
                notifyDataSetChanged();
            }
        });
        vh.rly_info_g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getContext() must be a MsgNoticeListActivity, or this cast throws.
                PopupMsgView popupButtomView = new PopupMsgView((MsgNoticeListActivity) getContext());
                popupButtomView.setonEventSignClick(new PopupMsgView.onEventSignClick() {
                    @Override
                    public void setonEventSignClick(String name) {
                        vh.ed_info_g.setText(name);
                        vh.ed_info_g.invalidate();
                        // The chosen text is written both to the view and to the item, so it
                        // survives recycling through initData.
                        getItem(position).setValues(name);
                    }
                });
                popupButtomView.Updata("" + vh.ed_info_g.getText().toString().trim());
                popupButtomView.showPopupWindow();
            }
        });
    }

    private void initData(final MsgNoticeV2Entity info, final ViewHolder vh, final int position) {
        // The input is refilled from the item on every bind so recycled rows don't show another
        // item's text.
        vh.ed_info_g.setText(StringUtils.isEmpty(info.getValues()) ? "" : info.getValues());
        vh.msgTitle.setText(info.getObject_name());
        String type = MessageUtils.checkCategory(info.getMsg_category());
        // The type label is hidden when the category maps to "其他".
        if (!"其他".equals(type)) {
            vh.msgType.setText(type);
            vh.msgType.setVisibility(View.VISIBLE);
        } else {
            vh.msgType.setVisibility(View.GONE);
        }
        try {
            // Deal result 1 and 2 mark the message as handled or refused; any other value leaves
            // the button text as it was, which on a recycled row may be the previous item's.
            if (info.getMsg_deal_result() == 1) {
                vh.msgOkG.setText("已处理");
                vh.msgOkG.setBackgroundColor(getResourColor(R.color.line_bg));
                vh.rly_info_g.setVisibility(View.GONE);
            } else if (info.getMsg_deal_result() == 2) {
                vh.msgOkG.setText("已拒绝");
                vh.msgOkG.setBackgroundColor(getResourColor(R.color.line_bg));
                vh.rly_info_g.setVisibility(View.GONE);
            }
            String strCode = vh.msgOkG.getText().toString().trim();
            // Reads back the text just set: the second button is hidden once the message is
            // handled or refused.
            vh.msgCacheG.setVisibility(("已拒绝".equals(strCode) || "已处理".equals(strCode)) ? View.GONE : View.VISIBLE);

            // Later blocks override earlier visibility: is_show_bar, then is_show_ed false, then
            // the JSON detail each get the final word on the views they touch.
            if (info.getIs_show_bar() == 1) {
                vh.msgDetailG.setVisibility(View.VISIBLE);
                vh.msgOkG.setVisibility(View.GONE);
                vh.msgCacheG.setVisibility(View.GONE);
                vh.rly_info_g.setVisibility(View.GONE);
                if (info.getMsg_deal_type() == 1) {
                    vh.msgDetailG.setVisibility(View.GONE);
                    vh.msgOkG.setBackgroundResource(R.drawable.bg_rect_info);
                    vh.msgOkG.setText("确定");
                    vh.msgCacheG.setText("拒绝");
                    vh.msgCacheG.setVisibility(View.VISIBLE);
                    vh.msgOkG.setVisibility(View.VISIBLE);
                    vh.msg_content.setVisibility(View.VISIBLE);
                    vh.msgUserName.setVisibility(View.VISIBLE);
                    vh.rly_info_g.setVisibility(View.GONE);
                }
            }
            if (!info.getIs_show_ed()) {
                vh.msgUserName.setVisibility(View.GONE);
                vh.rly_info_g.setVisibility(View.VISIBLE);
                vh.msgOkG.setBackgroundResource(R.drawable.bg_rect_info);
                vh.msgOkG.setText("拒绝");
                vh.msgCacheG.setText("取消");
                vh.msgCacheG.setVisibility(View.VISIBLE);
                vh.msgOkG.setVisibility(View.VISIBLE);
                vh.ivPortraitG.setVisibility(View.GONE);
                vh.msg_content.setVisibility(View.GONE);
                vh.msgUserName.setVisibility(View.GONE);
            }

            // Parse only when the detail looks like JSON with a known key; otherwise it is shown
            // as plain text. Malformed JSON throws and is swallowed by the catch, leaving the row
            // partly bound.
            if (info.getMsg_detail().contains("join_reason")
                    || info.getMsg_detail().contains("circle_desc")
                    || info.getMsg_detail().contains("image_path")
                    || info.getMsg_detail().contains("nick_name")) {
                JSONObject detailJson = new JSONObject(info.getMsg_detail());
                if (!detailJson.isNull("join_reason")) {
                    vh.msg_content.setText(detailJson.getString("join_reason"));
                    vh.msg_content.setVisibility(View.VISIBLE);
                } else {
                    vh.msg_content.setVisibility(View.GONE);
                }
                if (!detailJson.isNull("circle_desc")) {
                    Circle_desc = detailJson.getString("circle_desc");
                }
                if (!detailJson.isNull("image_path")) {
                    if (!StringUtils.isEmpty(detailJson.getString("image_path"))) {
                        final String url;
                        url = detailJson.getString("image_path");

                        // With several comma-separated paths only the first is shown, e.g.
                        // "a.jpg,b.jpg" shows a.jpg; the click still passes the full string.
                        if (detailJson.getString("image_path").contains(",")) {
                            String s = detailJson.getString("image_path").split(",")[0];
                            vh.ivPortraitG.setVisibility(View.VISIBLE);
                            vh.ivPortraitG.loadImage(s);
                        } else {
                            vh.ivPortraitG.setVisibility(View.VISIBLE);
                            vh.ivPortraitG.loadImage(detailJson.getString("image_path"));
                        }
                        vh.ivPortraitG.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UISkipUtils.startPictureBrowseActivity((MsgNoticeListActivity) getContext(), url, 0);
                            }
                        });
                    }
                } else {
                    vh.ivPortraitG.setVisibility(View.GONE);
                }
                // A zero create time leaves the previous text, formatted as year-month-day with a
                // trailing space otherwise.
                if (info.getCreate_time() != 0) {
                    vh.msgTime.setText(LongTimeUtil.longToString(info.getCreate_time(), "yyyy-MM-dd "));
                }
                if (!detailJson.isNull("nick_name") && detailJson.getString("nick_name") != null) {
                    String nick_name = detailJson.getString("nick_name");
                    String detailType = MessageUtils.userDetailType(info, nick_name);
                    vh.msgUserName.setText(detailType);
                } else {
                    vh.msgUserName.setVisibility(View.GONE);
                }
            } else {
                vh.msg_content.setText(info.getMsg_detail());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private class ViewHolder {
        private TextView msgType;
        private TextView msgTitle;
        private TextView msgTime;
        private TextView msg_content;
        private TextView msgUserName;
        private FMNetImageView ivPortraitG;
        private TextView msgOkG;
        private TextView msgCacheG;
        private TextView msgDetailG;
        public TextView ed_info_g;
        public LinearLayout rly_info_g;
    }

    class ButtonClick implements View.OnClickListener {
        private final TextView editText;
        private final TextView textView;
        private final LinearLayout rly_info_g;
        private final TextView msgCacheG;
        private final int position;

        /**
         * Holds the views of one row together with its position when listeners are bound, so the
         * click reads that row's current input.
         */
        public ButtonClick(TextView EditText, TextView TextView, int position, LinearLayout rly_info_g, TextView msgCacheG) {
            this.editText = EditText;
            this.textView = TextView;
            this.position = position;
            this.rly_info_g = rly_info_g;
            this.msgCacheG = msgCacheG;
        }

        @Override
        public void onClick(View v) {
            // Clicks on a handled or refused row do nothing; otherwise input is required unless
            // is_show_ed is true, and an empty input shows a toast.
            String s = editText.getText().toString().trim();
            String strCode = textView.getText().toString().trim();
            if ("已拒绝".equals(strCode) || "已处理".equals(strCode)) {
                return;
            }
            if (getItem(position).getIs_show_ed() || !StringUtils.isEmpty(s)) {
                if (onButtonClick1 != null) {
                    onButtonClick1.onButtonClickInfo(position, getContext(), getItem(position), getItem(position).getIs_show_ed(), "" + s, Circle_desc);
                }
            } else {
                ToastHelper.toastMessage(getContext(), "请输入");

            }
        }
    }

    public void setonButtonClick(onButtonClick onButtonClick) {
        this.onButtonClick1 = onButtonClick;
    }

    /**
     * Receives the position, the item, whether the input is hidden, the typed remark (empty for
     * the detail button) and the shared circle_desc.
     */
    public interface onButtonClick {
        void onButtonClickInfo(int position, Context mContext, MsgNoticeV2Entity info, boolean isCacheShow, String remack, String Circle_desc);
    }

}
