/*
 * Builds a post draft from text and image blocks arranged in a draggable, reorderable list, then
 * hands the title, tags and settings to the tag-selection screen. The static
 * FMBApplication.linkedList is the shared model, and its order must match the child order of the
 * drag container, because positions from swap events and popup clicks index straight into it.
 * Picked photos come back through onActivityResult, are loaded one at a time by AsyncMainTask, and
 * are either appended as new blocks or swapped into the block chosen for editing. When the shared
 * list already holds blocks, the screen rebuilds their views and fetches details to get the tag
 * list.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FMBPublishEntity;
import com.prilafen.fmb.mvc.api.data.FmbDetailEntity;
import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBDetailsRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.ui.fmb.view.FMBPublishBottomView;
import com.prilafen.fmb.mvc.utils.AsyncImageLoaderByPath;
import com.prilafen.fmb.mvc.utils.BitmapUtils;
import com.prilafen.fmb.mvc.utils.NetWorkUtils;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.helper.UIHelper;
import com.prilafen.fmb.mvc.widget.ContainsEmojiEditText;
import com.prilafen.fmb.mvc.widget.PhotoPicker.utils.PhotoPickerIntent;
import com.prilafen.fmb.mvc.widget.dragview.DragLinearLayout;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as its own click listener, its own bottom-bar callback and a broadcast-message receiver,
 * so all three kinds of event land in this activity.
 */
public class PublishIconTextActivity extends FMBaseActivity implements View.OnClickListener,FMBPublishBottomView.BottomCallBack,ReceiverUtils.MessageReceiver {
    private DragLinearLayout noteContainer;
    private ImageView ivClick,ed_click;
    private PopupWindow popupWindow;
    /**
     * Index in the shared list of the image block whose popup edit button was last tapped, or -1
     * when no image is being replaced; the image-load callback reads it to choose between replacing
     * and appending.
     */
    private int editPostionImage = -1;
    private FMBPublishEntity mFMBPublishEntity;
    private RelativeLayout rl_empty_gone;
    private int imagePostion = 0;
    /**
     * Photo paths returned by the picker for the latest selection.
     */
    private ArrayList<String> list;
    private String activity_id;
    private EditText activityDataSiht;
    /**
     * Toggled by the photos option and passed on as 0 or 1 when moving to the next screen.
     */
    private boolean is_photos;
    private String title;
    private TextView activity_create_photos;
    private String take_id;

