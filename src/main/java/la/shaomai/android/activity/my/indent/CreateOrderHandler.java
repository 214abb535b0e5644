/*
 * Handles the order-creation reply. After the header and login checks, a message of "1" copies the
 * server's price, id and mtime into the activity and then calls submitPayment. The payment step
 * therefore runs only after these three fields are set, and any other reply or a network error
 * shows a failure toast.
 */
package la.shaomai.android.activity.my.indent;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;

import org.apache.http.Header;

class CreateOrderHandler extends AsyncHttpResponseHandler {
    private final Dialog dialog;

    CreateOrderHandler(MyOrderDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        dialog.dismiss();
        EqalsLogin.analysisheader(headers,activity);
        String json_string = new String(bytes);
        Intent intent = EqalsLogin.boollogin(json_string,activity);
        if (intent!=null){
            activity.startActivity(intent);
            // Returning here keeps the login redirect from also parsing the body or starting a
            // payment.
            return;
        }
        JSONObject jsonobject = JSONObject.parseObject(json_string);
        if(jsonobject.getString("message").equals("1")){
            // getDoubleValue and getLongValue yield 0 for a missing key, so a sparse reply still
            // reaches submitPayment with zeros.
            activity.payAmount = jsonobject.getDoubleValue("price");
            activity.orderid = jsonobject.getLongValue("id");
            // ReservedId is filled from the mtime key.
            activity.ReservedId = jsonobject.getLongValue("mtime");
            // This call must stay after the assignments above, because the payment request is
            // built from them.
            activity.submitPayment();
        }else{
            Toast.makeText(activity, "生成订单失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        dialog.dismiss();
        Toast.makeText(activity, "生成订单失败", Toast.LENGTH_SHORT).show();
    }
    final MyOrderDetailActivity activity;
}
