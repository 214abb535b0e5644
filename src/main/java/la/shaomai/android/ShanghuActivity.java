/*
 * Shows the shops the user follows and lets them search shops by name. Each onResume calls
 * loadFocusShops, which sends the stored user id with a cookie header carrying the saved session
 * id; ShanghuListHandler handles the reply. shops, a fastjson array, backs the list adapter and
 * maps a tapped row to ShopDetailActivity. The three Handler fields are created with this activity
 * at construction, before initViews runs.
 */
package la.shaomai.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.adapter.JsonListAdapter;
import la.shaomai.android.adapter.MoreShopAdapter;
import la.shaomai.android.activity.main.ShopDetailActivity;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.MoreShop;
import la.shaomai.android.view.ClearEditText;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class ShanghuActivity extends MyBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView backButton;
	private TextView filterButton;
	ListView shopList;
	JsonListAdapter adapter;
	private String token;
	private RequestParams params;
	private List<Header> headers;
	private SharedPreferences prefs;
	private HttpUtils_2 httpUtils;
	TextView titleView;
	JSONArray shops;
	ClearEditText searchInput;
	ListView moreShopList;
	TextView countView;
	View filterPanel;
	/**
	 * Stays 0 until initViews reads the stored id, which defaults to -1 when none is saved.
	 */
	private int userId = 0;
	List<MoreShop> moreShops;
	MoreShopAdapter moreAdapter;

	Handler focusListHandler = new ShanghuUiHandler(this);
	Handler searchResultHandler = new ShanghuCategoryHandler(this);
	Handler searchTextHandler = new ShanghuSearchHandler(this);


	private void initViews() {
		prefs = getSharedPreferences("Users", MODE_PRIVATE);
		userId = prefs.getInt("id", -1);

		moreShops = new ArrayList<MoreShop>();
		headers = new ArrayList<Header>();
		headers.add(new BasicHeader("cookie", "JSESSIONID=" + prefs.getString("sessionid", "")));
		params = new RequestParams();
		token = prefs.getString("token", "");
		Jxtoken jxtoken = new Jxtoken();
		// The stored token is passed through jiemtoken and then jiamtoken, and that result is what
		// the token parameter carries.
		token = jxtoken.jiamtoken(jxtoken.jiemtoken(token));
		params.add("token", token);

		httpUtils = new HttpUtils_2(this);
		filterPanel = findViewById(R.id.filter_panel);
		titleView = (TextView) findViewById(R.id.topbar_shanghu);
		backButton = (TextView) findViewById(R.id.topbar_shanghu_left);
		filterButton = (TextView) findViewById(R.id.topbar_shanghu_right);
		shopList = (ListView) findViewById(R.id.lv_shanghulist);

		bindListeners();

		shops = new JSONArray();
		adapter = new JsonListAdapter(this, shops);
		shopList.setAdapter(adapter);
	}

	/**
	 * 根据名称查找商家信息
	 * 
	 * @param name
	 */
	final void searchShops(String name) {
		// params is the shared field that already holds the token, so each search sends token,
		// name, limit 20 and page 1. These keys persist between searches.
		params.put("name", name);
		params.put("limit", 20);
		params.put("page", 1);
		httpUtils.get(this, "http://203.0.113.10:8020/ShaoMai/shop/search", HttpParamsUtils.getHeaderNoIn(this), params,
				new ShanghuMoreShopHandler(this));
	}

	/**
	 * 加载用户所有关注的商家列表
	 */
	final void loadFocusShops() {
		// A local RequestParams shadows the field, so this request carries only userid. It uses
		// the cookie headers instead of HttpParamsUtils.
		RequestParams params = new RequestParams();
		params.add("userid", userId + "");
		httpUtils.get(this, "http://203.0.113.10:8020/ShaoMai/focus/gets", headers.toArray(new Header[headers.size()]), params,
				new ShanghuListHandler(this));
	}

	private void bindListeners() {
		filterButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shopList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar_shanghu_left:
			finish();
			break;

		case R.id.topbar_shanghu_right: {
			// getDimension returns pixels, and the parent of filterPanel is slid up by that
			// amount. SearchDialogListener is given the same animator.
			float position = getResources().getDimension(R.dimen.more_shop_height);
			LinearLayout parent = (LinearLayout) filterPanel.getParent();
			ViewPropertyAnimator animator = ViewPropertyAnimator.animate(parent).translationY(-position);

			animator.setListener(new SearchDialogListener(this, animator));

			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shanghu_list);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ShopDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("businessId", -1);
		// The row position must match the index in shops. shopid is read as a string and parsed,
		// so a non-numeric value throws NumberFormatException. businessId is always -1 from this
		// screen.
		bundle.putInt("id", Integer.valueOf(shops.getJSONObject(position).getString("shopid")));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here refreshes the followed list each time the screen returns to the
		// foreground.
		loadFocusShops();
	}
}
