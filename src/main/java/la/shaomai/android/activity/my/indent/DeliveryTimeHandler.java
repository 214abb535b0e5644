/*
 * Handles the reply to a delivery time request: on failure it only shows a toast, and on success
 * it parses the JSON body and, when its message is "1", appends nine delivery time choices to the
 * activity's deliveryTimes list.
 */
package la.shaomai.android.activity.my.indent;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;

// 交货时间响应处理器。
class DeliveryTimeHandler extends AsyncHttpResponseHandler {
	final MyOrderDetailActivity activity;
	
	DeliveryTimeHandler (MyOrderDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Toast.makeText(activity, "获取时间失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		JSONObject json = JSONObject.parseObject(new String(responseBody));
		String msg = json.getString("message");
		if (msg.equals("1")) {
			// The server time is read as epoch milliseconds, because it is passed straight to
			// Date(long).
			long curTime = json.getLong("time");
			Date today = new Date(curTime);
			Calendar cal = Calendar.getInstance();
			cal.setTime(today);
			// 生成之后每隔30分钟的可选送货时间
			for (int i = 0; i < 9; i++) {
				// The calendar advances before each value is stored, so the first choice is 30
				// minutes after the server time and the ninth is 270 minutes after it, e.g. 12:00
				// gives 12:30 through 16:30.
				cal.add(Calendar.MINUTE, 30);
				activity.deliveryTimes.add(cal.getTimeInMillis());
			}
		}
	}
}
