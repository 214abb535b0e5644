/*
 * Loads MallPlanActivity's floor list from the server reply. Each element of "list" becomes a
 * MallPlanInfo that is appended to the adapter. The plan layout is shown once the adapter holds
 * rows; otherwise it is hidden and the empty view shows no result. A failed request, or a
 * "message" other than "1", also ends in the no-result view.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.bean.mymall.MallPlanInfo;

import org.apache.http.Header;

class PlanListResponseHandler extends AsyncHttpResponseHandler {

	final MallPlanActivity activity;
	
	PlanListResponseHandler(MallPlanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] header, byte[] responseBody,
			Throwable arg3) {
		activity.emptyView.isShowLoad(false);
		activity.emptyView.showNoResult(true);
	}

	@Override
	public void onSuccess(int arg0, Header[] header, byte[] responseBody) {
		JSONObject jObject = JSONObject.parseObject(new String(responseBody));
		String message = jObject.getString("message");
		activity.emptyView.isShowLoad(false);
		if (message.equals("1")) {
			JSONArray ja = jObject.getJSONArray("list");
			List<MallPlanInfo> items = new ArrayList<MallPlanInfo>();
			for (int i=0;i<ja.size();i++) {
				items.add(ja.getObject(i, MallPlanInfo.class));
			}
			activity.adapter.addAll(items);
			// The check uses the adapter's total count, so rows already present keep the layout
			// visible even when this reply's list is empty.
			if (activity.adapter.getCount() > 0) {
				activity.planLayout.setVisibility(View.VISIBLE);
			} else {
				activity.emptyView.showNoResult(true);
				activity.planLayout.setVisibility(View.GONE);
			}
		} else {
			activity.emptyView.showNoResult(true);
		}
	}
}
