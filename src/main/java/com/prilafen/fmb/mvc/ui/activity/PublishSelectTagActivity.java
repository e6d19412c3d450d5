/*
 * Lets the user tag a post built from the entries in FMBApplication.linkedList, uploads any local
 * images, and then publishes the post. On start it sends a tag request (type 98) with the ids of
 * the passed-in tag list and fills the grid from the reply. The publish button counts image
 * entries whose path lacks "http", compresses and uploads each one on an AsyncTask, and shows a
 * progress popup. Upload replies reach onSuccess under request type index plus
 * IMAGE_REQUEST_OFFSET, and the last one calls publishData. The publish reply (type 2) may share
 * to the WechatMoments platform and requests the activity detail (type 12), whose reply opens the
 * take detail screen, clears the shared FMBApplication lists and finishes; every request reports
 * here, so onSuccess dispatches on request type.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FMBPublishEntity;
import com.prilafen.fmb.mvc.api.data.FmbDetailEntity;
import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.api.data.MainDetailActivityListEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityMainDetailRequest;
import com.prilafen.fmb.mvc.api.http.request.activitys.PublishIconTextRequest;
import com.prilafen.fmb.mvc.api.http.request.circle.CircleAddTagRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBDetailsRequest;
import com.prilafen.fmb.mvc.api.http.request.fmb.FMBPublishRequest;
import com.prilafen.fmb.mvc.api.http.upload.UploadImageRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.PreferenceTagGridViewAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMActivity;
import com.prilafen.fmb.mvc.utils.AsyncImageLoaderByPath;
import com.prilafen.fmb.mvc.utils.BitmapUtils;
import com.prilafen.fmb.mvc.utils.DateFormatUtils;
import com.prilafen.fmb.mvc.utils.FileUtils;
import com.prilafen.fmb.mvc.utils.NetWorkUtils;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.MixedTextDrawView;
import com.prilafen.fmb.mvc.widget.NestedGridView;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.PopupTagDialogWidget;
import com.prilafen.fmb.mvc.widget.seekbar.CircleProgress;
import com.prilafen.fmb.mvc.widget.tag.tagcloud.TagBaseAdapter;
import com.prilafen.fmb.mvc.widget.tag.tagcloud.TagCloudLayout;
import com.prilafen.fmb.mvc.widget.tag.tagcloud.TagInfo;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *选择标签
 */
