/*
 * Fills ShopInfoActivity's floor data from the store-floor response. On message "1" it sets
 * floorPlans to a new list of parsed plans and adds one display label per floor to floorLabels,
 * the list the floor popup's adapter shows. The failure callback does nothing, so the lists keep
 * whatever they held.
 */
package la.shaomai.android.activity.my.mall;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import la.shaomai.android.bean.mymall.MallPlanInfo;

import org.apache.http.Header;

class FloorListHandler extends AsyncHttpResponseHandler {
	
	final ShopInfoActivity activity;

	FloorListHandler(ShopInfoActivity shopInfoActivity) {
		activity = shopInfoActivity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] 
	responseBody, Throwable error) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		JSONObject jsonObject = JSONObject.parseObject(new String(
				responseBody));
		String message = jsonObject.getString("message");
		if(message.equals("1")){
			JSONArray floors = jsonObject
					.getJSONArray("list");
			// A fresh list for each response. The plan added at index i is read back with get(i)
			// in the same iteration to build its label.
			activity.floorPlans = new ArrayList<MallPlanInfo>();
			for (int i = 0; i < floors.size(); i++) {
				activity.floorPlans.add(floors.getObject(i,
						MallPlanInfo.class));
				// Positive floor numbers become labels such as 3 -> "3F". Zero and negative
				// numbers become basement labels, e.g. -2 -> "B2" and 0 -> "B0".
				if (activity.floorPlans.get(i).getFloorNum() > 0) {
					activity.floorLabels.add(activity.floorPlans
							.get(i).getFloorNum() + "F");
				} else {
					activity.floorLabels.add("B"
							+ (-activity.floorPlans.get(i)
									.getFloorNum()));
				}
			}
		}
	}
}
