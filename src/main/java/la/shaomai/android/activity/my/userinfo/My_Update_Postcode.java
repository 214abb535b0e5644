/*
 * Screen that edits the user's postcode. When the activity is recreated, the initial text comes
 * from the saved instance state key "text"; otherwise it comes from the intent's "extra" string.
 * On save it sends the input under the key "post" through updateUserInfo, and
 * PostcodeUpdateHandler dismisses the single loadingDialog built in onCreate and resets
 * requestState. The postcode field is what onSaveInstanceState writes back, so it carries the
 * loaded value across recreation.
 */
package la.shaomai.android.activity.my.userinfo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.Utils.My_JsonUtils;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.config.ApiConfig;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class My_Update_Postcode extends MyBaseActivity implements OnClickListener {
	/**返回按钮*/
	private TextView backButton;
	/**编辑框*/
	private EditText postcodeInput;
	/**保存按钮*/
	private TextView saveButton;
	/**清楚*/
	private ImageView clearIcon;
	/**局部的清楚*/
	private RelativeLayout clearLayout;
	
	/**
	 * Text read from the input at save time, kept separate from postcode.
	 */
	private String postcodeText;
	private String token=null;	
	private Jxtoken tokenUtil;
	private HttpUtils_2 httpUtils=new  HttpUtils_2(this);
	/**
	 * Set to 1 in onCreate and reset to 1 by the handler; nothing in this class raises or reads
	 * it.
	 */
	int requestState;
	
	private SharedPreferences prefs=null;
	/**
	 * Created once in onCreate and reused for every save, so onClick relies on onCreate having
	 * run.
	 */
	Dialog loadingDialog;
	//邮编
	String postcode;
	
	/**
	 * 初始化控件的方法
	 */
	public void initViews(){
		// The clear layout and the clear icon both empty the input.
		clearLayout=(RelativeLayout)findViewById(R.id.my_update_post_clear_r);
		clearLayout.setOnClickListener(this);
		backButton=(TextView)findViewById(R.id.my_postcode_back);
		postcodeInput=(EditText)findViewById(R.id.my_update_postcodes_text);
		saveButton=(TextView)findViewById(R.id.my_postcode_save);
		clearIcon=(ImageView)findViewById(R.id.my_update_post_clear);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		clearIcon.setOnClickListener(this);	
	}
	
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.my_postcode_back:
			//返回按钮,返回到个人信息页面
			finish();
			break;
		case R.id.my_postcode_save:
			// Shows the dialog created in onCreate; the handler dismisses it on success or
			// failure.
			loadingDialog.show();		
			List<Header> head=new ArrayList<Header>();
			String JSession=prefs.getString("sessionid", "");
			head.add(new BasicHeader("cookie", "JSESSIONID="+prefs.getString("sessionid", "")));
			//token
			tokenUtil = new Jxtoken();
			// The stored token goes through jiemtoken and then jiamtoken before being sent; a
			// missing token is read as an empty string.
			token=prefs.getString("token", "");
			String  json=tokenUtil.jiemtoken(token);
			token = tokenUtil.jiamtoken(json);
			String url=ApiConfig.baseUrl+"/user/updateUserInfo.in";
			RequestParams params=new RequestParams();
			params.add("token",token);
			/**获取编辑框的值，再转换成String类型*/
			postcodeText = postcodeInput.getText().toString();
			// The JSON key is "post"; an empty input is sent as an empty value.
			String jsondata=My_JsonUtils.updatemymessage("post",postcodeText);
			params.add("info", jsondata);
			httpUtils.get(this, url, HttpParamsUtils.getHeader(this), params, new PostcodeUpdateHandler(this));
			break;
		case R.id.my_update_post_clear_r:
			//清楚按钮
			postcodeInput.setText("");
			break;
		case R.id.my_update_post_clear:
			//清楚按钮
			postcodeInput.setText("");
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_update_postcode);
		prefs=getSharedPreferences("Users", Context.MODE_PRIVATE);
		initViews();
		requestState=1;
		// The only place the dialog is built, so it exists before any save can be tapped.
		loadingDialog=DialogUtil.createLoadingDialog(this);
		/**传递数据*/
		Intent intend = getIntent();
		// A recreated activity takes the saved "text" value over the intent extra, e.g. after a
		// rotation it shows the value written by onSaveInstanceState.
		if(savedInstanceState!=null){
			postcode=savedInstanceState.getString("text");
		}else{
			postcode= intend.getStringExtra("extra");
		}
		/** 处理数据*/
		if(postcode!=null&&!postcode.equals("")){
			// A null or empty value leaves the input blank; otherwise the cursor goes after the
			// last character, e.g. index 6 for a six-character code.
			postcodeInput.setText(postcode);
			postcodeInput.setSelection(postcode.length());
		}
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Runs after onCreate on recreation and reloads the same value into postcode without
		// touching the input.
		if(savedInstanceState!=null){
			postcode=savedInstanceState.getString("text");
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the postcode field, not the current input text, so the restored value is the one
		// loaded at creation.
		outState.putString("text", postcode);
		super.onSaveInstanceState(outState);
	}
	
	
}
