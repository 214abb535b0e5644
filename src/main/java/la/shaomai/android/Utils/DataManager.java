/*
 * Holds menu data in one static instance, filled from JSON strings cached in the "Users"
 * preferences. getData re-parses all four cached entries on each call and returns that same
 * instance. parseQuery turns the menu's "query" array into three parallel lists: for each filter
 * list, its items, its top-level values and each item's child values, all at matching indexes.
 */
package la.shaomai.android.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.activity.main.homepage.bean.FengLeiImage;
import la.shaomai.android.activity.main.homepage.bean.ShopFenglei;
import la.shaomai.android.activity.main.homepage.bean.ViewPageImage;
import la.shaomai.android.bean.PopupItem;

/**
 * Menu data: banners, home categories, shop types and the three filter lists (classify, nearby,
 * sort) of the menu's "query" array. getData reloads them from the cached menu.
 */
public class DataManager {
	/**
	 * The single shared instance: every static parser writes into it, and getData returns it.
	 */
	private static DataManager data = new DataManager();
	private List<List<PopupItem>> listList = new ArrayList<List<PopupItem>>();
	private List<String[]> firstArraysList = new ArrayList<String[]>();
	private List<String[][]> secondArraysList = new ArrayList<String[][]>();
	private List<FengLeiImage> homeFeiLei = new ArrayList<FengLeiImage>();
	private List<ViewPageImage> viewPageImage = new ArrayList<ViewPageImage>();
	private List<ShopFenglei> shopfenglei = new ArrayList<ShopFenglei>();

	public static DataManager getData(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("Users", Context.MODE_PRIVATE);
		// Each parser skips an empty string (nothing cached), so earlier values stay in place.
		parseQuery(prefs.getString("frind_feilei", ""));
		viewPageData(prefs.getString("home_viewpage", ""));
		homeFeiLeiData(prefs.getString("home_fenglei", ""));
		String shopTypes = prefs.getString("shop_fenglei", "");
		if (!"".equals(shopTypes)) {
			data.setShopfenglei(JSONArray.parseArray(shopTypes, ShopFenglei.class));
		}
		return data;
	}

	public static void parseQuery(String menu) {
		if ("".equals(menu)) {
			return;
		}
		// parseObject throws on malformed JSON, and the exception escapes from getData.
		JSONArray query = JSONObject.parseObject(menu).getJSONArray("query");
		if (query == null) {
			return;
		}
		// Filled into locals and assigned only after the loop, so a failure partway through leaves
		// the previous lists untouched.
		List<List<PopupItem>> lists = new ArrayList<List<PopupItem>>();
		List<String[]> firsts = new ArrayList<String[]>();
		List<String[][]> seconds = new ArrayList<String[][]>();
		for (int i = 0; i < query.size(); i++) {
			// Each query entry must itself be a JSON array of items. It is re-serialized so it can
			// be parsed as PopupItem objects.
			List<PopupItem> items = JSONArray.parseArray(query.getJSONArray(i).toJSONString(), PopupItem.class);
			String[] first = new String[items.size()];
			String[][] second = new String[items.size()][];
			for (int j = 0; j < items.size(); j++) {
				first[j] = items.get(j).getValue();
				List<PopupItem> children = items.get(j).getChildren();
				// An item with no children gets an empty array, not null. For example,
				// [[{value:"A",children:[{value:"a1"}]},{value:"B"}]] gives first ["A","B"] and
				// second [["a1"],[]].
				second[j] = new String[children == null ? 0 : children.size()];
				for (int k = 0; k < second[j].length; k++) {
					second[j][k] = children.get(k).getValue();
				}
			}
			lists.add(items);
			firsts.add(first);
			seconds.add(second);
		}
		data.listList = lists;
		data.firstArraysList = firsts;
		data.secondArraysList = seconds;
	}

	public static void viewPageData(String json) {
		if (!"".equals(json)) {
			data.setViewPageImage(JSONArray.parseArray(json, ViewPageImage.class));
		}
	}

	public static void homeFeiLeiData(String json) {
		if (!"".equals(json)) {
			List<FengLeiImage> list = JSONArray.parseArray(json, FengLeiImage.class);
			for (FengLeiImage item : list) {
				// Every home category starts out checked.
				item.setCheck(true);
			}
			data.setHomeFeiLei(list);
		}
	}

	/**
	 * Returns the held list itself, so callers' changes show in the shared instance.
	 */
	public List<List<PopupItem>> getListList() {
		return listList;
	}

	public List<String[]> getFirstArraysList() {
		return firstArraysList;
	}

	public List<String[][]> getSecondArraysList() {
		return secondArraysList;
	}

	public List<FengLeiImage> getHomeFeiLei() {
		return homeFeiLei;
	}

	public void setHomeFeiLei(List<FengLeiImage> homeFeiLei) {
		this.homeFeiLei = homeFeiLei;
	}

	public List<ViewPageImage> getViewPageImage() {
		return viewPageImage;
	}

	public void setViewPageImage(List<ViewPageImage> viewPageImage) {
		this.viewPageImage = viewPageImage;
	}

	public List<ShopFenglei> getShopfenglei() {
		return shopfenglei;
	}

	public void setShopfenglei(List<ShopFenglei> shopfenglei) {
		this.shopfenglei = shopfenglei;
	}
}
