/*
 * Passes the wallet request's reply to the activity: a successful body goes to parseBalance, and a
 * transport failure goes to onLoadFailed with a network error toast.
 */
package la.shaomai.android.activity.my.shopwaller;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class BalanceResponseHandler extends AsyncHttpResponseHandler{

	final MyShopWallerDetailsActivity activity;
	
	BalanceResponseHandler(MyShopWallerDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] errorResponse, Throwable error) {
		// Steps a pull-up's page back and stops the refresh spinner, as a failed reply does.
		activity.onLoadFailed();
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Decoded with the platform default charset; parseBalance treats a "message" other than
		// "1" as a failure too.
		String json = new String(responseBody);
		activity.parseBalance(json);
	}

}
