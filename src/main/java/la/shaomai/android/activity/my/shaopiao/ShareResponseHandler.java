/*
 * Handles the reply to the share request. Both outcomes dismiss the activity's loading dialog
 * first, so that dialog must have been created and shown before the request was sent.
 */
package la.shaomai.android.activity.my.shaopiao;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

class ShareResponseHandler extends AsyncHttpResponseHandler {
    final ShareShaoPiaoActivity activity;

    ShareResponseHandler(ShareShaoPiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.loadingDialog.dismiss();
        String result = new String(responseBody);
        Intent loginIntent = EqalsLogin.boollogin(result, activity);

        if (loginIntent != null) {
            activity.startActivity(loginIntent);
            activity.finish();
            return;
        }
        // Any body other than the literal noResult counts as success: the response headers are
        // passed to the token helper and the screen closes. A noResult body falls through to the
        // share-failed toast.
        if (!result.equals("noResult")) {
            HeaderTokenUitl.analysisheader(headers, activity);
            activity.finish();
            return;
        }
        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
    }
}
