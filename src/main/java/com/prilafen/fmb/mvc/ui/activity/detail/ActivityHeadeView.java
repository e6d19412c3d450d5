/*
 * Detail-page header that fills the title, poster, read and collect counts, dates, address, status
 * text and status background from one result bean. It also saves the key fields under fixed config
 * keys and keeps them in fields that share() uses to build the share link. UpDataActivityHeader
 * therefore has to run before share(), or the link is built from empty strings and an id of 0. Any
 * exception while filling is caught and printed, so views after the failing step keep their old
 * content.
 */
package com.prilafen.fmb.mvc.ui.activity.detail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MainDetailActivityListEntity;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;
import com.prilafen.fmb.mvc.widget.share.PopupShareView;

import java.text.SimpleDateFormat;

public class ActivityHeadeView extends RelativeLayout implements View.OnClickListener{

    private TextView tvTitle,tv_status,tvInfo,tv_activity_address;
    private TextView tvRead,tvCollect,tvType,tvActivityDate,tvActivityAddress;
    private FMNetImageView ivPic;
    private TextView tvShare;
    private RelativeLayout rl_head; //头文件背景

    /**
     * Stay "" until UpDataActivityHeader runs; share() reads these.
     */
    private  String circle_name = "" ;  // 圈子名称
    private  String cactivity_name = "" ; //  活动名称
    private   String cactivity_city = "" ;//  活动城市
    private   String cposter_img_url   = "" ;//海报图片
    private RelativeLayout rlyParent;

    public ActivityHeadeView(Context context) {
        super(context);
        initView();
    }

    public ActivityHeadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ActivityHeadeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

   private TextView tv_num;

