/*
 * Handles the HTTP reply for one page of mall shops and merges it into the activity's list,
 * adapter and header views. The mode given at construction picks the merge: 0 appends to the list
 * for a pull-up page, and 1 replaces it with a fresh first page. Success and failure both end by
 * stopping the pull-to-refresh animation and hiding the header loading views.
 */
package la.shaomai.android.activity.my.mall;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.adapter.ShopMode3Adapter;
import la.shaomai.android.bean.ShopMode3;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MallShopListResponseHandler extends AsyncHttpResponseHandler
{
	final MallShopListActivity activity;

	/**
	 * 0 appends and 1 replaces; any other value leaves the list untouched, but a non-empty reply
	 * still refreshes the adapter and views.
	 */
	private final int mode;

	MallShopListResponseHandler(MallShopListActivity activity, int mode)
	{
		super();
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error)
	{
		// Same cleanup as the end of onSuccess, so the pull-to-refresh indicator and header
		// loading views stop on a network error too. A pull-up's page is stepped back.
		activity.shopListView.onRefreshComplete();
		if (mode == 0) {
			activity.page--;
		}
		activity.headerImage.setVisibility(View.GONE);
		activity.headerLayout.setVisibility(View.GONE);
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{

		String str = new String(responseBody);
		try
		{
			JSONObject jsonObject = new JSONObject(str);

			String message = jsonObject.getString("message");
			// Only message "1" carries a list; "-1" shows a request-failed toast, and any other
			// value goes straight to the shared cleanup with no change.
			if ("1".equals(message))
			{
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				// An empty page in append mode means no more data, so page is stepped back and the
				// next pull-up asks for the same page again; in replace mode the empty-result text
				// is shown in place of the list.
				if (jsonArray != null && jsonArray.length() != 0)
				{
					switch (mode)
					{
					case 0:
						activity.shopList.addAll(JSON.parseArray(
								jsonArray.toString(), ShopMode3.class));
						break;
					case 1:
						activity.shopList.clear();
						activity.shopList.addAll(JSON.parseArray(
								jsonArray.toString(), ShopMode3.class));
						break;
					}
					if (activity.shopAdapter == null)
					{
						activity.shopAdapter = new ShopMode3Adapter(activity,
								activity.shopList);
						activity.shopListView.setAdapter(activity.shopAdapter);
					}
					else
					{
						activity.shopAdapter.notifyDataSetChanged();
					}


					if (activity.headerText.getVisibility() == View.VISIBLE)
					{
						activity.headerText.setVisibility(View.GONE);
					}
					if (activity.shopListView.getVisibility() == View.GONE)
					{
						activity.shopListView.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					switch (mode)
					{
					case 0:
						Toast.makeText(activity, "没有新的数据", Toast.LENGTH_SHORT)
								.show();
						activity.page--;
						break;
					case 1:
						activity.headerText.setVisibility(View.VISIBLE);
						activity.shopListView.setVisibility(View.GONE);
						break;
					}
				}
			}
			else if ("-1".equals(message))
			{
				Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
			}
		}
		catch (JSONException e)
		{
			Toast.makeText(activity, "数据异常！", Toast.LENGTH_SHORT).show();
		}
		activity.shopListView.onRefreshComplete();
		activity.headerImage.setVisibility(View.GONE);
		activity.headerLayout.setVisibility(View.GONE);
	}

}
