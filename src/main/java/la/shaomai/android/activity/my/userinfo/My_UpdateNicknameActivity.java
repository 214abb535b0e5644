/*
 * Screen that edits the user's nickname. It prefills the input from the nickname saved in the
 * private "Users" preferences, and on save sends the text as the "info" parameter of a GET to the
 * updateUserInfo endpoint, handing the reply to NicknameUpdateHandler. The requestState field is
 * shared with that handler: onCreate sets it to 1, each save raises it, and the handler puts it
 * back to 1, so a value above 1 means a reply is still pending. The loadingDialog, prefs and
 * nickname fields are package-visible because the handler dismisses the dialog and stores the sent
 * nickname.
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
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.Utils.My_JsonUtils;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.config.ApiConfig;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class  My_UpdateNicknameActivity extends MyBaseActivity implements OnClickListener {
	/** 调用系统的返回按钮*/
	private TextView backButton;
	/** 编辑框*/
	private EditText nicknameInput;
	/** 确认*/
	private TextView confirmButton;
	/** 清楚*/
	private ImageView clearIcon;
	/** 清楚的局部控件*/
	private RelativeLayout clearLayout;
	/**
	 * 1 when idle, 2 or more while a save is in flight; e.g. open = 1, tap save = 2, reply arrives
	 * = 1.
	 */
	int requestState;
	Dialog loadingDialog;
	/**本地数据共享*/
	SharedPreferences prefs;
	/**编辑框输入的内容*/
	String nickname;
	/**token安全*/
	private Jxtoken tokenUtil;
	private String token=null;	
	/**
	 * Built with this activity as context, the same context the back button passes to
	 * cancelRequests.
	 */
	private HttpUtils_2 httpUtils=new  HttpUtils_2(this);
	
	
	/**
	 * 初始化控件的方法
	 */
	public void initViews(){
		backButton=(TextView)findViewById(R.id.my_username_back);
		nicknameInput=(EditText)findViewById(R.id.my_username_text);
		confirmButton=(TextView)findViewById(R.id.my_username_save);
		clearIcon=(ImageView)findViewById(R.id.my_username_clear);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		clearIcon.setOnClickListener(this);
		clearLayout=(RelativeLayout)findViewById(R.id.my_username_clear_r);
		clearLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.my_username_back:
			//返回个人信息页
			if(requestState>1){
				// Reached only when requestState is above 1, that is, after a save was sent and
				// its handler has not yet reset the state.
				httpUtils.getHttpclient().cancelRequests(this, true);//取消
			}
			finish();
			break;
		case R.id.my_username_clear:
			//清空编辑框
			nicknameInput.setText("");
			break;
		case  R.id.my_username_clear_r:
			//清空编辑框
			nicknameInput.setText("");
			break;
		case R.id.my_username_save:
			//传递编辑框的值
			if(!Utils.StringFilter(nicknameInput.getText().toString())){
			// Runs only when Utils.StringFilter returns false for the current text; a true result
			// goes to the toast below and nothing is sent.
			loadingDialog=DialogUtil.createLoadingDialog(this);
			loadingDialog.show();
			// Marks a request as pending so the back button will cancel it; the handler resets it
			// to 1 on success or failure.
			requestState++;
			List<Header> head=new ArrayList<Header>();
			String JSession=prefs.getString("sessionid", "");
			head.add(new BasicHeader("Cookie", "JSESSIONID="+prefs.getString("sessionid", "")));
			//token
			tokenUtil = new Jxtoken();
			// The stored token goes through jiemtoken and then jiamtoken, and only that result is
			// sent as the token parameter; a missing token is read as an empty string.
			token=prefs.getString("token", "");
			String  json=tokenUtil.jiemtoken(token);
			token = tokenUtil.jiamtoken(json);
			//修改用户信息
			String url=ApiConfig.baseUrl+"/user/updateUserInfo.in";
			RequestParams params=new RequestParams();
			params.add("token",token);
			// Kept in a field so the handler stores exactly the submitted text, even if the input
			// changes while the request runs.
			nickname = nicknameInput.getText().toString();
			String jsondata=My_JsonUtils.updatemymessage("nickname", nickname);
			params.add("info", jsondata);
			// The handler receives this activity so it can reach its dialog, requestState and
			// prefs.
			httpUtils.get(this, url, HttpParamsUtils.getHeader(this), params, new NicknameUpdateHandler(this));
			}else{
				Toast.makeText(this, "您输入的昵称含有非法字符，请重新输入", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/**取消程序的标题*/
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//取消标题
		setContentView(R.layout.my_update_nickname);
		// Every editor here reads the same "Users" file.
		prefs=getSharedPreferences("Users", Context.MODE_PRIVATE);
		// initViews needs the layout set above, since it looks the views up by id.
		initViews();
		Intent intent=getIntent();
		//设置活动的内容
		String extra = prefs.getString("nickname","");
		// An empty or missing stored nickname leaves the input blank; otherwise the cursor goes to
		// the end, e.g. a 4-character name puts it at index 4.
		if(!extra.equals("")){
			nicknameInput.setText(prefs.getString("nickname","")) ;
			nicknameInput.setSelection(extra.length());
		}
		// Idle state; each save raises it above 1.
		requestState=1;
	}
}
