/*
 * Applies one page of the mall list response to the activity's storeList and adapter; loadType 0
 * appends and 1 replaces everything. Every success path ends in the finally block, which hides the
 * loading view, ends the refresh indicator and shows the footer only when storeList is empty.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.bean.StoreEntity;

import org.apache.http.Header;

class StoreListResponseHandler extends AsyncHttpResponseHandler {
	final ShoppingMallListActivity activity;
	private final int loadType;

	StoreListResponseHandler(ShoppingMallListActivity shoppingMallListActivity, int loadType) {
		activity = shoppingMallListActivity;
		this.loadType = loadType;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
		activity.viewLoad.isShowLoad(false);
		activity.listView.onRefreshComplete();
		// Only an append moves page back by one on failure, e.g. from 3 to 2; a reload leaves page
		// as it is.
		if (loadType == 0) {
			activity.page--;
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String str = new String(responseBody);
			JSONObject jo = JSONObject.parseObject(str);
			if (jo.getString("message").equals("1")) {
				JSONArray storeList = jo.getJSONArray("list");

				// A null or empty page empties storeList on a reload. Only an append shows
				// "no new data".
				if (storeList != null && storeList.size() != 0) {

					// 0：追加到现有数据；1：清空后重新加载
					switch (loadType) {
					case 0:
						activity.storeList.addAll(JSONArray.parseArray(storeList
								.toString(), StoreEntity.class));
						break;
					case 1:
						activity.storeList.clear();
						activity.storeList.addAll(JSONArray.parseArray(storeList
								.toString(), StoreEntity.class));
						break;
					}
					// The adapter is cleared and refilled from storeList each time, so storeList
					// is what the rows show.
					activity.adapter.clear();
					activity.adapter.addAll(activity.storeList);
				} else {
					if (loadType == 0) {
						Toast.makeText(activity,
								"没有新的数据", Toast.LENGTH_SHORT)
								.show();
						activity.page--;
					} else if (loadType == 1) {
						activity.storeList.clear();
						activity.adapter.clear();
					}
				}

			} else if (jo.getString("message").equals("-1")) {
				// A message of -1 shows a request-failed toast and leaves the data unchanged; any
				// other message changes nothing, though finally still runs.
				Toast.makeText(activity,
						"请求失败", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			// Parse failures land here, including a null body or a missing message field, and show
			// a data-error toast.
			Toast.makeText(activity, "数据异常", Toast.LENGTH_SHORT).show();
		} finally {
			activity.viewLoad.isShowLoad(false);
			activity.listView.onRefreshComplete();
			if (activity.storeList.size() == 0) {
				activity.footerLayout.setVisibility(View.VISIBLE);
			} else if (activity.storeList.size() > 0) {
				activity.footerLayout.setVisibility(View.GONE);
			}
		}
	}

}
