/*
 * Handles the address-list HTTP reply for the select-address activity and writes the results
 * straight into that activity's fields. On success it first processes the reply headers, then
 * checks for a login redirect. Otherwise it parses the JSON, stores "money" in the activity's
 * distance field, and either refills the adapter or shows the no-result view. The loading
 * indicator is hidden on every exit.
 */
package la.shaomai.android.activity.my.address;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.bean.Address;

import org.apache.http.Header;

class AddressListResponseHandler extends AsyncHttpResponseHandler {
	final ShippingSelectAddressActivity activity;

	AddressListResponseHandler(ShippingSelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
			Throwable error) {
		Toast.makeText(this.activity, "网络故障！！！", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int i, Header[] headers, byte[] bytes) {
		try {
			HeaderTokenUitl.analysisheader(headers, this.activity);
			String resultString = new String(bytes, "UTF-8");
			// A non-null intent means the reply requires login, so that screen is started and the
			// body is not parsed.
			Intent intent = EqalsLogin.boollogin(resultString, this.activity);
			if (intent != null) {
				this.activity.startActivity(intent);
			} else {
				JSONObject root = JSONObject.parseObject(resultString);
				String flag = root.getString("message");
				// A message other than "-1" or "1" updates nothing and shows no toast.
				if ("-1".equals(flag)) {
					Toast.makeText(this.activity, "请求失败！", Toast.LENGTH_SHORT)
							.show();
				} else if ("1".equals(flag)) {
					// This is set before the list is read, and AddressSelectClickListener later
					// returns it to the caller as "money".
					this.activity.distance = root.getDouble("money");
					List<Address> addresses = new ArrayList<Address>();
					JSONArray jsonArray = root.getJSONArray("list");
					// For an empty list the list view is hidden and showNoResult(true) is called,
					// and the adapter keeps its old rows.
					if (jsonArray.size() > 0) {
						addresses.clear();
						for (int j = 0; j < jsonArray.size(); j++) {
							Address address = new Address();
							JSONObject jsonObject = jsonArray.getJSONObject(j);
							address.setId(jsonObject.getIntValue("id"));
							address.setName(jsonObject.getString("name"));
							address.setPhone(jsonObject.getString("phone"));
							address.setAddress(jsonObject.getString("address"));
							address.setRegions(jsonObject.getString("regions"));
							address.setCity(jsonObject.getString("city"));
							address.setState(jsonObject.getIntValue("state"));
							address.setLatitude(jsonObject
									.getDoubleValue("latitude"));
							address.setLongitude(jsonObject
									.getDoubleValue("longitude"));
							address.setIsOK(jsonObject.getIntValue("isOK"));
							addresses.add(address);
						}
						this.activity.listView.setVisibility(View.VISIBLE);
						// Clearing before addAll makes a reload replace the rows instead of
						// appending to them.
						this.activity.adapter.clear();
						this.activity.adapter.addAll(addresses);
					} else {
						this.activity.listView.setVisibility(View.GONE);
						this.activity.loadView.showNoResult(true);
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			Toast.makeText(this.activity, "编码异常！", Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			Toast.makeText(this.activity, "数据异常！", Toast.LENGTH_SHORT).show();
		} finally {
			// This runs on every exit, including exceptions not caught above.
			this.activity.loadView.isShowLoad(false);
		}
	}
}
