package la.shaomai.android.activity.my.indent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;

import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.config.ApiConfig;

/**
 * 广播的接受者
 */
public class MyOrderDetailActivity$MyBroadCast extends BroadcastReceiver { 
	//基类继承了Android的BroadcastReceiver
	@Override
	public void onReceive( Context c , Intent intent ) {
		// 当接收到广播后进行的动作
		if(intent.getAction().equals("paycheck")){
			if (MyOrderDetailActivity.payMode == 1) {
				activity.finish();
			}
		}else{
			Toast.makeText(activity, "支付成功", 0).show();
			HttpUtils_2 utils = new HttpUtils_2(activity);
			RequestParams params = new RequestParams();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("orderid", activity.orderid+"");
			jsonObject.put("balance", activity.balance+"");
			if(activity.shaopiaos!=null&&activity.shaopiaos.length>0){
				JSONArray array = new JSONArray();
				for(int i=0; i<activity.shaopiaos.length; i++){
					array.add(activity.shaopiaos[i]);
				}
				jsonObject.put("shaoPiaos", array);
			}else{
				JSONArray array = new JSONArray();
				jsonObject.put("shaoPiaos", array);
			}
			params.add("info", jsonObject.toJSONString());
			utils.get(activity, ApiConfig.baseUrl + "/order/weixinOrderQuery", HttpParamsUtils.getHeaderNoIn(activity), params, new OrderStateHandler(this));
			activity.finish();
			activity.openPaidPage();
		}
	}
	

	final MyOrderDetailActivity activity;

	public MyOrderDetailActivity$MyBroadCast(MyOrderDetailActivity activity) {
		super();
		this.activity = activity;
	}
}
