/*
 * Lets the user build an ordered article of text blocks and pictures, reorder them by dragging,
 * and save the result as JSON into FMBApplication.MeActivity.get(0).activity_desc. The shared
 * FMBApplication.linkedList holds one FMBPublishEntity per block, in the same order as the views
 * in the drag container, so every add, delete, swap and upload indexes into it. Saved JSON is
 * rebuilt into blocks on start. Pictures come from a photo picker through a delayed AsyncTask.
 * Saving first compresses and uploads each local picture and takes its url from the upload
 * response; once the last upload succeeds it writes the JSON.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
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
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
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

/**
 * 图文编辑界面
 */
public class EditorIconHintActivity extends FMBaseActivity implements View.OnClickListener, FMBPublishBottomView.BottomCallBack {
	/**
	 * Drag-reorderable column holding one child view per entry of FMBApplication.linkedList;
	 * handleMove mirrors each swap it reports into the list.
	 */
	private DragLinearLayout noteContainer;
	/**
	 * Empty-state placeholder; tapping it opens the picker, and it is hidden as soon as any block
	 * is created or restored.
	 */
	private RelativeLayout rl_empty_gone;
	/**
	 * Most recently built block while restoring saved JSON; initIcon reads it to add that block's
	 * view to the container.
	 */
	private FMBPublishEntity mFMBPublishEntity;
	private CircleProgress mCircleProgress;
	private ImageView ivClick, ed_click;
	/**
	 * Index into linkedList of the picture chosen in the popup, or -1. While it is not -1, the
	 * next picked photo replaces that picture instead of adding a block, and the load callback
	 * resets it to -1.
	 */
	private int editPostionImage = -1;
	/**
	 * Incremented by createPictureView for every picture block it builds.
	 */
	private int imagePostion = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_siht);
		FMWession.setCofigBoolean(this, true,"is_Editor");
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
		// Keeps linkedList in the same order as the views after each drag swap, since deletion,
		// replacement and publishing all index the list.
		noteContainer.setOnViewSwapListener(new DragLinearLayout.OnViewSwapListener() {
			@Override
			public void onSwap(View firstView, int firstPosition, View secondView, int secondPosition) {
				handleMove(firstPosition, secondPosition);
			}
		});
		navigationView.setTitle(R.string.activity_icon_text, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		navigationView.showRightButtom(R.string.store, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// There is nothing to save when no block exists; otherwise the upload-and-publish
				// sequence starts in the no-argument showPopupWindow.
				if (FMBApplication.linkedList.size() == 0) {
					UISkipUtils.showMes(EditorIconHintActivity.this, "请选择");
				} else {
					ToastHelper
					.toastMessage(EditorIconHintActivity.this, "正在上传至服务器保存，请稍后....");
					showPopupWindow();
				}
			}
		});

		// Saved content is restored only when activity_desc is non-empty; otherwise the
		// placeholder stays visible.
		if (!StringUtils.isEmpty(FMBApplication.MeActivity.get(0).activity_desc)) {
			rl_empty_gone.setVisibility(View.GONE);
			initIconTextData();
		}
	}
	// 获取图文分割的JSONArry：
	private void initIconTextData() {
		// Reads activity_desc as a JSON object keyed "cell0", "cell1", ... in display order, the
		// same shape publishData writes. Each cell becomes a block that is appended to linkedList
		// and then added to the container, so the saved order is kept.
		ArrayList<FmbDetailItemEntity> list = new ArrayList<FmbDetailItemEntity>();
		JSONObject jsonMark = null;
		try {
			jsonMark = new JSONObject(FMBApplication.MeActivity.get(0).activity_desc);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unparseable JSON is only logged, which leaves the editor with no blocks.
		if (jsonMark == null) {
			return;
		}
		// Runs length() times over cell0 to cell(n-1); for example, three keys read cell0, cell1
		// and cell2.
		for (int i = 0; i < jsonMark.length(); i++) {
			FmbDetailItemEntity info = new FmbDetailItemEntity(jsonMark.optJSONObject("cell" + i));
			// In this saved format type 1 marks a text cell, whose content fills a new edit block;
			// every other cell is a picture.
			if (info.getType() == FmbDetailItemEntity.TYPE_TEXT) {
				mFMBPublishEntity = initEditTextView(info.getContent());
				initIcon();
			} else {
				String imageUrl = info.getImageUrl();
				if (!StringUtils.isEmpty(imageUrl)) {
					// Urls containing "http" are loaded asynchronously through ImageLoader;
					// anything else is decoded as a local file and passed through
					// BitmapUtils.comp.
					if (imageUrl.contains("http")) {
						// 网络图片：
						mFMBPublishEntity = createPictureView(null,imageUrl);
						mFMBPublishEntity.setImageUrl(imageUrl);
						final FMBPublishEntity netEntity = mFMBPublishEntity;
						initIcon();
						ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								if (null != loadedImage) {
									netEntity.setHeight(loadedImage.getHeight());
									netEntity.setWidth(loadedImage.getWidth());
									((FMNetImageView) netEntity.getChildView().findViewById(R.id.iv_picture)).setImageBitmap(loadedImage);
								}
							}
						});
					} else {
						Bitmap bitmap = BitmapUtils.comp(BitmapFactory.decodeFile(imageUrl));
						mFMBPublishEntity = createPictureView(bitmap,imageUrl);
						initIcon();
					}
				}
			}

		}
	}

	// 初始化图文
	private void initIcon() {
		// Null when restoring produced no block; otherwise the view joins the drag container with
		// its iv_drag child as the drag handle.
		if (mFMBPublishEntity != null) {
			noteContainer.addDragView(mFMBPublishEntity.getChildView(), mFMBPublishEntity
					.getChildView()
					.findViewById(mFMBPublishEntity.getHandleViewId()));
		}
	}

	@Override
	public void onClick(View v) {
		// Both the picture icon and the empty placeholder open the album picker; ed_click appends
		// a text block.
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
		// Caps the picker at 20 minus the picture blocks (type 1) already present; for example, 3
		// pictures allow 17 more. The position argument is not used.
		int num = 20;
		for (int i = 0; i < FMBApplication.linkedList.size(); i++) {
			FMBPublishEntity info = FMBApplication.linkedList.get(i);
			if (info.getType() == 1) {
				num--;
			}
		}
		getImageFromAlbum(num);
	}

	protected void getImageFromAlbum(int num) {
		PhotoPickerIntent intent = new PhotoPickerIntent(this);
		intent.setPhotoCount(num);
		intent.setShowCamera(true); // 是否显示拍照
		// Request code 2 is the one onActivityResult passes to setSelect.
		startActivityForResult(intent, 2);
	}

	private ArrayList<String> list;

	public void setSelect(Intent data) {
		// Each selected path gets its own AsyncMainTask, which loads it and then either appends a
		// picture block or replaces the one marked by editPostionImage.
		list = data.getStringArrayListExtra("SELECTED_PHOTOS");
		for (int i = 0; i < list.size(); i++) {
			final AsyncMainTask mAsyncMainTask = new AsyncMainTask(list.get(i));
			mAsyncMainTask.execute();
		}
	}

	/**
	 * Changes only the displayed bitmap of the block at editPostionImage; the caller sets that
	 * entity's url, width and height.
	 */
	private void updateImage(final Bitmap imageBitmap) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				FMBPublishEntity info = FMBApplication.linkedList.get(editPostionImage);
				FMNetImageView iv_picture = (FMNetImageView) info	.getChildView().findViewById(R.id.iv_picture);
				iv_picture.setImageBitmap(imageBitmap);
			}
		});
	}

	/**
	 * Builds a picture block, appends it to linkedList and records its index as position, but
	 * leaves adding the view to the container to the caller. Width, height and url are set only
	 * when a bitmap exists, so a failed decode yields a block with no image url.
	 */
	private FMBPublishEntity createPictureView(Bitmap bitmap,String imagePath) {
		FMBPublishEntity info = new FMBPublishEntity();
		View childView = View.inflate(this, R.layout.widget_drag_picture_view, null);
		final FMNetImageView iv_picture = (FMNetImageView) childView.findViewById(R.id.iv_picture);
		// The handle listener captures the list size before this block is appended, which is this
		// block's own index.
		childView.findViewById(R.id.iv_drag).setOnClickListener(new handelViewOnClick(FMBApplication.linkedList.size()));
		iv_picture.setImageBitmap(bitmap);
		info.setChildView(childView);
		info.setHandleViewId(R.id.iv_drag);
		info.setType(1);
		info.setPosition(FMBApplication.linkedList.size());
		if (null != bitmap) {
			info.setHeight(bitmap.getHeight());
			info.setWidth(bitmap.getWidth());
			info.setImageUrl(imagePath);
		}
		imagePostion++;
		FMBApplication.linkedList.add(info);
		if (rl_empty_gone.getVisibility() == View.VISIBLE) {
			rl_empty_gone.setVisibility(View.GONE);
		}
		return info;
	}
	/**
	 * This variant shows the url through loadImage when no bitmap is given and always records the
	 * path. It counts only non-http paths in imagePostion and adds the block neither to linkedList
	 * nor to the container.
	 */
	private FMBPublishEntity createPictureViews(Bitmap bitmap,String imagePath) {
		FMBPublishEntity info = new FMBPublishEntity();
		View childView = View.inflate(this, R.layout.widget_drag_picture_view,
				null);
		final FMNetImageView iv_picture = (FMNetImageView) childView
				.findViewById(R.id.iv_picture);
		childView.findViewById(R.id.iv_drag).setOnClickListener(
				new handelViewOnClick(FMBApplication.linkedList.size()));
		if (null == bitmap) {
			iv_picture.loadImage(imagePath);
		}else {
			iv_picture.setImageBitmap(bitmap);
		}
		info.setChildView(childView);
		info.setHandleViewId(R.id.iv_drag);
		info.setType(1);
		info.setPosition(FMBApplication.linkedList.size());
		if (null != bitmap) {
			iv_picture.setImageBitmap(bitmap);
			info.setHeight(bitmap.getHeight());
			info.setWidth(bitmap.getWidth());
		}
		info.setImageUrl(imagePath);
		if (imagePath.indexOf("http") == -1) {
			imagePostion++;
		}
		if (rl_empty_gone.getVisibility() == View.VISIBLE) {
			rl_empty_gone.setVisibility(View.GONE);
		}
		return info;
	}

	/**
	 * After Collections.swap, the list is split around secondPosition, and the first entity is
	 * removed and reinserted at secondPosition. Traced with [A,B,C,D]: first 1 and second 2 give
	 * [A,C,B,D], and first 2 and second 1 give the same result, matching a plain swap.
	 */
	private void handleMove(int firstPosition, int secondPosition) {
		final FMBPublishEntity entity = FMBApplication.linkedList.get(secondPosition);
		final FMBPublishEntity firstObj = FMBApplication.linkedList.get(firstPosition);
		final List<FMBPublishEntity> firstList = new ArrayList<FMBPublishEntity>();
		final List<FMBPublishEntity> tempList = new ArrayList<FMBPublishEntity>();
		final List<FMBPublishEntity> secondList = new ArrayList<FMBPublishEntity>();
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
		tempList.addAll(secondPosition + 1, secondList);
		FMBApplication.linkedList.clear();
		FMBApplication.linkedList.addAll(tempList);
	}

	private PopupWindow popupWindow;

	// get the view to be displayed
	// 获取显示的视图
	private void showPopupWindow(View view, final int postion) {
		// Acts on the block at a 1-based position; the content's edit button sets
		// editPostionImage.
		View contentView = getPopupContentView(postion);
		popupWindow = new PopupWindow(contentView, UIHelper.dipToPx(this, 100),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// set background drawablt to dismiss it as per ur need
		// 设置背景图形可忽略你的需要
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Measuring with unspecified specs yields the popup's height before it is shown, which
		// places its bottom at the top of the tapped handle.
		contentView.measure(0, 0);
		int popupHeight = contentView.getMeasuredHeight();
		int[] location = new int[2];
		// get the view's location
		// 获取视图的位置
		view.getLocationOnScreen(location);
		popupWindow.setTouchable(true);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// The left edge goes at half the screen width minus 70dp, and the top goes popupHeight
		// above the anchor's top.
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
				(width / 2) - UIHelper.dipToPx(this, 70), location[1] - popupHeight);
	}

	// 初始化PopupwindowView
	private View getPopupContentView(int postion) {
		// The 1-based position is clamped to the list size before one is subtracted. A position
		// of 4 with only 2 blocks present acts on index 1.
		View contentView = LayoutInflater.from(this).inflate(R.layout.popup_publish_edit, null);
		ImageView button = (ImageView) contentView.findViewById(R.id.ed_text);
		ImageView iv_delete = (ImageView) contentView.findViewById(R.id.iv_delete);
		if (postion > FMBApplication.linkedList.size()) {
			postion = FMBApplication.linkedList.size();
		}
		final int removeTag = postion - 1;
		final FMBPublishEntity info = FMBApplication.linkedList.get(removeTag);
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes both the view and the entity, then renumbers positions from the removed
				// index so they match list indexes again.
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
				// Only picture blocks (type other than 0) offer replacement, which opens the
				// picker for exactly one photo.
				if (info.getType() != 0) {
					// Remembered so that a photo picked through the edit button replaces this
					// block instead of adding one.
					editPostionImage = removeTag;
					getImageFromAlbum(1);
				}
			}
		});
		return contentView;
	}

	// 删除View后重新坐标赋值：
	private void chageViewCoordinate(int postion) {
		// Does nothing when the removed index was the last one. Otherwise each later entity's
		// position becomes its list index; for example, removing index 1 of four renumbers the
		// remaining two as 1 and 2.
		if (FMBApplication.linkedList.size() > postion) {
			for (int i = postion; i < FMBApplication.linkedList.size(); i++) {
				FMBApplication.linkedList.get(i).setPosition(i);
			}
		}
	}

	private void addEditTextView() {
		FMBPublishEntity info = createEditTextView();
		// The entity is already in linkedList, so appending the view keeps the container and the
		// list in the same order.
		noteContainer.addDragView(info.getChildView(), info.getChildView().findViewById(info.getHandleViewId()));
		if (rl_empty_gone.getVisibility() == View.VISIBLE) {
			rl_empty_gone.setVisibility(View.GONE);
		}
	}

	/**
	 * Appends a blank, focused text block (type 0) at the next list index; the caller adds the
	 * view.
	 */
	private FMBPublishEntity createEditTextView() {
		FMBPublishEntity info = new FMBPublishEntity();
		View childView = View.inflate(this, R.layout.widget_drag_edit_view, null);
		final EditText editText = (EditText) childView.findViewById(R.id.noteText);
		childView.findViewById(R.id.iv_drag).setOnClickListener(new handelViewOnClick(FMBApplication.linkedList.size()));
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

	private FMBPublishEntity createEditTextView(String str) {
		return this.initEditTextView(str);
	}

	/**
	 * Builds a text block with optional initial text and appends it to linkedList. Unlike
	 * createEditTextView it leaves the placeholder alone, since restoring has already hidden it.
	 */
	private FMBPublishEntity initEditTextView(String str) {
		FMBPublishEntity info = new FMBPublishEntity();
		View childView = View.inflate(this, R.layout.widget_drag_edit_view,
				null);
		final ContainsEmojiEditText editText = (ContainsEmojiEditText) childView
				.findViewById(R.id.noteText);
		childView.findViewById(R.id.iv_drag).setOnClickListener(
				new handelViewOnClick(FMBApplication.linkedList.size()));
		if (!StringUtils.isEmpty(str)) {
			editText.setText(str);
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
	 * Same as initEditTextView, except the entity is not appended to linkedList.
	 */
	private FMBPublishEntity initEditTextViews(String str) {
		FMBPublishEntity info = new FMBPublishEntity();
		View childView = View.inflate(this, R.layout.widget_drag_edit_view,
				null);
		final ContainsEmojiEditText editText = (ContainsEmojiEditText) childView
				.findViewById(R.id.noteText);
		childView.findViewById(R.id.iv_drag).setOnClickListener(
				new handelViewOnClick(FMBApplication.linkedList.size()));
		if (!StringUtils.isEmpty(str)) {
			editText.setText(str);
		}
		editText.requestFocusFromTouch();
		info.setChildView(childView);
		info.setHandleViewId(R.id.iv_drag);
		info.setPosition(FMBApplication.linkedList.size());
		info.setType(0);
		return info;
	}
	/**
	 * Handle listener that opens the edit/delete popup for the block's current index in
	 * linkedList.
	 */
	private class handelViewOnClick implements View.OnClickListener {
		private int position;

		public handelViewOnClick(int position) {
			// Stored 1-based; getPopupContentView subtracts one again.
			this.position = position + 1;
		}

		@Override
		public void onClick(View v) {
			showPopupWindow(v, FMBPublishEntity.positionOfHandle(FMBApplication.linkedList, v, position));
		}
	}

	/**
	 * Loads one picked photo after a fixed delay, then appends or replaces a picture block.
	 */
	private class AsyncMainTask extends AsyncTask<String, Object, Integer> {
		private String imagePath;

		public AsyncMainTask(String imagePath) {
			this.imagePath = imagePath;
		}

		@Override
		protected Integer doInBackground(String... params) {
			// The background step only waits 500 ms; loading through AsyncImageLoaderByPath starts
			// afterwards from onPostExecute.
			SystemClock.sleep(500);
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			final AsyncImageLoaderByPath imageLoaderByPath = new AsyncImageLoaderByPath(
					EditorIconHintActivity.this);
			// Passes a new, unattached ImageView; the callback uses only the bitmap and path it
			// receives.
			imageLoaderByPath.loadBitmapByPath(imagePath, new ImageView(
					EditorIconHintActivity.this), new AsyncImageLoaderByPath.ImageCallback() {
						@Override
						public void imageLoaded(final Bitmap imageBitmap,
								final ImageView imageView, String imagePath) {
							// A pending replacement consumes this photo and clears the marker, so
							// any further photos are appended as new blocks.
							if (editPostionImage != -1) {
								if (null != imageBitmap) {
									FMBApplication.linkedList.get(editPostionImage).setPicture(imagePath, imageBitmap);
								}
								updateImage(imageBitmap);
								editPostionImage = -1;
							} else {
								final FMBPublishEntity info = createPictureView(imageBitmap,imagePath);
								// Posted to the UI thread so the container change happens there,
								// whichever thread runs the callback.
								EditorIconHintActivity.this.runOnUiThread(new Runnable() {
									public void run() {
										noteContainer.addDragView(info.getChildView(), info
												.getChildView()
												.findViewById(
														info.getHandleViewId()));
									}
								});
							}
						}
					});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only the picker request (code 2), and only when it returned OK with data.
		switch (requestCode) {
		case 2:
			if (resultCode == RESULT_OK && null != data) {
				setSelect(data);
			}
			break;
		}
	}

	@Override
	public void onSuccess(BaseResponse response) {
		super.onSuccess(response);
		// Status 0 counts as a successful upload; any other response leaves the count unchanged,
		// so publishing keeps waiting.
		if (response.getStatus() == 0) {
			response.getRequestType();
			handleProgressBar();
			// The request type carries the list index set by AsyncsMainTask, so the returned data
			// becomes that picture's url in place of the local path.
			FMBApplication.linkedList.get(response.getRequestType()).setImageUrl((String) response.getData());
			// progressBar_schedule starts at 1 and is compared before it is incremented, so it
			// equals progressBarMax on the last success; with 3 local pictures, the third success
			// publishes.
			if (progressBar_schedule == progressBarMax) {
				publishData();
			}
			progressBar_schedule++;
		}
	}
	/**
	 * Serialises linkedList in order as cell0, cell1 and so on: pictures as imageWidth,
	 * imageHeight and imageUrl, other blocks as text. It must run after uploads have swapped local
	 * paths for returned urls.
	 */
	private void publishData() {
		try {
			final JSONObject jsonObject = new JSONObject();
			for (int i = 0; i < FMBApplication.linkedList.size(); i++) {
				FMBPublishEntity info = FMBApplication.linkedList.get(i);
				JSONObject chilJson = new JSONObject();
				if (1 == info.getType()) {
					chilJson.put("imageWidth", info.getWidth());
					chilJson.put("imageHeight", info.getHeight());
					chilJson.put("imageUrl",info.getImageUrl());
					FMBApplication.linkedList.get(i).setImageUrl( info.getImageUrl());
				}
				// 这里是文字：
				else {
					// Reads the text from the block's noteText field; if that throws, the cell
					// stays an empty object.
					EditText text = (EditText) info.getChildView().findViewById(R.id.noteText);
					try {
						chilJson.put("text", StringUtils.replaceEnterContent(text.getText().toString()));
					} catch (Exception e) {
					}
				}
				jsonObject.put("cell"+i, chilJson);
			}
			String marke = jsonObject.toString();
			if (!StringUtils.isEmpty(marke)) {
				// Writes the JSON back, empties the shared list and closes the activity.
				// Exceptions anywhere in this method are swallowed without feedback.
				FMBApplication.MeActivity.get(0).activity_desc = marke;
				FMBApplication.linkedList.clear();
				EditorIconHintActivity.this.finish();
			}else {
				ToastHelper.toastMessage(EditorIconHintActivity.this, "保存失败");
			}
		} catch (Exception e) {
		}
	}
	/**
	 * progressBarMax counts local pictures awaiting upload and is set when saving starts;
	 * progressBar_schedule counts successes from 1.
	 */
	private double progressBarMax = 0, progressBar_schedule = 1;
	private void handleProgressBar() {
		// Fraction of uploads done, for example 1 of 3; on the final upload the shown value is
		// forced to 0.
		double percentage = progressBar_schedule / progressBarMax;
		final double percentage_show = Double.valueOf(progressBar_schedule == progressBarMax ? "0": StringUtils.floattostring(percentage,2));
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 进度条：
				if (percentage_show != 0) {
					double d = 100 * percentage_show;
				}
			}
		});
	}
	// 上传图片：
	private void showPopupWindow() {
		// Counts picture blocks whose url is non-empty and lacks "http", meaning still local
		// files; if there are none, the JSON is published at once.
		progressBarMax = 0;
		progressBar_schedule = 1;
		for (int i = 0; i < FMBApplication.linkedList.size(); i++) {
			FMBPublishEntity info = FMBApplication.linkedList.get(i);
			if (info.getType() == 1) {
				if (!StringUtils.isEmpty(info.getImageUrl())) {
					if (info.getImageUrl().indexOf("http") == -1) {
						progressBarMax += 1;
					}
				}
			}
		}
		if (progressBarMax == 0) {
			publishData();
		} else {
			for (int i = 0; i < FMBApplication.linkedList.size(); i++) {
				FMBPublishEntity info = FMBApplication.linkedList
						.get(i);
				if (info.getType() == 1) {
					String imageUrl = FMBApplication.linkedList.get(i)
							.getImageUrl();
					// A picture block without a url is skipped, as it was not counted above.
					if (StringUtils.isEmpty(imageUrl)) {
						continue;
					}
					// Remote urls need no upload. Each local one gets a task carrying its list
					// index, so onSuccess can write the returned url to the right entry.
					if (imageUrl.indexOf("http") == -1) {
						final AsyncsMainTask mAsyncMainTask = new AsyncsMainTask(
								i, FMBApplication.linkedList.get(i).getImageUrl());
						mAsyncMainTask.execute();
					}

				}
			}
		}
	}
	/**
	 * Compresses one local picture, saves it as a png in the upload cache and uploads that file.
	 */
	class AsyncsMainTask extends AsyncTask<String, Object, Integer> {
		private String imagePath;
		private int postion;

		public AsyncsMainTask(int postion,String imagePath) {
			this.postion = postion;
			this.imagePath = imagePath;
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				// Gets the file bytes from AsyncImageLoaderByPath.decodeBitmap and decodes them;
				// compression applies only when a bitmap resulted.
				Bitmap bitmap = BitmapFactory.decodeByteArray(AsyncImageLoaderByPath.decodeBitmap(imagePath), 0, AsyncImageLoaderByPath.decodeBitmap(imagePath).length);
				if( null != bitmap){
					bitmap = BitmapUtils.compressImage(bitmap);
				}
				String filename = DateFormatUtils.formatDateStr("yyyyMMddHHmmsss")+ "_" + postion + ".png";
				// On success imagePath becomes the saved file's path, and that file is the one
				// uploaded; if anything throws, imagePath keeps the original path.
				imagePath = BitmapUtils.saveBitmap(FileUtils.getUploadCache(),filename, BitmapUtils.comp(bitmap));
			} catch (Exception e) {
				e.printStackTrace();
				UISkipUtils.showMes(EditorIconHintActivity.this, "图片过大，压缩异常");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Responses arrive in onSuccess with the request type set to this picture's list
			// index.
			if (!StringUtils.isEmpty(imagePath)) {
				UploadImageRequest imageRequest = new UploadImageRequest();
				imageRequest.setRequestType(postion);
				imageRequest.setOnResponseListener(EditorIconHintActivity.this);
				imageRequest.setFilename(imagePath);
				imageRequest.executePost(false);
			}
		}
	}
}
