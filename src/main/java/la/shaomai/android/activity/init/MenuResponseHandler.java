/*
 * Handles the getMenu reply requested by SplashActivity. When its message field is "1", it stores
 * the raw body and the advs and shopType arrays in preferences. It then rebuilds the activity's
 * cached lists and sends viewPageDataChange as a sticky broadcast. The index array is stored,
 * rebuilt and announced with homeFeiLeiDataChange only when its JSON differs from the cached home
 * categories passed in at construction.
 */
package la.shaomai.android.activity.init;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class MenuResponseHandler extends AsyncHttpResponseHandler {
	final SplashActivity activity;
	/**
	 * Home category JSON read from preferences before the request, compared as exact text against
	 * the new index array.
	 */
	private final String cachedMenuJson;
	private final SharedPreferences preferences;

	MenuResponseHandler(SplashActivity activity,
			SharedPreferences preferences, String cachedMenuJson) {
		this.activity = activity;
		this.preferences = preferences;
		this.cachedMenuJson = cachedMenuJson;
	}

	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}

	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// A parse error, a missing field or a null array ends the handler silently, and any steps
		// finished before the failure stay saved.
		try {
			JSONObject menuResponse = JSONObject.parseObject(new String(responseBody));
			if (menuResponse.getString("message").equals("1")) {
				JSONArray imageArray = menuResponse.getJSONArray("advs");
				JSONArray fengleiArray = menuResponse.getJSONArray("index");
				JSONArray shopFengleiArray = menuResponse.getJSONArray("shopType");
				this.preferences.edit()
						.putString("frind_feilei", new String(responseBody))
						.commit();
				this.preferences.edit()
						.putString("home_viewpage", imageArray.toJSONString())
						.commit();
				this.preferences.edit()
						.putString("shop_fenglei", shopFengleiArray.toString()).commit();
				this.activity.saveShopCategories(shopFengleiArray.toJSONString());
				this.activity.saveViewPageImages(imageArray.toJSONString());

				Intent intent = new Intent();
				intent.setAction("viewPageDataChange");
				this.activity.sendStickyBroadcast(intent);
				if (!this.cachedMenuJson.equals(fengleiArray.toJSONString())) {
					this.preferences.edit()
							.putString("home_fenglei", fengleiArray.toJSONString())
							.commit();
					this.activity.saveHomeCategories(fengleiArray.toJSONString());
					Intent categoryIntent = new Intent();
					categoryIntent.setAction("homeFeiLeiDataChange");
					this.activity.sendStickyBroadcast(categoryIntent);
				}
			}
		} catch (Exception ex) {
		}
	}
}
