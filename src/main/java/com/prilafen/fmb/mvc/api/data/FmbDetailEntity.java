/*
 * Parses the detail view of one bookkeeping entry. The constructor reads the scalar fields with
 * defaults. It then parses the "mark" string as nested JSON into FmbDetailItemEntity items. Last,
 * it walks "tag_list" into FmbTagEntity objects, building a comma-separated id string and copying
 * interaction and attention from the tag whose id equals tag_id. getCreate_time returns a
 * formatted string, while getCreate_times returns the raw number.
 */
package com.prilafen.fmb.mvc.api.data;

import com.prilafen.fmb.mvc.utils.DateFormatUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FmbDetailEntity implements Serializable {

	/**
	 * 记账详情信息
	 */
	private int id;
	private int user_id;
	private int bill_type;
	private int tag_id;
	private String bill_date;
	private String mark;
	private long create_time;
	private int state;
	private String photo_url;
	private String bill_mark;
	private int public_flag;
	private int praise_count;
	/**
	 * interest_money and sort_id are not read by the constructor, so they stay 0 unless their
	 * setters are called.
	 */
	private int interest_money;
	private int sort_id;
	private int comment_count;
	private String nick_name;
	private String head_pic;
	private int platform_grade;
	private String tag_name;
	private String tag_pic;
	private String title;
	private String new_img_path;
	private int read_num;
	private int collect_num;
	private int is_praise;
	private int is_collect;
	private int praise_amount;
	private int user_permission;
	private double f_coin;

	/**
	 * islike and like_count are filled from JSON with default 0. They are plain ints, not
	 * booleans.
	 */
	private int islike;

	private int like_count;

	public int getLike_count() {
		return like_count;
	}

	public void setLike_count(int like_count) {
		this.like_count = like_count;
	}

	public int getIslike() {
		return islike;
	}

	public void setIslike(int islike) {
		this.islike = islike;
	}

	/**
	 * list holds the items parsed from mark, and taglist holds FmbTagEntity objects typed as
	 * Object. Both start empty, so an entry with no mark or no tag_list yields empty lists, not
	 * null.
	 */
	private List<FmbDetailItemEntity> list = new ArrayList<FmbDetailItemEntity>();
	private List<Object> taglist = new ArrayList<Object>();
	private boolean flg = true;

	/**
	 * Built by appending each tag id followed by a comma. Tags 3 and 7 give "3,7,", with a
	 * trailing comma, and no tags leave it "".
	 */
	private String tagNames = "";

	public double getF_coin() {
		return f_coin;
	}

	public void setF_coin(double f_coin) {
		this.f_coin = f_coin;
	}

	public FmbDetailEntity(final JSONObject json) {
		id = json.optInt("id", 0);
		user_id = json.optInt("user_id", 0);
		bill_type = json.optInt("bill_type", 0);
		tag_id = json.optInt("tag_id", 0);
		create_time = json.optLong("create_time", 0);
		state = json.optInt("state", 0);
		public_flag = json.optInt("public_flag", 0);
		praise_count = json.optInt("praise_count", 0);
		platform_grade = json.optInt("platform_grade", 0);
		read_num = json.optInt("read_num", 0);
		collect_num = json.optInt("collect_num", 0);
		is_praise = json.optInt("is_praise", 0);
		is_collect = json.optInt("is_collect", 0);
		praise_amount = json.optInt("praise_amount", 0);
		comment_count = json.optInt("comment_count", 0);
		user_permission = json.optInt("user_permission", 0);
		like_count = json.optInt("like_count", 0);
		islike = json.optInt("islike", 0);
		f_coin = json.optDouble("f_coin", 0);
		tag_name = json.optString("tag_name", "");
		tag_pic = json.optString("tag_pic", "");
		title = json.optString("title", "");
		nick_name = json.optString("nick_name", "");
		head_pic = json.optString("head_pic", "");
		photo_url = json.optString("photo_url", "");
		bill_mark = json.optString("bill_mark", "");
		bill_date = json.optString("bill_date", "");
		mark = json.optString("mark", "");
		try {
			// mark is a JSON string, not a nested object. An empty or malformed mark makes this
			// constructor throw, the empty catch swallows it, and list stays empty.
			JSONObject jsonmark = new JSONObject(mark);
			// Loops once per key and looks up "cell0", "cell1" and so on, so items follow cell
			// numbering, not key order. For example {"cell0":{...},"cell1":{...}} gives two items.
			// If an exception stops the loop partway, the items already added are kept.
			for (int i = 0; i < jsonmark.length(); i++) {
				list.add(new FmbDetailItemEntity(jsonmark
						.optJSONObject("cell" + i)));
			}
		} catch (Exception e) {
		}

		if (!json.isNull("tag_list")) {
			JSONArray array = json.optJSONArray("tag_list");
			for (int i = 0; i < array.length(); i++) {
				FmbTagEntity info = new FmbTagEntity(array.optJSONObject(i));
				// When several tags share tag_id, the last one wins. When none match, interaction
				// stays 0 and attention stays false.
				if (tag_id == info.getId()) {
					interaction = info.getInteraction();
					attention = info.isAttention();
				}
				tagNames += info.getId() + ",";
				taglist.add(info);
			}
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getBill_type() {
		return bill_type;
	}

	public void setBill_type(int bill_type) {
		this.bill_type = bill_type;
	}

	public int getTag_id() {
		return tag_id;
	}

	public void setTag_id(int tag_id) {
		this.tag_id = tag_id;
	}

	public String getBill_date() {
		return bill_date;
	}

	public void setBill_date(String bill_date) {
		this.bill_date = bill_date;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	/**
	 * Formats the timestamp with longToDate using the pattern "yyyy-MM-dd HH:mm:sss", then passes
	 * that string through formateTimestampDate. Use getCreate_times for the raw value.
	 */
	public String getCreate_time() {

		return DateFormatUtils.formateTimestampDate(DateFormatUtils
				.longToDate("yyyy-MM-dd HH:mm:sss", create_time));
	}

	public long getCreate_times() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getPhoto_url() {
		return photo_url;
	}

	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}

	public String getBill_mark() {
		return bill_mark;
	}

	public void setBill_mark(String bill_mark) {
		this.bill_mark = bill_mark;
	}

	public int getPublic_flag() {
		return public_flag;
	}

	public void setPublic_flag(int public_flag) {
		this.public_flag = public_flag;
	}

	public int getPraise_count() {
		return praise_count;
	}

	public void setPraise_count(int praise_count) {
		this.praise_count = praise_count;
	}

	public int getInterest_money() {
		return interest_money;
	}

	public void setInterest_money(int interest_money) {
		this.interest_money = interest_money;
	}

	public int getSort_id() {
		return sort_id;
	}

	public void setSort_id(int sort_id) {
		this.sort_id = sort_id;
	}

	public int getComment_count() {
		return comment_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getHead_pic() {
		return head_pic;
	}

	public void setHead_pic(String head_pic) {
		this.head_pic = head_pic;
	}

	public int getPlatform_grade() {
		return platform_grade;
	}

	public void setPlatform_grade(int platform_grade) {
		this.platform_grade = platform_grade;
	}

	public String getTag_name() {
		return tag_name;
	}

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}

	public String getTag_pic() {
		return tag_pic;
	}

	public void setTag_pic(String tag_pic) {
		this.tag_pic = tag_pic;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getRead_num() {
		return read_num;
	}

	public void setRead_num(int read_num) {
		this.read_num = read_num;
	}

	public int getCollect_num() {
		return collect_num;
	}

	public void setCollect_num(int collect_num) {
		this.collect_num = collect_num;
	}

	public int getIs_praise() {
		return is_praise;
	}

	public void setIs_praise(int is_praise) {
		this.is_praise = is_praise;
	}

	public int getIs_collect() {
		return is_collect;
	}

	public void setIs_collect(int is_collect) {
		this.is_collect = is_collect;
	}

	public int getPraise_amount() {
		return praise_amount;
	}

	public void setPraise_amount(int praise_amount) {
		this.praise_amount = praise_amount;
	}

	public List<FmbDetailItemEntity> getList() {
		return list;
	}

	/**
	 * Returns the live list, so callers that change it change this entity.
	 */
	public List<Object> getTaglist() {
		return taglist;
	}

	/**
	 * Copies taglist into a new typed list on each call. Every element must be an FmbTagEntity;
	 * anything else put in through setTaglist makes the cast throw ClassCastException.
	 */
	public ArrayList<FmbTagEntity> getTaglistV2() {
		ArrayList<FmbTagEntity> list = new ArrayList<FmbTagEntity>();
		for (int i = 0; i < taglist.size(); i++) {

			FmbTagEntity fmb = (FmbTagEntity) taglist.get(i);
			list.add(fmb);
		}
		return list;
	}

	public void setTaglist(List<Object> taglist) {
		this.taglist = taglist;
	}

	public int getUser_permission() {
		return user_permission;
	}

	public void setUser_permission(int user_permission) {
		this.user_permission = user_permission;
	}

	public String getTagNames() {
		return tagNames;
	}

	public void setTagNames(String tagNames) {
		this.tagNames = tagNames;
	}

	public int getInteraction() {
		return interaction;
	}

	public void setInteraction(int interaction) {
		this.interaction = interaction;
	}

	/**
	 * Like attention, this is set by the constructor only from the tag whose id matches tag_id.
	 */
	private int interaction;

	private boolean attention;

	public boolean isAttention() {
		return attention;
	}

	public void setAttention(boolean attention) {
		this.attention = attention;
	}
}
