/*
 * Answers the prepayment query that comes before an Alipay payment. It dismisses the progress
 * dialog and runs the header and login checks. When the message is "1", it builds an order string
 * and starts the payment through AlipayUtils1; otherwise it reports the failure.
 */
package la.shaomai.android.activity.my.indent;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.AlipayUtils1;
import la.shaomai.android.Utils.EqalsLogin;

import org.apache.http.Header;

class AlipayPrepayHandler extends AsyncHttpResponseHandler {
    private final Dialog dialog;

    AlipayPrepayHandler(MyOrderDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // The dialog is dismissed before anything else, so it closes on every path, including the
        // login redirect.
        dialog.dismiss();
        EqalsLogin.analysisheader(headers,activity);
        Intent intent = EqalsLogin.boollogin(new String(bytes),activity);
        if (intent!=null){
            activity.startActivity(intent);
        }else{
            JSONObject jsonObject = JSONObject.parseObject(new String(bytes));
            if(jsonObject.getString("message").equals("1")){
                AlipayUtils1 alipayUtils1 = new AlipayUtils1(activity);
                // The amount charged comes from the server's price, not from activity.payAmount.
                double price = jsonObject.getDouble("price");
                // The user's phone is read from the "Users" preferences and becomes an empty
                // string when it was never stored.
                SharedPreferences preferences = activity.getSharedPreferences("Users", Context.MODE_PRIVATE);
                String orderInfo = alipayUtils1.getOrderInfo(
                        activity.shop_name, activity.shop_name,String.valueOf(price), String.valueOf(activity.orderid),preferences.getString("usersphone",""), activity.orderPhone);
                alipayUtils1.pay(orderInfo);//调用支付宝方法
            }else{
                Toast.makeText(activity,"查询预付款失败",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        dialog.dismiss();
        Toast.makeText(activity,"查询预付款失败",Toast.LENGTH_SHORT).show();
    }
    final MyOrderDetailActivity activity;
}
