/*
 * Handles the server's reply to the update request sent from
 * AddorUpdateAddressActivity.submitAddress. Both callbacks first dismiss that activity's loading
 * dialog. On success, the body is parsed before the login check, and only its "message" string is
 * passed to EqalsLogin. "-1" toasts a failure, and "1" toasts success and closes the editor.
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
 * 修改地址
 */
class UpdateAddressHandler extends AsyncHttpResponseHandler {
    final AddorUpdateAddressActivity activity;

    UpdateAddressHandler(AddorUpdateAddressActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes,
                          Throwable throwable) {
        // The dialog was created by the editor's save click before this request chain began, so it
        // is non-null here.
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        try {
            activity.loadingDialog.dismiss();
            HeaderTokenUitl.analysisheader(headers,activity);
            String result = new String(bytes);
            // Parsing happens first, so a body that is not JSON ends in the data error toast
            // without any login check being made.
            JSONObject json = JSONObject.parseObject(result);
            String resultCode = json.getString("message");
            // Unlike AddAddressHandler, the helper receives only the "message" value rather than
            // the whole body.
            Intent intent = EqalsLogin.boollogin(resultCode,activity);
            if (intent != null) {
                activity.startActivity(intent);
            } else {
                // Any other message value gives no toast and leaves the editor open.
                if ("-1".equals(resultCode)) {
                    Toast.makeText(activity, "修改失败！", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(resultCode)) {
                    Toast.makeText(activity, "修改成功！", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "数据异常！", Toast.LENGTH_SHORT).show();
        }
    }
}
