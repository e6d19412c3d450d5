/*
 * Loads the list of cities that have activities and hands it back in a TableList. The caller sets
 * type, which is posted, and may call setFlg(true) before the reply is parsed. With the flag on,
 * parseResponse gives each city a pinyin sort letter via filledData, sorts with PinyinComparator
 * and regroups by SideBar.letters. The parser and comparator are created only on that path, and
 * filledData depends on them being set first.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.prilafen.fmb.mvc.api.data.ActivityCityEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.CharacterParser;
import com.prilafen.fmb.mvc.utils.PinyinComparator;
import com.prilafen.fmb.mvc.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityCityRequest extends AsyncHttpRequest  {
	public static String[] letters = {"#","A","B","C","D","E","F",
			"G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U",
			"V","W","X","Y","Z"};
	
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	/**
	 * Read only in parseResponse, so it must be set before the reply arrives.
	 */
	private boolean flg = false;

	private int type;

	public void setType(int type) {
		this.type = type;
	}
	
	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(),
                "%s/exercise/get_exist_activity_area_list", HttpPathManager.HOST);
	}
	
	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("type", String.valueOf(type)));
	}

	@Override
	public String getAPIVersion() {
		return null;
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}
	
	@Override
	public void parseResponse(BaseResponse response, JSONObject json)
			throws JSONException {
		
		// A non-zero status sets no data at all. So does a status-0 reply whose result_list is
		// absent or JSON null.
		if (response.getStatus() == 0) {
			//城市集合
			if (!json.isNull("result_list")) {
				TableList tableList = new TableList();
				JSONArray jsonArray = json.optJSONArray("result_list");
				ArrayList<ActivityCityEntity> plateList = new ArrayList<>();
				
				for(int i = 0;i<jsonArray.length();i++){
					// Each element goes through the ActivityCityEntity JSONObject constructor, and
					// the list keeps the server's order at this point.
					plateList.add(new ActivityCityEntity(jsonArray.optJSONObject(i)));
				}
				
				// With flg set, each city gets a sort letter, the list is sorted by pinyin, and it
				// is then regrouped in SideBar.letters order. A city whose letter matches no
				// SideBar.letters entry is left out. Without flg the server order is kept.
				if(flg){
					pinyinComparator = new PinyinComparator();
					// Must run before filledData, which calls characterParser.
					characterParser = CharacterParser.getInstance();
					plateList = filledData(plateList);
					Collections.sort(plateList, pinyinComparator);
					
					for (String string : SideBar.letters) {
						for (ActivityCityEntity messageEntity : plateList) {
							if (string.equalsIgnoreCase(messageEntity.getSortLetters())) {
								tableList.getArrayList().add(messageEntity);
							}
						}
					}
					
				}else {
					tableList.getArrayList().addAll(plateList);
				}
				response.setData(tableList);
			}
		}
		
	}
	
	/**
	 * 按城市名拼音首字母设置排序字母
	 */
	private ArrayList<ActivityCityEntity> filledData(ArrayList<ActivityCityEntity> data) {
		ArrayList<ActivityCityEntity> mSortList = new ArrayList<>();

		for (int i = 0; i < data.size(); i++) {
			// The item is changed in place, and the same object goes into the new list, so entries
			// of the input list get sort letters too. The first letter of the converted name is
			// upper-cased. For example, a name converting to "shang…" gets "S", while one starting
			// with a digit fails [A-Z] and gets "#".
			ActivityCityEntity item = data.get(i);
			//汉字转换成拼音
			String sortString = characterParser.getSelling(item.getCarea_name()).substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if(sortString.matches("[A-Z]")){
				item.setSortLetters(sortString.toUpperCase());
			}else{
				item.setSortLetters("#");
			}

			mSortList.add(item);
		}
		return mSortList;

	}
	
	public void setFlg(boolean flg) {
		this.flg = flg;
	}

}
