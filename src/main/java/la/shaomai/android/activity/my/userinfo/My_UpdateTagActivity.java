/*
 * Screen that edits the user's tag text. It prefills the input from the intent's "extra" string
 * and on save sends it under the key "tag" through updateUserInfo, with TagUpdateHandler handling
 * the reply. requestState is shared with the handler: 1 when idle, raised by each save and reset
 * to 1 when the reply or a failure arrives. The back button cancels pending requests only while
 * requestState is above 1. loadingDialog is package-visible so the handler can dismiss it.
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

public class My_UpdateTagActivity extends MyBaseActivity implements OnClickListener {
	/** 底部返回*/
	private TextView backButton;
	/**  文本编辑框*/
	private EditText tagInput;
	/** 保存按钮*/
	private TextView saveButton;
	/** 抬头的清楚*/
	private ImageView clearIcon;
	/** 局部清楚按钮*/
	private RelativeLayout clearLayout;
	
	private String tagText;
	/**token安全*/
	private Jxtoken tokenUtil;
	private String token=null;	
	private HttpUtils_2 httpUtils=new  HttpUtils_2(this);
	/**
	 * 1 when idle; e.g. one save makes it 2 until TagUpdateHandler resets it.
	 */
	int requestState;
	private SharedPreferences prefs=null;
	Dialog loadingDialog;
	/**
	 * 初始化控件视图
	 */
	public void  initViews(){
		backButton=(TextView)findViewById(R.id.my_tag_back);
		tagInput=(EditText)findViewById(R.id.my_tag_text);
		saveButton=(TextView)findViewById(R.id.my_tag_save);
		clearIcon=(ImageView)findViewById(R.id.my_tag_clear);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		clearIcon.setOnClickListener(this);	
		clearLayout=(RelativeLayout)findViewById(R.id.my_tag_clear_r);
		clearLayout.setOnClickListener(this);	
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.my_tag_back:
			//返回按钮,返回到个人信息页面
			if(requestState>1){
				// Reached only between a save and its reply, when requestState exceeds 1.
				httpUtils.getHttpclient().cancelRequests(this, true);//取消
			}
			finish();
			break;
		case R.id.my_tag_save:
			//保存按钮
			//传递编辑框的值
			loadingDialog=DialogUtil.createLoadingDialog(this);
			// A fresh dialog is created and shown for each save; the handler dismisses the latest
			// one.
			loadingDialog.show();
			// Marks the request pending so the back button will cancel it.
			requestState++;
			List<Header> head=new ArrayList<Header>();
			String JSession=prefs.getString("sessionid", "");
			head.add(new BasicHeader("Cookie", "JSESSIONID="+prefs.getString("sessionid", "")));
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
			// An empty input is still sent, as an empty tag value.
			tagText = tagInput.getText().toString();
			String jsondata=My_JsonUtils.updatemymessage("tag",tagText);
			params.add("info", jsondata);
			httpUtils.get(this, url, HttpParamsUtils.getHeader(this), params, new TagUpdateHandler(this));
			break;
		case R.id.my_tag_clear:
			//抬头清楚按钮
			tagInput.setText("");
			break;
		case R.id.my_tag_clear_r:
			//抬头清楚按钮
			tagInput.setText("");
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题
		setContentView(R.layout.my_update_tag);
		prefs=getSharedPreferences("Users", Context.MODE_PRIVATE);
		initViews();
		/**传递数据*/
		Intent intend = getIntent();
		// A null or empty extra leaves the input blank; otherwise the text is shown with the
		// cursor after its last character.
		String extra = intend.getStringExtra("extra");
		/** 处理数据*/
		if(extra!=null&&!extra.equals("")){
		tagInput.setText(extra);
		tagInput.setSelection(extra.length());
		}
		// Idle until the first save.
		requestState=1;
	}
}
