/*
 * Handles the server's reply to the friend-list request for sharing. A failure only shows a
 * network toast. A success hides the loading image and then does one of three things: hands off to
 * the intent returned by the login helper, disables selection and sharing when the body is the
 * literal noResult, or parses the JSON into the activity's friend list and binds a new adapter to
 * it.
 */
package la.shaomai.android.activity.my.shaopiao;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.My_JsonUtils;
import la.shaomai.android.adapter.FriendAdapter;

import org.apache.http.Header;

class ShareFriendsResponseHandler extends AsyncHttpResponseHandler {
    final ShareShaoPiaoActivity activity;

    ShareFriendsResponseHandler(ShareShaoPiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(activity, "请检查您的网络连接", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.loadingImage.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.VISIBLE);
        String result = new String(responseBody);
        // When the helper returns an intent, it is started and this activity finishes, so the
        // friend list is never touched.
        Intent loginIntent = EqalsLogin.boollogin(result, activity);

        if (loginIntent != null) {
            activity.startActivity(loginIntent);
            activity.finish();
            return;
        }
        if (result.equals("noResult")) {
            activity.selectAllBox.setClickable(false);
            activity.shareButton.setClickable(false);
            activity.emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        activity.tipText.setVisibility(View.GONE);
        activity.friendListView.setVisibility(View.VISIBLE);
        // The list and the adapter are both replaced on each successful reply rather than updated
        // in place.
        activity.friendList = My_JsonUtils.JsonFriendEntity(result);
        activity.friendAdapter = new FriendAdapter(activity.friendList, activity);
        activity.friendListView.setAdapter(activity.friendAdapter);
    }
}
