/*
 * Handles the save button when editing an existing shop. It runs the same field check and JSON
 * build as the add flow, but sends the shop's own id instead of the store id. The request goes to
 * the update endpoint and the reply to UpdateShopHandler.
 */
package la.shaomai.android.activity.my.mall;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;

import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.config.ServerConfig;

class SaveShopClickListener implements OnClickListener {
	
	final ShopInfoActivity activity;
	
	SaveShopClickListener(ShopInfoActivity shopInfoActivity) {
		activity = shopInfoActivity;
	}

	@Override
	public void onClick(View v) {
		String address = activity.addressEdit.getText().toString();
		String shopName = activity.nameEdit.getText().toString();
		String keeper = activity.keeperText.getText().toString();
		String linkman = activity.keyEdit.getText().toString();
		String phone=activity.phoneEdit.getText().toString();
		// All must hold: a positive ownerId; non-empty phone, keeper, address, name, linkman and
		// photoUrl; a non-empty shopType; and a floor id other than 0.
		if (activity.ownerId > 0 && !phone.equals("")&& !keeper.equals("") && !address.equals("")
				&& !shopName.equals("") && activity.shopType != null && !activity.shopType.equals("")
				&& activity.shopInfo.getShopFloorId() != 0
				&& !activity.photoUrl.equals("") && !linkman.equals("")) {
			HttpUtils_2 httpUtils = new HttpUtils_2(activity);
			RequestParams params = HttpParamsUtils.getRequest(activity);
			activity.progressDialog = DialogUtil.createLoadingDialog(activity);
			activity.progressDialog.show();
			JSONObject json = new JSONObject();
			json.put("shopName", shopName);
			json.put("shopPic", activity.photoUrl);
			// The floor id is sent as a string, e.g. 12 becomes "12".
			json.put("shopFloorId", activity.shopInfo.getShopFloorId() + "");
			json.put("shopType", activity.shopType);
			String keyTag = shopName + ","
					+ activity.typeText.getText().toString() + "," + linkman;
			json.put("keyTag", keyTag);
			// shopid tells the server which shop to update. It comes from the MyMallShopInfo
			// passed in through the "data" extra or restored from saved state.
			json.put("shopid", activity.shopInfo.getId());
			json.put("shopAddress", address);
			json.put("telephone", phone);
			json.put("userid", activity.ownerId);
			params.add("info", json.toString());
			httpUtils.get(activity,
					ServerConfig.BASE_URL + "/store/updateStoreShop.in",
					HttpParamsUtils.getHeader(activity), params,
					new UpdateShopHandler(this));
		} else {
			Toast.makeText(activity, "请填写完所有信息",
					Toast.LENGTH_SHORT).show();
		}
	}
}
