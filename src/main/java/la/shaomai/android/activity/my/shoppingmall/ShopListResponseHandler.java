/*
 * Handles one page of the FloorManageActivity shop list; refresh true means a load-more append,
 * and false means a pull-down reload. On a "1" message, the parsed items replace the adapter's
 * rows for a reload or are appended for load-more. A load-more that fails, gets another message or
 * comes back empty steps page back by one, so the next pull asks for the same page. Both callbacks
 * end the refresh animation and show the empty view only when the adapter has no rows.
 */
package la.shaomai.android.activity.my.shoppingmall;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.bean.mymall.MyMallShopInfo;

import org.apache.http.Header;

class ShopListResponseHandler extends AsyncHttpResponseHandler {

	final FloorManageActivity activity;
	private final boolean refresh;

	ShopListResponseHandler(FloorManageActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onFailure(int arg0, Header[] header, byte[] responseBody,
			Throwable arg3) {
		activity.emptyView.isShowLoad(false);
		if (activity.adapter.getCount() == 0) {
			activity.emptyView.showNoResult(true);
		} else {
			activity.emptyView.showNoResult(false);
		}
		activity.listView.onRefreshComplete();
		if (refresh) {
			activity.page--;
		}
	}

	@Override
	public void onSuccess(int arg0, Header[] header, byte[] responseBody) {
		activity.emptyView.isShowLoad(false);
		activity.listView.onRefreshComplete();
		JSONObject jObject = JSONObject.parseObject(new String(responseBody));
		String message = jObject.getString("message");
		if (message.equals("1")) {
			List<MyMallShopInfo> items = new ArrayList<MyMallShopInfo>();
			JSONArray ja = jObject.getJSONArray("list");
			for (int i = 0; i < ja.size(); i++) {
				items.add(ja.getObject(i, MyMallShopInfo.class));
			}
			if (refresh) {
				// 上拉下载数据
				// 如果获取到的店铺为0，分页-1
				if (items.size() == 0) {
					// For example, if page 3 is requested and returns no shops, page goes back to
					// 2.
					activity.page--;
				}
			} else {
				// 下拉刷新
				activity.adapter.clear();
			}
			activity.adapter.addAll(items);
		} else {
			if (refresh) {
				// 上拉加载
				activity.page--;
			}
		}

		if (activity.adapter.getCount() == 0) {
			activity.emptyView.showNoResult(true);
		} else {
			activity.emptyView.showNoResult(false);
		}
	}
}
