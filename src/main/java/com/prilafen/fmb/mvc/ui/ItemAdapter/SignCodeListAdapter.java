/*
 * Binds a list of sign-in vouchers into numbered cards, each showing the activity title, the
 * formatted certificate code, the date range, the address, the holder's name and phone, and a QR
 * image. getView fills each recycled card through a ViewHolder kept as the view's tag, then
 * attaches two buttons. One button captures the code area as an image through ImageCacheUitl. The
 * other either reports a used voucher through SignCodeActivity or opens a confirmation dialog in
 * showMsg, which hands the voucher's certificate code to the callback set with request.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ActivitySignCodeEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.ui.activity.SignCodeActivity;
import com.prilafen.fmb.mvc.utils.ImageCacheUitl;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.DoubleContentDialog;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * def: 到场列表
 */
public class SignCodeListAdapter extends FMBaseAdapter<ActivitySignCodeEntity.ResultBean.VouchersBean> {

    public SignCodeListAdapter(Context context, List<ActivitySignCodeEntity.ResultBean.VouchersBean> arrayList) {
        super(context, arrayList);
    }
    /**
     * Formats the start and end millisecond values as year/month/day. A single instance is shared
     * by every card.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");

    @Override
    public ActivitySignCodeEntity.ResultBean.VouchersBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;

        // A null convertView means there is no card to recycle, so the layout is inflated and its
        // views are looked up once and stored in the tag. A recycled card reuses the holder it
        // already has.
        if (convertView == null) {
            vh = new ViewHolder();

            convertView = getInflaterView(R.layout.adapter_sign_code_view);
            vh.title = (TextView) convertView.findViewById(R.id.title);
            vh.rlyCode = (RelativeLayout) convertView.findViewById(R.id.rly_code);
            vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            vh.ivPicture = (FMNetImageView) convertView.findViewById(R.id.iv_picture);
            vh.tvCode = (TextView) convertView.findViewById(R.id.tv_code);
            vh.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            vh.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            vh.saveQRImage = (Button) convertView.findViewById(R.id.saveQRImage);
            vh.comfirm = (Button) convertView.findViewById(R.id.comfirm);
            vh.tvSignCode = (TextView) convertView.findViewById(R.id.tv_sign_code);
            vh.ivCode = (ImageView) convertView.findViewById(R.id.iv_code);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // The next getView call overwrites this field, so the click listeners below read
        // getItem(position) again instead of using it.
        item = getItem(position);
        // Status 2 marks a voucher that has been used, as the confirm handler shows. Every other
        // status hides the marker explicitly, so a recycled card does not keep the previous card's
        // state.
        if(item.getCcertificate_code_status() == 2){
            vh.ivCode.setVisibility(View.VISIBLE);
        } else {
            vh.ivCode.setVisibility(View.GONE);
        }
        vh.tvSignCode.setText(item.getCname()+"-"+item.getCphone());
        //设置二维码图片
        if(!StringUtils.isEmpty(item.getCqrcode_url())){
            vh.ivPicture.setVisibility(View.VISIBLE);
            vh.ivPicture.loadImage(item.getCqrcode_url());
        } else {
            // INVISIBLE rather than GONE keeps the QR slot's space, so cards without a URL keep
            // the same layout as cards with one.
            vh.ivPicture.setVisibility(View.INVISIBLE);
        }
        vh.tvTitle.setText(item.getCactivity_name());
        vh.tvCode.setText(""+ UISkipUtils.SpitSignCode(item.getCactivity_certificate_code()));
        // Both times are millisecond values, since the confirm handler compares the start with
        // System.currentTimeMillis. The card shows the start and end dates joined by a hyphen.
        vh.tvDate.setText(simpleDateFormat.format(item.getDactivity_start_time())+"-"+simpleDateFormat.format(item.getDactivity_end_time()));
        vh.tvAddress.setText(item.getCactivity_address());
        // Numbering is one-based: position 0 shows card 1 and position 4 shows card 5.
        vh.title.setText("===== 第"+(position+1)+"张 =====");


        final ViewHolder finalVh = vh;
        vh.saveQRImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The marker is hidden before rlyCode is captured together with the title
                    // text. The finally block shows it again only for status 2, the same rule
                    // getView uses, so the card looks the same afterwards whether the capture
                    // succeeds or fails.
                    finalVh.ivCode.setVisibility(View.GONE);
                    ImageCacheUitl.screenShot(finalVh.rlyCode,finalVh.tvTitle.getText().toString());
                }catch (Exception e){
                    e.printStackTrace();
                    // Any exception from the capture is printed and reported with a short toast;
                    // the click then ends normally.
                    Toast.makeText(getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                }finally {
                    if(getItem(position).getCcertificate_code_status() == 2){
                        finalVh.ivCode.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        vh.comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A used voucher gets a dialog from the activity and no confirmation; every other
                // status goes through showMsg.
                if(getItem(position).getCcertificate_code_status() == 2){
                    ((SignCodeActivity)getContext()).showDialog("抱歉，该凭证已使用","",1);
                }else {
                    String title = "";
                    String content = "确定已经参与了活动？";
                    // If the activity starts later than now, the prompt adds a line saying it has
                    // not begun yet. The dialog title stays empty in both cases.
                    if(getItem(position).getDactivity_start_time() > System.currentTimeMillis()){
                        content = "活动尚未开始，\n 确定已经参与了活动？";
                    }
                    showMsg(title,content,position);
                }

            }
        });

        return convertView;
    }
    /**
     *
     * 确认参与活动的提示框
     */
    private void showMsg(String title,String content,final int position){
        // The cast requires the adapter's context to be a SignCodeActivity, which the confirm
        // handler also assumes.
        final DoubleContentDialog dialog = new DoubleContentDialog((SignCodeActivity)getContext());
        dialog.setMessage(content);
        dialog.setOnEventClickListener(new BaseEventPopup.onEventClickListener() {
            @Override
            public void onEventClick(PopupObject obj) {
                // Nothing happens only when no callback is registered and the event's what is 0.
                // In every other case the callback set with request receives the voucher's
                // certificate code, read again through getItem(position).
                if(onRequestClick1 == null && obj.getWhat() == 0){
                }else {
                    onRequestClick1.setOnRequestClick(getItem(position).getCactivity_certificate_code());
                }
            }
        });
        dialog.showPopupWindow();
    }

    private class ViewHolder {
        private RelativeLayout rlyCode;
        private TextView title;
        private TextView tvTitle;
        private FMNetImageView ivPicture;
        private TextView tvCode;
        private TextView tvDate;
        private TextView tvAddress;
        private Button saveQRImage,comfirm;
        private TextView tvSignCode;
        private ImageView ivCode;
    }
    private ActivitySignCodeEntity.ResultBean.VouchersBean item;
    onRequestClick onRequestClick;
    public interface onRequestClick{
        void setOnRequestClick(String cactivity_certificate_code);
    }
    private onRequestClick onRequestClick1;
    /**
     * Registers the callback that receives the certificate code after a confirmation in showMsg. A
     * later call replaces the earlier callback.
     */
    public void request(onRequestClick onRequestClick){
        this.onRequestClick1 = onRequestClick;
    }
}
