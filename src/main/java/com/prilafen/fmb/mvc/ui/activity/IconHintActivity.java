/*
 * Lets the user build an ordered, drag-reorderable mix of text blocks and pictures. It then
 * uploads any local pictures and stores the result as JSON in the first MeActivity entry's
 * activity_desc. Every block is an FMBPublishEntity kept in the shared FMBApplication.linkedList,
 * whose order follows the DragLinearLayout children. The create methods append to that list, and
 * their callers add the view to the container. Pictures come from the photo picker and are either
 * appended or, when the per-item popup has set editPostionImage, shown in an existing block.
 * Saving compresses and uploads each local picture, and publishData runs once the last upload
 * response arrives.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FMBPublishEntity;
import com.prilafen.fmb.mvc.api.data.FmbDetailItemEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.upload.UploadImageRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.ui.fmb.view.FMBPublishBottomView;
import com.prilafen.fmb.mvc.utils.AsyncImageLoaderByPath;
import com.prilafen.fmb.mvc.utils.BitmapUtils;
import com.prilafen.fmb.mvc.utils.DateFormatUtils;
import com.prilafen.fmb.mvc.utils.FileUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.helper.UIHelper;
import com.prilafen.fmb.mvc.widget.ContainsEmojiEditText;
import com.prilafen.fmb.mvc.widget.PhotoPicker.utils.PhotoPickerIntent;
import com.prilafen.fmb.mvc.widget.dragview.DragLinearLayout;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;
import com.prilafen.fmb.mvc.widget.seekbar.CircleProgress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IconHintActivity extends FMBaseActivity  implements View.OnClickListener, FMBPublishBottomView.BottomCallBack {

	private PopupWindow popupWindow;
	private DragLinearLayout noteContainer;
	private ImageView ivClick, ed_click;
	private RelativeLayout rl_empty_gone;
	/**
	 * Paths returned by the photo picker in the latest selection; each path gets its own
	 * AsyncMainTask.
	 */
	private ArrayList<String> list;
	/**
	 * Most recently created block while rebuilding from saved JSON; initIcon adds its view to the
	 * container.
	 */
	private FMBPublishEntity mFMBPublishEntity;
	/**
	 * -1 means picked photos are appended as new blocks; any other value is the list index of the
	 * block whose picture the next pick replaces, set by getPopupContentView.
	 */
	private int editPostionImage = -1;
	/**
	 * Incremented once for every picture block that createPictureView builds.
	 */
	private int imagePostion = 0;
	private CircleProgress mCircleProgress;
	/**
	 * One-based count of upload responses: the n-th successful response sees the value n before it
	 * is incremented.
	 */
	private double progressBar_schedule = 1;
	/**
	 * Number of local pictures to upload in the current save, counted in the no-argument
	 * showPopupWindow.
	 */
	private double progressBarMax = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_siht);
		initView();
	}

	private void initView() {
		rl_empty_gone = (RelativeLayout) findViewById(R.id.rl_empty_gone);
		ivClick = (ImageView) findViewById(R.id.iv_click);
		ed_click = (ImageView) findViewById(R.id.ed_click);
		ivClick.setOnClickListener(this);
		ed_click.setOnClickListener(this);
		rl_empty_gone.setOnClickListener(this);
		noteContainer = (DragLinearLayout) findViewById(R.id.container);
		ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
		noteContainer.setContainerScrollView(scrollView);
		noteContainer
				.setOnViewSwapListener(new DragLinearLayout.OnViewSwapListener() {
					@Override
					public void onSwap(View firstView, int firstPosition,
							View secondView, int secondPosition) {
						handleMove(firstPosition, secondPosition);
					}
				});
		// Leaving through the title clears the shared block list, so the next opening of this
		// screen starts empty apart from what activity_desc restores.
		this.navigationView.setTitle(R.string.activity_icon_text,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FMBApplication.linkedList.clear();
						finish();
					}
				});
		// Save needs at least one block, and at least one of them must be a picture (type 1),
		// before any upload starts.
		navigationView.showRightButtom(R.string.store, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if ((FMBApplication.linkedList.size() != 0)) {
					boolean flg = false;
					for (int i = 0; i < FMBApplication.linkedList.size(); i++) {
						FMBPublishEntity info = FMBApplication.linkedList.get(i);
						if (info.getType() == 1) {
							flg = true;
							break;
						}
					}
					if(!flg){
						UISkipUtils.showMes(IconHintActivity.this, "请选择图片");
						return;
					}
					ToastHelper.toastMessage(IconHintActivity.this, "正在上传至服务器保存，请稍后....");
					showPopupWindow();
				} else {
					UISkipUtils.showMes(IconHintActivity.this, "请填写活动说明");
					return;
				}

			}
		});
		
		// A non-empty saved description means there is earlier content, so the empty placeholder
		// is hidden and the blocks are rebuilt from the JSON.
		if(!StringUtils.isEmpty(FMBApplication.MeActivity.get(0).activity_desc)){
			rl_empty_gone.setVisibility(View.GONE);
			initIconTextData();
		}
	}


	/**
	 * Reads the JSON that publishData writes, whose keys are "cell0" up to "cellN-1", and turns
	 * each cell back into a block in key order.
	 */
	private void initIconTextData() {
		ArrayList<FMBPublishEntity> tempList = new ArrayList<FMBPublishEntity>();
		JSONObject jsonMark = null;
		try {
			jsonMark = new JSONObject(FMBApplication.MeActivity.get(0).activity_desc);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		// The cell count is the number of keys, so the cells must be numbered from 0 with no gaps;
		// a missing key gives optJSONObject null.
		for (int i = 0; i < jsonMark.length(); i++) {
			FmbDetailItemEntity info = new FmbDetailItemEntity(
					jsonMark.optJSONObject("cell" + i));
			// On the FmbDetailItemEntity read here, type 1 produces a text block and any other
			// type produces a picture block.
			if (info.getType() == FmbDetailItemEntity.TYPE_TEXT) {
				mFMBPublishEntity = initEditTextView(info.getContent());
				initIcon();
			} else {
				final String imageUrl = info.getImageUrl();
				if (!StringUtils.isEmpty(imageUrl)) {
					// A path containing "http" is fetched by ImageLoader; any other path is read
					// from local storage.
					if (imageUrl.contains("http")) {
						// The block is created now so that it keeps its cell order; its picture
						// and size are filled in when the load completes.
						final FMBPublishEntity remoteEntity = createPictureView(null, imageUrl);
						mFMBPublishEntity = remoteEntity;
						ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener(){
							@Override
							public void onLoadingStarted(String imageUri,
									View view) {
								
							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, final Bitmap loadedImage) {
								// The picture block already exists in cell order; only its
								// picture and size are filled in here.
								runOnUiThread(new Runnable(){
									@Override
									public void run() {
										((FMNetImageView) remoteEntity.getChildView().findViewById(
												R.id.iv_picture)).setImageBitmap(loadedImage);
										if (loadedImage != null) {
											remoteEntity.setHeight(loadedImage.getHeight());
											remoteEntity.setWidth(loadedImage.getWidth());
										}
									}
								});
							}

							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
								
							}
						});
						initIcon();
					} else {
						// A local file is decoded and reduced with BitmapUtils.comp on the calling
						// thread before its block is created.
						Bitmap bitmap = BitmapUtils.comp(BitmapFactory.decodeFile(imageUrl));
						mFMBPublishEntity = createPictureView(bitmap, imageUrl);
						initIcon();
					}
				}
			}
		}
	}
	
	/**
	 * Adds the current mFMBPublishEntity's view to the drag container, using its handle view as
	 * the drag grip.
	 */
	private void initIcon() {
		if (mFMBPublishEntity != null) {
			noteContainer.addDragView(
					mFMBPublishEntity.getChildView(), mFMBPublishEntity
							.getChildView().findViewById(
									mFMBPublishEntity.getHandleViewId()));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_click:
			bottomOnClick(0);
			break;
		case R.id.ed_click:
			addEditTextView();
			break;
		case R.id.rl_empty_gone:
			bottomOnClick(0);
			break;
		}
	}

	@Override
	public void bottomOnClick(int position) {
		editPostionImage = -1;
		// The picker limit is 20 minus the pictures already present; for example, 3 picture blocks
		// leave 17 selectable photos.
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
	 * 获取相册相片
	 */
	protected void getImageFromAlbum(int num) {
		// Opens the photo picker with the camera option and request code 2, which onActivityResult
		// matches.
		PhotoPickerIntent intent = new PhotoPickerIntent(this);
		intent.setPhotoCount(num);
		intent.setShowCamera(true);
		startActivityForResult(intent, 2);
	}

	/**
	 * 添加localPath
	 * 
	 * @param data
	 */
	public void setSelect(Intent data) {
		// Each selected path starts a separate task, so photos picked together are added in
		// task-completion order.
		list = data.getStringArrayListExtra("SELECTED_PHOTOS");
		for (int i = 0; i < list.size(); i++) {
			new AsyncMainTask(list.get(i)).execute();
		}
	}

	private class AsyncMainTask extends AsyncTask<String, Object, Integer> {
		private String imagePath;

		public AsyncMainTask(String imagePath) {
			this.imagePath = imagePath;
		}

		@Override
		protected Integer doInBackground(String... params) {
			// The background step only waits one second; the bitmap itself is loaded in
			// onPostExecute through AsyncImageLoaderByPath.
			SystemClock.sleep(1000);
			return null;
		}

		@Override
		protected void onPostExecute(final Integer result) {
			super.onPostExecute(result);
			AsyncImageLoaderByPath imageLoaderByPath = new AsyncImageLoaderByPath(
					IconHintActivity.this);
			imageLoaderByPath.loadBitmapByPath(imagePath, new ImageView(
					IconHintActivity.this), new AsyncImageLoaderByPath.ImageCallback() {
				@Override
				public void imageLoaded(final Bitmap imageBitmap,
						ImageView imageView, String imagePath) {
					// In replace mode the bitmap goes to the block chosen in the popup, and the
					// mode is reset so later picks append again.
					if (editPostionImage != -1) {
						if (FMBApplication.linkedList.size() > editPostionImage) {
							FMBApplication.linkedList.get(editPostionImage).setPicture(imagePath, imageBitmap);
						}
						updateImage(imageBitmap);
						editPostionImage = -1;
					} else {
						final FMBPublishEntity info = createPictureView(
								imageBitmap, imagePath);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								noteContainer.addDragView(info.getChildView(),
										info.getChildView().findViewById(
												info.getHandleViewId()));
							}
						});
					}
				}
			});
		}
	}

	/**
	 * Only the displayed bitmap of the block at editPostionImage changes here; the caller updates
	 * the block's stored path, width and height. The size check skips the update if the list has shrunk
	 * past that index.
	 */
	private void updateImage(final Bitmap imageBitmap) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (FMBApplication.linkedList.size() > editPostionImage) {
					FMBPublishEntity info = FMBApplication.linkedList
							.get(editPostionImage);
					FMNetImageView iv_picture = (FMNetImageView) info
							.getChildView().findViewById(R.id.iv_picture);
					iv_picture.setImageBitmap(imageBitmap);
				}
			}
		});
	}

	/**
	 * Builds a picture block, appends it to the shared list and hides the placeholder, but does
	 * not add the view to the container; the caller does that.
	 */
	private FMBPublishEntity createPictureView(Bitmap bitmap, String imagePath) {
		FMBPublishEntity info = new FMBPublishEntity();
		View childView = View.inflate(this,
				R.layout.widget_drag_picture_view, null);
		FMNetImageView iv_picture = (FMNetImageView) childView
				.findViewById(R.id.iv_picture);
		// The handle listener captures the index this block will get, which is the list size
		// before the append.
		childView.findViewById(R.id.iv_drag).setOnClickListener(
				new handelViewOnClick(FMBApplication.linkedList.size()));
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
	 * 处理移動的方法
	 * 
	 * @param firstPosition
	 * @param secondPosition
	 */
	private void handleMove(int firstPosition, int secondPosition) {

		// Mirrors one drag swap in the shared list. For an adjacent swap of A and B in [A,B,C] at
		// 0 and 1: the swap gives [B,A,C], the prefix is [B], A is removed leaving [B,C], the
		// suffix from index 1 is [C], and the rebuilt list is [B,A,C].
		FMBPublishEntity entity = FMBApplication.linkedList.get(secondPosition);
		FMBPublishEntity firstObj = FMBApplication.linkedList.get(firstPosition);

		List<FMBPublishEntity> firstList = new ArrayList<FMBPublishEntity>();
		List<FMBPublishEntity> tempList = new ArrayList<FMBPublishEntity>();
		List<FMBPublishEntity> secondList = new ArrayList<FMBPublishEntity>();
		Collections.swap(FMBApplication.linkedList, firstPosition,
				secondPosition);
		// second之前的元素
		for (int i = 0; i <= secondPosition - 1; i++) {
			firstList.add(FMBApplication.linkedList.get(i));
		}
		tempList.addAll(0, firstList);
		// Removing firstObj before collecting the suffix keeps it from appearing twice once it is
		// reinserted at secondPosition.
		FMBApplication.linkedList.remove(firstObj);
		// second及之后的元素
		for (int i = secondPosition; i < FMBApplication.linkedList.size(); i++) {
			secondList.add(FMBApplication.linkedList.get(i));
		}
		tempList.add(firstObj);
		tempList.addAll(secondPosition + 1, secondList);
		// The list object is cleared and refilled rather than replaced, because it is a shared
		// static list that other code reads.
		FMBApplication.linkedList.clear();
		FMBApplication.linkedList.addAll(tempList);
	}

	/**
	 * 显示PopupWindow
	 * 
	 * @param view
	 */
	private void showPopupWindow(View view, int postion) {
		View contentView = getPopupContentView(postion);

		// The popup is 100dp wide, sized to its content in height, and focusable.
		popupWindow = new PopupWindow(contentView,
				UIHelper.dipToPx(this, 100), LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that outside touches and the back key can dismiss this
		// focusable popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Measuring with 0 (UNSPECIFIED) gives the content's natural height, so the popup can sit
		// directly above the tapped handle.
		contentView.measure(0, 0);
		int popupHeight = contentView.getMeasuredHeight();
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		popupWindow.setTouchable(true);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// The x position is half the screen width minus 70dp; for example, 1080px at density 3
		// gives 540 - 210 = 330.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, width / 2
				- UIHelper.dipToPx(this, 70), location[1] - popupHeight);
	}

	/**
	 * 获取PopupWindow的内容视图
	 * 
	 * @return
	 */
	private View getPopupContentView(int postion) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.popup_publish_edit, null);
		ImageView button = (ImageView) contentView.findViewById(R.id.ed_text);
		ImageView iv_delete = (ImageView) contentView
				.findViewById(R.id.iv_delete);

		// The position received is index+1, and it is capped at the list size before 1 is
		// subtracted. A block created at index 4 (position 5) maps to index 2 once the list has 3
		// blocks.
		final int removeTag = ((postion > FMBApplication.linkedList.size()) ? FMBApplication.linkedList
				.size() : postion) - 1;

		// Choosing this block puts the next album result into replace mode for it.
		editPostionImage = removeTag;
		final FMBPublishEntity info = FMBApplication.linkedList.get(removeTag);

		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deleting removes both the view and the list entry, then renumbers the stored
				// positions of the blocks that followed.
				noteContainer.removeView(info.getChildView());
				FMBApplication.linkedList.remove(info);
				chageViewCoordinate(removeTag);
				popupWindow.dismiss();
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// Only non-text blocks open the picker, with a limit of one photo for the
				// replacement.
				if (info.getType() != 0) {
					getImageFromAlbum(1);
				}
			}
		});
		return contentView;
	}

	/**
	 * Sets each block's stored position to its list index from the given index onward. Handle
	 * listeners look up their block's current index when tapped.
	 */
	private void chageViewCoordinate(int postion) {
		if (FMBApplication.linkedList.size() > postion) {
			for (int i = postion; i < FMBApplication.linkedList.size(); i++) {
				FMBPublishEntity info = FMBApplication.linkedList.get(i);
				info.setPosition(i);
			}
		}
	}

	/**
	 * Creates a blank text block and shows it at the end of the container.
	 */
	private void addEditTextView() {
		FMBPublishEntity info = createEditTextView();
		noteContainer.addDragView(info.getChildView(), info.getChildView()
				.findViewById(info.getHandleViewId()));
		if (rl_empty_gone.getVisibility() == View.VISIBLE) {
			rl_empty_gone.setVisibility(View.GONE);
		}
	}

	/**
	 * Text block with type 0; it is appended to the shared list and takes focus so the user can
	 * type straight away.
	 */
	private FMBPublishEntity createEditTextView() {
		FMBPublishEntity info = new FMBPublishEntity();
		View childView = View.inflate(this, R.layout.widget_drag_edit_view, null);
		EditText editText = (EditText) childView.findViewById(R.id.noteText);
		childView.findViewById(R.id.iv_drag).setOnClickListener(
				new handelViewOnClick(FMBApplication.linkedList.size()));
		editText.requestFocusFromTouch();
		info.setChildView(childView);
		info.setHandleViewId(R.id.iv_drag);
		info.setPosition(FMBApplication.linkedList.size());
		info.setType(0);
		FMBApplication.linkedList.add(info);
		if (rl_empty_gone.getVisibility() == View.VISIBLE) {
			rl_empty_gone.setVisibility(View.GONE);
		}
		return info;
	}
	
	private FMBPublishEntity createEditTextView(String content) {
		return initEditTextView(content);
	}
	
	/**
	 * Like createEditTextView, but fills in saved content and leaves the placeholder alone, since
	 * initView has already hidden it.
	 */
	private FMBPublishEntity initEditTextView(String content) {
		FMBPublishEntity info = new FMBPublishEntity();
		View childView = View.inflate(this, R.layout.widget_drag_edit_view, null);
		ContainsEmojiEditText editText = (ContainsEmojiEditText) childView.findViewById(R.id.noteText);
		childView.findViewById(R.id.iv_drag).setOnClickListener(
				new handelViewOnClick(FMBApplication.linkedList.size()));
		if(!StringUtils.isEmpty(content)){
			editText.setText(content);
		}
		editText.requestFocusFromTouch();
		info.setChildView(childView);
		info.setHandleViewId(R.id.iv_drag);
		info.setPosition(FMBApplication.linkedList.size());
		info.setType(0);
		FMBApplication.linkedList.add(info);
		return info;
	}
	
	/**
	 * Builds the same text block as initEditTextView but does not append it to the shared list, so
	 * the caller owns adding it.
	 */
	private FMBPublishEntity initEditTextViews(String content) {
		FMBPublishEntity info = new FMBPublishEntity();
		View childView = View.inflate(this, R.layout.widget_drag_edit_view, null);
		ContainsEmojiEditText editText = (ContainsEmojiEditText) childView.findViewById(R.id.noteText);
		childView.findViewById(R.id.iv_drag).setOnClickListener(
				new handelViewOnClick(FMBApplication.linkedList.size()));
		if(!StringUtils.isEmpty(content)){
			editText.setText(content);
		}
		editText.requestFocusFromTouch();
		info.setChildView(childView);
		info.setHandleViewId(R.id.iv_drag);
		info.setPosition(FMBApplication.linkedList.size());
		info.setType(0);
		return info;
	}

	private class handelViewOnClick implements View.OnClickListener {
		private int position;

		public handelViewOnClick(int position) {
			// Stores index+1, which getPopupContentView converts back by subtracting 1 after
			// capping.
			this.position = position + 1;
		}

		@Override
		public void onClick(View v) {
			showPopupWindow(v, FMBPublishEntity.positionOfHandle(FMBApplication.linkedList, v, position));
		}
	}

	@Override
	public void onBackPressed() {
		FMBApplication.linkedList.clear();
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 2:
			// -1 is Activity.RESULT_OK; a cancelled picker or missing data adds nothing.
			if (resultCode == -1 && data != null) {
				setSelect(data);
			}
			break;
		}
	}

	@Override
	public void onSuccess(BaseResponse response) {
		super.onSuccess(response);
		if (response.getStatus() == 0) {
			int position = response.getRequestType();
			handleProgressBar();
			// The request type carries the list index that AsyncsMainTask set, so the returned
			// server URL replaces the local path of that block.
			FMBApplication.linkedList.get(response.getRequestType()).setImageUrl(
					(String) response.getData());
			// publishData runs on the response whose count equals progressBarMax. With 3 local
			// pictures, the third success sees the count 3 and publishes.
			if (progressBar_schedule == progressBarMax) {
				publishData();
			}
			progressBar_schedule++;
		}
	}

	/**
	 * Writes the blocks in list order as "cell"+i entries, the format initIconTextData reads back.
	 * Pictures give imageWidth, imageHeight and imageUrl, and text gives "text".
	 */
	private void publishData() {
		try{
			JSONObject jsonObject = new JSONObject();
			for (int i = 0; i < FMBApplication.linkedList.size(); i++) {
				FMBPublishEntity info = FMBApplication.linkedList.get(i);
				JSONObject chilJson = new JSONObject();
				if (info.getType() == 1) {
					chilJson.put("imageWidth", info.getWidth());
					chilJson.put("imageHeight", info.getHeight());
					chilJson.put("imageUrl", info.getImageUrl());
				} else {
					EditText text = (EditText) info.getChildView().findViewById(
							R.id.noteText);
					try{
						chilJson.put("text", StringUtils.replaceEnterContent(text.getText().toString()));
					} catch (Exception e){}
				}
				jsonObject.put("cell" + i, chilJson);
			}
			String marke = jsonObject.toString();
			if(StringUtils.isEmpty(marke)){
				ToastHelper.toastMessage(this, "保存失败");
				return;
			}
			// Storing the JSON and clearing the shared list must both happen before finish, so
			// that a reopened screen rebuilds only from activity_desc.
			FMBApplication.MeActivity.get(0).activity_desc = marke;
			FMBApplication.linkedList.clear();
			finish();
		}catch(Exception e) {}
	}

	private void handleProgressBar() {
		// The fraction is schedule over max, rounded to two decimals, for example 1 of 4 gives
		// 0.25 and so 25; the last response is forced to 0.
		final double percentage = (progressBar_schedule / progressBarMax);
		double percentage_show = Double.valueOf(progressBar_schedule == progressBarMax ? "0"
				: StringUtils.floattostring(Double.valueOf(percentage), 2));
		final double percentage_shows = percentage_show;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (percentage_shows != 0) {
					double progress = percentage_shows * 100;
				}
			}
		});

	}

	private void showPopupWindow() {
		progressBar_schedule = 1;
		progressBarMax = 0;
		// Counts the picture blocks whose path is non-empty and lacks "http", which are local
		// files not yet uploaded.
		for (int i = 0; i < FMBApplication.linkedList.size(); i++) {
			FMBPublishEntity info = FMBApplication.linkedList.get(i);
			if (info.getType() == 1) {
				if (!StringUtils.isEmpty(info.getImageUrl())) {
					if (info.getImageUrl().indexOf("http") == -1) {
						progressBarMax++;
					}
				}
			}
		}
		// If there are no local pictures, nothing needs uploading and the JSON is written at once.
		if (progressBarMax == 0) {
			publishData();
		} else {
			for (int i = 0; i < FMBApplication.linkedList.size(); i++) {
				FMBPublishEntity info = FMBApplication.linkedList.get(i);
				if (info.getType() == 1) {
					if(info.getImageUrl().indexOf("http") == -1){
						if(StringUtils.isEmpty(info.getImageUrl())){
							return;
						}
						// Each upload task gets its block's list index so that onSuccess can write
						// the URL back to the right entry.
						new AsyncsMainTask(i, FMBApplication.linkedList.get(i).getImageUrl()).execute();
					} 
				}
			}
		}
	}

	class AsyncsMainTask extends AsyncTask<String, Object, Integer> {

		private String imagePath;
		private int postion;

		public AsyncsMainTask(int postion, String imagePath) {
			this.postion = postion;
			this.imagePath = imagePath;
		}

		@Override
		protected Integer doInBackground(String... params) {
			// The file bytes are read and decoded off the main thread; the bitmap is compressed
			// only if decoding succeeded.
			Bitmap bitmap = BitmapFactory.decodeByteArray(
					AsyncImageLoaderByPath.decodeBitmap(imagePath), 0,
					AsyncImageLoaderByPath.decodeBitmap(imagePath).length);
			if (bitmap != null)
				bitmap = BitmapUtils.compressImage(bitmap);
			// The compressed picture is saved as a timestamp-named PNG in the upload cache, and
			// imagePath now points to that file for the upload.
			imagePath = BitmapUtils.saveBitmap(FileUtils.getUploadCache(),
					DateFormatUtils.formatDateStr("yyyyMMddHHmmsss") + "_" + postion + ".png",
					BitmapUtils.comp(bitmap));
			return null;
		}

		@Override
		protected void onPostExecute(final Integer result) {
			super.onPostExecute(result);
			UploadImageRequest imageRequest = new UploadImageRequest();
			// The request type is the list index, echoed back in the response, and this activity
			// receives the response through onSuccess.
			imageRequest.setRequestType(postion);
			imageRequest.setOnResponseListener(IconHintActivity.this);
			imageRequest.setFilename(imagePath);
			imageRequest.executePost(false);
		}
	}
}
