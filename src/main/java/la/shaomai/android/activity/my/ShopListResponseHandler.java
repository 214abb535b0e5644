/*
 * Handles the reply to the user's shop list request for My_ShopListActivity. On success it clears
 * the adapter, hides shopImage and passes the headers to HeaderTokenUitl. It then either starts
 * the EqalsLogin.boollogin activity or parses the JSON. A message of "1" fills the adapter from
 * the "list" array, and anything else shows titleText. Failure only shows a long network-error
 * toast.
 */
package la.shaomai.android.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.bean.myshop.bean.ShopList;

import org.apache.http.Header;

class ShopListResponseHandler extends AsyncHttpResponseHandler {
	final My_ShopListActivity activity;
	ShopListResponseHandler(My_ShopListActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2,
			Throwable arg3) {
		Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		// Clearing before parsing means an error or a non-"1" reply leaves the list empty rather
		// than showing older rows.
		activity.shopAdapter.clear();
		 try {
			 String response = new String(arg2);
			activity.shopImage.setVisibility(View.GONE);
			Intent intent = EqalsLogin.boollogin(response, activity);
			HeaderTokenUitl.analysisheader(arg1, activity);
			if (intent != null) {
				activity.startActivity(intent);
			} else {
				JSONObject jsonObject = JSONObject.parseObject(response);
				String message = jsonObject.getString("message");
				// A reply without "message" leaves message null, so equals throws and the catch
				// below shows titleText.
				if (message.equals("1")) {
					List<ShopList> mylist = new ArrayList<ShopList>();
					JSONArray jsonArray = jsonObject.getJSONArray("list");
					for (int i = 0; i < jsonArray.size(); i++) {
						// fastjson maps each element onto a ShopList by field name; the rows reach
						// the adapter in one addAll after the loop.
						mylist.add(jsonArray.getObject(i, ShopList.class));
					}
					activity.shopAdapter.addAll(mylist);
				} else {
					activity.titleText.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			activity.titleText.setVisibility(View.VISIBLE);
		}
	}
}
