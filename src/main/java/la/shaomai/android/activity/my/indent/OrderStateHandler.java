/*
 * Shows a long toast describing an order's payment state, for the detail screen's MyBroadCast
 * receiver, whose activity is the toast context. A reply whose "message" is not "1" shows nothing,
 * and a network failure is ignored.
 */
package la.shaomai.android.activity.my.indent;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class OrderStateHandler extends AsyncHttpResponseHandler {
    final MyOrderDetailActivity.MyBroadCast receiver;

    OrderStateHandler(final MyOrderDetailActivity.MyBroadCast receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onFailure(final int i, final Header[] headers,
                          final byte[] bytes, final Throwable throwable) {

    }

    @Override
    public void onSuccess(final int i, final Header[] headers, final byte[] bytes) {
        final JSONObject object = JSONObject.parseObject(new String(bytes));
        String stateText = "";
        final String msg = object.getString("message");
        if (msg.equals("1")) {
            // Each orderState code from "-1" to "5" is checked separately against a label. A code
            // not listed leaves the toast text empty.
            if (object.getString("orderState").equals("0")) {
                stateText = "未支付";
            }
            // The checks are separate ifs, not else-ifs, but a string can equal at most one code,
            // so their order does not change the outcome.
            if (object.getString("orderState").equals("1")) {
                stateText = "用户支付中";
            }
            if (object.getString("orderState").equals("2")) {
                stateText = "支付成功";
            }
            if (object.getString("orderState").equals("3")) {
                stateText = "转入退款";
            }
            if (object.getString("orderState").equals("4")) {
                stateText = "已关闭";
            }
            if (object.getString("orderState").equals("5")) {
                stateText = "已撤销";
            }
            if (object.getString("orderState").equals("-1")) {
                stateText = "订单不存在";
            }
            // The toast uses receiver.activity as its context and is shown even when the text is
            // empty.
            Toast.makeText(receiver.activity, stateText, Toast.LENGTH_LONG)
                    .show();

        }
    }
}
