/*
 * Builds one detail record from a JSONObject and falls back to 0 or "" for each missing key. The
 * mark value is a JSON text of its own: it is parsed again into arryList by the keys cell0, cell1
 * and so on, and cell0 is parsed a third time to get tempUri. Each entry of tag_list is wrapped in
 * an FmbTagEntity and added to tagList. After construction the getters and setters only read and
 * overwrite these fields.
 */
package com.prilafen.fmb.mvc.api.data;

import com.prilafen.fmb.mvc.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDetailEntity {
	private int id;
	private int user_id;
	private int bill_type;
	private int tag_id;
	private int state;
	private int public_flag;
	private long create_time;
	private int praise_count;
	private double  interest_money;
	private int sort_id;
	private int comment_count;
	private int platform_grade;
	private String nick_name;
	private String head_pic;
	private String title;
	private String  mark;
	private String bill_mark;
	/**
	 * Stays null when mark is empty, and also when mark is not a JSON object, because the outer
	 * catch fires before the array is allocated.
	 */
	private String[] arryList;
	/**
	 * Created at declaration, so tagList is non-null after construction even without tag_list; it
	 * holds FmbTagEntity objects under the Object type.
	 */
	private List<Object>tagList=new ArrayList<Object>();
	private String tempUri;
	public UserDetailEntity(JSONObject json){
		id=json.optInt("id", 0);
		user_id=json.optInt("user_id", 0);
		bill_type=json.optInt("bill_type", 0);
		tag_id=json.optInt("tag_id", 0);
		create_time=json.optLong("create_time", 0);
		state=json.optInt("state", 0);
		public_flag=json.optInt("public_flag", 0);
		praise_count=json.optInt("praise_count", 0);
		sort_id=json.optInt("sort_id", 0);
		comment_count=json.optInt("comment_count", 0);
		platform_grade=json.optInt("platform_grade", 0);
		interest_money=json.optDouble("interest_money", 0);
		nick_name=json.optString("nick_name", "");
		head_pic=json.optString("head_pic", "");
		title=json.optString("title", "");
		mark=json.optString("mark", "");
		bill_mark=json.optString("bill_mark", "");
		try{
		if(!StringUtils.isEmpty(mark)){
			JSONObject markJson=new JSONObject(mark);
			// The length is the number of keys, but cells are read by position. For
			// {"cell0":"a","cell2":"b"} the array has length 2: arryList[0] is "a", arryList[1] is
			// "" because optString returns "" for the missing cell1, and cell2 is never read.
			arryList=new String[markJson.length()];
			for(int i=0;i<markJson.length();i++){
				arryList[i]=markJson.optString("cell"+i);	
				// Only cell0 is parsed a second time as JSON for its imageUrl. If cell0 is not a
				// JSON object, tempUri is set to an empty string and the remaining cells are still read.
				if(i==0){
					// optString already returns a String, so toString does not change the value.
					String tempstr=markJson.optString("cell"+i).toString();
					try{
						JSONObject imagejson=new JSONObject(tempstr);
						tempUri=imagejson.optString("imageUrl", "");
					}catch(Exception e){
						tempUri="";
					}
					}
				}
			}
		}catch(Exception e){
		e.printStackTrace();	
		}
		// isNull is true for both a missing key and a JSON null, so either case leaves tagList
		// empty.
		if(!json.isNull("tag_list")){
			JSONArray tagArray=json.optJSONArray("tag_list");
			for(int i=0;i<tagArray.length();i++){
				tagList.add(new FmbTagEntity(tagArray.optJSONObject(i)));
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

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public long getCreate_time() {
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

	public double getInterest_money() {
		return interest_money;
	}

	public void setInterest_money(double interest_money) {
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String[] getArryList() {
		return arryList;
	}

	public void setArryList(String[] arryList) {
		this.arryList = arryList;
	}

	/**
	 * Returns the list itself, so changes made by the caller also change this entity.
	 */
	public List<Object> getTagList() {
		return tagList;
	}

	public void setTagList(List<Object> tagList) {
		this.tagList = tagList;
	}
	public String getTempUri() {
		return tempUri;
	}
	public void setTempUri(String tempUri) {
		this.tempUri = tempUri;
	}
	
}
