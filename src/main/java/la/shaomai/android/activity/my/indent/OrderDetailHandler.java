/*
 * Loads one order's details into fields of the paid order detail screen, then signals the screen's
 * handler to redraw. On success it dismisses the loading dialog, passes the headers to
 * HeaderTokenUitl and lets EqalsLogin.boollogin redirect when it returns an Intent. Otherwise it
 * reads the JSON "message". When that is "1", every field is copied onto the activity before
 * message 0 is posted, so the views are filled only after all values are set.
 */
package la.shaomai.android.activity.my.indent;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

class OrderDetailHandler extends AsyncHttpResponseHandler {
    final MyOrderDetailActivityPaid activity;

    OrderDetailHandler(final MyOrderDetailActivityPaid activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final int i, final Header[] headers,
                          final byte[] bytes, final Throwable throwable) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(final int i, final Header[] headers, final byte[] bytes) {
        try {
            activity.loadingDialog.dismiss();
            HeaderTokenUitl.analysisheader(headers, activity);
            final String str = new String(bytes);
            final Intent intent = EqalsLogin.boollogin(str, activity);
            if (intent != null) {
                activity.startActivity(intent);
            } else {
                final JSONObject resultobject = JSONObject.parseObject(str);
                final String message = resultobject.getString("message");
                // On "-1" the fields keep their earlier values and no redraw is posted; any other
                // message does nothing.
                if ("-1".equals(message)) {
                    Toast.makeText(activity, "操作失败！", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(message)) {
                    activity.shopName = resultobject.getString("shop_name");
                    activity.taName = resultobject.getString("TAname");
                    activity.taAddress = resultobject.getString("TAaddress");
                    activity.taPhone = resultobject.getString("TAphone");
                    // getDoubleValue, getLongValue and getIntValue return 0 for absent fields, so
                    // a missing numeric value reads as zero rather than null.
                    activity.taMoney = resultobject.getDoubleValue("TAmoney");
                    activity.orderId = resultobject.getLongValue("id");
                    activity.state = resultobject.getIntValue("state");
                    activity.payMarking = resultobject.getIntValue("payMarking");
                    activity.shortcutPay = resultobject.getIntValue("shortcutpay");
                    activity.time = resultobject.getLongValue("mtime");
                    activity.oldPrice = resultobject.getDoubleValue("price");
                    activity.shopId = resultobject.getLongValue("shopid");
                    activity.taState = resultobject.getLongValue("TAstate");
                    activity.deliveryTime = resultobject
                            .getLongValue("deliveryTime");
                    activity.balance = resultobject.getDoubleValue("balance");
                    activity.lastPrice = resultobject.getDoubleValue("price2");
                    // order_key and TADescription are turned into empty strings when absent; the
                    // other string fields can still be null.
                    activity.orderKey = resultobject.getString("order_key") == null ? ""
                            : resultobject.getString("order_key");
                    activity.taDescription = resultobject
                            .getString("TADescription") == null ? ""
                            : resultobject.getString("TADescription");
                    // Posted last, after every field is assigned, so the message is handled with a
                    // complete set of values on the handler's thread.
                    activity.handler.sendEmptyMessage(0);

                }

            }
        } catch (final JSONException e) {
            // A malformed JSON body shows a data-error toast; the loading dialog was already
            // dismissed at the top of the try.
            Toast.makeText(activity, "数据异常！", Toast.LENGTH_SHORT).show();
        }

    }
}
