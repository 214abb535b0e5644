/*
 * Wraps a server reply whose data string is a JSON object with a content array, and turns that
 * array into a list of CityObj entries on first access. CityObj holds one city's fields and is
 * Comparable by pinyin, so the list can be ordered with Collections.sort.
 */
package la.shaomai.android.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class City extends BaseObj {

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the cached result of getContentData. There is no setter, so it is only filled by
	 * parsing.
	 */
	private ArrayList<CityObj> contentData;

	public ArrayList<CityObj> getContentData() {
		JSONObject json;
		String contentStr = "";
		try {
			// Uses org.json to pull the content field out as text. A missing content key or
			// malformed JSON is caught, and contentStr then stays "".
			if (!TextUtils.isEmpty(data)) {
				json = new JSONObject(data);
				contentStr = json.getString("content");
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
		// Parses only once, so after the first non-null list, later changes to data are not
		// reflected. If data is empty the cached value is returned, which is null before any
		// parse.
		if (!TextUtils.isEmpty(data) && contentData == null) {
			contentData = (ArrayList<CityObj>) JSON.parseArray(contentStr,
					CityObj.class);
		}
		return contentData;
	}

	public static class CityObj implements Cloneable, Comparable<CityObj> {

		private String id;
		private String pinyin;
		private String name;
		private String type;
		private String provinceId;
		private String hot;
		private ArrayList<String> regions;

		public CityObj() {

		}

		public CityObj(String id, String pinyin, String name, String type,
				String provinceId, String hot) {
			super();
			this.id = id;
			this.pinyin = pinyin;
			this.name = name;
			this.type = type;
			this.provinceId = provinceId;
			this.hot = hot;
		}

		@Override
		public Object clone() throws CloneNotSupportedException {
			// Makes a shallow copy, so the regions list is shared with the original.
			return super.clone();
		}

		/**
		 * Orders by String.compareTo on pinyin, so "beijing" sorts before "shanghai". Both pinyin
		 * values must be non-null.
		 */
		public int compareTo(CityObj another) {
			return pinyin.compareTo(another.pinyin);
		}

		public String getHot() {
			return hot;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getPinyin() {
			return pinyin;
		}

		public String getProvinceId() {
			return provinceId;
		}

		public ArrayList<String> getRegions() {
			return regions;
		}

		public String getType() {
			return type;
		}

		public void setHot(String hot) {
			this.hot = hot;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPinyin(String pinyin) {
			this.pinyin = pinyin;
		}

		public void setProvinceId(String provinceId) {
			this.provinceId = provinceId;
		}

		public void setRegions(ArrayList<String> regions) {
			this.regions = regions;
		}

		public void setType(String type) {
			this.type = type;
		}

		@Override
		public String toString() {
			return pinyin;
		}

	}

}
