package com.prilafen.fmb.mvc.api.data;

/**
 * Plain public fields for display. Strings default to null and fig to false.
 */
public class TakeDetailEntity {
	public String icon;//头像
	public String title;//标题
	public String nike_name;//昵称
	public boolean fig;//加v
	public String icon2;//图片1
	public String icon3;//图片2
	public String icon4;//图片3
	public String date;//时间
	public String praise_count;//评论数
	public String collect_num;//喜欢数
	public String activity_title;//活动标题
	public String content;//内容
	public String pic_icon;//查看原图路径
	public int Type;
}