    /**
     * Every constructor calls this, inflating the layout into this view so the lookups below find
     * its children.
     */
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.header_activity_view,this);
        rlyParent = (RelativeLayout) findViewById(R.id.rly_parent);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        tv_activity_address = (TextView) findViewById(R.id.tv_activity_address);
        ivPic= (FMNetImageView) findViewById(R.id.iv_pic);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvCollect = (TextView) findViewById(R.id.tv_collect);
        tvRead = (TextView) findViewById(R.id.tv_read);
        tvShare= (TextView) findViewById(R.id.tv_share);
        tvActivityDate = (TextView) findViewById(R.id.tv_activity_date);
        tv_num = (TextView) findViewById(R.id.tv_num) ;
        tv_status = (TextView) findViewById(R.id.tv_status);
        rl_head = (RelativeLayout) findViewById(R.id.rl_head); //活动头文件背景
        tvShare.setOnClickListener(this); //分享点击
    }

    private   MainDetailActivityListEntity.ResultBean body ;
    private   boolean islive ;
    private  int iid ;
    public void UpDataActivityHeader(MainDetailActivityListEntity.ResultBean bean,String id,boolean islive){
        try {
        // The id argument is kept as the circle name and saved under the "circle_name" key.
        this.circle_name = id;
        this.body = bean ;
        this.islive = islive;
            cposter_img_url = body.getCposter_img_url();      //海报图片
            // An empty poster URL falls back to the built-in default image.
            if(!StringUtils.isEmpty(cposter_img_url)){
                ivPic.loadImage(cposter_img_url);
            }else{
                ivPic.setImageResource(R.drawable.group_create_bg0614);
            }
            cactivity_name = body.getCactivity_name();       // 活动名称
            cactivity_city = body.getCactivity_city();        //城市
            iid = body.getIid() ; // 活动id
            tvTitle.setText(cactivity_name);
            // Saved so the values can be read back elsewhere by key; iid is stored as a string.
            FMWession.setConfigString(getContext(),"circle_name",id);
            FMWession.setConfigString(getContext(),"cposter_img_url",cposter_img_url);
            FMWession.setConfigString(getContext(),"cactivity_city",cactivity_city);
            FMWession.setConfigString(getContext(),"iid",""+iid);
            FMWession.setConfigString(getContext(),"cactivity_name",""+cactivity_name);
            FMWession.setCofigBoolean(getContext(),islive,"islive");
            tvRead.setText("阅读"+body.getIbrowse_count()+"次");
            tvCollect.setText("收藏"+body.getIcollect_count()+"次");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            // Start and end are numeric strings read as epoch milliseconds; a non-numeric value
            // throws NumberFormatException, and the catch then leaves the date, address and status
            // views as they were.
            tvActivityDate.setText("活动  "+ formatter.format(Long.valueOf(body.getDactivity_start_time()))+"-"+formatter.format(Long.valueOf(body.getDactivity_end_time()))); //  活动开始时间 - 结束时间
            tv_activity_address.setText(body.getCactivity_city()+" "+body.getCactivity_address());
            // Negative statuses map to entry 0, e.g. -1 shows entry 0 and 2 shows entry 2; a
            // status past the array's end throws and is caught below.
            tv_status.setText(getContext().getResources().getStringArray(R.array.cactivity_status_array)[(body.getCactivity_status()<0)?0:body.getCactivity_status()]); //活动状态
            tvType.setText(body.getCactivity_city());
            // Statuses other than 1 to 4 leave the background unchanged.
            switch (body.getCactivity_status()){
                case 1:  //报名中
                   rl_head.setBackgroundResource(R.drawable.activity_bg2);
                    break;
                case 2: // 进行中
                   rl_head.setBackgroundResource(R.drawable.activity_bg3);
                    break;
                case 3: // 未开始
                   rl_head.setBackgroundResource(R.drawable.activity_bg1);
                    break;
                case 4: //已结束
                    rl_head.setBackgroundResource(R.drawable.activity_bg4);
                    break;
                default:
                    break;
            }
    } catch (Exception e) {
        e.printStackTrace();
    }

    }

    /**
     * Sets the status text and returns a background for statuses 1 to 4; for -1, 5 and 6 it greys
     * the parent, stops share clicks and sets an info line, and those and any other status return
     * activity_bg1.
     */
    private int check(int cactivity_status, TextView tvStatus){
        tvStatus.setText(getContext().getResources().getStringArray(R.array.cactivity_status_array)[(cactivity_status<0)?0:cactivity_status]);
        switch (cactivity_status) {
            case 1:
                return  R.drawable.activity_bg2;
            case 2:
                return  R.drawable.activity_bg3;
            case 3:
                return R.drawable.activity_bg1;
            case 4:
                return  R.drawable.activity_bg4;
            case -1:
                tvShare.setClickable(false);
                rlyParent.setBackgroundColor(getResources().getColor(R.color.font_color));
                tvInfo.setText("该活动已被删除");
            break;
            // Overrides the array text set above with 取消.
            case 6:
                tvStatus.setText("取消");
                tvShare.setClickable(false);
                rlyParent.setBackgroundColor(getResources().getColor(R.color.font_color));
                tvInfo.setText("该活动已被取消");
                break;
            case 5:
                rlyParent.setBackgroundColor(getResources().getColor(R.color.font_color));
                tvInfo.setText("该活动被举报已冻结，只可查看");
                tvShare.setClickable(false);
                break;
        }
        return R.drawable.activity_bg1;
    }


    private Drawable getDrawbleLeft(int resourcesId){
        Drawable drawable = getResources().getDrawable(resourcesId);
        // Compound drawables applied with setCompoundDrawables need bounds, so these use the
        // drawable's minimum size.
        drawable.setBounds(0,0 ,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_share:
                share();
                break;
        }
    }

    //分享
    public  void share(){
        // The context must be an Activity, or this cast throws ClassCastException.
        PopupShareView share = new PopupShareView((Activity) getContext());
        share.setContent(getResources().getString(R.string.shares));
        share.setWechatMomentsTitle(getResources().getString(R.string.shares));
        share.setTitle(cactivity_city+":"+cactivity_name);
        // E.g. iid 12, live, circle "abc" gives "activityId=12&circle_name=abc"; when not live, %s
        // prints null as "circle_name=null".
        String query = new StringBuilder()
                .append(String.format("activityId=%s", iid+""))
                .append("&")
                .append(String.format("circle_name=%s", (islive?circle_name+"":null)))
                .toString();
        // The query is appended right after the html_share_activity string, with no separator
        // added.
        share.setUrl(String.format("%s%s", getResources().getString(R.string.html_share_activity), query));
        share.setLogo(cposter_img_url);
        share.showPopupWindow();
    }


}
