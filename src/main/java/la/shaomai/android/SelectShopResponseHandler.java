/*
 * HTTP callback for the shop list request that branches on the activity's loadMode: 0 for the
 * first load, 2 for pull-down refresh and 3 for pull-up paging. If EqalsLogin.boollogin returns an
 * intent, that intent is started instead. Otherwise any reply except "noResult", in any letter
 * case, goes to handleListResponse.
 */
package la.shaomai.android;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;

import org.apache.http.Header;

class SelectShopResponseHandler extends AsyncHttpResponseHandler {
	final My_SlelectShaoPiaoActivity activity;

	SelectShopResponseHandler(My_SlelectShaoPiaoActivity activity) {
		this.activity = activity;
	}

	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
		// Undoes the increment from onPullUpToRefresh, e.g. a failed request for page 3 leaves
		// page at 2.
		if (activity.loadMode == 3) {
			activity.page--;
		}
	}

	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		if (activity.loadMode == 0) {
			// On the first load the image view is hidden before the reply is checked.
			this.activity.imageView.setVisibility(View.GONE);
		}

		String result = new String(response);
		Intent intent = EqalsLogin.boollogin(result, activity);
		if (intent != null) {
			activity.startActivity(intent);
		} else {
			if (activity.loadMode == 0) {
				if (!result.equalsIgnoreCase("noResult")) {
					this.activity.handleListResponse(result);
					// After a first load with data, loadMode becomes 1.
					this.activity.loadMode = 1;
				}
			} else {
				if (this.activity.loadMode == 2) {
					if (!result.equalsIgnoreCase("noResult")) {
						this.activity.handleListResponse(result);
					}
					// The refresh indicator is stopped whether or not data came back.
					this.activity.pullListView.onRefreshComplete();
				} else if (this.activity.loadMode == 3) {
					if (!result.equalsIgnoreCase("noResult")) {
						this.activity.handleListResponse(result);
					}
					this.activity.pullListView.onRefreshComplete();
				}
			}
		}
	}
}
