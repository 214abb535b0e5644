/*
 * Handles the mall-list HTTP reply for MyMallListActivity, and both outcomes first hide the
 * loading indicator. A failure shows a network-error text in the no-result view. A success reads
 * the headers, may start a login screen, and otherwise parses the JSON "list" into a fresh malls
 * list that is added to the adapter.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.bean.mymall.MallDetail;

import org.apache.http.Header;

/**
 * 商城列表
 */
class MallListResponseHandler extends AsyncHttpResponseHandler {

	final MyMallListActivity activity;

	MallListResponseHandler(MyMallListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		activity.loadingView.isShowLoad(false);

		activity.loadingView.setText("网络异常！");
		activity.loadingView.showNoResult(true);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		activity.loadingView.isShowLoad(false);

		HttpParamsUtils.analysisheader(headers, activity);
		String response = new String(responseBody);
		// A non-null intent means the reply asks for login, so the body is not parsed.
		Intent login = HttpParamsUtils.boollogin(response, activity);
		if (login != null) {
			activity.startActivity(login);
		} else {

			try {
				JSONObject json = JSONObject.parseObject(response);
				if (json.getString("message").equals("1")) {
					JSONArray jsonArray = json.getJSONArray("list");
					// malls is rebuilt from this reply alone, while addAll adds its items to
					// whatever the adapter already holds.
					activity.malls = new ArrayList<MallDetail>();
					for (int i = 0; i < jsonArray.size(); i++) {
						activity.malls.add(jsonArray.getObject(i,
								MallDetail.class));

					}
					activity.mallAdapter.addAll(activity.malls);
					// An empty list gets the no-result view; a message other than "1" leaves the
					// screen as it is.
					if (activity.mallAdapter.getCount() < 1) {
						activity.loadingView.showNoResult(true);
					}

				}
			} catch (JSONException e) {
				Toast.makeText(activity, "数据异常！", Toast.LENGTH_SHORT).show();
			}
			
		}
	}
}
