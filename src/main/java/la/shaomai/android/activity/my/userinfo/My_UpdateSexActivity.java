/*
 * Screen that picks the user's sex from a two-row list and saves it. initViews builds the rows "男"
 * and "女", marks the one matching the intent's "extra" string in the adapter's selected array, and
 * keeps the code to send in the sex field: 1 for the first row and 0 for the second. onItemClick
 * moves the mark and the code when a row is tapped. The save button sends the code through
 * updateUserInfo, and SexUpdateHandler handles the reply by dismissing loadingDialog and resetting
 * requestState.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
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
import la.shaomai.android.adapter.SexAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.My_UpdateSexBean;
import la.shaomai.android.config.ApiConfig;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class My_UpdateSexActivity  extends MyBaseActivity implements OnClickListener,OnItemClickListener {
	/** 调用系统的返回按钮*/
	private TextView backButton;
	/** 显示集合的控件*/
	private ListView sexList;
	/** 展示集合的集合*/
	private List<My_UpdateSexBean> sexBeans;
	/** 展示集合的数据适配*/
	private SexAdapter sexAdapter;
	
	/** 男*/
	private String male="男";
	/** 女*/
	private String feMale="女";
	/** 本机数据共享*/
	private SharedPreferences prefs=null;
	/**token安全*/
	private Jxtoken tokenUtil;
	private String token=null;	
	private HttpUtils_2 httpUtils=new  HttpUtils_2(this);
	/**
	 * Set to 1 in onCreate and reset to 1 by the handler; nothing here raises it, and the back
	 * button cancels without checking it.
	 */
	int requestState;
	Dialog loadingDialog;
	/**性别的标识*/
	private int sex;
	/** 保存*/
	private TextView conFirmButton;
	/**
	 * 初始化控件试图
	 */
	public void initViews(){
		// Exactly two beans are built, index 0 for "男" and index 1 for "女", so list positions line
		// up with selected[0] and selected[1].
		sexBeans=new ArrayList<My_UpdateSexBean>();
		for(int i=0;i<2;i++){
			My_UpdateSexBean updateSexBean=new My_UpdateSexBean();
			if(i==0){
				updateSexBean.setSex(male);
				sexBeans.add(updateSexBean);
			}else{
				updateSexBean.setSex(feMale);
				sexBeans.add(updateSexBean);
			}
		}
		sexAdapter=new SexAdapter(sexBeans,this);
		/**传递数据*/
		Intent intend = getIntent();
		// Any value other than the two labels clears both marks and leaves sex at its default 0,
		// so saving without tapping a row sends 0.
		String extra = intend.getStringExtra("extra");
		/** 处理*/
		if(extra.equals("男")){
			// Row 0 marked means code 1; row 1 marked, in the next branch, means code 0.
			sexAdapter.selected[0]=1;
			sexAdapter.selected[1]=0;
			sex=1;
		}else if(extra.equals("女")){
			sexAdapter.selected[1]=1;
			sexAdapter.selected[0]=0;
			sex=0;
		}else{
			sexAdapter.selected[1]=0;
			sexAdapter.selected[0]=0;
		}
		// Refreshes the rows before the adapter is attached to the list.
		sexAdapter.notifyDataSetChanged();
		sexList.setAdapter(sexAdapter);
		sexList.setOnItemClickListener(this);
		
		conFirmButton=(TextView)findViewById(R.id.my_username_save_sex);
		conFirmButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		//返回按钮
		case R.id.my_username_back_sex:
			// Cancels requests started with this activity as context, then closes the screen.
			httpUtils.getHttpclient().cancelRequests(this, true);//取消
			finish();
			break;
		//保存按钮
		case R.id.my_username_save_sex:
			//传递修改后的性别
			loadingDialog=DialogUtil.createLoadingDialog(this);
			// A new dialog is created on each save; the handler dismisses whichever one
			// loadingDialog points to when the reply arrives.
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
			// Sends the integer code as JSON built by My_JsonUtils.updatemySex, e.g. 1 after the
			// first row was chosen.
			String     jsondata=My_JsonUtils.updatemySex("sex", sex);
			params.add("info", jsondata);
			httpUtils.get(this, url, HttpParamsUtils.getHeader(this), params, new SexUpdateHandler(this));
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_update_sex);
		requestState=1;
		// sexList and prefs are set before initViews, which attaches the adapter to sexList.
		sexList=(ListView)findViewById(R.id.my_update_sex_list);
		prefs=getSharedPreferences("Users", Context.MODE_PRIVATE);
		backButton=(TextView)findViewById(R.id.my_username_back_sex);
		backButton.setOnClickListener(this);
		initViews();
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The tapped row's label is compared with the expected text, so a position changes the
		// mark only when its label matches.
		TextView text=	(TextView) arg1.findViewById(R.id.show_sex_text_label);
		// E.g. tapping position 1 on the "女" row sets selected to {0,1} and sex to 0.
		switch (arg2) {
		case 0:
			if(male.equals(text.getText().toString())){
				sexAdapter.selected[0]=1;
				sexAdapter.selected[1]=0;
				sex=1;
			}
			break;
		case 1:
			if(feMale.equals(text.getText().toString())){
				sexAdapter.selected[0]=0;
				sexAdapter.selected[1]=1;
				sex=0;
			}
			break;
		default:
			break;
		}
		// Reattaching the adapter redraws the list so the new mark shows.
		sexList.setAdapter(sexAdapter);
	}
}
