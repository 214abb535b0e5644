/*
 * Screen for adding a friend from a scanned code. userInfo holds a JSON string from the intent or
 * saved state. showUserInfo parses it to fill the nickname, number and avatar, and to record the
 * scanned userId. When that id equals the "id" stored in the "Users" preferences, the add button
 * is disabled. Clicking add shows loadingDialog and sends a GET with token and "userid2"
 * parameters. AddFriendResponseHandler then dismisses the dialog and reports the result.
 */
package la.shaomai.android.activity.my.ewm;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ILoader.ROUNDANGLE;
import la.shaomai.android.scene.ImageLoader;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码添加好友
 */
public class MyEwmAddFriendActivity extends MyBaseActivity implements
		View.OnClickListener {

	private TextView backButton;
	private TextView titleView;

	private Button addFriendButton;
	/** 发送好友请求时的加载圆圈 **/
	Dialog loadingDialog;

	private TextView nickNameView;
	private TextView numView;
	private ImageView avatarView;
	private TextView headerView;

	/**
	 * Id of the scanned user; it stays 0 if parsing fails before "id" is read.
	 */
	private int userId;

	/**
	 * 保存传递过来的扫描结果
	 */
	String userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ewm_mine_add_friend_page_4);

		// 首次进入页面，未保存实例状态,则取出Intent对象中的扫描结果
		if (savedInstanceState == null
				|| savedInstanceState.getString("data") == null) {
			userInfo = this.getIntent().getStringExtra("resultString");
		} else {
			userInfo = savedInstanceState.getString("data");
		}

		showUserInfo();

	}

	/**
	 * 赋值
	 */
	void showUserInfo() {
		titleView = (TextView) this.findViewById(R.id.title_common);
		headerView = (TextView) this.findViewById(R.id.right_common);
		backButton = (TextView) this.findViewById(R.id.back_common);
		backButton.setVisibility(View.VISIBLE);
		backButton.setText("返回");
		addFriendButton = (Button) this
				.findViewById(R.id.add_friend_info_button_1);

		backButton.setOnClickListener(this);
		titleView.setText("用户详情");
		addFriendButton.setOnClickListener(this);

		// If parsing fails, object stays null and the views keep their layout defaults.
		JSONObject object = null;
		try {
			object = new JSONObject(userInfo);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (object != null) {
			nickNameView = (TextView) this
					.findViewById(R.id.ewm_add_friend_text_nickname_1);
			numView = (TextView) this
					.findViewById(R.id.ewm_add_friend_text_num_1);
			avatarView = (ImageView) this
					.findViewById(R.id.ewm_add_friend_image_1);
			// Any missing key stops the rest of this block. For example, no "id" leaves userId at
			// 0 and the button enabled.
			try {
				ImageLoader imageLoader = new ImageLoader();

				nickNameView.setText(object.getString("nickName"));
				numView.setText(object.getString("num"));
				imageLoader.loadImage(this, avatarView,
						object.getString("image") + "/preview.jpg",
						LOADER_TYPE.ROUND, DRWABLE.SMALL_LOADING_ROUND,
						ROUNDANGLE.ALL_ROUND);

				SharedPreferences preferences = this.getSharedPreferences(
						"Users", MODE_PRIVATE);
				userId = object.getInt("id");
				// Defaults to -1 when no id is stored, so the self-check fails and adding stays
				// allowed.
				int usersId = preferences.getInt("id", -1);

				// 当为自己二维码时
				if (userId == usersId) {
					addFriendButton.setEnabled(false);
					addFriendButton.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.ewm_button_bg_enable));
					addFriendButton.setText("不能添加自己为好友");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_common:
			finish();
			break;
		case R.id.add_friend_info_button_1:
			SharedPreferences s = this.getSharedPreferences("Users",
					Context.MODE_PRIVATE);
			loadingDialog = DialogUtil
					.createLoadingDialog(MyEwmAddFriendActivity.this);
			loadingDialog.show();

			List<Header> headers = new ArrayList<Header>();
			String sessionidValue = "";

			sessionidValue = s.getString("sessionid", "");
			Header sessionHeader = new BasicHeader("Cookie", "JSESSIONID="
					+ sessionidValue);
			headers.add(sessionHeader);

			Jxtoken token = new Jxtoken();
			// The stored token goes through jiemtoken and then jiamtoken, and that result is sent
			// as the "token" parameter.
			String jiemtoken = token
					.jiemtoken(s.getString("token", ""));
			String jiamtoken = token.jiamtoken(jiemtoken);

			RequestParams params = new RequestParams();
			params.add("token", jiamtoken);

			HttpUtils_2 client = new HttpUtils_2(this);
			// Carries the scanned user's id parsed in showUserInfo; userId defaults to 0 if
			// parsing did not reach "id".
			params.add("userid2", userId + "");
			// Request headers come from HttpParamsUtils, and the reply is handled on
			// AddFriendResponseHandler.
			client.get(this,
					"http://203.0.113.10:8020/app/user/askFriendGetJSON.in",
					HttpParamsUtils.getHeader(this), params,
					new AddFriendResponseHandler(this));

			break;
		}

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// 取出保存的数据
		if (savedInstanceState.getString("data") != null) {
			userInfo = savedInstanceState.getString("data");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// 把实例状态保存下来
		outState.putString("data", userInfo);
		super.onSaveInstanceState(outState);
	}
}
