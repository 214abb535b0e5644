/*
 * Handles the server's reply to the Alipay bind request sent from My_UpdateAliPay_Activity,
 * working through that activity's loading dialog, preferences editor and result. On success the
 * reply text decides the outcome: a non-null intent from EqalsLogin replaces the screen, "1" saves
 * the submitted account and name and closes the screen with result 1, and any other text except
 * "noResult" reports failure.
 */
package la.shaomai.android.activity.my.wallet;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

class BindAlipayResponseHandler extends AsyncHttpResponseHandler {
    final My_UpdateAliPay_Activity activity;
    private final String alipayAccount;
    private final String accountName;

    BindAlipayResponseHandler(My_UpdateAliPay_Activity activity, String alipayAccount, String accountName) {
        this.activity = activity;
        this.alipayAccount = alipayAccount;
        this.accountName = accountName;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The loading dialog was shown by the activity just before the request, so both callbacks
        // dismiss it.
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        activity.loadingDialog.dismiss();
        String result = new String(response);
        System.out.println(result);
        HeaderTokenUitl.analysisheader(headers, activity);
        // A non-null intent takes priority over the reply text: the activity starts it and closes
        // without checking for "1".
        Intent intent = EqalsLogin.boollogin(result, activity);
        if (intent != null) {
            activity.startActivity(intent);
            activity.finish();
        } else {
            // "noResult" produces no message at all; only the exact text "1" counts as a
            // successful bind.
            if (!result.equals("noResult")) {
                if (result.equals("1")) {
                    Toast.makeText(activity, "成功绑定支付宝",
                            Toast.LENGTH_SHORT).show();
                    // The values saved are the ones captured when the request was sent, under the
                    // "alipay" and "name" keys of the "Users" preferences that My_WalletActivity
                    // and My_WalletSettingActivity read; commit writes them before the screen
                    // closes.
                    activity.prefsEditor.putString("alipay", alipayAccount);
                    activity.prefsEditor.putString("name", accountName);
                    activity.prefsEditor.commit();
                    // Result code 1 is what My_WalletSettingActivity checks, with request code 0,
                    // to relabel its Alipay row.
                    activity.setResult(1);
                    activity.finish();
                } else {
                    Toast.makeText(activity, "绑定失败",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
