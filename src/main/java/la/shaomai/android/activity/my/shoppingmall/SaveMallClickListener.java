/*
 * Saves the edited mall details when the save button is tapped. It reads the five text fields and
 * goes on only if all of them and the activity's picUrl are non-empty. It then writes the values
 * into the activity's mall object and sends them as one JSON string to the store update endpoint.
 * A loading dialog is shown here and handed to StoreUpdateResponseHandler, which dismisses it and
 * handles the reply.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;

import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.config.ApiConfig;

class SaveMallClickListener implements OnClickListener {

	final MyMallDetailActivity activity;
	
	SaveMallClickListener(MyMallDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String storename = activity.storeNameEdit.getText().toString();
		String address = activity.addressEdit.getText().toString();
		String shophours = activity.hoursText.getText().toString();
		String phone = activity.phoneEdit.getText().toString();
		String parkinfo = activity.parkInfoEdit.getText().toString();
		// picUrl must be non-null here, since equals is called on it; ImageUploadHandler sets it
		// after an upload.
		if (storename.equals("") || address.equals("") || shophours.equals("") || 
				phone.equals("") || parkinfo.equals("") || activity.picUrl.equals("")) {
			Toast.makeText(activity, "请将信息填写完整", Toast.LENGTH_SHORT).show();
		} else{
			// The mall object is changed before the server answers, so a rejected save still
			// leaves these values on it.
			activity.mall.setStoreName(storename);
			activity.mall.setAddress(address);
			activity.mall.setShopHours(shophours);
			activity.mall.setPhone(phone);
			activity.mall.setParkInfo(parkinfo);
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("storeid", activity.mall.getId());
			jsonObject.put("name", storename);
			jsonObject.put("address", address);
			jsonObject.put("shopHours", shophours);
			jsonObject.put("phone", phone);
			jsonObject.put("parkInfo", parkinfo);
			jsonObject.put("pic", activity.picUrl);
			HttpUtils_2 httpUtils = new HttpUtils_2(activity);
			RequestParams params = HttpParamsUtils.getRequest(activity);
			// The whole record travels in the single "info" parameter, next to whatever the shared
			// request parameters already hold.
			params.add("info", jsonObject.toJSONString());
			Dialog dialog = DialogUtil.createLoadingDialog(activity);
			dialog.show();
			httpUtils.get(activity, ApiConfig.baseUrl+"/store/updateStore.in", HttpParamsUtils.getHeader(activity), params, new StoreUpdateResponseHandler(this, dialog));
		}
	}

}
