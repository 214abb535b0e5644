/*
 * Handles the server's reply to the add-address request that
 * AddorUpdateAddressActivity.submitAddress sends. Both callbacks first dismiss the activity's
 * loading dialog. On success, the reply headers go to the token helper, and the body is checked
 * for a login redirect. If there is no redirect, the "message" field decides the outcome: "-1"
 * toasts a failure, and "1" toasts success and closes the activity.
 */
package la.shaomai.android.activity.my.address;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;

import org.apache.http.Header;

/**
 * 添加地址
 */
class AddAddressHandler extends AsyncHttpResponseHandler {
    final AddorUpdateAddressActivity activity;

    AddAddressHandler(AddorUpdateAddressActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes,
                          Throwable throwable) {
        // The dialog is created in the activity's save-button click, before geocoding starts this
        // request, so it is non-null by the time this runs.
        activity.loadingDialog.dismiss();

        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        try {
            activity.loadingDialog.dismiss();
            HeaderTokenUitl.analysisheader(headers,activity);
            String result = new String(bytes);
            // A non-null intent means the body called for a login screen, so that screen is
            // started and the body is not parsed as an address result.
            Intent intent = EqalsLogin.boollogin(result,activity);
            if (intent != null) {
                activity.startActivity(intent);
            } else {
                JSONObject json = JSONObject.parseObject(result);

                String resultCode = json.getString("message");
                // Any message other than "-1" or "1" gives no toast, and the activity stays open.
                if ("-1".equals(resultCode)) {
                    Toast.makeText(activity, "添加失败！", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(resultCode)) {
                    Toast.makeText(activity, "添加成功！", Toast.LENGTH_SHORT)
                            .show();
                    activity.finish();
                }
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "数据异常！", Toast.LENGTH_SHORT).show();
        }
    }


}
