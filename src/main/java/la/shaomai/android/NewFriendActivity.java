/*
 * Shows the current user's pending friend requests in a list and offers a button to search for new
 * friends. initViews reads the user id from the Users preferences and puts it in a reusable
 * RequestParams as userid. It then binds the top bar and calls loadFriendRequests at once;
 * FriendListResponseHandler handles the response.
 */
package la.shaomai.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.List;

import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.adapter.FriendAdapter2;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.FriendEntity;

public class NewFriendActivity extends MyBaseActivity implements View.OnClickListener{
	private TextView backButton;
	private TextView addButton;
	TextView titleView;
	ListView friendList;
	FriendAdapter2 adapter;
	private HttpUtils_2 httpUtils;
	private RequestParams params;
	private SharedPreferences prefs;
	
	List<FriendEntity> friends;
	
	private int userId;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_friend_list);
		initViews();
	}
	
	private void initViews() {
		prefs=getSharedPreferences("Users", MODE_PRIVATE);
		// Defaults to -1 when no user id is stored, and is then sent as the string -1.
		userId=prefs.getInt("id", -1);
		
		params=new RequestParams();
		params.add("userid", userId+"");
		
		httpUtils=new HttpUtils_2(this);
		titleView=(TextView)findViewById(R.id.topbar_friends);
		backButton=(TextView) findViewById(R.id.topbar_left);
		addButton=(TextView) findViewById(R.id.topbar_right);
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		friendList=(ListView) findViewById(R.id.lv_friendlist);
		loadFriendRequests();
	}
	
	/**
	 * 加载好友请求列表
	 */
	private void loadFriendRequests() {
		httpUtils.get(this, "http://203.0.113.10:8020/ShaoMai/user/getFriendAsk", HttpParamsUtils.getHeaderNoIn(this), params,
				new FriendListResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		case R.id.topbar_right:
			// Opens FriendSearchActivity without finishing this screen. Coming back shows the list
			// as loaded in onCreate, since nothing reloads it on resume.
			Intent intent = new Intent(this, FriendSearchActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		// Hides the soft keyboard each time the screen resumes, including on return from the
		// search screen.
		Utils.hideKeyBoard(this);
		super.onResume();
	}
}
