/*
 * Fills the goods list on the order-detail screen. A body of exactly "noResult" is ignored.
 * Otherwise, on message "1", each "odetail" entry becomes a Goods appended to activity.goodsList,
 * and the list view is refreshed.
 */
package la.shaomai.android.activity.my.deliverorder;

import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.adapter.GoodsAdapter;
import la.shaomai.android.bean.Goods;

import org.apache.http.Header;

class GoodsResponseHandler extends AsyncHttpResponseHandler {
	final My_deliver_order_details_Activity_New activity;

	GoodsResponseHandler(My_deliver_order_details_Activity_New myDeliverOrderDetailsActivityNew) {
		super();
		activity=myDeliverOrderDetailsActivityNew;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String response = new String(responseBody);
		if (!response.equals("noResult")) {
			JSONObject jsonObject = JSONObject.parseObject(response);
			String message = jsonObject.getString("message");
			if (message.equals("1")) {
				JSONArray jsonArray = jsonObject.getJSONArray("odetail");
				if (jsonArray != null) {
					// Items are appended to the existing list, so a second successful reply adds
					// its goods after the first ones.
					for (int i = 0; i < jsonArray.size(); i++) {
						jsonObject = jsonArray.getJSONObject(i);
						Goods goods = new Goods();
						goods.setName(jsonObject.getString("name"));
						goods.setPrize(jsonObject.getDoubleValue("price"));
						goods.setCount(jsonObject.getIntValue("count"));
						goods.setPicUrl(jsonObject.getString("pic"));
						goods.setIsDrink(jsonObject.getIntValue("isDrink"));
						goods.setPdTags(jsonObject.getString("pdTags"));
						activity.goodsList.add(goods);
					}
					// The adapter is created once, on the first reply with an odetail array, and
					// bound to goodsListView; later replies only notify it because it wraps the
					// same goodsList instance.
					if (activity.goodsAdapter == null) {
						activity.goodsAdapter = new GoodsAdapter(
								activity, activity.goodsList);
						activity.goodsListView.setAdapter(activity.goodsAdapter);
					}
					activity.goodsAdapter.notifyDataSetChanged();
				}
			} else if (message.equals("-1")) {
				Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
