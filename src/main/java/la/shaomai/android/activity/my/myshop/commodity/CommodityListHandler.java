/*
 * Handles the shop-products reply for CommodityManagementActivity. If EqalsLogin.boollogin returns
 * an intent, that screen is started and nothing else happens. Otherwise the headers go to
 * HeaderTokenUitl, and a "message" of "1" replaces the activity's categories and its full product
 * list, picks the category to show and lets showType filter the products. Any other message, and
 * network failures, only show a toast.
 */
package la.shaomai.android.activity.my.myshop.commodity;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.activity.my.myshop.commodity.bean.Pd;
import la.shaomai.android.activity.my.myshop.commodity.bean.PdFenlei;

import org.apache.http.Header;

/** Fills the categories and products; keeps the chosen category while it still exists, else the first. */
class CommodityListHandler extends AsyncHttpResponseHandler {
	final CommodityManagementActivity activity;

	CommodityListHandler(CommodityManagementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String response = new String(responseBody);
		Intent intent = EqalsLogin.boollogin(response, activity);
		if (intent != null) {
			activity.startActivity(intent);
			return;
		}
		HeaderTokenUitl.analysisheader(headers, activity);
		JSONObject object = JSONObject.parseObject(response);
		// Comparing from the literal means a missing "message" is treated as a failure rather than
		// throwing.
		if (!"1".equals(object.getString("message"))) {
			Toast.makeText(activity, "获取商品失败", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.types.clear();
		activity.types.addAll(JSON.parseArray(object.getString("types"), PdFenlei.class));
		activity.pds = JSON.parseArray(object.getString("list"), Pd.class);
		// Example: categories with ids 3, 5 and 8. A current typeId of 5 keeps 5; a typeId of 9,
		// no longer present, falls back to 3; an empty list gives -1.
		int typeId = activity.types.isEmpty() ? -1 : activity.types.get(0).getId();
		for (PdFenlei type : activity.types) {
			if (type.getId() == activity.typeId) {
				typeId = type.getId();
			}
		}
		// The adapter is refilled from types, the same list that is passed on to the edit screen.
		activity.typeAdapter.clear();
		activity.typeAdapter.addAll(activity.types);
		activity.showType(typeId);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}
}
