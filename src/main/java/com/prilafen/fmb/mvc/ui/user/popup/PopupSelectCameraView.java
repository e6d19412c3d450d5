/*
 * A bottom popup with a two-row list that lets the user pick a picture from the gallery or take a
 * photo. Row 0 starts an ACTION_GET_CONTENT image chooser with request code 0, and row 1 starts
 * the camera with request code 1, which writes to IMAGE_FILE_NAME under FileUtils.getRootPath()
 * when Tools.hasSdcard() is true. Both intents are started from the popup's context, so the result
 * comes back to the host Activity's onActivityResult, which must tell the two cases apart by those
 * codes. The popup dismisses itself after any row is tapped.
 */
package com.prilafen.fmb.mvc.ui.user.popup;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.ItemAdapter.PopupSimilarListAdapter;
import com.prilafen.fmb.mvc.utils.FileUtils;
import com.prilafen.fmb.mvc.utils.Tools;
import com.prilafen.fmb.mvc.utils.helper.UIHelper;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PopupSelectCameraView extends BaseEventPopup {

    /**
     * Public so the host activity can find the captured photo in FileUtils.getRootPath() when it
     * handles request code 1.
     */
    public static final String IMAGE_FILE_NAME = "tempImage.jpg";

    private ListView lv;

    public PopupSelectCameraView(Activity context) {
        super(context);
        // Both the outer area and the cancel button close the popup.
        setCancelPopupListener(getView().findViewById(R.id.popup_cancel));
        setCancelPopupListener(getView().findViewById(R.id.btn_cancel));

        lv = (ListView) getView().findViewById(R.id.lv);
        // The row order from getDataList sets the positions handled in the click listener below.
        adapter = new PopupSimilarListAdapter(getContext(),getDataList());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Positions follow getDataList: 0 is the gallery string and 1 is the camera
                // string.
                switch (position) {
                    case 0:
                        Intent intentFromGallery = new Intent();
                        intentFromGallery.setType("image/*"); // 设置文件类型
                        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
                        getContext().startActivityForResult(intentFromGallery, 0);
                        break;
                    case 1:
                        Intent intentFromCapture = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // 判断存储卡是否可以用，可用进行存储
                        if (Tools.hasSdcard()) {

                            // This extra is only added when a storage card is present; without it
                            // the camera app returns its result in the returned intent instead of
                            // writing the file.
                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                    Uri.fromFile(new File(FileUtils.getRootPath(), IMAGE_FILE_NAME)));
                        }

                        // Request code 1 tells the host this result came from the camera, while
                        // code 0 marks the gallery.
                        getContext().startActivityForResult(intentFromCapture, 1);
                        break;

                    default:
                        break;
                }
                // Runs for every position, including unknown ones, so a tap always closes the
                // popup.
                dismiss();
            }
        });
    }

    private PopupSimilarListAdapter adapter;

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_similar_list_view, null);
    }

    /**
     * Left empty: this popup finds its views and sets its listeners in the constructor.
     */
    @Override
    public void findTitleByID() {

    }

    @Override
    public void findMessageByID() {

    }

    @Override
    public void findEventByID() {

    }

    @Override
    public Animation loadAnim() {
        return getTranslateAnimation(400, UIHelper.getScreenPixHeight(getContext()));
    }

    @Override
    public View getStartAnimViewGroup() {
        return getView().findViewById(R.id.parent_layout);
    }

    /**
     * Adding, removing or reordering rows here changes what positions 0 and 1 mean in the click
     * listener.
     */
    private List<Object> getDataList() {
        List<Object> arrayList = new ArrayList<>();
        arrayList.add(getResourcesStr(R.string.msg_take_fromxiangce));
        arrayList.add(getResourcesStr(R.string.msg_take_fromcamera));
        return arrayList;
    }

}
