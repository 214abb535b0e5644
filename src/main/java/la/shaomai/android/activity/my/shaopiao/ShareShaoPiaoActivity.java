/*
 * Lets the user send one shaopiao to selected friends. onCreate binds the views and calls
 * loadFriends, which hands ShaoPiaoLoader to ThreadPoolUtils to rebuild the entity from intent
 * extras and also requests the friend list. The results go to ShareShaoPiaoHandler and
 * ShareFriendsResponseHandler, both built with this activity and its package-visible fields. The
 * confirm button reads the checked positions through FriendAdapter's static getCheckedMap and
 * builds a JSON payload from them and the entity's id. It sends that with a one-time token, and
 * the reply goes to ShareResponseHandler.
 */
package la.shaomai.android.activity.my.shaopiao;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.Utils.ThreadPoolUtils;
import la.shaomai.android.adapter.FriendAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.FriendEntity;
import la.shaomai.android.bean.MyShaopiaoEntity;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.image.ShakeAnimator;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareShaoPiaoActivity extends MyBaseActivity implements OnClickListener {

	/**
	 * Set by ShaoPiaoLoader after loadFriends hands it to the pool; its id is the one value the
	 * confirm button shares.
	 */
	MyShaopiaoEntity shaopiao;
	/**
	 * Indices into this list are the keys of the adapter's checked map, and the share step depends
	 * on that order matching.
	 */
	List<FriendEntity> friendList;
	FriendAdapter friendAdapter;
	/**
	 * Shown through updateSelectedCount. The confirm step checks the displayed text, not this
	 * field.
	 */
	int selectedCount;

	// 渲染UI
	TextView titleText, nameText, hintText;
	ImageView shopImageView, userImageView, loadingImage;
	private TextView cancelButton;
	TextView shareButton;
	Dialog loadingDialog;

	CheckBox selectAllBox;
	ListView friendListView;
	RelativeLayout emptyLayout;
	TextView tipText;
	private TextView selectedCountText;

	private HttpUtils_2 httpUtils = new HttpUtils_2(this);

	// 异步加载数据
	Thread loadThread = new Thread(new ShaoPiaoLoader(this));
	/**
	 * Receives the message with what 1 that ShaoPiaoLoader posts, carrying the rebuilt entity as
	 * its object.
	 */
	Handler handler = new ShareShaoPiaoHandler(this);

	/**
	 * Refreshes the rows and then writes the count as text, so 3 becomes "3", which the confirm
	 * check compares against.
	 */
	final void updateSelectedCount() {
		friendAdapter.notifyDataSetChanged();
		selectedCountText.setText(selectedCount + "");
	}

	void loadFriends() {
		// loadThread wraps ShaoPiaoLoader and is passed to ThreadPoolUtils.execute. The friend
		// request below does not wait for it, so either result may arrive first.
		ThreadPoolUtils.execute(loadThread);

		// 获取好友
		RequestParams params = new RequestParams();
		String url = ApiConfig.baseUrl + "/user/getFriendList";
		SharedPreferences store1 = this.getSharedPreferences("Users", Context.MODE_PRIVATE);// 读取存储
		// The user id defaults to 0 when none is stored.
		params.add("userid", "" + store1.getInt("id", 0));
		Header[] headers = HttpParamsUtils.getHeaderNoIn(this);
		httpUtils.get(this, url, headers, params, new ShareFriendsResponseHandler(this));
	}

	void initViews() {
		titleText = (TextView) findViewById(R.id.m_shareshaopiao_title);
		nameText = (TextView) findViewById(R.id.m_shareshaopiao_name);
		hintText = (TextView) findViewById(R.id.m_shareshaopiao_hint);
		shopImageView = (ImageView) findViewById(R.id.m_shareshaopiao_shop_image);
		userImageView = (ImageView) findViewById(R.id.m_shareshaopiao_user_image);
		cancelButton = (TextView) findViewById(R.id.m_shareshaopiao_cancel);
		shareButton = (TextView) findViewById(R.id.m_shareshaopiao_confirm);
		cancelButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		friendListView = (ListView) findViewById(R.id.m_shareshaopiao_friendlist);
		selectAllBox = (CheckBox) findViewById(R.id.m_shareshaopiao_checkbox);
		emptyLayout = (RelativeLayout) findViewById(R.id.m_shareshaopiao_listview_null);
		// INVISIBLE hides the empty-state layout but still reserves its space.
		emptyLayout.setVisibility(View.INVISIBLE);
		tipText = (TextView) findViewById(R.id.m_shareshaopiao_emptytext);
		loadingImage = (ImageView) findViewById(R.id.m_shareshoapiao_loading);
		ShakeAnimator.shake(loadingImage);
		selectedCountText = (TextView) findViewById(R.id.m_shaopiao_share_selected_count);

		selectAllBox.setOnCheckedChangeListener(new ShareCheckChangeListener(this));
		friendListView.setOnItemClickListener(new ShareItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 取消
		case R.id.m_shareshaopiao_cancel:
			finish();
			break;
		// 分享
		case R.id.m_shareshaopiao_confirm:
			// Depends on the text written by updateSelectedCount; "0" means no friend is checked,
			// so nothing is sent and no dialog appears.
			if (selectedCountText.getText().equals("0")) {
				Toast.makeText(ShareShaoPiaoActivity.this, "请选择您要分享的好友", Toast.LENGTH_LONG).show();
				return;
			}
			loadingDialog = DialogUtil.createLoadingDialog(this);
			loadingDialog.show();
			JSONObject jsonObject = new JSONObject();
			// Checked states are keyed by list position. hashMap.get(i) is unboxed in the if
			// below, so every index of friendList needs an entry.
			HashMap<Integer, Boolean> hashMap = FriendAdapter.getCheckedMap();
			JSONArray userids = new JSONArray();
			JSONArray shaopiaos = new JSONArray();

			// For example, with three friends and positions 0 and 2 checked, userids gets those
			// two friends' ids in list order.
			for (int i = 0; i < friendList.size(); i++) {
				FriendEntity friend = friendList.get(i);
				if (hashMap.get(i))
					userids.put(friend.getId());
			}
			try {
				jsonObject.put("userids", userids);
				// Only this one entity's id is shared, wrapped in an array. The sender's nickname
				// comes from the "Users" preferences and is empty if absent.
				shaopiaos.put(shaopiao.getId());
				jsonObject.put("shaopiaos", shaopiaos);
				SharedPreferences prefs = getSharedPreferences("Users", Context.MODE_PRIVATE);
				jsonObject.put("name", prefs.getString("nickname", ""));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			SharedPreferences store1 = this.getSharedPreferences("Users", Context.MODE_PRIVATE);// 读取存储

			List<Header> header = new ArrayList<Header>();
			header.add(new BasicHeader("Cookie", "JSESSIONID=" + store1.getString("sessionid", "")));

			// 请求事务
			String url = ApiConfig.baseUrl + "/shaopiao/friendSend.in";
			Jxtoken jxt = new Jxtoken();
			// Decodes the stored token and re-encodes it, giving the token for this single
			// request.
			String once_token = jxt.jiamtoken(jxt.jiemtoken(store1.getString("token", "")));
			RequestParams params = new RequestParams();
			params.add("token", once_token);
			// The whole selection travels as one JSON string parameter "info", shaped like
			// {"userids":[...],"shaopiaos":[id],"name":...}.
			params.add("info", jsonObject.toString());
			// 获取头信息
			Header[] headers = HttpParamsUtils.getHeader(this);
			// Sent as a GET with headers from HttpParamsUtils. ShareResponseHandler, built with
			// this activity, takes the reply and can reach the loading dialog shown above.
			httpUtils.get(this, url, headers, params, new ShareResponseHandler(this));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 绘制自定义标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_shareshaopiao);
		// initViews runs first so every view field is bound before either background result can
		// arrive.
		initViews();
		// 第一步：获取烧票；第二步：取得好友并展示；第三步处理请求事务
		loadFriends();
	}

}
