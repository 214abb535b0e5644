/*
 * Lists the members of one shop and opens the add screen for users whose permission list allows
 * it. getAssistants loads the list only when the "Users" preferences mark the user as logged in.
 * It sends the stored token and shopid, then either redirects to the screen EqalsLogin returns or
 * fills the sliding list. The load runs from init during onCreate and again in every onResume, so
 * the list reloads whenever the screen returns to the front. shopid and the permission list come
 * from the intent on first launch and from saved state after recreation.
 */
package la.shaomai.android.activity.my.myshop.assistant;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.adapter.MemberAdapter2;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.Member;
import la.shaomai.android.view.HorizontalSlideDeleteListView1;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class AssistantAdminActivity extends MyBaseActivity implements View.OnClickListener {

	private ImageView back,add;
	private HttpUtils_2 http;
	List<Member> assistantsList = new ArrayList<Member>();
	MemberAdapter2 AssistantAdapter;
	HorizontalSlideDeleteListView1 listViewAssistants;
	TextView noResult;
	public int shopid;
	/**
	 * Permission names for the current user. They arrive as the "permission" extra and are saved
	 * under the "list" key.
	 */
	List<String> list;
	private SharedPreferences sharedPreferences;

	private void getAssistants() {
		boolean islogin = sharedPreferences.getBoolean("islogin", false);
		// When logged out the list is hidden and no request is made, and the no-result text keeps
		// whatever visibility it had.
		if (!islogin) {
			listViewAssistants.setVisibility(View.GONE);
			Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			String token = sharedPreferences.getString("token", "");
			List<BasicHeader> headers = new ArrayList<BasicHeader>();
			String sessionid = sharedPreferences.getString("sessionid", "");
			headers.add(new BasicHeader("cookie","JSESSIONID=" + sessionid));
			Jxtoken jxtoken = new Jxtoken();
			// The stored token is passed through Jxtoken's jiemtoken and then jiamtoken before it
			// is sent, and the result is what goes out as the token parameter.
			token = jxtoken.jiamtoken(jxtoken.jiemtoken(token));
			params.add("token", token);
			params.put("shopid", shopid);
			http.get(this, "http://203.0.113.10:8020/app/shop/getMember.su", HttpParamsUtils.getHeader(this),params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
							Toast.makeText(AssistantAdminActivity.this, "网络故障！！！", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] body) {
							try {
								// Response headers go to HeaderTokenUitl before the body is read,
								// so it runs even when the body later fails to parse.
								HeaderTokenUitl.analysisheader(headers, AssistantAdminActivity.this);
								JSONObject info = JSONObject.parseObject(new String(body, "UTF-8"));
								String message = info.getString("message");
								// A non-null intent from EqalsLogin takes over the screen, and the
								// message codes below are then skipped.
								Intent intent = EqalsLogin.boollogin(message,AssistantAdminActivity.this);
		  						if(intent!=null){
			  						startActivity(intent);
			  					}else{
									if ("-1".equals(message)) {
										Toast.makeText(AssistantAdminActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
									} else if ("1".equals(message)) {
										String list = info.getJSONArray("list").toString();
										assistantsList = JSON.parseArray(list, Member.class);
										if (assistantsList.size() > 0) {
											listViewAssistants.setVisibility(View.VISIBLE);
											noResult.setVisibility(View.GONE);
											// A new adapter is built for each load, and it gets
											// the list view as well as the data.
											AssistantAdapter = new MemberAdapter2(AssistantAdminActivity.this,listViewAssistants, assistantsList);
											listViewAssistants.setAdapter(AssistantAdapter);
										} else {
											listViewAssistants.setVisibility(View.GONE);
											noResult.setVisibility(View.VISIBLE);
										}
									}
			  					}
							} catch (UnsupportedEncodingException e) {
								Toast.makeText(AssistantAdminActivity.this, "编码异常！", Toast.LENGTH_SHORT).show();
							} catch (JSONException e) {
								Toast.makeText(AssistantAdminActivity.this, "数据异常！", Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
	}

	public void init() {
		back = (ImageView) findViewById(R.id.backto);
		add = (ImageView) findViewById(R.id.iv_add);
		back.setOnClickListener(this);
		add.setOnClickListener(this);
		noResult = (TextView) findViewById(R.id.tv_result);
		listViewAssistants = (HorizontalSlideDeleteListView1) findViewById(R.id.lv_search);
		getAssistants();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backto:
			finish();
			break;
		case R.id.iv_add:
			// With no matching permission the tap does nothing and gives no feedback. The add
			// screen gets this shop's id.
			if(Utils.isCheckString(list, "addMember")){
				Intent intent = new Intent(this,AssistantAddActivity.class);
			    intent.putExtra("shopid", shopid);
			    startActivity(intent);
			}
			break;

		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPreferences = getSharedPreferences("Users", Context.MODE_PRIVATE);
		Intent intent = getIntent();
		if (savedInstanceState == null) {
			 // A missing shopid extra gives -1, unlike the add screen, whose default is 0.
			 shopid = intent.getIntExtra("shopid",-1);
			 list =getIntent().getStringArrayListExtra("permission");
		} else {
			 shopid = savedInstanceState.getInt("shopid");
			 list =savedInstanceState.getStringArrayList("list");
		}
		http = new HttpUtils_2(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.activity_member_admin);
		init();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			shopid = savedInstanceState.getInt("shopid");
			list =savedInstanceState.getStringArrayList("list");
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The first load already ran from init in onCreate, so on first start two requests go out.
		getAssistants();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("shopid", shopid);
		// The cast holds because the list comes from getStringArrayListExtra or
		// getStringArrayList, which return ArrayList, or it is null.
		outState.putStringArrayList("list", (ArrayList<String>) list);
		super.onSaveInstanceState(outState);
	}

}
