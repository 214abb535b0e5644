/*
 * Applies each list reply to MyShaoPiaoActivityNew according to the loadMode the activity holds
 * when the reply arrives. If EqalsLogin turns the body into an intent, that screen opens and
 * nothing else changes. Otherwise the loading image is hidden, and then the first load appends, a
 * pull-down clears and refills, and a pull-up appends or rolls the page back.
 */
package la.shaomai.android.activity.my.shaopiao;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;

import org.apache.http.Header;

class ShaoPiaoResponseHandler extends AsyncHttpResponseHandler {
	final MyShaoPiaoActivityNew activity;

	ShaoPiaoResponseHandler(MyShaoPiaoActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
		// Undoes the page++ from pull-up, so the next pull-up asks for the same page again.
		if (activity.loadMode == 3) {
			activity.page--;
		}
		// Only the pull gestures started a refresh animation; the first load, with mode 0, was not
		// started by a pull.
		if (activity.loadMode == 2 || activity.loadMode == 3) {
			activity.listView.onRefreshComplete();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String responseString = new String(responseBody);
		Intent intent = EqalsLogin.boollogin(responseString, this.activity);
		if (intent != null) {
			activity.startActivity(intent);
		} else {
			// Hidden on every non-redirect success in any mode, so the first reply ends the
			// loading animation.
			activity.loadingImage.setVisibility(View.GONE);
			if (activity.loadMode == 0) {
				if (!responseString.equals("noResult")) {
					activity.handleResponse(responseString);
					activity.shaoPiaoList.size();
					activity.adapter.notifyDataSetChanged();
				}
			} else if (activity.loadMode == 2) {
				if (!responseString.equals("noResult")) {
					activity.page = 1;
					if (activity.shaoPiaoList != null) {
						// Items are cleared only after a reply other than noResult arrives, so a
						// failed refresh keeps the old list.
						activity.shaoPiaoList.clear();
					}
					activity.handleResponse(responseString);
					activity.adapter.notifyDataSetChanged();
				}
				activity.listView.onRefreshComplete();
			} else if (activity.loadMode == 3) {
				if (!responseString.equals("noResult")) {
					activity.handleResponse(responseString);
					activity.adapter.notifyDataSetChanged();
					activity.listView.onRefreshComplete();
				} else {
					activity.page--;
					activity.listView.onRefreshComplete();
				}
			}
		}
	}

}
