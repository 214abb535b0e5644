/*
 * HTTP callback for ShanghuActivity's shop list. It passes the response headers to
 * HeaderTokenUitl.analysisheader and refills shops from the JSON array. It reports the outcome to
 * focusListHandler: 0 for data, 1 for the body "noResult" and 2 for a failure.
 */
package la.shaomai.android;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

class ShanghuListHandler  extends  AsyncHttpResponseHandler{
    final ShanghuActivity activity;
    ShanghuListHandler(ShanghuActivity activity){
        this.activity=activity;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        this.activity.focusListHandler.sendEmptyMessage(2);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Header handling runs before the body is checked, so it also happens for noResult
        // replies.
        HeaderTokenUitl.analysisheader(headers, activity);
        String result = new String(responseBody);
        if (result.equals("noResult")) {
            this.activity.focusListHandler.sendEmptyMessage(1);
            return;
        } else {
            // Shops are cleared and refilled in place, so an adapter already holding this list
            // shows the new rows once notified.
            this.activity.shops.clear();
            this.activity.shops.addAll(JSONArray.parseArray(result));
            this.activity.focusListHandler.sendEmptyMessage(0);
        }
    }
}
