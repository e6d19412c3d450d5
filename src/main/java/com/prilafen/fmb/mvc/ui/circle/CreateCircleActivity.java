/*
 * Collects a circle's name, description, goal, institution, tags, poster and logo into one
 * CreateCircleEntity, then passes it on to the authority step. When the intent carries an "id"
 * extra, the existing circle is fetched first and its values fill both the entity and the views.
 * Each text field opens an input screen, and its result returns through onActivityResult under
 * request codes 3 to 6. Images go from gallery or camera (0 or 1) to a crop (2), and the current
 * imageType decides whether the result becomes the poster or the logo. The screen closes itself
 * when the COLOST_CREATE_CIRCLE message arrives.
 */
package com.prilafen.fmb.mvc.ui.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.AboutCircleEntity;
import com.prilafen.fmb.mvc.api.data.CreateCircleEntity;
import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.circle.CircleDetailRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.ui.user.popup.PopupPhotoView;
import com.prilafen.fmb.mvc.utils.FileUtils;
import com.prilafen.fmb.mvc.utils.ImageCacheUitl;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.Tools;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.ContainsEmojiEditText;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;
import com.prilafen.fmb.mvc.widget.image.RoundImageView;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.MessageDialog;

import java.io.File;

public class CreateCircleActivity extends FMBaseActivity implements
		View.OnClickListener, ReceiverUtils.MessageReceiver {

	private PopupPhotoView popup;
	private FMNetImageView head_pic;
	private ContainsEmojiEditText ed_circle_desc;
	private ContainsEmojiEditText tv_goal;
	private ContainsEmojiEditText tv_institutional;
	private ContainsEmojiEditText ed_tag;
	private ContainsEmojiEditText ed_circle_name;
	private ImageView iv_select;
	private TextView tv_back;
	private RoundImageView logo;
	/**
	 * Shared by every step: onActivityResult, initCircle and the bt_next click fill it, and it is
	 * the object handed to the next activity.
	 */
	private CreateCircleEntity info = new CreateCircleEntity();
	/** imageType -->0-head_pic,1-logo */
	private int imageType = -1;
	/**
	 * Text returned by the last non-image request; it is read before the switch, so cases 3, 5 and
	 * 6 use it.
	 */
	private String content;
	private String circleId;
	private String tempTags;

	@Override
	public void onMessage(int receiverType, Bundle data) {
		// Lets a later screen in the flow close this one once creation is done.
		if (receiverType == ReceiverUtils.COLOST_CREATE_CIRCLE) {
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_circle);
		// Registered here and removed in onDestroy, so the receiver list never holds a destroyed
		// activity.
		ReceiverUtils.addReceiver(this);
		// Without a network, only the message is shown; views are not looked up and no click
		// listeners are set.
		if (!cheakNetwork()) {
			UISkipUtils.showNetworkMes(this,
					getResourcesStr(R.string.text_network_tip));
		} else {
			findViewById(R.id.bt_next).setOnClickListener(this);
			// The shared tag list is emptied, so the id string built on the ed_tag click starts
			// from no tags.
			FMBApplication.data.clear();
			circleId = getIntent().getStringExtra("id");
			head_pic = (FMNetImageView) findViewById(R.id.head_pic);
			ed_circle_desc = (ContainsEmojiEditText) findViewById(R.id.ed_circle_desc);
			tv_goal = (ContainsEmojiEditText) findViewById(R.id.tv_goal);
			tv_institutional = (ContainsEmojiEditText) findViewById(R.id.tv_institutional);
			ed_tag = (ContainsEmojiEditText) findViewById(R.id.ed_tag);
			ed_circle_name = (ContainsEmojiEditText) findViewById(R.id.ed_circle_name);
			iv_select = (ImageView) findViewById(R.id.iv_select);
			tv_back = (TextView) findViewById(R.id.tv_back);
			logo = (RoundImageView) findViewById(R.id.iv_logo);
			logo.setType(1);
			ed_circle_desc.setOnClickListener(this);
			head_pic.setOnClickListener(this);
			tv_goal.setOnClickListener(this);
			tv_institutional.setOnClickListener(this);
			ed_tag.setOnClickListener(this);
			iv_select.setOnClickListener(this);
			logo.setOnClickListener(this);
			tv_back.setOnClickListener(this);
			// A non-empty id means an existing circle is being edited, so its details are loaded.
			if (!StringUtils.isEmpty(circleId)) {
				circleRequest();
			}
		}
	}

	private void circleRequest() {
		CircleDetailRequest request = new CircleDetailRequest();
		request.setOnResponseListener(this);
		// Type 1 is the value onSuccess checks to route the reply to initCircle.
		request.setRequestType(1);
		request.setCircle_id(circleId);
		request.executePost(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 0 is Activity.RESULT_CANCELED, so cancelled screens change nothing.
		if (resultCode != 0) {
			// 0 = gallery, 1 = camera; every other request returns text content
			if (requestCode != 0
					&& requestCode != 1) {
				content = data.getStringExtra("content");
			}
			switch (requestCode) {
			case 0:
				startPhotoZoom(data.getData());
				break;
			case 1:
				if (Tools.hasSdcard()) {
					// Camera results are read from the fixed tempImage.jpg under the root path;
					// without an sdcard they are dropped.
					File tempFile = new File(FileUtils.getRootPath()
							+ "tempImage.jpg");
					startPhotoZoom(Uri.fromFile(tempFile));
				}
				break;
			case 2:
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// imageType 0 gives temp0.jpg and 1 gives temp1.jpg, so the poster and the
						// logo never overwrite each other's file.
						String iamgeName = "temp" + imageType + ".jpg";
						Bitmap photo = extras.getParcelable("data");
						ImageCacheUitl imageCacheUitl = ImageCacheUitl
								.getInstetn();
						String path = imageCacheUitl.getSDCarPath() + iamgeName;
						imageCacheUitl.savaImage(iamgeName, photo);
						info.setUpdateImageFlg(true);
						// Anything other than 0, including the initial -1, is treated as the logo.
						if (imageType == 0) {// 选择头像图片
							head_pic.setImageBitmap(photo);
							info.setTag_poster(path);
						} else {
							logo.setImageBitmap(photo);
							info.setTag_pic(path);
						}
					}
				}
				break;
			case 3:// 输入机构
				tv_institutional.setText(content);
				break;
			case 4:// 输入 标签 后返回
				// The tag screen returns the names, the ids and a display string; only the display
				// string is shown.
				String tagName = data.getStringExtra("tagName");
				String tagIds = data.getStringExtra("tagIds");
				String showText = data.getStringExtra("showText");
				ed_tag.setText(showText);
				info.setTag_ids(tagIds);
				info.setTag_names(tagName);
				break;
			case 5:// 圈子简介
				ed_circle_desc.setText(content);
				break;
			case 6:// 入圈目标
				tv_goal.setText(content);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Requests a square 1:1 crop of 320 by 320 pixels; return-data makes the bitmap come back in
	 * the "data" extra that case 2 reads.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_next:
			String circleName = ed_circle_name.getText().toString();
			String desc = ed_circle_desc.getText().toString();
			String goal = tv_goal.getText().toString();
			String institutional = tv_institutional.getText().toString();

			// Only a name and a logo path are required; when editing, initCircle has already set
			// the logo path from the server icon.
			if (StringUtils.isEmpty(circleName)) {
				UISkipUtils.showMes(this, "您还没给圈子起名呢");
				return;
			}
			if (StringUtils.isEmpty(info.getTag_pic())) {
				UISkipUtils.showMes(this, "为您的圈子选个微标吧");
				return;
			}
			// Copied only here, so text typed straight into the fields reaches the entity only
			// when Next is pressed.
			info.setTag_desc(desc);
			info.setDistination(goal);
			info.setTag_name(circleName);
			info.setInstitution(institutional);
			UISkipUtils.startCircleAddAuthorityActivity(this, info);
			break;
		case R.id.head_pic:
			// head_pic and iv_select both pick the poster image; imageType must be set before the
			// popup so the crop result lands in the right slot.
			imageType = 0;
			popup = new PopupPhotoView(CreateCircleActivity.this);
			popup.showPopupWindow();
			break;
		case R.id.tv_back:
			MessageDialog dialog = new MessageDialog(this);
			dialog.setMessage("您确定要离开？");
			dialog.setOnEventClickListener(new BaseEventPopup.onEventClickListener() {
				@Override
				public void onEventClick(PopupObject obj) {
					// Only the confirm event (what == 1) closes the screen; any other choice keeps
					// it open.
					if (obj.getWhat() == 1) {
						finish();
					}
				}
			});
			dialog.showPopupWindow();
			break;
		case R.id.iv_select:
			imageType = 0;
			popup = new PopupPhotoView(CreateCircleActivity.this);
			popup.showPopupWindow();
			break;
		case R.id.iv_logo:
			imageType = 1;
			popup = new PopupPhotoView(CreateCircleActivity.this);
			popup.showPopupWindow();
			break;
		case R.id.ed_circle_desc:// 小组简介
			UISkipUtils.startCircleInputActivity(this, 5, ed_circle_desc
					.getText().toString());
			break;
		case R.id.tv_goal:// 入圈目标
			UISkipUtils.startCircleInputActivity(this, 6, tv_goal.getText()
					.toString());
			break;
		case R.id.tv_institutional:// 机构
			UISkipUtils.startCircleInputActivity(this, 3, tv_institutional
					.getText().toString());
			break;
		case R.id.ed_tag:
			String tempstr = "";
			// Joins the shared tag ids with a trailing comma, e.g. ids 3 and 7 give "3,7,". The
			// loop's local info shadows the field only inside the loop, so the getCircle_id call
			// after it reads the field.
			for (int i = 0; i < FMBApplication.data.size(); i++) {
				FmbTagEntity info = FMBApplication.data.get(i);
				tempstr += info.getId() + ",";
			}
			UISkipUtils.startCircleAddTagActivity(this, 4, tempstr,
					info.getCircle_id());
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ReceiverUtils.removeReceiver(this);
	}

	@Override
	public void onSuccess(BaseResponse response) {
		super.onSuccess(response);
		// Only a status of 0 is handled; other statuses leave the form empty.
		if (response.getStatus() == 0) {
			switch (response.getRequestType()) {
			case 1:
				initCircle((AboutCircleEntity) response.getData());
				break;
			}
		}
	}

	/**
	 * Marks the entity as holding existing data and copies the server values into both the entity
	 * and the matching views. The logo path is filled from tag_icon.
	 */
	private void initCircle(AboutCircleEntity data) {
		info.setFlg(true);
		info.setTag_desc(data.getTag_desc());
		ed_circle_desc.setText(data.getTag_desc());
		info.setTag_name(data.getTag_name());
		ed_circle_name.setText(data.getTag_name());
		info.setDistination(data.getDistination());
		tv_goal.setText(data.getDistination());
		ed_tag.setText(data.getShowTag());
		info.setJoin_rule(data.getJoin_rule());
		info.setInstitution(data.getInstitution());
		tv_institutional.setText(data.getInstitution());
		info.setTag_poster(data.getTag_poster());
		info.setTag_pic(data.getTag_icon());
		info.setCate_id(String.valueOf(data.getCate_id()));
		info.setInteraction(String.valueOf(data.getInteraction()));
		info.setCircle_id(String.valueOf(data.getId()));
		// Fee data may be absent; each fee field is copied only when getCircleFee is non-null.
		if (data.getCircleFee() != null) {
			info.setPercent(String.valueOf(data.getCircleFee()
					.getBrokerage_percent()));
			info.setPlatform_percent(String.valueOf(data.getCircleFee()
					.getPlatform_brokerage_percent()));
		}
		// The ids are kept separately from the display text shown in ed_tag.
		tempTags = data.getShowTagId();
		info.setTag_ids(tempTags);
		
		if(data.getCircleFee()!=null){
			info.setMembership_fee(String.valueOf(data.getCircleFee()
					.getMembership_fee()));
		}
		if (data.getCircleFee() != null) {
			info.setPurpose(data.getCircleFee().getFee_purpose());
		}
		// Images are fetched only for non-empty URLs; otherwise the views keep their layout
		// defaults.
		if (!StringUtils.isEmpty(data.getTag_poster())) {
			head_pic.loadImage(data.getTag_poster());
		}
		if (!StringUtils.isEmpty(data.getTag_icon())) {
			logo.loadImage(data.getTag_icon());
		}
	}

}