    /** 详情*/
    private FmbDetailEntity info1;
    /**
     * Tags copied from the details response; it stays null unless that request ran and returned a
     * tag list.
     */
    private ArrayList<FmbTagEntity> list1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so messages only reach a live screen.
        ReceiverUtils.addReceiver(this);
        setContentView(R.layout.activity_publish_icon_text);
        activity_id = getIntent().getStringExtra("activity_id");
        title = getIntent().getStringExtra("title");
        take_id=getIntent().getStringExtra("take_id");
        initView();
    }

    private void initView(){
        activityDataSiht=(EditText)findViewById(R.id.activity_data_siht);
        rl_empty_gone=(RelativeLayout)findViewById(R.id.rl_empty_gone);
        activity_create_photos=(TextView)findViewById(R.id.activity_create_photos);


        ivClick=(ImageView)findViewById(R.id.iv_click);
        ed_click=(ImageView)findViewById(R.id.ed_click);
        if(!StringUtils.isEmpty(title)){
            activityDataSiht.setText(title);
        }
        activity_create_photos.setOnClickListener(this);

        ivClick.setOnClickListener(this);
        ed_click.setOnClickListener(this);
        rl_empty_gone.setOnClickListener(this);
        noteContainer = (DragLinearLayout) findViewById(R.id.container);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        noteContainer.setContainerScrollView(scrollView);

        noteContainer.setOnViewSwapListener(new DragLinearLayout.OnViewSwapListener() {

            @Override
            public void onSwap(View firstView, int firstPosition, View secondView, int secondPosition) {
                // Keeps the shared list in the same order as the dragged views, since every
                // index-based lookup depends on that.
                handleMove(firstPosition, secondPosition);
            }
        });

        navigationView.setTitle(R.string.activity_icon_text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the shared list before finishing throws the draft away, so a later
                // visit starts empty.
                FMBApplication.linkedList.clear();
                finish();
            }
        });
        navigationView.showRightButtom(R.string.bt_next, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title=activityDataSiht.getText().toString().trim()+"";
                // Both a non-empty title and at least one block are needed; the title is checked
                // first, so with both missing only the title message is shown.
                if(FMBApplication.linkedList.size()!=0&&!StringUtils.isEmpty(title)){
                UISkipUtils.startPublishSelectTagActivity(PublishIconTextActivity.this, title, take_id, is_photos == false ? 0 : 1, activity_id, list1);
               }else if(StringUtils.isEmpty(title)){
                    UISkipUtils.showMes(PublishIconTextActivity.this, "请填写标题");
               }else if(FMBApplication.linkedList.size()==0){
                    UISkipUtils.showMes(PublishIconTextActivity.this, "请填写图文");
                }

            }
        });
        /*点亮集合详情*/
        if (FMBApplication.linkedList.size() > 0) {
            // The rebuild and the details request run only for an existing draft; for a new draft
            // list1 stays null when the next screen is opened.
            initIconTextData();//有内容 就循环
            FMBDetailsRequest fmbDetailsRequest = new FMBDetailsRequest();
            fmbDetailsRequest.setOnResponseListener(this);
            fmbDetailsRequest.setRequestType(9);
            fmbDetailsRequest.setVisit_user_ip(NetWorkUtils.getLocalIpAddress(this));
            fmbDetailsRequest.setUser_bill_id(take_id+"");
            fmbDetailsRequest.executePost(false);
        }
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        super.onSuccess(baseResponse);
        // Status 0 is treated as success and the payload is cast to a detail entity; any other
        // status shows the server's error text.
        if (baseResponse.getStatus() == 0) {
            //有数据
            info1 = (FmbDetailEntity) baseResponse.getData();
            if(info1!=null && info1.getTaglistV2()!=null){
                // A new list is built on each success, so a repeated response replaces the tags
                // and does not add to them.
                list1 = new ArrayList<FmbTagEntity>();
                list1.addAll(info1.getTaglistV2());
            }
        }else {
            UISkipUtils.showMes(this, baseResponse.getError_msg());
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_click:
                bottomOnClick(0);
                break;
            case R.id.ed_click:
                addEditTextView();

                break;
            case R.id.activity_create_photos:
                is_photos = !is_photos;
                activity_create_photos.setSelected(is_photos);
                activity_create_photos.invalidate();
                break;
            case R.id.rl_empty_gone:
                bottomOnClick(0);
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initIconTextData() {
        // Builds a fresh view for each stored block, adds it to the container and gives the stored
        // entity that view, so the shared list keeps its entries and refers to the shown views.
        for (int i = 0; i < FMBApplication.linkedList.size(); i++) {
            if (FMBApplication.linkedList.get(i).getType() == 0) {
                // A text block with no view stops the whole rebuild, so the blocks after it are
                // not shown.
                if (FMBApplication.linkedList.get(i).getChildView() == null) return;
                EditText editText = (EditText) FMBApplication.linkedList.get(i).getChildView().findViewById(R.id.noteText);
                mFMBPublishEntity = initEditTextViews(editText.getText().toString().trim());
                initIcon();
                FMBApplication.linkedList.get(i).setChildView(mFMBPublishEntity.getChildView());
            } else {
                String imageUrl = FMBApplication.linkedList.get(i).getImageUrl();
                if (!StringUtils.isEmpty(imageUrl)) {
                    // Any URL containing "http" is treated as remote and handed to the image view,
                    // which loads it without blocking the calling thread.
                    if (imageUrl.contains("http")) {

                        mFMBPublishEntity = createPictureViews(null, imageUrl);
                        initIcon();
                        FMBApplication.linkedList.get(i).setChildView(mFMBPublishEntity.getChildView());
                    } else {
                        // Other values are treated as local file paths, decoded and then passed
                        // through BitmapUtils.comp before display.
                        Bitmap bitmap = BitmapFactory.decodeFile(imageUrl);
                        bitmap =  BitmapUtils.comp(bitmap);
                        mFMBPublishEntity = createPictureViews(bitmap, imageUrl);
                        initIcon();
                        FMBApplication.linkedList.get(i).setChildView(mFMBPublishEntity.getChildView());
                    }
                } else {
                    // An image block without a URL is skipped with a toast, and the loop moves on
                    // to the next block.
                    ToastHelper.toastMessage(PublishIconTextActivity.this, "图片url为空");
                }
            }
        }
    }

    /**
     * Adds the most recently built entity to the container, with its drag-handle view found by the
     * stored handle id.
     */
    private void initIcon() {
        if (mFMBPublishEntity != null)
            noteContainer.addDragView(mFMBPublishEntity.getChildView(), mFMBPublishEntity.getChildView().findViewById(mFMBPublishEntity.getHandleViewId()));
    }


    /**
     * Builds an image block for the rebuild path; unlike createPictureView it does not append to
     * the shared list, and it falls back to loading the path when no bitmap is given.
     */
    private FMBPublishEntity createPictureViews(Bitmap bitmap, String imagePath) {
        FMBPublishEntity info = new FMBPublishEntity();
        View childView = View.inflate(this, R.layout.widget_drag_picture_view, null);
        FMNetImageView iv_picture = (FMNetImageView) childView.findViewById(R.id.iv_picture);
        View iv_drag = childView.findViewById(R.id.iv_drag);
        // The handle looks up its block's current index when tapped, so its popup index follows
        // later moves and deletions.
        iv_drag.setOnClickListener(new handelViewOnClick(FMBApplication.linkedList.size()));
        if (bitmap == null) {
            iv_picture.loadImage(imagePath);
        } else {
            iv_picture.setImageBitmap(bitmap);
        }
        info.setChildView(childView);
        info.setHandleViewId(R.id.iv_drag);
        info.setType(1);
        info.setPosition(FMBApplication.linkedList.size());
        if (bitmap != null) {
            iv_picture.setImageBitmap(bitmap);
            info.setHeight(bitmap.getHeight());
            info.setWidth(bitmap.getWidth());
        }
        info.setImageUrl(imagePath);
        // Only local paths raise the image counter; remote URLs leave it unchanged.
        if(imagePath.indexOf("http") ==-1){
            imagePostion++;
        }
        // Hides the empty-state placeholder once any image block exists.
        if (rl_empty_gone.getVisibility() == View.VISIBLE) {
            rl_empty_gone.setVisibility(View.GONE);
        }
        return info;
    }


    /**
     * Builds a text block for the rebuild path, filled with the saved text; like
     * createPictureViews it does not add to the shared list.
     */
    private FMBPublishEntity initEditTextViews(String text) {

        FMBPublishEntity info = new FMBPublishEntity();
        View childView = View.inflate(this, R.layout.widget_drag_edit_view, null);
        ContainsEmojiEditText editText = (ContainsEmojiEditText) childView.findViewById(R.id.noteText);
        View iv_drag = childView.findViewById(R.id.iv_drag);
        iv_drag.setOnClickListener(new handelViewOnClick(FMBApplication.linkedList.size()));
        if (!StringUtils.isEmpty(text)) {
            editText.setText(text);
        }
        // Focus goes to each new text field in turn, so after a rebuild the last text block built
        // holds focus.
        editText.requestFocusFromTouch();
        info.setChildView(childView);
        info.setHandleViewId(R.id.iv_drag);
        info.setPosition(FMBApplication.linkedList.size());
        info.setType(0);
        return info;
    }

    @Override
    public void bottomOnClick(int position) {
        // At most 20 images per draft: with 3 image blocks already in the list the picker is
        // opened with a limit of 17.
        int num = 20;
        for (int i = 0; i < FMBApplication.linkedList.size(); i++) {
            FMBPublishEntity info = FMBApplication.linkedList.get(i);
            if (info.getType() == 1) {
                num--;
            }
        }
        getImageFromAlbum(num);
    }

    /**
     * Request code 2 is the only one handled in onActivityResult; a count of 1 is used when
     * replacing a single image.
     */
    protected void getImageFromAlbum(int num) {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(num);
        intent.setShowCamera(true);
        startActivityForResult(intent, 2);
    }

    public void setSelect(Intent data) {
        list = data.getStringArrayListExtra("SELECTED_PHOTOS");
        for(int i=0; i<list.size(); i++){
            // One task per selected path; each adds its block when its own load finishes, so
            // display order follows load completion.
            new AsyncMainTask(list.get(i)).execute();
        }
    }

    @Override
    public void onMessage(int type, Bundle message) {
        switch (type){
            case 699:
                finish();
                break;
        }
    }

    /**
     * Does no background work (doInBackground returns null); the actual loading starts in
     * onPostExecute through AsyncImageLoaderByPath.
     */
    private class AsyncMainTask extends AsyncTask<String, Object, Integer> {
        private String imagePath;

        public AsyncMainTask(String path) {
            super();
            this.imagePath = path;
        }

        @Override
        protected Integer doInBackground(String... strings) {
            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            AsyncImageLoaderByPath imageLoaderByPath = new AsyncImageLoaderByPath(PublishIconTextActivity.this);
            imageLoaderByPath.loadBitmapByPath(imagePath, new ImageView(PublishIconTextActivity.this), new AsyncImageLoaderByPath.ImageCallback() {
                @Override
                public void imageLoaded(Bitmap imageBitmap, ImageView imageView, String imagePath) {
                    // A pending edit index means the picker was opened from the popup's edit
                    // button, so the bitmap replaces that block's image and no block is added.
                    if (editPostionImage != -1) {
                        if (FMBApplication.linkedList.size() > editPostionImage) {
                            FMBApplication.linkedList.get(editPostionImage).setPicture(imagePath, imageBitmap);
                        }
                        updateImage(imageBitmap);
                        // Reset straight after use, so the remaining images of a multi-select are
                        // appended as new blocks.
                        editPostionImage = -1;
                    } else {
                        final FMBPublishEntity info = createPictureView(imageBitmap, imagePath);
                        // The view is attached through runOnUiThread so the container is changed
                        // on the UI thread whichever thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                noteContainer.addDragView(info.getChildView(), info.getChildView().findViewById(info.getHandleViewId()));
                            }
                        });

                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReceiverUtils.removeReceiver(this);
    }

    /**
     * Swaps the bitmap of the block at editPostionImage on the UI thread; the size check skips the
     * update when that index no longer exists, for example after a deletion.
     */
    private void updateImage(Bitmap imageBitmap) {
        final Bitmap fImageBitmap = imageBitmap;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The index is read when the runnable runs, not when it is posted, so it must
                // still be set at that moment.
                if (FMBApplication.linkedList.size() > editPostionImage) {
                    FMBPublishEntity info = FMBApplication.linkedList.get(editPostionImage);
                    FMNetImageView iv_picture = (FMNetImageView) info.getChildView().findViewById(R.id.iv_picture);
                    iv_picture.setImageBitmap(fImageBitmap);
                }
            }
        });

    }

    /**
     * Builds an image block for a newly picked photo and appends it to the shared list; its index
     * equals the list size before the add, which matches the view added to the end of the
     * container.
     */
    private FMBPublishEntity createPictureView(Bitmap bitmap, String imagePath) {

        FMBPublishEntity info = new FMBPublishEntity();
        View childView = View.inflate(this, R.layout.widget_drag_picture_view, null);
        FMNetImageView iv_picture = (FMNetImageView) childView.findViewById(R.id.iv_picture);
        View iv_drag = childView.findViewById(R.id.iv_drag);
        iv_drag.setOnClickListener(new handelViewOnClick(FMBApplication.linkedList.size()));
        iv_picture.setImageBitmap(bitmap);
        info.setChildView(childView);
        info.setHandleViewId(R.id.iv_drag);
        info.setType(1);
        info.setPosition(FMBApplication.linkedList.size());
        if (bitmap != null) {
            info.setHeight(bitmap.getHeight());
            info.setWidth(bitmap.getWidth());
        }
        info.setImageUrl(imagePath);
        imagePostion++;
        FMBApplication.linkedList.add(info);

        if (rl_empty_gone.getVisibility() == View.VISIBLE) {
            rl_empty_gone.setVisibility(View.GONE);
        }
        return info;
    }

    /**
     * Moves the first entity to the second position. With [A,B,C,D] and a swap of 1 and 2: after
     * the swap firstList is [A,C]; B is removed, leaving [A,C,D]; secondList is [D]; the result is
     * [A,C,B,D]. Swapping 2 and 1 also gives [A,C,B,D], so for neighbours the result matches the
     * plain swap.
     */
    private void handleMove(int firstPosition, int secondPosition) {

        FMBPublishEntity entity = FMBApplication.linkedList.get(secondPosition);
        FMBPublishEntity firstObj = FMBApplication.linkedList.get(firstPosition);
        List<FMBPublishEntity> firstList = new ArrayList<FMBPublishEntity>();
        List<FMBPublishEntity> tempList = new ArrayList<FMBPublishEntity>();
        List<FMBPublishEntity> secondList = new ArrayList<FMBPublishEntity>();

        Collections.swap(FMBApplication.linkedList, firstPosition, secondPosition);
        for (int i = 0; i <= secondPosition - 1; i++) {
            firstList.add(FMBApplication.linkedList.get(i));
        }
        tempList.addAll(0, firstList);
        FMBApplication.linkedList.remove(firstObj);
        for (int i = secondPosition; i < FMBApplication.linkedList.size(); i++) {
            secondList.add(FMBApplication.linkedList.get(i));
        }
        tempList.add(firstObj);
        // tempList holds exactly secondPosition + 1 items at this point, so inserting at that
        // index appends and stays in range.
        tempList.addAll(secondPosition + 1, secondList);
        FMBApplication.linkedList.clear();
        FMBApplication.linkedList.addAll(tempList);
    }


    /**
     * Shows a 100dp-wide popup with edit and delete actions just above the tapped handle, roughly
     * centred across the screen.
     */
    private void showPopupWindow(View anchor, int postion) {
        View contentView = getPopupContentView(postion);
        popupWindow = new PopupWindow(contentView, UIHelper.dipToPx(this, 100.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Measuring with unspecified size gives the popup's height before it is shown, which is
        // used to place its bottom edge at the handle's top.
        contentView.measure(0, 0);
        int popupHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popupWindow.setTouchable(true);

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // X is half the screen width minus 70dp: on a 1080px screen at density 3 that is 540 - 210
        // = 330px.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, width / 2
                - UIHelper.dipToPx(this, 70.0F), location[1] - popupHeight);
    }

    /**
     * Turns the handle's 1-based position into a list index. A handle created when the list held 3
     * blocks passes 4, giving index 3; if the list has shrunk to 2, the position is clamped to 2,
     * giving index 1.
     */
    private View getPopupContentView(int postion) {
        View topView = LayoutInflater.from(this).inflate(R.layout.popup_publish_edit, null);
        ImageView editText =(ImageView) topView.findViewById(R.id.ed_text);
        ImageView iv_delete = (ImageView) topView.findViewById(R.id.iv_delete);
        if (postion > FMBApplication.linkedList.size()) {
            postion = FMBApplication.linkedList.size();
        }
        final int currentIndex = postion - 1;
        final FMBPublishEntity info = FMBApplication.linkedList.get(currentIndex);
        final int removeTag = currentIndex;
        iv_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                noteContainer.removeView(info.getChildView());
                FMBApplication.linkedList.remove(info);
                // Renumbers the stored positions from the removed index onward so they match list
                // indices again.
                chageViewCoordinate(removeTag);
                popupWindow.dismiss();
                if (FMBApplication.linkedList.size() == 0) {
                }
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                popupWindow.dismiss();
                // Text blocks only close the popup; image blocks open the picker for a single
                // replacement photo.
                if (info.getType() != 0) {
                    // Set here, so a following photo pick is treated as a replacement for this
                    // block.
                    editPostionImage = currentIndex;
                    getImageFromAlbum(1);
                }
            }
        });
        return topView;
    }

    /**
     * Sets each entity's stored position to its list index, starting at the given index; it does
     * nothing when that index is at or past the end.
     */
    private void chageViewCoordinate(int postion) {

        if (FMBApplication.linkedList.size() > postion) {
            for (int position = postion; position < FMBApplication.linkedList.size(); position++) {
                FMBApplication.linkedList.get(position).setPosition(position);
            }

        }
    }


    /**
     * Adds 1 to the list size it is given, so positions are 1-based; getPopupContentView subtracts
     * 1 again.
     */
    private class handelViewOnClick implements View.OnClickListener {
        private int position;

        public handelViewOnClick(int position) {
            this.position = position + 1;
        }

        @Override
        public void onClick(View view) {
            showPopupWindow(view, FMBPublishEntity.positionOfHandle(FMBApplication.linkedList, view, position));
        }
    }


    /**
     * Appends an empty text block to both the shared list and the end of the container, keeping
     * the two in the same order.
     */
    private void addEditTextView() {
        FMBPublishEntity info = createEditTextView();
        noteContainer.addDragView(info.getChildView(), info.getChildView().findViewById(info.getHandleViewId()));
    }

    private FMBPublishEntity createEditTextView() {
        FMBPublishEntity info = new FMBPublishEntity();
        View childView = View.inflate(this, R.layout.widget_drag_edit_view, null);
        EditText editText = (EditText) childView.findViewById(R.id.noteText);
        View iv_drag = childView.findViewById(R.id.iv_drag);
        iv_drag.setOnClickListener(new handelViewOnClick(FMBApplication.linkedList.size()));
        editText.requestFocusFromTouch();
        info.setChildView(childView);
        info.setHandleViewId(R.id.iv_drag);
        info.setPosition(FMBApplication.linkedList.size());
        info.setType(0);
        // The entity is added to the shared list before its view is attached, so the two stay
        // aligned by index.
        FMBApplication.linkedList.add(info);
        return info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    setSelect(data);
                }
                break;
        }
    }


}