public class PublishSelectTagActivity extends FMActivity implements View.OnClickListener, TagBaseAdapter.AddTagCallBack, OnResponseListener,BaseEventPopup.onEventClickListener {
	private TagCloudLayout mTagCloudLayout;
	/**
	 * Tags typed by the user, kept with the "+" entry from initView as the last element;
	 * onEventClick inserts new tags at the front, which is why publishData skips the final
	 * element.
	 */
	ArrayList<TagInfo> mList = new ArrayList<>();
	private TagBaseAdapter mAdapter;
	private NestedGridView gridview;
	private PreferenceTagGridViewAdapter adapter;
	private TextView temp;
	private Button button_click;
	/**
	 * take_id1 is filled from the publish reply (type 2) and decides whether the detail requests
	 * run; tags holds the comma-joined ids of the passed-in tag list and is sent with the type 98
	 * request.
	 */
	private String tag_id,tags,title,take_id,activity_id,shareImageUrl,take_id1;
	/**
	 * code is passed through as the album flag of the publish request; is_flg is 2 when the user
	 * chose to share after publishing and 0 otherwise.
	 */
	private int code,is_flg;
	private FMBPublishRequest request=new FMBPublishRequest();
	private PopupWindow popupWindow;
	private MixedTextDrawView btCheakShare,btCheakHide,iv_share;
	private int flg=1;//1为公开0为不公开
	private CircleProgress mCircleProgress;
	private double progressBar_schedule = 1;   //进度条当前进度
	private double progressBarMax = 0;      //进度条最大值
	private FmbDetailEntity info1;
	private ArrayList<FmbTagEntity> list;
	private TextView tvBack;
	/**
	 * Upload request types start here so they cannot collide with the fixed types 2, 9, 12 and 98
	 * handled in onSuccess, since a list index is never negative.
	 */
	private static final int IMAGE_REQUEST_OFFSET = 1000;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_tag);
		// The extras are read before initView because it builds the tag id string from list, and
		// title, activity_id and code later go into the publish request.
		title=getIntent().getStringExtra("title");
		activity_id=getIntent().getStringExtra("activity_id");
		code=getIntent().getIntExtra("code",0);
		take_id=getIntent().getStringExtra("take_id");
		list= (ArrayList<FmbTagEntity>) getIntent().getSerializableExtra("list");
		// Both lists are cleared so entries from an earlier screen do not carry over;
		// FMBApplication.data supplies the tag ids that publishData sends.
		mList.clear();
		FMBApplication.data.clear();
		initView();
	}

	private void initView(){
		tvBack= (TextView) findViewById(R.id.tv_back);
		temp= (TextView) findViewById(R.id.temp);
		button_click= (Button) findViewById(R.id.button_click);
		btCheakShare= (MixedTextDrawView) findViewById(R.id.mixed_checked_share);
		btCheakHide= (MixedTextDrawView) findViewById(R.id.mixed_checked_hide);
		gridview= (NestedGridView) findViewById(R.id.gridview);
		mTagCloudLayout = (TagCloudLayout)findViewById(R.id.container);
		// The "+" entry acts as the add entry of the tag cloud; it starts at index 0 and stays
		// last as tags are inserted before it.
		TagInfo info=new TagInfo();
		info.setPosition(0);
		info.setText("+");
		mList.add(info);
		mAdapter = new TagBaseAdapter(this, mList);
		mAdapter.setmCallBack(this);
		mTagCloudLayout.setAdapter(mAdapter);
		request.setOnResponseListener(this);
		if(list!=null){
			// Each id is followed by a comma, so tags with ids 4 and 9 give "4,9,"; when list is
			// null, tags stays null.
			tags="";
			for(int i=0;i<list.size();i++){
				tags= tags+list.get(i).getId()+",";
			}
		}
		// The reply arrives in onSuccess as type 98 and fills the tag grid.
		CircleAddTagRequest request=new CircleAddTagRequest();
		request.setOnResponseListener(this);
		request.setRequestType(98);
		request.setTagId(tags);
		request.executePost(false);
		tvBack.setOnClickListener(this);
		button_click.setOnClickListener(this);
		btCheakShare.setOnClickListener(this);
		btCheakHide.setOnClickListener(this);

	}
	/**
	 * The type 12 reply is handled in onSuccess, which opens the detail screen.
	 */
	public void requestActivityDetail(){
		ActivityMainDetailRequest activityMainDetailRequest=new ActivityMainDetailRequest();
		activityMainDetailRequest.setRequestType(12);
		activityMainDetailRequest.setActivityId(Integer.valueOf(activity_id));
		activityMainDetailRequest.setOnResponseListener(this);
		activityMainDetailRequest.executePost(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_back:
				finish();
				break;
			case R.id.mixed_checked_share:{//公开分享
				btCheakShare.notifyMixedTextDraw(!btCheakShare.isChecked());
				// is_flg 2 makes the publish reply call share; the share toggle in the popup later
				// overwrites this value.
				is_flg=btCheakShare.isChecked()?2:0;
				break;
			}
			case R.id.mixed_checked_hide:{//不公开
				btCheakHide.notifyMixedTextDraw(!btCheakHide.isChecked());
				// flg goes to the publish request as the public flag: 0 when the hide box is
				// checked, 1 otherwise.
				flg=btCheakHide.isChecked()?0:1;
				break;
			}
			case R.id.button_click:
				// Once the popup exists, further taps do nothing, so uploads and the publish start
				// once; the early returns in showPopupWindow leave popupWindow null, so those taps
				// can be retried.
				if(popupWindow==null)
				showPopupWindow();
				break;
		}
	}

	private void share(String responseCode){
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(4);
		sp.setTitle(FMWession.getConfigString(this,"cactivity_city")+":"+FMWession.getConfigString(this,"cactivity_name"));
		sp.setText(getResources().getString(R.string.shares));
		// The link query carries the activity id and the circle name; when the islive config flag
		// is false, String.format renders the null argument as the text null.
		StringBuilder stringBuilder=new StringBuilder().append(String.format("activityId=%s",FMWession.getConfigString(this,"iid"))).append("&").append(String.format("circle_name=%s",FMWession.getConfigBoolean(this,"islive")?FMWession.getConfigString(this,"circle_name"):null));
		sp.setUrl(String.format("%s%s",getResources().getString(R.string.html_share_activity),stringBuilder.toString()));
		sp.setImageUrl(FMWession.getConfigString(this,"cposter_img_url"));
		// The post is sent to the WechatMoments platform of ShareSDK only.
		Platform plat = ShareSDK.getPlatform(getBaseContext(), "WechatMoments");
		plat.share(sp);
	}

	@Override
	public void addTag() {
		// The dialog's choice comes back through onEventClick, which inserts the new tag.
		PopupTagDialogWidget popupButtomView=new PopupTagDialogWidget(this);
		popupButtomView.setTitle(getResourcesStr(R.string.text_tag));
		popupButtomView.setOnEventClickListener(this);
		popupButtomView.showPopupWindow();
	}

	private int delPostion=-1;
	@Override
	public void delTag(int position) {
		delPostion=position;
		mList.remove(position);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onStart(BaseResponse response) {

	}

	@Override
	public void onFailure(BaseResponse response) {
		UISkipUtils.showMes(this, "onFailure");
	}


	@Override
	public void onSuccess(BaseResponse response) {
		// A nonzero status shows the server message instead of dispatching by request type.
		if(response.getStatus()==0){
			switch (response.getRequestType()){
				case 2:
					// The publish reply carries the new take id as data; is_flg then decides
					// whether to share before the detail request is sent.
					take_id1=(String)response.getData();
					String exData2=(String)response.getExData2();
					tag_id=(String)response.getExData();
					if(is_flg==2){
						share(tag_id);
					}
					// Sends receiver code 699 with no extra data after every successful publish.
					ReceiverUtils.sendReceiver(699, null);
					if(!StringUtils.isEmpty(take_id1)){

						requestActivityDetail();
					}
					break;
				case 12:
					MainDetailActivityListEntity info= (MainDetailActivityListEntity) response.getData();
					// Integer.valueOf requires take_id1 and activity_id to be numeric strings.
					// info is only dereferenced after the null check below.
					if(info!=null){
						UISkipUtils.startTakeDetailActivity(PublishSelectTagActivity.this,
								FMWession.getInstance().getLoginInfo().getId(),
								Integer.valueOf(take_id1),
								Integer.valueOf(activity_id),
								2,
								info.getResult().getIuser_id());
						// The shared post entries and selected tags are cleared only after the
						// detail screen is opened, so a null detail leaves them and the popup in
						// place.
						FMBApplication.linkedList.clear();
						FMBApplication.data.clear();
						if(popupWindow!=null)
							popupWindow.dismiss();
                        finish();
					}
					break;
				case 98:{
						TableList list= (TableList) response.getData();
						// The grid shows the server's tag list; the detail request below runs only
						// when take_id1 already holds an id from a publish reply.
						adapter=new PreferenceTagGridViewAdapter(PublishSelectTagActivity.this,list.getArrayList());
						gridview.setAdapter(adapter);
						if(!StringUtils.isEmpty(take_id1)){
							FMBDetailsRequest request=new FMBDetailsRequest();
							request.setOnResponseListener(PublishSelectTagActivity.this);
							request.setRequestType(9);
							request.setVisit_user_ip(NetWorkUtils.getLocalIpAddress(PublishSelectTagActivity.this));
							request.setUser_bill_id(""+take_id1);
							request.executePost(false);
						}
					break;
				}
				case 9:
					// The type 9 reply is only stored in info1.
					info1=(FmbDetailEntity) response.getData();
					break;
			 default:
					 handleProgressBar();
				 // The request type minus IMAGE_REQUEST_OFFSET is the index into
				 // FMBApplication.linkedList, so the returned URL is stored on the entry that produced the upload.
				 FMBApplication.linkedList.get(response.getRequestType()-IMAGE_REQUEST_OFFSET).setImageUrl((String) response.getData());
				 // Image uploads are sent with their linkedList index plus IMAGE_REQUEST_OFFSET as the request type, so any
				 // type not handled above lands here. The counter starts at 1 and is compared
				 // before it is incremented, so the upload whose reply makes it equal to
				 // progressBarMax triggers publishData. With 3 images, the replies see 1, 2 and 3,
				 // and the third one publishes.
				 if(progressBar_schedule==progressBarMax){//所有图片上传完毕
					 publishData();
				 }
				 ++progressBar_schedule;
					break;

			}

		}else {
			UISkipUtils.showMes(this, response.getError_msg());
		}
	}

	private void publishData(){
		// Ids are prepended, so data with ids 4 then 9 builds "9,4," and the last comma is cut to
		// give "9,4".
		String tag_id="";
		for(int i=0;i<FMBApplication.data.size();i++){
			tag_id=FMBApplication.data.get(i).getId()+","+tag_id;
		}
        if(!StringUtils.isEmpty(tag_id))
		tag_id=tag_id.substring(0,tag_id.length()-1);
		String tags="";
		// The loop stops before the last element, the "+" entry; with tags A and B it builds
		// "A[]B[]", trimmed to "A[]B". With no user tags, tags stays empty.
		for(int j=0;j<mList.size()-1;j++){
			tags=tags+mList.get(j).getText()+"[]";
		}
		if(!StringUtils.isEmpty(tags)&&tags.length()>2)
		tags=tags.substring(0,tags.length()-2);
		String marke="";
		JSONArray url=new JSONArray();
		try {

			// Each entry becomes a cell keyed cell0, cell1 and so on in list order: image entries
			// store their size and uploaded URL and add the URL to the photo array, other entries
			// store the text of their noteText field.
			JSONObject jsonObject=new JSONObject();
			for(int i=0;i<FMBApplication.linkedList.size();i++){
				FMBPublishEntity info=FMBApplication.linkedList.get(i);
				JSONObject chilJson=new JSONObject();
				if(info.getType()==1){
					// shareImageUrl keeps the first image URL found.
					if(StringUtils.isEmpty(shareImageUrl)){
						shareImageUrl=info.getImageUrl();
					}
					chilJson.put("imageWidth",info.getWidth());
					chilJson.put("imageHeight",info.getHeight());
					chilJson.put("imageUrl",info.getImageUrl());
					url.put(info.getImageUrl());
				}else{
					EditText text=(EditText)info.getChildView().findViewById(R.id.noteText);
					try {
						chilJson.put("text", StringUtils.replaceEnterContent(text.getText().toString()));
					}catch (Exception e){

					}
				}
				jsonObject.put("cell"+i,chilJson);
			}
			// If a put fails, marke stays empty and the request is still sent.
			marke=jsonObject.toString();
		}catch (Exception e){

		}

		PublishIconTextRequest publishIconTextRequest=new PublishIconTextRequest();
		publishIconTextRequest.setOnResponseListener(this);
		publishIconTextRequest.setActivity_id(activity_id);
		publishIconTextRequest.setMark(marke);
		publishIconTextRequest.setPhoto_url(url.toString());
		publishIconTextRequest.setTag_id(tag_id);
		publishIconTextRequest.setTag_names(tags);
		publishIconTextRequest.setPublic_flag(flg);
		publishIconTextRequest.setTitle(title);
		publishIconTextRequest.setIs_create_activity_album(code);
		// Type 2 routes the reply to the publish branch of onSuccess.
		publishIconTextRequest.setRequestType(2);
		publishIconTextRequest.executePost(false);
	}

	@Override
	public void onEventClick(PopupObject obj) {
		// The new tag goes to index 0 ahead of the previous ones, so [A, +] becomes [B, A, +] and
		// the "+" entry stays last.
		ArrayList<TagInfo> temp=new ArrayList<>();
		temp.addAll(mList);
		mList.clear();
		TagInfo info=new TagInfo();
		info.setText(obj.getValue());
		mList.add(info);
		mList.addAll(1,temp);
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * 上传图片并显示PopupWindow
	 */
	private void showPopupWindow() {
		for(int i=0;i<FMBApplication.linkedList.size();i++){//遍历集合，获取图片的个数
			if(FMBApplication.linkedList.get(i).getType()==1){
				if(StringUtils.isEmpty(FMBApplication.linkedList.get(i).getImageUrl())){
					// An image entry without a path aborts before any upload starts and resets the
					// count, leaving popupWindow null.
					progressBarMax=0;
					return;
				}
				// Paths containing http are taken as already uploaded and are neither counted nor
				// sent again, but publishData still includes their URLs.
				if(FMBApplication.linkedList.get(i).getImageUrl().indexOf("http")==-1){//过滤已经上传图片
					++progressBarMax;
				}
			}
		}
		for(int j=0;j<FMBApplication.linkedList.size();j++){
			if(FMBApplication.linkedList.get(j).getType()==1){
				if(FMBApplication.linkedList.get(j).getImageUrl().indexOf("http")==-1){
					// An empty path returns before the popup is built. The counting loop above
					// already returns for such an entry, so no uploads are started for it.
					if(StringUtils.isEmpty(FMBApplication.linkedList.get(j).getImageUrl())){
						return;
					}
					// Each task gets the entry's index, which later selects the entry that
					// receives the uploaded URL.
					new AsyncMainTask(j,FMBApplication.linkedList.get(j).getImageUrl()).execute();
				}
			}
		}
		// Nothing to upload (text only): publish at once.
		if(progressBarMax==0){
			publishData();
		}
		// 利用layoutInflater获得View
		LayoutInflater inflate =LayoutInflater.from(this);
		View popView = inflate.inflate(R.layout.popup_publish, null);
		mCircleProgress= (CircleProgress) popView.findViewById(R.id.circle_progress);
		iv_share= (MixedTextDrawView) popView.findViewById(R.id.iv_share);
		// The popup's share toggle starts from the state of the share box on the screen.
		iv_share.notifyMixedTextDraw(btCheakShare.isChecked());
		iv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MixedTextDrawView view= (MixedTextDrawView) v;
				// The checked state is toggled here, is_flg follows it, and the redraw call
				// below shows it.
				view.setChecked(!view.isChecked());
				is_flg=view.isChecked()?2:0;
				view.notifyMixedTextDraw(view.isChecked());
			}
		});
		NavigationView pupuNavigationView = (NavigationView) popView.findViewById(R.id.navigation_view_pupup);
		pupuNavigationView.setTitle("上传照片", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(popupWindow!=null)
					popupWindow.dismiss();
			}
		});

		// -1 for width and height is MATCH_PARENT, so the popup covers the screen; focusable true
		// lets it take input.
		popupWindow = new PopupWindow(popView, -1, -1, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false passes every touch on to the popup.
				return false;
			}
		});
		popupWindow.showAsDropDown(temp);
	}

	private void handleProgressBar(){
		// Called before the counter grows, so with 4 images the replies show 25, 50, 75, and then
		// schedule equals max, which takes the "0" branch and is drawn as 100.
		double percentage = progressBar_schedule/progressBarMax;
		final double percentage_show=Double.valueOf(progressBar_schedule==progressBarMax?"0":StringUtils.floattostring(percentage,2));
		// runOnUiThread makes the progress update run on the main thread, whatever thread delivers
		// the reply.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				double total=percentage_show!=0?100*percentage_show:100;
				mCircleProgress.setProgress((int) total);
			}
		});

	}

	/**
	 * Compresses one local image off the main thread, then sends its upload from onPostExecute on
	 * the main thread.
	 */
	private class AsyncMainTask extends AsyncTask<String, Object, Integer> {
		private int postion;
		private String imagePath;
		public AsyncMainTask(int postion,String imagePath) {
		this.postion=postion;
			this.imagePath=imagePath;
		}

		@Override
		protected Integer doInBackground(String... params) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(AsyncImageLoaderByPath.decodeBitmap(imagePath), 0, AsyncImageLoaderByPath.decodeBitmap(imagePath).length);
			// A null bitmap from decoding skips the first compression step.
			if (bitmap != null) {
				bitmap = BitmapUtils.compressImage(bitmap);
			}
			// The image is compressed again into the upload cache under a timestamp and index name, and
			// imagePath is replaced so that onPostExecute uploads the new file.
			imagePath = BitmapUtils.saveBitmap(FileUtils.getUploadCache(), DateFormatUtils.formatDateStr("yyyyMMddHHmmsss") + "_" + postion + ".png", BitmapUtils.comp(bitmap));
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			UploadImageRequest imageRequest = new UploadImageRequest();
			// The linkedList index plus IMAGE_REQUEST_OFFSET is used as the request type so that onSuccess can route the
			// reply to the default branch and to the right entry.
			imageRequest.setRequestType(postion + IMAGE_REQUEST_OFFSET);
			imageRequest.setOnResponseListener(PublishSelectTagActivity.this);
			imageRequest.setFilename(imagePath);
			imageRequest.executePost(false);
		}
	}

}
