/*
 * An activity that asks the server for the user's QR code image as soon as it is created, shows it
 * inside a scroll view, and offers two bottom buttons: one opens a list screen through
 * UISkipUtils, the other opens a share popup built from the loaded image URL. The URL from a
 * successful response is kept in `uri`, and the share button does nothing until it is set. A
 * failed request hides the content only when cheakNetwork() returns false, and networkErrorReload
 * sends a new request with this activity as listener. A separate button shows or hides an extra
 * image.
 */
package com.prilafen.fmb.mvc.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.user.UserQRV2Request;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.BTDoubleView;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;
import com.prilafen.fmb.mvc.widget.share.PopupShareView;

/*二维码V2*/
public class UserQRCodeV2Activity extends FMBaseActivity implements BTDoubleView.BTDoubleCallBack,View.OnClickListener {

    private ImageView iv_show;

    private BTDoubleView mBTDoubleView;
    private FMNetImageView ivRQ;

    /**
     * Created with the activity and sent once from initView; a reload builds a new request instead
     * of reusing this one.
     */
    private UserQRV2Request request = new UserQRV2Request();

    private ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qrcode_scroll);
        initView();
    }

    private void initView() {
        navigationView.setTitle(getResourcesStr(R.string.text_user_v2_code),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mBTDoubleView = (BTDoubleView) findViewById(R.id.buttomview);
        mBTDoubleView.setBTDoubleCallBack(this);
        ivRQ = (FMNetImageView) findViewById(R.id.iv_rq);
        iv_show = (ImageView) findViewById(R.id.iv_show);

        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        findViewById(R.id.bt_show).setOnClickListener(this);

        // The listener is set before executePost so the reply reaches this activity's onSuccess or
        // onFailure.
        request.setOnResponseListener(this);
        request.executePost(false);
        mBTDoubleView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the response data string; it stays null until a successful reply, and the share button
     * checks it before building the popup.
     */
    private String uri;

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        mBTDoubleView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        // Only status 0 fills `uri`; any other status leaves the views visible and `uri`
        // unchanged.
        if (response.getStatus() == 0) {
            uri = (String) response.getData();
            if (!StringUtils.isEmpty(uri))
                ivRQ.loadImage(uri);
            // Scrolls to the bottom so the lower part of the layout is in view once the image
            // starts loading.
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        super.onFailure(response);
        // Content is hidden only when cheakNetwork() returns false; a failure with a network
        // present keeps whatever is already shown.
        if (!cheakNetwork()) {
            mBTDoubleView.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public void networkErrorReload() {
        super.networkErrorReload();
        // A local variable that shadows the field, so every reload sends its own new request
        // object.
        UserQRV2Request request = new UserQRV2Request();
        request.setOnResponseListener(this);
        request.executePost(false);
    }

    @Override
    public void btOnClick(int position) {
        switch (position) {
            case 0:
                UISkipUtils.startSelectShareInsuranceListActivity(this);
                break;
            case 1:
                // Guards against null or empty `uri`, for example a tap before the first
                // successful response.
                if (!StringUtils.isEmpty(uri)) {
                    PopupShareView popupShareView = new PopupShareView(this);
                    popupShareView.setShareType(2);
                    popupShareView.setLogo(uri);
                    popupShareView.showPopupWindow();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bt_show:
                // Flips between VISIBLE and GONE; a view that is INVISIBLE becomes VISIBLE on the
                // first tap.
                iv_show.setVisibility(iv_show.getVisibility()==View.VISIBLE?View.GONE:View.VISIBLE);
                break;
        }
    }
}
