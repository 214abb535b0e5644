/*
 * Loads the user's usable balance into activity.unusedAmount and the "可用" label after a login
 * check. The balance field is made editable only when the static payMode is not 1. A failure
 * message or a network error shows 0.00 instead.
 */
package la.shaomai.android.activity.my.indent;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;

import org.apache.http.Header;

class BalanceHandler extends AsyncHttpResponseHandler {
    BalanceHandler(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        String jsonstring = new String(bytes);
        final Intent intent = EqalsLogin.boollogin(jsonstring,activity);
        if (intent!=null){
            activity.startActivity(intent);
        }else {
            JSONObject jsonObject = JSONObject.parseObject(jsonstring);
            if(jsonObject.getString("message").equals("1")){
                activity.unusedAmount = jsonObject.getDouble("balance");
                // When payMode is 1, the field's focus settings are left unchanged, so a balance
                // is not offered for entry in that mode.
                if (MyOrderDetailActivity.payMode!=1) {
                    activity.balanceEdit.setFocusable(true);
                    activity.balanceEdit.setFocusableInTouchMode(true);
                }
                activity.unusedView.setText("可用："+ String.format("%.2f", activity.unusedAmount));
            }else{
                activity.unusedView.setText("可用："+ "0.00");
                activity.unusedAmount = 0;
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        activity.unusedView.setText("可用："+ "0.00");
        // On network failure the field is disabled, while unusedAmount keeps its previous value.
        activity.balanceEdit.setFocusable(false);
        activity.balanceEdit.setEnabled(false);
        Toast.makeText(activity, "查询烧包余额失败", Toast.LENGTH_LONG).show();
    }
    final MyOrderDetailActivity activity;
}
