/*
 * Handles the final payment-confirmation reply. It processes the headers, closes the dialog and
 * passes the body to HttpParamsUtils.boollogin before parsing. A message of "1" returns RESULT_OK
 * with orderIndex to the caller, finishes this activity and opens the paid page; any other message
 * shows "付款失败".
 */
package la.shaomai.android.activity.my.indent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.Utils.HttpParamsUtils;

import org.apache.http.Header;

class PayResultHandler extends AsyncHttpResponseHandler {
    private final Dialog dialog;

    PayResultHandler(MyOrderDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        HeaderTokenUitl.analysisheader(headers,activity);
        String jsonstring = new String(bytes);
        dialog.dismiss();
        HttpParamsUtils.boollogin(jsonstring,activity);
        try{
            JSONObject jsonObject = JSONObject.parseObject(jsonstring);
            if(jsonObject.getString("message").equals("1")){
                Toast.makeText(activity, "付款成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("orderIndex", activity.orderIndex);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                // finish() only schedules closing, so openPaidPage still runs from the finishing
                // activity.
                activity.openPaidPage();
            } else{
                Toast.makeText(activity, "付款失败", Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

        Toast.makeText(activity, "网络故障", Toast.LENGTH_SHORT).show();
        // Unlike onSuccess, the toast is shown before the dialog is dismissed.
        dialog.dismiss();
    }
    final MyOrderDetailActivity activity;
}
