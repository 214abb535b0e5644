/*
 * Loads the line items of one order from the server response. The body is decoded with the
 * platform default charset, and the literal text "noResult" means there is nothing to add.
 * Otherwise the body is JSON whose "message" must equal "1" before each element of "list" is
 * mapped to ShopOrderDetail; any other message value is ignored without notice. Items are
 * collected first and handed to mAdapter in a single addAll.
 */
package la.shaomai.android.activity.my.indent;

import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.bean.indent.ShopOrderDetail;

import org.apache.http.Header;

/**
 * Adds the order's line items to mAdapter. A failed request only shows a toast.
 */
class ShopOrderDetailHandler extends AsyncHttpResponseHandler {
    final MyOrderDetailActivity activity;
    ShopOrderDetailHandler(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(activity,"网络异常",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = new String(responseBody);
        if (!response.equals("noResult")) {
            JSONObject obj = JSONObject.parseObject(response);
            String message = obj.getString("message");
            if (message.equals("1")) {
                List<ShopOrderDetail> list = new ArrayList<>();
                JSONArray array = obj.getJSONArray("list");
                for (int j = 0; j < array.size();j++) {
                    list.add(array.getObject(j,ShopOrderDetail.class));
                }
                activity.mAdapter.addAll(list);
            }
        }
    }
}
