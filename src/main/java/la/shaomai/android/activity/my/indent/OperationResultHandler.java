/*
 * Handles the reply to a generic operation request from the paid order detail screen and closes
 * the screen when the server reports success. Both callbacks dismiss the loading dialog. On
 * success the headers go to HeaderTokenUitl before EqalsLogin.boollogin checks the body, and only
 * then is the JSON "message" read.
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

class OperationResultHandler extends AsyncHttpResponseHandler {
    final MyOrderDetailActivityPaid activity;

    OperationResultHandler(final MyOrderDetailActivityPaid activity) {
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
            // Decoded with the platform default charset, not the explicit UTF-8 used in
            // ConfirmReceiptHandler.
            final String str = new String(bytes);
            final Intent intent = EqalsLogin.boollogin(str, activity);
            if (intent != null) {
                activity.startActivity(intent);
            } else {
                final JSONObject resultobject = JSONObject.parseObject(str);
                final String message = resultobject.getString("message");
                // Only "-1" and "1" produce feedback, and only "1" finishes the activity; other
                // values do nothing visible.
                if ("-1".equals(message)) {
                    Toast.makeText(activity, "操作失败！", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(message)) {
                    Toast.makeText(activity, "操作成功！", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            }
        } catch (final JSONException e) {
            // A body that fastjson cannot parse ends up here and shows a data-error toast instead
            // of propagating out of the callback.
            Toast.makeText(activity, "数据异常！", Toast.LENGTH_SHORT).show();
        }

    }

}
