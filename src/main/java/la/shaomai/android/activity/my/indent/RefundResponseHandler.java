/*
 * Handles the reply to a refund request from the paid order detail screen. Both callbacks dismiss
 * the loading dialog first. A success body is decoded as UTF-8 and offered to
 * EqalsLogin.boollogin. Only when there is no redirect are the headers passed to HeaderTokenUitl
 * and the body compared.
 */
package la.shaomai.android.activity.my.indent;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

class RefundResponseHandler extends AsyncHttpResponseHandler {
    final MyOrderDetailActivityPaid activity;

    RefundResponseHandler(final MyOrderDetailActivityPaid activity) {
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
                // The whole body is compared as plain text rather than parsed as JSON: "-1", "1"
                // and "0" each get their own toast, and anything else is silent.
                if ("-1".equals(str)) {
                    Toast.makeText(activity, "申请退款失败", Toast.LENGTH_SHORT)
                            .show();
                } else if ("1".equals(str)) {
                    Toast.makeText(activity, "申请退款成功", Toast.LENGTH_SHORT)
                            .show();
                    // On success the session's order-changed flag is set before the screen closes.
                    activity.appSession.setOrderChanged(true);
                    activity.finish();
                } else if ("0".equals(str)) {
                    Toast.makeText(activity, "无法取消退款", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
}
