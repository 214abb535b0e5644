/*
 * Handles the menu reply that ConnectivityReceiver requests. When the reply's message is "1", it
 * caches the raw body and its advs array in preferences, feeds them to DataManager and announces
 * them with broadcasts. The index array is saved and announced only when it differs from the value
 * read before the request. A failure does nothing, and any exception while handling a body ends
 * handling silently.
 */
package la.shaomai.android;

import android.content.Intent;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.DataManager;

import org.apache.http.Header;

class MenuResponseHandler extends AsyncHttpResponseHandler {

	final  ConnectivityReceiver receiver;
	private final SharedPreferences preferences;
	private final String homeCategory;

	MenuResponseHandler(ConnectivityReceiver receiver,SharedPreferences preferences,String homeCategory){
		this.receiver = receiver;
		this.preferences = preferences;
		this.homeCategory = homeCategory;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

		try {
			JSONObject jsonObject = JSONObject.parseObject(new String(arg2));
			String message = jsonObject.getString("message");
			// A missing message field makes message null, so equals throws, and the catch below
			// swallows it.
			if(message.equals("1")){
				JSONArray viewpageObject = jsonObject.getJSONArray("advs");
				JSONArray homeCategoryArray = jsonObject.getJSONArray("index");

				// DataManager parses the whole body before anything is written, so if parsing
				// throws, no preference is written.
				DataManager.parseQuery(new String(arg2));

				preferences.edit().putString("frind_feilei", new String(arg2)).commit();

				preferences.edit().putString("home_viewpage", viewpageObject.toJSONString()).commit();
				DataManager.viewPageData(viewpageObject.toJSONString());
				Intent viewPageStickyIntent = new Intent();
				viewPageStickyIntent.setAction("viewPageDataChange");
				// A sticky broadcast is kept by the system, so receivers registered later still
				// get the latest one.
				receiver.app.sendStickyBroadcast(viewPageStickyIntent);

				// The comparison is against the value read when the request was sent, so if the
				// same categories are fetched again, nothing is written or broadcast.
				if (!homeCategory.equals(homeCategoryArray.toJSONString())) {
					preferences.edit().putString("home_fenglei", homeCategoryArray.toJSONString()).commit();
					DataManager.homeFeiLeiData(homeCategoryArray.toJSONString());
					Intent homeFeiLeiStickyIntent = new Intent();
					homeFeiLeiStickyIntent.setAction("homeFeiLeiDataChange");
					receiver.app.sendStickyBroadcast(homeFeiLeiStickyIntent);
				}

				// This plain broadcast is sent last, after the sticky ones, and reaches only
				// receivers registered at that moment.
				receiver.app.sendBroadcast(new Intent().setAction("onGetDataSuccess"));
			}
		} catch (Exception e) {
		}

	}

}
