/*
 * HTTP callback for the extra shop search. A reply other than "noResult" refills moreShops in
 * place from MyJson.getMoreShopList and sends code 0 to searchResultHandler. A failure sends code
 * 2.
 */
package la.shaomai.android;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.MyJson;

import org.apache.http.Header;

class ShanghuMoreShopHandler  extends AsyncHttpResponseHandler{

    final ShanghuActivity activity;
    ShanghuMoreShopHandler(ShanghuActivity activity){
        this.activity=activity;
    }
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        this.activity.searchResultHandler.sendEmptyMessage(2);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String result = new String(responseBody);
        // A noResult reply leaves the previous moreShops and posts nothing.
        if (!result.equals("noResult")) {
            this.activity.moreShops.clear();
            this.activity.moreShops.addAll(MyJson.getMoreShopList(result));
        this.activity.searchResultHandler.sendEmptyMessage(0);
        }
    }
}
