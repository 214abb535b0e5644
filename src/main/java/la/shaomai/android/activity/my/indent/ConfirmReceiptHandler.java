/*
 * Handles the server's reply to a confirm-receipt request from the paid order detail screen. Both
 * callbacks first dismiss that screen's loading dialog. A success body is decoded as UTF-8 and
 * offered to EqalsLogin.boollogin. Only when that returns no Intent are the response headers
 * passed to HeaderTokenUitl and the JSON "message" field read.
 */
package la.shaomai.android.activity.my.indent;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

class ConfirmReceiptHandler extends AsyncHttpResponseHandler {
    final MyOrderDetailActivityPaid activity;

    ConfirmReceiptHandler(final MyOrderDetailActivityPaid activity) {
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
            final String str = new String(bytes, "UTF-8");
            final Intent intent = EqalsLogin.boollogin(str, activity);
            if (intent != null) {
                activity.startActivity(intent);
            } else {


                HeaderTokenUitl.analysisheader(headers, activity);
                final JSONObject resultobject = JSONObject.parseObject(str);

                final String message = resultobject.getString("message");
                // Only "-1" and "1" are acted on; any other message, including a missing one,
                // leaves the screen open with no toast.
                if ("-1".equals(message)) {
                    Toast.makeText(activity, "确认收货失败", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(message)) {
                    Toast.makeText(activity, "确认收货成功", Toast.LENGTH_SHORT).show();
                    // The order-changed flag is set on the shared appSession before finish()
                    // closes the screen.
                    activity.appSession.setOrderChanged(true);
                    activity.finish();

                }
            }
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
}
