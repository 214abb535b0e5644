/*
 * Handles the cancel-order reply. It dismisses the dialog, decodes the body as UTF-8 and runs the
 * login check. Any reply that is not redirected to login is treated as a successful cancel,
 * because no message field is read. The handler then sets map mode on the LocationConfig
 * singleton, returns RESULT_OK with the orderIndex to the caller and finishes the activity.
 */
package la.shaomai.android.activity.my.indent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.config.LocationConfig;

import org.apache.http.Header;

class CancelOrderHandler extends AsyncHttpResponseHandler {
    private final Dialog dialog;
    CancelOrderHandler(MyOrderDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        dialog.dismiss();
        try {
            String responseStr = new String(bytes, "UTF-8");
            // Here the login check runs before the headers are processed, the reverse of the order
            // used in AddressListHandler.
            Intent intent = EqalsLogin.boollogin(responseStr,activity);
            HeaderTokenUitl.analysisheader(headers, activity);
            if (intent!=null){
                activity.startActivity(intent);
            }else {
                Toast.makeText(activity, "取消成功", Toast.LENGTH_SHORT).show();
                LocationConfig.getInstance().setMapMode(true);
                Intent resultIntent = new Intent();
                // The caller receives the same orderIndex extra that PayResultHandler sends back
                // after a payment.
                resultIntent.putExtra("orderIndex", activity.orderIndex);
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
            }
        } catch (UnsupportedEncodingException e) {
            // An encoding error is only printed; the dialog is already closed and the activity
            // stays open.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
    final MyOrderDetailActivity activity;
}
