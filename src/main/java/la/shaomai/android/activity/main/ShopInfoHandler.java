/*
 * Applies the shop-info reply to the shop page. When "message" is "1" it replaces the shop's
 * fields, redraws the header, appends the categories to the shared list and adds the signature
 * dishes to the food adapter. Failures and other message values leave the page as it was drawn
 * from the intent.
 */
package la.shaomai.android.activity.main;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import la.shaomai.android.bean.SortMode;

/**
 * The shop's information, categories and signature dishes for the shop page.
 */
class ShopInfoHandler extends AsyncHttpResponseHandler {
	final ShopDetailActivity activity;

	ShopInfoHandler(ShopDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		JSONObject json = JSONObject.parseObject(new String(arg2));
		if (json.getString("message").equals("1")) {
			activity.shopName = json.getString("name");
			activity.shopPhone = json.getString("telephone");
			activity.shopImage = json.getString("photo_url");
			activity.TAid = json.getIntValue("TAid");
			activity.startMoney = json.getDoubleValue("startMoney");
			activity.showShop();
			// The types string is stored unparsed for the menu screen and also parsed into
			// SortMode objects. addAll appends rather than replaces, so the category list holds
			// whatever was in it before plus this reply.
			activity.typeJson = json.getString("types");
			activity.sortModes.addAll(JSONObject.parseArray(activity.typeJson, SortMode.class));
			activity.sortModeAdapter.notifyDataSetChanged();
			activity.foodAdapter.addAll(JSONObject.parseArray(json.getString("signPds"), JSONObject.class));
		}
	}
}
