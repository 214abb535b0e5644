/*
 * Handles the WeChat unified-order reply after dismissing the dialog and running the header and
 * login checks. A usable reply is mapped field by field onto a PayReq and sent through the
 * activity's api. A rejected reply or a network error shows a toast, and when the static payMode
 * is 1 it also broadcasts a "paycheck" action. Both the failure path and onFailure broadcast that
 * same action, so receivers see it whichever way the request fails.
 */
package la.shaomai.android.activity.my.indent;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;

import la.shaomai.android.Utils.EqalsLogin;

import org.apache.http.Header;

/**
 * Turns the server's unified-order reply into a WeChat PayReq and sends it through activity.api.
 */
class WechatPayHandler extends AsyncHttpResponseHandler {
    /**
     * The caller shows this dialog; both callbacks dismiss it first, so it closes before any
     * redirect, toast or WeChat launch.
     */
    private final Dialog dialog;

    WechatPayHandler(MyOrderDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        dialog.dismiss();
        EqalsLogin.analysisheader(headers,activity);
        Intent intent = EqalsLogin.boollogin(new String(bytes),activity);
        if (intent!=null){
            activity.startActivity(intent);
            // Returning here keeps a login redirect from also launching WeChat.
            return;
        }
        JSONObject jsonObject = JSONObject.parseObject(new String(bytes));
        // return_code and the presence of prepay_id decide between sending the request and reporting failure.
        if(jsonObject.getString("return_code").equals("SUCCESS") && !TextUtils.isEmpty(jsonObject.getString("prepay_id"))){
            // Reply keys map onto PayReq fields as follows: mch_id becomes partnerId, nonce_str
            // becomes nonceStr and package becomes packageValue.
            String sign = jsonObject.getString("sign");
            String partnerid = jsonObject.getString("mch_id");
            String prepay_id = jsonObject.getString("prepay_id");
            String appid=jsonObject.getString("appid");
            String noncestr = jsonObject.getString("nonce_str");
            String Package = jsonObject.getString("package");
            // The numeric timestamp is sent as its decimal string, for example 1500000000 becomes
            // "1500000000".
            long timestamp = jsonObject.getLong("timestamp");
            double price = jsonObject.getDoubleValue("price");
            String return_msg = jsonObject.getString("return_msg");
            String result_code = jsonObject.getString("result_code");
            String trade_type = jsonObject.getString("trade_type");
            PayReq request = new PayReq();
            request.appId = "WECHAT_APP_ID_PLACEHOLDER";
            request.partnerId = partnerid;
            request.prepayId = prepay_id;
            request.packageValue = Package;
            request.nonceStr = noncestr;
            request.timeStamp =String.valueOf(timestamp);
            // The signature is passed on exactly as the server computed it; no signing happens on
            // the client.
            request.sign = sign;
            Toast.makeText(activity, "正在启动微信支付", Toast.LENGTH_SHORT).show();
            activity.api.sendReq(request);
        }else{
            Toast.makeText(activity,"失败",Toast.LENGTH_SHORT).show();
            // In payMode 1 the failure is also broadcast under the "paycheck" action to any
            // receiver registered for it.
            if (MyOrderDetailActivity.payMode==1) {
                Intent payCheckIntent = new Intent();
                payCheckIntent.setAction("paycheck");
                activity.sendBroadcast(payCheckIntent);
            }
        }

    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        dialog.dismiss();
        if (MyOrderDetailActivity.payMode==1) {
            Intent payCheckIntent = new Intent();
            payCheckIntent.setAction("paycheck");
            activity.sendBroadcast(payCheckIntent);
        }
        Toast.makeText(activity,"查询预付款失败",Toast.LENGTH_SHORT).show();
    }
    final MyOrderDetailActivity activity;
}
