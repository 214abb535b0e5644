/*
 * HTTP callback for submitting the chosen shaopiao ids, and it dismisses the loading dialog on
 * every outcome. If "message" in the JSON reply is "1", it returns result code 100 with the money
 * rounded to two places, the ids and the shop id, then finishes. Any other message shows a
 * request-failed toast.
 */
package la.shaomai.android;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ShaoPiaoResponseHandler extends AsyncHttpResponseHandler {
	final My_SlelectShaoPiaoActivity activity;
	private final int[] shaopiaoIds;

	ShaoPiaoResponseHandler(My_SlelectShaoPiaoActivity activity, int[] shaopiaoIds) {
		this.activity = activity;
		this.shaopiaoIds = shaopiaoIds;
	}

	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		this.activity.loadingDialog.dismiss();
		String result = new String(response);
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.getString("message").equals("1")) {
				Intent i = new Intent();
				// US symbols keep a dot as the decimal separator, so parseDouble can read the
				// result, e.g. 3.456 formats as "3.46".
				DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
				i.putExtra("shaopiaomoney", Double.parseDouble(df
						.format(jsonObject.getDouble("money"))));
				i.putExtra("shaopiaos", shaopiaoIds);
				System.out.println(shaopiaoIds);
				System.out.println(shaopiaoIds);
				i.putExtra("shopid", this.activity.shopId);
				System.out.println(df
						.format(jsonObject.getDouble("money"))
						+ "------------------");
				this.activity.setResult(100, i);
				this.activity.finish();
			} else {
				Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
