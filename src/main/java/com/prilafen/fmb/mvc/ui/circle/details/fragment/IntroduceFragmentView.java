/*
 * Shows a circle's introduction tab: description, goal, rules, fee purpose, tags, join requirement
 * and a QR code. The activity passes the circle info to formageData after the views exist. That
 * call fills the text, shows each section whose text is non-empty and starts the QR request; the
 * response sets rqUrl and loads the image. The long-press share popup and saveQRImage both reuse
 * that URL; saveQRImage writes the cached bitmap as a JPEG and asks the media scanner to index it.
 */
package com.prilafen.fmb.mvc.ui.circle.details.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CircleInfoEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.circle.CircleQRRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.TagViewAdapter;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseFragment;
import com.prilafen.fmb.mvc.utils.FileUtils;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.dragtop.AttachUtil;
import com.prilafen.fmb.mvc.widget.dragtop.event.EventBus;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;
import com.prilafen.fmb.mvc.widget.image.cache.ImageCacheLoader;
import com.prilafen.fmb.mvc.widget.share.PopupShareView;
import com.prilafen.fmb.mvc.widget.tag.tagcloud.TagCloudLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class IntroduceFragmentView extends FMBaseFragment {

    private TextView tv_introduce;
    private TextView tv_goal;
    private TextView tv_institutional;
    private TagCloudLayout tagLayout;
    private TextView tv_condition;
    private LinearLayout ll_introduce, ll_institutional, ll_goal, llMoney;
    private TextView tvMoney;
    private TagViewAdapter adapter;
    /**
     * Backing list shared with the tag adapter; formageData clears and refills it, then notifies
     * the adapter.
     */
    private ArrayList<Object> arrayList = new ArrayList<>();
    private CircleInfoEntity info;
    private FMNetImageView iv_qr;
    private ScrollView scrollView;
    /**
     * QR image URL; stays empty until a QR response with status 0 arrives.
     */
    private String rqUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_spacific_introduce_view, container, false);
        tv_introduce = (TextView) rootView.findViewById(R.id.tv_introduce);
        tv_goal = (TextView) rootView.findViewById(R.id.tv_goal);
        tv_institutional = (TextView) rootView.findViewById(R.id.tv_institutional);
        tagLayout = (TagCloudLayout) rootView.findViewById(R.id.tag_layout);
        tv_condition = (TextView) rootView.findViewById(R.id.tv_condition);
        ll_introduce = (LinearLayout) rootView.findViewById(R.id.ll_introduce);
        ll_institutional = (LinearLayout) rootView.findViewById(R.id.ll_institutional);
        iv_qr = (FMNetImageView) rootView.findViewById(R.id.iv_qr);
        ll_goal = (LinearLayout) rootView.findViewById(R.id.ll_goal);
        llMoney = (LinearLayout) rootView.findViewById(R.id.ll_money);
        tvMoney = (TextView) rootView.findViewById(R.id.tv_money);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        rootView.findViewById(R.id.bt_save_rq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveQRImage();
            }
        });
        adapter = new TagViewAdapter(getActivity(), arrayList);
        tagLayout.setAdapter(adapter);
        // Every touch posts whether the scroll view is at its attach point, so the drag layout can
        // decide whether to take over. Returning false lets the scroll view still handle the
        // touch.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EventBus.getDefault().post(AttachUtil.isScrollViewAttach(scrollView));
                return false;
            }
        });
        iv_qr.setOnLongClickListener(new QROnLongClickListener());
        return rootView;
    }

    public ScrollView getScrollView(){
        return scrollView;
    }

    /**
     * Needs onCreateView to have run, since it uses the adapter and views. Sections are only ever
     * switched to visible here, so a section shown once stays shown on later calls.
     */
    public void formageData(CircleInfoEntity info) {
        this.info = info;
        arrayList.clear();
        arrayList.addAll(info.getTagList());
        adapter.notifyDataSetChanged();
        // Runs after info is assigned because requestQR reads info's id.
        requestQR();
        if (!StringUtils.isEmpty(info.getTag_desc()))
            ll_introduce.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(info.getInstitution()))
            ll_institutional.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(info.getDistination()))
            ll_goal.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(info.getFee_purpose()))
            llMoney.setVisibility(View.VISIBLE);
        tv_introduce.setText(info.getTag_desc());
        tvMoney.setText(info.getFee_purpose());
        tv_goal.setText(info.getDistination());
        tv_institutional.setText(info.getInstitution());
        // Join rules are shown after a fixed 加入要求: label, with the label coloured by the helper.
        if (!StringUtils.isEmpty(info.getJoin_rule())){
            tv_condition.setVisibility(View.VISIBLE);
            tv_condition.setText(SpannableUtils.getSpannableLatterStr("加入要求:", info.getJoin_rule(), getResourcesColor(R.color.color_919191), 0));
        }

    }

    private void requestQR(){
        CircleQRRequest request = new CircleQRRequest();
        request.setOnResponseListener(this);
        request.setCircleId(String.valueOf(info.getId()));
        request.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0){
            // On status 0 the response data is the QR image URL, kept for sharing and saving.
            rqUrl = (String) response.getData();
            iv_qr.loadImage(rqUrl);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    class QROnLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            PopupShareView popupShareView = new PopupShareView(getActivity());
            // Share type 2 with the QR URL as the logo image.
            popupShareView.setShareType(2);
            popupShareView.setLogo(rqUrl);
            popupShareView.showPopupWindow();
            return true;
        }
    }

    public void saveQRImage(){
        // Takes the bitmap from the image cache by URL rather than downloading it again.
        Bitmap bmp = ImageCacheLoader.getInstance().loadImageBitmap(rqUrl);
        if (bmp == null) {
            return;
        }
        // The target folder is Acme under the storage root; mkdir creates only that last level.
        File appDir = new File(FileUtils.getSDPath(), "Acme");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file name is the tag name plus .jpg, so a tag named Runners saves as Runners.jpg and
        // a second save overwrites it.
        String fileName = info.getTag_name() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            // The file must resolve to a path inside the folder. A tag name such as ../x resolves
            // outside it, and the method returns without writing or showing a message.
            if (!file.getCanonicalPath().startsWith(appDir.getCanonicalPath() + File.separator)) {
                return;
            }
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            ToastHelper.toastMessage(getContext(), "保存成功");
            scanPhoto(file.getPath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Broadcasts a media-scanner request for the saved file so gallery apps can list it.
     */
    private void scanPhoto(String imgFileName) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(imgFileName);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

}
