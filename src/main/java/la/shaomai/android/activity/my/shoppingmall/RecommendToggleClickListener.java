/*
 * Asks the server to flip a shop's recommended flag on the current floor. It sends shopid, the
 * activity's storeFloorId and the wanted state to setStoreShopsCover.
 * RecommendToggleResponseHandler then applies the change locally on success.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.app.Dialog;
import android.view.View;

import com.loopj.android.http.RequestParams;

import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.bean.mymall.MyMallShopInfo;
import la.shaomai.android.config.ApiConfig;

//切换推荐点击监听器
class RecommendToggleClickListener implements View.OnClickListener {
	
	final ShopAdapter adapter;
	private final MyMallShopInfo shopInfo;
	
	RecommendToggleClickListener(ShopAdapter adapter, MyMallShopInfo shopInfo) {
		this.adapter = adapter;
		this.shopInfo = shopInfo;
	}

	@Override
	public void onClick(View v) {
		
		Dialog dialog = DialogUtil.createLoadingDialog(adapter.activity);
		HttpUtils_2 httpUtils = new HttpUtils_2(adapter.activity);
		RequestParams params = HttpParamsUtils.getRequest(adapter.activity);
		
		String url = ApiConfig.baseUrl + "/store/setStoreShopsCover.in";
		
		params.add("shopid", shopInfo.getId() + "");
		params.add("storeFloorId", adapter.activity.storeFloorId + "");
		// The state sent is the opposite of the current storeSign: 0 requests 1 (recommend), and
		// any other value requests 0 (cancel).
		if (shopInfo.getStoreSign() == 0) {
			params.add("state", "1");
		} else {
			params.add("state", "0");
		}
		
		httpUtils.get(adapter.activity, url, HttpParamsUtils.getHeader(adapter.activity), params, new RecommendToggleResponseHandler(this, dialog, shopInfo));
	}
}
