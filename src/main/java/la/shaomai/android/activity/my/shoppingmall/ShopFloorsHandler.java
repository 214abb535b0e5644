/*
 * Turns the mall's floor response into ShopsAndFloor objects, each carrying its MallShop list. It
 * stores them in the activity's floors field and passes them to the floor adapter. A failed
 * request or a message other than 1 only changes the loading view's text.
 */
package la.shaomai.android.activity.my.shoppingmall;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.bean.mymall.MallShop;
import la.shaomai.android.bean.mymall.ShopsAndFloor;

import org.apache.http.Header;

class ShopFloorsHandler extends AsyncHttpResponseHandler {
	final ShopMallDetailsActivity activity;

	ShopFloorsHandler(ShopMallDetailsActivity shopMallDetailsActivity) {
		activity = shopMallDetailsActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		activity.loadingView.setText("网络异常");
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The body is decoded with the platform default charset.
		String str = new String(responseBody);
		JSONObject jo = JSONObject.parseObject(str);

		if (jo.getString("message").equals("1")) {
			JSONArray floorList = jo.getJSONArray("list");
			// floors is replaced with a new list on each successful response;
			// ShopMenuItemClickListener later hands it to the mall plan screen.
			activity.floors = new ArrayList<>();
			for (int i = 0; i < floorList.size(); i++) {
				ShopsAndFloor item = new ShopsAndFloor();
				JSONObject floorItem = floorList.getJSONObject(i);
				item.setFloorNum(floorItem.getIntValue("floorNum"));
				item.setId(floorItem.getIntValue("id"));
				item.setPic(floorItem.getString("pic"));
				item.setStoreId(floorItem.getIntValue("storeId"));
				JSONArray shopList = floorItem.getJSONArray("shop");
				List<MallShop> shop = new ArrayList<>();
				for (int s = 0; s < shopList.size(); s++) {
					JSONObject shopItem = shopList.getJSONObject(s);
					// Each shop object is serialized again and mapped onto MallShop by fastjson's
					// field binding.
					MallShop mallShop = JSONObject.parseObject(shopItem.toJSONString(),
							MallShop.class);
					shop.add(mallShop);

				}
				item.setList(shop);
				activity.floors.add(item);
			}
			activity.floorAdapter.addAll(activity.floors);
		} else {
			activity.loadingView.setText("没有楼层店铺");
		}

	
	}

}
