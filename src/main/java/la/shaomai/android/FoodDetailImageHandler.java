/*
 * Loads food detail photo URLs from a JSON array reply into photoUrls and refreshes the photo
 * adapter. Failures change nothing, and neither does a "noResult" reply in any letter case.
 */
package la.shaomai.android;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class FoodDetailImageHandler extends AsyncHttpResponseHandler {

	final FoodDetailActivity activity;

	FoodDetailImageHandler(final FoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		String response = new String(arg2);
		if (!response.equalsIgnoreCase("noResult")) {
			JSONArray jsons = JSONArray.parseArray(response);
			for (int i = 0; i < jsons.size(); i++) {
				JSONObject object = jsons.getJSONObject(i);
				String url = object.getString("url");
				// one entry may hold several comma-separated urls
				if (url.contains(",")) {
					// For example, "a.jpg,b.jpg" adds two URLs; split drops trailing empty pieces,
					// so "a.jpg," adds one.
					String[] urls = url.split(",");
					for (int j = 0; j < urls.length; j++) {
						activity.photoUrls.add(urls[j]);
					}
				} else {
					activity.photoUrls.add(url);
				}
			}
			// Entries are appended to whatever photoUrls already holds.
			activity.photoAdapter.notifyDataSetChanged();
		}
	}
}
