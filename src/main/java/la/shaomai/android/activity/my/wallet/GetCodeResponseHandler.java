/*
 * Handles the reply to the verification-code request sent from My_UpdateAliPay_Activity. It only
 * gives feedback: a non-null EqalsLogin intent replaces the screen, the reply "1" passes silently,
 * and any other reply except "noResult" asks the user to check the phone number.
 */
package la.shaomai.android.activity.my.wallet;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

class GetCodeResponseHandler extends AsyncHttpResponseHandler {
    final My_UpdateAliPay_Activity activity;

    GetCodeResponseHandler(My_UpdateAliPay_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // No loading dialog is shown for code requests, so a failure only shows a toast; the
        // resend countdown started by the activity keeps running.
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        String result = new String(response);
        System.out.println(result);
        Intent intent = EqalsLogin.boollogin(result, activity);
        if (intent != null) {
            activity.startActivity(intent);
            activity.finish();
        } else {
            // The reply headers are passed to HeaderTokenUitl only on this path, after the intent
            // check and when the reply is not "noResult", unlike the bind handler, which passes
            // them before the check.
            if (!result.equals("noResult")) {
                HeaderTokenUitl.analysisheader(headers,
                        activity);
                if (!result.equals("1")) {
                    Toast.makeText(activity, "请核对手机号码", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }
}
