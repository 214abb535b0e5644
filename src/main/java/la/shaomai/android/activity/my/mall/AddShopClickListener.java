/*
 * Checks the shop form of a ShopInfoActivity in add mode. When every field is filled, it sends the
 * new shop as one JSON "info" parameter to the store's add-shop endpoint. It reads the form views
 * and the activity's ownerId, shopType, photoUrl, storeId and shopInfo floor id directly, then
 * opens the activity's progressDialog. The response goes to an AddShopHandler, which closes that
 * dialog.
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

class AddShopClickListener implements OnClickListener {
	
	/**
	 * The activity whose package-visible fields are read here. AddShopHandler reaches the same
	 * activity through this field.
	 */
	final ShopInfoActivity activity;
	
	AddShopClickListener(ShopInfoActivity shopInfoActivity) {
		activity = shopInfoActivity;
	}

	@Override
	public void onClick(View v) {
		String address = activity.addressEdit.getText().toString();
		String shopName = activity.nameEdit.getText().toString();
		String shopkeeper = activity.keeperText.getText().toString();
		String telephone=activity.phoneEdit.getText().toString();
		String linkman = activity.keyEdit.getText().toString();
		// Any single empty or unset value blocks the request. ownerId must be positive, shopType
		// must be non-null and non-empty, and a floor id of 0 counts as unset.
		if (shopkeeper.equals("")
				|| activity.ownerId <= 0 || telephone.equals("")
				|| address.equals("") || shopName.equals("")
				|| activity.shopType == null
				|| activity.shopType.equals("")
				|| activity.shopInfo.getShopFloorId() == 0 
				|| activity.photoUrl.equals("")
				|| linkman.equals("")) {
			Toast.makeText(activity, "请填写完所有信息",
					Toast.LENGTH_SHORT).show();
		} else {
			HttpUtils_2 httpUtils = new HttpUtils_2(activity);
			RequestParams params = HttpParamsUtils.getRequest(activity);
			// Stored on the activity rather than in a local, so the response handler can dismiss
			// it later.
			activity.progressDialog = DialogUtil.createLoadingDialog(activity);
			activity.progressDialog.show();
			JSONObject json = new JSONObject();
			json.put("shopName", shopName);
			json.put("shopPic", activity.photoUrl);
			json.put("shopFloorId", activity.shopInfo.getShopFloorId() + "");
			json.put("shopType", activity.shopType);
			// keyTag joins the name, the category label shown in typeText and the linkman with
			// commas, e.g. "Cafe,Food,Li". In edit mode ShopInfoActivity takes the last
			// comma-separated part back as the linkman.
			String keyTag = shopName + ","
					+ activity.typeText.getText().toString() + ","
					+ linkman;
			json.put("keyTag", keyTag);
			json.put("userid", activity.ownerId);
			json.put("storeid", activity.storeId);
			json.put("shopAddress", address);
			json.put("telephone", telephone);
			params.add("info", json.toString());
			httpUtils.get(activity,
					ServerConfig.BASE_URL + "/store/addStoreShop.in",
					 HttpParamsUtils.getHeader(activity), params,
					new AddShopHandler(this));
		}
	}
}
