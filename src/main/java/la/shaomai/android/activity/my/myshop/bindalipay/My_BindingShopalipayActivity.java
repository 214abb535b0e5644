/*
 * Screen that binds an Alipay account to a shop. The owner's name, the account and the shop id are
 * filled in from saved state or the launching intent. One button asks the server to send a phone
 * verification code and locks itself for 60 seconds. Another sends the account, name, code, shop
 * id and token to the bind endpoint. Both replies first go through EqalsLogin.boollogin, which may
 * redirect to login. The click handlers read the `my` preferences field, which onCreate assigns
 * only after init returns.
 */
package la.shaomai.android.activity.my.myshop.bindalipay;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.config.ApiConfig;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class My_BindingShopalipayActivity extends MyBaseActivity implements View.OnClickListener {

	/**
	 * Bound to this activity; the back button cancels the requests started with this context.
	 */
	private HttpUtils_2 http=new HttpUtils_2(this);
	/**
	 * Null while init runs, which is why init opens its own local copy.
	 */
	private SharedPreferences my;
	String shopAlipay_name;
	String shopalipay;
	/**
	 * Becomes -1 when the launching intent has no "shopid" extra.
	 */
	private int shopid;
	Dialog dialog;
	//顶部友情提示
	private TextView view_updatebutton_top;
	/**
	 * et_update_alipay_name is looked up as a TextView, yet the bind step reads its text as the
	 * account holder's name.
	 */
	private TextView tv_bake_update_ailpay,tv_update_alipay_phone,et_update_alipay_name;
	private EditText et_update_alipay_phoneyzm,et_update_alipay_alipay;
	Button bt_alipay_phoneyzm;
	private Button bt_bindinga_lipay;
	
	void init(Bundle savedInstanceState){
		//初始化顶部友情提示
		view_updatebutton_top=(TextView)findViewById(R.id.view_updatebutton_top);
		view_updatebutton_top.setText("友情提示:请正确填写支付宝账号以及支付宝所对应的真实姓名,"
				+ "否则您的店铺将无法收到收入的打款!");
		et_update_alipay_name=(TextView)findViewById(R.id.et_update_alipay_name);
		
		SharedPreferences my=getSharedPreferences("Users", MODE_PRIVATE);
		//店铺账号
		tv_update_alipay_phone=(TextView)findViewById(R.id.tv_update_alipay_phone);
		
		//返回按钮
		tv_bake_update_ailpay=(TextView)findViewById(R.id.tv_bake_update_ailpay);
		
		//支付宝账号  
		et_update_alipay_alipay=(EditText)findViewById(R.id.et_update_alipay_alipay);
		
		//手机验证码
		et_update_alipay_phoneyzm=(EditText)findViewById(R.id.et_update_alipay_phoneyzm);
		//获取验证码按钮
		bt_alipay_phoneyzm=(Button)findViewById(R.id.bt_alipay_phoneyzm);
		
		
		bt_bindinga_lipay=(Button)findViewById(R.id.bt_bindinga_lipay);
		//监听
		tv_bake_update_ailpay.setOnClickListener(this);
		bt_alipay_phoneyzm.setOnClickListener(this);
		bt_bindinga_lipay.setOnClickListener(this);
		//初始化数据
		Intent intent=	getIntent();
		// A recreated activity reads the values it wrote in onSaveInstanceState; a fresh launch
		// reads them from the intent extras.
		if(savedInstanceState!=null){
			shopAlipay_name=savedInstanceState.getString("shopAlipay_name");
			shopalipay=savedInstanceState.getString("shopalipay");
			shopid=savedInstanceState.getInt("shopid");
		}else{
			shopAlipay_name=intent.getStringExtra("shopAlipay_name");
			shopalipay=intent.getStringExtra("shopalipay");
			shopid=intent.getIntExtra("shopid", -1);
		}
		//支付宝拥有者的名字
		et_update_alipay_name.setText(shopAlipay_name);
		//支付宝账号
		et_update_alipay_alipay.setText(shopalipay);
		
		
		// Because the default is "", an absent "usersphone" key gives an empty phone label rather
		// than null.
		String phone=null;
		if(my.getString("usersphone", "")!=null){
			phone=my.getString("usersphone", "");
		}
		if(phone!=null){
			tv_update_alipay_phone.setText(phone+"");
		}
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_bake_update_ailpay:
			// Cancels pending requests for this context, interrupting them if running, so no
			// callback acts after the screen closes.
			http.getHttpclient().cancelRequests(this, true);
			finish();
			break;
		case R.id.bt_alipay_phoneyzm:
			 // The countdown starts before the request is sent, so the button stays locked for the
			 // full 60 s even if the request fails.
			 time=new TimeCount(60000, 1000);
             time.start();
			String url=ApiConfig.baseUrl+"/user/getCode.in";
			RequestParams params=new RequestParams();
			List<BasicHeader> list = new ArrayList<BasicHeader>();
			BasicHeader header = new BasicHeader("Cookie", "JSESSIONID="
					+ my.getString("sessionid", "") + ";");

			list.add(header);
			Jxtoken jx=new Jxtoken();
			// The stored token goes through jiemtoken and then jiamtoken before it is sent as
			// "token".
			String token=jx.jiemtoken((my.getString("token", "")));
			params.add("token", jx.jiamtoken(token));
			http.get(this, url,HttpParamsUtils.getHeader(this), params, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					Toast.makeText(My_BindingShopalipayActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] data) {
					String result=new String(data);
					System.out.println(result);
					
				  	// A non-null intent means the reply needs a new login, so the screen hands
				  	// over to it and closes.
				  	Intent intent	=EqalsLogin.boollogin(result,My_BindingShopalipayActivity.this);
					if(intent!=null){
						startActivity(intent);
						finish();
					}else{
						// A "noResult" reply skips header handling and shows nothing; any other
						// reply except "1" tells the user to check the phone number.
						if(	!result.equals("noResult")){
							HeaderTokenUitl.analysisheader(headers, My_BindingShopalipayActivity.this);
					
					if(!result.equals("1")){
						Toast.makeText(My_BindingShopalipayActivity.this, "请核对手机号码", Toast.LENGTH_SHORT).show();
					}
						}
					
					}
					}
				});
			
			break;
		case R.id.bt_bindinga_lipay:
			//绑定支付宝 
			String ishopalipay=	et_update_alipay_alipay.getText().toString();
			//手机验证码
			String alipayphoneyzm=	et_update_alipay_phoneyzm.getText().toString();
			//支付宝姓名
			String alipayName=	et_update_alipay_name.getText().toString();
		// The account, the code and the name are all required; if any is empty, only a toast
		// appears and no request is made.
		if(ishopalipay==null ||ishopalipay.equals("")||alipayphoneyzm==null || alipayphoneyzm.equals("")||alipayName.equals("")||alipayName==null){
				Toast.makeText(this, "支付宝账号支付宝姓名和验证码不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// Both callbacks dismiss this dialog first, so it closes on success and on failure
			// alike.
			dialog=	DialogUtil.createLoadingDialog(this);
			dialog.show();
			
			RequestParams params1=new RequestParams();
			List<BasicHeader> header1 = new ArrayList<BasicHeader>();
		     BasicHeader bheader = new BasicHeader("Cookie", "JSESSIONID="
					+ my.getString("sessionid", "") + ";");
			header1.add(bheader);
			
			 Jxtoken jx2=new Jxtoken();
			
			params1.add("alipay", ishopalipay);
			params1.add("code", alipayphoneyzm);
			params1.add("alipay_name", alipayName);
			String	token1	=(my.getString("token", ""));
			// Sent as text, so a missing shop id goes out as "-1".
			params1.add("shopid", shopid+"");
			params1.add("token", jx2.jiamtoken(jx2.jiemtoken(token1)));
			String url1=ApiConfig.baseUrl+"/shop/bindAlipay.su";
			//header,url，params，AsyncHttpResponseHandler
			http.get(this,url1,HttpParamsUtils.getHeader(this), params1, new AsyncHttpResponseHandler(){
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					dialog.dismiss();
					Toast.makeText(My_BindingShopalipayActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
					
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] data) {
					dialog.dismiss();
					System.out.println(new String(data));
					// Unlike the code request, the body is parsed as JSON and the headers are
					// handled before the login check.
					JSONObject object=JSONObject.parseObject(new String(data));
					HeaderTokenUitl.analysisheader(headers, My_BindingShopalipayActivity.this);
					Intent intent	=EqalsLogin.boollogin(object,My_BindingShopalipayActivity.this);
					if(intent!=null){
						startActivity(intent);
						finish();
					}else{
						// Only message "1" counts as success; the screen then closes. Any other
						// value keeps it open so the user can retry.
						if(object.getString("message").equals("1")){
							
							Toast.makeText(My_BindingShopalipayActivity.this, "成功绑定支付宝", Toast.LENGTH_SHORT).show();
							finish();
						
						}else{
							Toast.makeText(My_BindingShopalipayActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
						}
						
					}
				}
			});
			
			
			
			
			break;
		}
	}

	
	  /**
	   * Kept in a field so onDestroy can stop a running countdown.
	   */
	  private TimeCount time;

	    /**
	     * Inner class, so each tick can reach the verification code button of the owning activity.
	     */
	    class TimeCount extends CountDownTimer
	 {

	        public TimeCount(long millisInFuture, long countDownInterval)
	     {
	         super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
	     }

	        @Override
	     public void onFinish()
	     {// 计时完毕时触发
	         bt_alipay_phoneyzm.setText("重新发送");
	         // Re-enables the button once the 60 s have run out.
	         bt_alipay_phoneyzm.setClickable(true);
	     }

	        @Override
	     public void onTick(long millisUntilFinished)
	     {// 计时过程显示
	         bt_alipay_phoneyzm.setClickable(false);
	         // Shows whole seconds left: 45000 ms remaining divided by 1000 gives "重新发送(45)".
	         bt_alipay_phoneyzm.setText("重新发送" + "(" + millisUntilFinished / 1000 + ")");
	     }
	 }

	@Override
	protected void onDestroy() {
		// Stops the timer so its ticks do not touch the views of a destroyed activity.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//取消标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.new_activity_update_alipay);
		init(savedInstanceState);
		// Assigned only after init, so the click handlers can rely on it only once onCreate has
		// returned.
		my=	getSharedPreferences("Users", MODE_PRIVATE);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Refreshes only the fields; the views keep the text init already set from the same
		// bundle.
		if(savedInstanceState!=null){
			shopAlipay_name=savedInstanceState.getString("shopAlipay_name");
			shopalipay=savedInstanceState.getString("shopalipay");
			shopid=savedInstanceState.getInt("shopid");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones read in init and onRestoreInstanceState.
		outState.putString("shopAlipay_name", shopAlipay_name);
		outState.putString("shopalipay", shopalipay);
		outState.putInt("shopid", shopid);
		super.onSaveInstanceState(outState);
	}

}
