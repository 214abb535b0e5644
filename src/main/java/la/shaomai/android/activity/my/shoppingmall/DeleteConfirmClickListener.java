/*
 * Runs when the user confirms a shop deletion in the InputPopup. It shows a loading dialog, then
 * sends a GET to the delStoreShop endpoint with the shop's id plus the common request parameters
 * and headers. It passes the popup, the loading dialog and the row's AdapterHelper to
 * DeleteShopResponseHandler, which closes both dialogs and removes the row.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.app.Dialog;
import android.view.View;

import com.loopj.android.http.RequestParams;

import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.bean.mymall.MyMallShopInfo;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.view.InputPopup;

class DeleteConfirmClickListener implements View.OnClickListener {

	final DeleteShopClickListener listener;
	private final MyMallShopInfo shopInfo;
	private final InputPopup confirmDialog;
	private final AdapterHelper holder;

	DeleteConfirmClickListener(DeleteShopClickListener listener,
			MyMallShopInfo shopInfo, InputPopup confirmDialog, AdapterHelper holder) {
		this.listener = listener;
		this.shopInfo = shopInfo;
		this.confirmDialog = confirmDialog;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// The activity is reached through the owning DeleteShopClickListener and its ShopAdapter,
		// so this listener keeps no context of its own.
		Dialog dialog = DialogUtil.createLoadingDialog(listener.adapter.activity);
		dialog.show();
		RequestParams params = HttpParamsUtils
				.getRequest(listener.adapter.activity);
		String url = ApiConfig.baseUrl + "/store/delStoreShop.in";
		params.add("shopid", shopInfo.getId() + "");
		HttpUtils_2 httpUtils_2 = new HttpUtils_2(listener.adapter.activity);
		
		httpUtils_2.get(listener.adapter.activity, url, HttpParamsUtils.getHeader(listener.adapter.activity), params, new DeleteShopResponseHandler(this, confirmDialog, dialog, holder));
	}
}
