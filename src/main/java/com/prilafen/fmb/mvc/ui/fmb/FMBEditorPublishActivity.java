/*
 * Edits a post as a vertical, drag-sortable list of text and picture blocks, then hands the title
 * and tag data to the next publish screen. Each block is an FMBPublishEntity kept in the shared
 * FMBApplication.linkedList, and that list's order has to match the views in noteContainer. Blocks
 * are appended to both together, drag swaps reorder the list in handleMove, and deletions remove
 * from both. Photos come back from the picker under request code 5; AsyncMainTask loads each path
 * and either appends a new picture block or, when editPostionImage is not -1, puts it into the
 * block chosen from a handle popup.
 */
package com.prilafen.fmb.mvc.ui.fmb;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FMBPublishEntity;
import com.prilafen.fmb.mvc.api.data.FmbDetailEntity;
import com.prilafen.fmb.mvc.api.data.FmbDetailItemEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.ui.fmb.view.FMBPublishBottomView;
import com.prilafen.fmb.mvc.utils.AsyncImageLoaderByPath;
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

public class FMBEditorPublishActivity extends FMBaseActivity implements FMBPublishBottomView.BottomCallBack, View.OnClickListener ,
		ReceiverUtils.MessageReceiver
{
	private Logger looger = new Logger(getClass().getSimpleName());
	private ContainsEmojiEditText ed_title;
	private RelativeLayout rl_empty;
	private FMBPublishBottomView mBottomView;
	private PopupWindow popupWindow;
	private int editPostionImage = -1;//编辑图片的位置；如果不编辑图片置为-1
	/**
	 * Local photo paths picked for new blocks; its size is compared with imagePostion to tell
	 * whether every picked photo has become a block yet.
	 */
	private ArrayList<String> list = new ArrayList<>();
	/**
	 * Count of picture blocks created from local paths (paths without "http"), raised in
	 * createPictureView.
	 */
	private int imagePostion = 0;
	/**
	 * Post being edited, read from the "info" extra; null when a new post is being written.
	 */
	private FmbDetailEntity info;
	/**
	 * Circle id from the intent, passed on to the next screen for a new post.
	 */
	private String circleId;

	@Override
	public void onMessage(int receiverType, Bundle bundle)
	{
		// Closes the editor when a REFRESH_PUBLISH broadcast arrives.
		if (receiverType == ReceiverUtils.REFRESH_PUBLISH)
		{
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fmb_editor_publis);
		// Without a network only the message is shown, and no views, receiver or shared lists are
		// set up.
		if (!cheakNetwork())
		{
			UISkipUtils.showNetworkMes(this, getResourcesStr(R.string.text_network_tip));
		} else
		{
			initTitle();
			ReceiverUtils.addReceiver(this);
			// The block list and tag data live in FMBApplication, so they are emptied first to
			// keep blocks from an earlier editor out of this one.
			FMBApplication.linkedList.clear();
			FMBApplication.data.clear();
			info = (FmbDetailEntity) getIntent().getSerializableExtra("info");
			circleId = getIntent().getStringExtra("circleId");
			ed_title = (ContainsEmojiEditText) findViewById(R.id.ed_title);
			rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
			mBottomView = (FMBPublishBottomView) findViewById(R.id.buttom);
			rl_empty.setOnClickListener(this);
			mBottomView.setCallBack(this);
			noteContainer = (DragLinearLayout) findViewById(R.id.container);
			ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
			noteContainer.setContainerScrollView(scrollView);
			// Each swap the container reports is mirrored in linkedList so its order keeps
			// matching the views.
			noteContainer.setOnViewSwapListener(new DragLinearLayout.OnViewSwapListener()
			{
				@Override
				public void onSwap(View firstView, int firstPosition, View secondView, int secondPosition)
				{
					handleMove(firstPosition, secondPosition);
				}
			});
			// With a post passed in, its title, tags and blocks are loaded for editing; otherwise
			// the editor starts empty with the placeholder visible.
			if (info != null)
			{
				initView();
			}
		}
	}

	/**
	 * 初始化编辑页面
	 */
	private void initView()
	{
		ed_title.setText(info.getTitle());
		// Puts the cursor after the existing title.
		ed_title.setSelection(info.getTitle().length());
		rl_empty.setVisibility(View.GONE);
		FMBApplication.data.addAll(info.getTaglistV2());
		// Type 1 items become text blocks and all other types become pictures. A picture with an
		// empty URL is skipped and reported with a toast. Picture images are loaded in the
		// background and set on their block when they arrive; until then the block keeps the
		// post's stored size.
		for (int i = 0; i < info.getList().size(); i++)
		{
			FmbDetailItemEntity data = info.getList().get(i);
			FMBPublishEntity mFMBPublishEntity = null;
			if (data.getType() == FmbDetailItemEntity.TYPE_TEXT)
			{
				mFMBPublishEntity = createEditTextView(data.getContent());
			} else
			{
				String imageUrl = data.getImageUrl();
				if (!StringUtils.isEmpty(imageUrl))
				{
					mFMBPublishEntity = createPictureView(null, data.getImageUrl());
					final FMBPublishEntity pictureEntity = mFMBPublishEntity;
					// Stored sizes are numeric strings rounded to whole pixels, e.g. "640.6"
					// becomes 641.
					pictureEntity.setHeight(Math.round(Float.valueOf(data.getImageHeight())));
					pictureEntity.setWidth(Math.round(Float.valueOf(data.getImageWidth())));
					ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener()
					{
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
						{
							// Once the image arrives, its real pixel size replaces the stored one.
							if (loadedImage != null)
							{
								((FMNetImageView) pictureEntity.getChildView().findViewById(R.id.iv_picture)).setImageBitmap(loadedImage);
								pictureEntity.setHeight(loadedImage.getHeight());
								pictureEntity.setWidth(loadedImage.getWidth());
							}
						}
					});
				} else
				{
					ToastHelper.toastMessage(this, "图片url为空");
				}
			}
			// Only blocks that were created reach the container, so a skipped picture leaves no
			// view.
			if (mFMBPublishEntity != null)
			{
				noteContainer.addDragView(mFMBPublishEntity.getChildView(), mFMBPublishEntity.getChildView().findViewById(mFMBPublishEntity.getHandleViewId()));
			}

		}

	}


	/**
	 * 拖动排序换位置
	 */
	private void handleMove(int firstPosition, int secondPosition)
	{
		FMBPublishEntity entity = FMBApplication.linkedList.get(secondPosition);
		FMBPublishEntity firstObj = FMBApplication.linkedList.get(firstPosition);
		List<FMBPublishEntity> firstList = new ArrayList<>();
		List<FMBPublishEntity> tempList = new ArrayList<>();
		List<FMBPublishEntity> secondList = new ArrayList<>();
		// After the swap the list is rebuilt as the entries before secondPosition, then firstObj,
		// then the rest without firstObj. Example: [A,B,C] with first 0 and second 1 swaps to
		// [B,A,C]; firstList is [B], removing A leaves [B,C], secondList is [C], and the result is
		// [B,A,C].
		Collections.swap(FMBApplication.linkedList, firstPosition, secondPosition);
		for (int i = 0; i <= secondPosition - 1; i++)
		{
			firstList.add(FMBApplication.linkedList.get(i));
		}
		tempList.addAll(0, firstList);
		FMBApplication.linkedList.remove(firstObj);
		for (int i = secondPosition; i < FMBApplication.linkedList.size(); i++)
		{
			secondList.add(FMBApplication.linkedList.get(i));
		}
		tempList.add(firstObj);
		tempList.addAll(secondPosition + 1, secondList);
		// Refilled in place so the same shared list object carries the new order.
		FMBApplication.linkedList.clear();
		FMBApplication.linkedList.addAll(tempList);
	}

	/**
	 * Back asks for confirmation before finishing; next checks the title, the blocks and pending
	 * photos before starting the publish screen.
	 */
	private void initTitle()
	{
		navigationView.setTitle(R.string.title_pubilsh, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				new SweetAlertDialog(FMBEditorPublishActivity.this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText("您确定要离开？")
						.setContentText("")
						.setConfirmText("确定")
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
						{
							@Override
							public void onClick(SweetAlertDialog sDialog)
							{
								sDialog.dismissWithAnimation();
								finish();
							}
						})
						.setCancelText("取消")
						.show();
			}

		});
		navigationView.showRightButtom(R.string.bt_next, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String title = ed_title.getText().toString();
				if (StringUtils.isEmpty(title))
				{
					UISkipUtils.showMes(FMBEditorPublishActivity.this, getResourcesStr(R.string.toast_publish_title));
				} else if (FMBApplication.linkedList.size() == 0)
				{
					UISkipUtils.showMes(FMBEditorPublishActivity.this, getResourcesStr(R.string.toast_publish_picture));
				} else
				{
					// At least one picture block (type 1) is required; text blocks alone get the
					// same message as an empty list.
					boolean flg = false;
					for (int i = 0; i < FMBApplication.linkedList.size(); i++)
					{
						FMBPublishEntity info = FMBApplication.linkedList.get(i);
						if (info.getType() == 1)
						{
							flg = true;
						}
					}
					if (!flg)
					{
						UISkipUtils.showMes(FMBEditorPublishActivity.this, getResourcesStr(R.string.toast_publish_picture));
					} else
					{
						// A positive imagePostion that differs from list.size() means some picked
						// photos have not become blocks yet, so leaving is refused.
						if (imagePostion > 0 && imagePostion > 0 && imagePostion!= list.size())
						{
							UISkipUtils.showMes(FMBEditorPublishActivity.this, getResourcesStr(R.string.toast_publish_picture_loade));
						}else
						{
							// Here info is the field again, since the loop's info ended with the
							// loop: an edited post passes its id, tag names and tag id, a new one
							// passes -1, an empty tag name and the circle id or an empty string.
							if (info != null)
							{
								UISkipUtils.startFFMBPublishV2Activity(FMBEditorPublishActivity.this, title,info.getId(),info.getTagNames(),String.valueOf(info.getTag_id()));
							}else
							{
								UISkipUtils.startFFMBPublishV2Activity(FMBEditorPublishActivity.this, title,-1,"",StringUtils.isEmpty(circleId)?"":circleId);
							}

						}

					}
				}
			}
		});
	}


	/***
	 * 创建一个图文text
	 *
	 * @param content 文本内容
	 */
	private FMBPublishEntity createEditTextView(String content)
	{
		return initEditTextView(content);
	}

	private FMBPublishEntity createEditTextView()
	{
		return initEditTextView("");
	}


	/**
	 * Builds a type 0 block whose position is its index, appends it to linkedList and returns it;
	 * the caller adds its view to the container.
	 */
	private FMBPublishEntity initEditTextView(String content)
	{
		FMBPublishEntity info = new FMBPublishEntity();

		final View childView = View.inflate(this, R.layout.widget_drag_edit_view, null);
		ContainsEmojiEditText editText = (ContainsEmojiEditText) childView.findViewById(R.id.noteText);
		// The handle listener gets the index this block is about to take, since it is appended
		// below.
		childView.findViewById(R.id.iv_drag).setOnClickListener(new handelViewOnClick(FMBApplication.linkedList.size()));
		//编辑内容
		if (!StringUtils.isEmpty(content))
		{
			editText.setText(content);
		}
		// Takes focus so the new block is ready for typing.
		editText.requestFocusFromTouch();
		info.setChildView(childView);
		info.setHandleViewId(R.id.iv_drag);
		info.setPosition(FMBApplication.linkedList.size());
		info.setType(0);
		FMBApplication.linkedList.add(info);
		return info;
	}

	/**
	 * 创建一张图片
	 */
	private FMBPublishEntity createPictureView(Bitmap bitmap, String imagePath)
	{
		// Builds a type 1 block and appends it to linkedList; a given bitmap is shown and sets the
		// size, otherwise the caller sets the size. imagePath must not be null.
		FMBPublishEntity info = new FMBPublishEntity();
		final View childView = View.inflate(this, R.layout.widget_drag_picture_view, null);
		FMNetImageView iv_picture = (FMNetImageView) childView.findViewById(R.id.iv_picture);
		childView.findViewById(R.id.iv_drag).setOnClickListener(new handelViewOnClick(FMBApplication.linkedList.size()));
		info.setChildView(childView);
		info.setHandleViewId(R.id.iv_drag);
		info.setType(1);
		info.setPosition(FMBApplication.linkedList.size());
		if (bitmap != null)
		{
			iv_picture.setImageBitmap(bitmap);
			info.setHeight(bitmap.getHeight());
			info.setWidth(bitmap.getWidth());
		}
		info.setImageUrl(imagePath);
		// Paths without "http" are local picks and count toward imagePostion, which the next
		// button compares with list.
		if (imagePath.indexOf("http") == -1)
		{
			imagePostion++;
		}
		FMBApplication.linkedList.add(info);
		// The empty placeholder is hidden once any picture exists.
		if (rl_empty.getVisibility() == View.VISIBLE)
		{
			rl_empty.setVisibility(View.GONE);
		}
		return info;
	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rl_empty:
				// Reset so the picked photos are appended as new blocks, up to 20.
				editPostionImage = -1;
				getImageFromAlbum(20);
				break;

		}

	}

	/**
	 * Handle click listener. The index is captured when the block is created and is looked up
	 * again from linkedList on each click.
	 */
	private class handelViewOnClick implements View.OnClickListener
	{
		private int position;

		public handelViewOnClick(int position)
		{
			// Stored as index plus one; getPopupContentView subtracts one from the position it
			// receives.
			this.position = position + 1;
		}

		@Override
		public void onClick(View v)
		{
			showPopupWindow(v, FMBPublishEntity.positionOfHandle(FMBApplication.linkedList, v, position));
		}
	}

	private void showPopupWindow(View view, int postion)
	{
		// 一个自定义的布局，作为显示的内容
		View contentView = getPopupContentView(postion);
		// The popup is 100 dp wide and placed at the screen's middle minus 70 dp, directly above
		// the tapped handle.
		popupWindow = new PopupWindow(contentView, UIHelper.dipToPx(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Measured before showing so its height is known and it can sit above the handle.
		contentView.measure(0, 0);
		int popupHeight = contentView.getMeasuredHeight();
		int[] location = new int[2];
		// 获取需要在其上方显示的控件的位置信息
		view.getLocationOnScreen(location);
		// 设置在这个控件的上方显示
		popupWindow.setTouchable(true);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
				width / 2 - UIHelper.dipToPx(this, 70), location[1] - popupHeight);
	}


	private View getPopupContentView(int postion)
	{
		// 通过LayoutInflater的inflate方法加载布局view
		View contentView = LayoutInflater.from(FMBEditorPublishActivity.this).inflate(R.layout.popup_publish_edit, null);
		ImageView button = (ImageView) contentView.findViewById(R.id.ed_text);
		ImageView iv_delete = (ImageView) contentView.findViewById(R.id.iv_delete);
		// The one-based position is capped at the list size and turned into an index, e.g.
		// position 5 with 3 blocks gives index 2; it also becomes editPostionImage so a
		// replacement photo goes to this block.
		final int removeTag = (postion > FMBApplication.linkedList.size() ? FMBApplication.linkedList.size() : postion) - 1;
		editPostionImage = removeTag;
		final FMBPublishEntity info = FMBApplication.linkedList.get(removeTag);
		iv_delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Removes the block from both the container and linkedList, then renumbers
				// positions from the removed index on.
				noteContainer.removeView(info.getChildView());
				FMBApplication.linkedList.remove(info);
				chageViewCoordinate(removeTag);
				popupWindow.dismiss();
			}
		});
		button.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				popupWindow.dismiss();
				//0为文本
				if (info.getType() != 0)
				{
					// Picture blocks open the picker for one replacement photo; for a text block
					// the popup just closes.
					getImageFromAlbum(1);
				}
			}
		});
		return contentView;
	}


	/**
	 * 删除其中一条记录后
	 *
	 * @param postion 大于postion 都需要改变
	 */
	private void chageViewCoordinate(int postion)
	{
		// Positions from postion to the end are reset to their indexes, e.g. after deleting index
		// 1 of four blocks the ones now at 1 and 2 get positions 1 and 2.
		if (FMBApplication.linkedList.size() > postion)
		{
			for (int i = postion; i < FMBApplication.linkedList.size(); i++)
			{
				FMBApplication.linkedList.get(i).setPosition(i);
			}
		}
	}


	/**
	 * 相册选择图片后的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request code 5, the picker from getImageFromAlbum, is handled; a cancelled pick
		// does nothing.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				case 5:
					if (data != null)
					{
						ArrayList<String> tempList = data.getStringArrayListExtra("SELECTED_PHOTOS");
						for (int i = 0; i < tempList.size(); i++)
						{
							// Only appended photos are recorded in list, so a replacement leaves
							// the count compared with imagePostion unchanged.
							if (editPostionImage == -1)
							{
								list.add(tempList.get(i));
							}
							new AsyncMainTask(tempList.get(i)).execute();
						}
					}
					break;
			}
		}
	}

	/**
	 * Waits 500 ms on a background thread, then loads the bitmap for imagePath and either replaces
	 * the block at editPostionImage or appends a new picture block.
	 */
	private class AsyncMainTask extends AsyncTask<String, Object, Integer>
	{
		private String imagePath;

		public AsyncMainTask(String imagePath)
		{
			this.imagePath = imagePath;
		}

		@Override
		protected Integer doInBackground(String... params)
		{
			SystemClock.sleep(500);
			return null;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			super.onPostExecute(result);
			AsyncImageLoaderByPath imageLoaderByPath = new AsyncImageLoaderByPath(FMBEditorPublishActivity.this);
			imageLoaderByPath.loadBitmapByPath(imagePath, new ImageView(FMBEditorPublishActivity.this), new AsyncImageLoaderByPath.ImageCallback()
			{
				@Override
				public void imageLoaded(final Bitmap imageBitmap, ImageView imageView, final String imagePath)
				{
					//修改图片
					if (editPostionImage != -1)
					{
						// Reset after a replacement so later photos are appended.
						updateImage(imageBitmap, imagePath);
						editPostionImage = -1;
					} else
					{
						final FMBPublishEntity info = createPictureView(imageBitmap, imagePath);
						// The new block is already in linkedList; its view is added to the
						// container on the UI thread.
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								noteContainer.addDragView(info.getChildView(), info.getChildView().findViewById(info.getHandleViewId()));
							}
						});
					}

				}
			});
		}
	}


	/**
	 * 修改图片
	 */
	private void updateImage(final Bitmap imageBitmap, final String imagePath)
	{
		// Puts the new path and bitmap into the block at editPostionImage on the UI thread; that
		// block's stored width and height stay as they were.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				FMBPublishEntity info = FMBApplication.linkedList.get(editPostionImage);
				info.setImageUrl(imagePath);
				FMNetImageView iv_picture = (FMNetImageView) info.getChildView().findViewById(R.id.iv_picture);
				iv_picture.setImageBitmap(imageBitmap);
			}
		});
	}

	@Override
	public void bottomOnClick(int position)
	{
		switch (position)
		{
			// The picker limit is 20 minus the existing picture blocks, e.g. 3 pictures leave 17.
			case 0:
				int num = 20;
				for (int i = 0; i < FMBApplication.linkedList.size(); i++)
				{
					FMBPublishEntity info = FMBApplication.linkedList.get(i);
					if (info.getType() == 1)
					{
						num--;
					}
				}
				editPostionImage = -1;
				getImageFromAlbum(num);
				break;
			case 1:
				// Appends an empty text block at the end.
				addEditTextView();
				break;

		}

	}

	/**
	 * Opens the photo picker with the camera shown and allows up to num photos; the result returns
	 * to onActivityResult under request code 5.
	 */
	protected void getImageFromAlbum(int num)
	{
		PhotoPickerIntent intent = new PhotoPickerIntent(FMBEditorPublishActivity.this);
		intent.setPhotoCount(num);
		intent.setShowCamera(true);
		startActivityForResult(intent, 5);
	}


	/**
	 * 图片下面添加文本内容
	 */
	private void addEditTextView()
	{
		FMBPublishEntity info = createEditTextView();
		noteContainer.addDragView(info.getChildView(), info.getChildView().findViewById(info.getHandleViewId()));

	}


	/**
	 * Drag-sortable container whose child order mirrors FMBApplication.linkedList.
	 */
	DragLinearLayout noteContainer;

}
