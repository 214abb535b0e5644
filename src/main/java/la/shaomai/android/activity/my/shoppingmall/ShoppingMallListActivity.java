/*
 * Shows a pull-to-refresh, paged list of stores in the user's city, with a search mode. onCreate
 * builds the views and the adapter, and onResume reads the city from shared preferences and
 * reloads page one. Refresh, next-page loads and searches all go through loadStores, which sends
 * keyword, city, page and rows and passes the reply to StoreListResponseHandler with a load-state
 * flag. The search bar and the main layout replace each other, and leaving search while a keyword
 * is set clears it and reloads.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.App;
import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.ViewLoad;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.StoreEntity;
import la.shaomai.android.bean.mymall.ShopsAndFloor;
import la.shaomai.android.view.ClearEditText;

/**
 * 商城列表
 */
public class ShoppingMallListActivity extends MyBaseActivity implements
		OnClickListener, OnKeyListener {

	PullToRefreshListView listView;
	LinearLayout footerLayout;

	ViewLoad viewLoad;

	ListHelperAdapter<StoreEntity> adapter;
	private View mainLayout; // 主布局
	private RelativeLayout searchLayout; // 搜索
	private TextView searchButton; // 搜索按钮
	private ImageView cancelSearchButton; // 搜索去掉搜索按钮
	private ClearEditText searchEditText; // 搜索栏输入框
	private NewAcitonBar actionBar; // 上部actionBar

	private HttpUtils_2 httpUtils;

	List<StoreEntity> storeList;
	List<ShopsAndFloor> shopsAndFloors;

	// 参数
	int page = 1;
	/**
	 * Page size sent with every request, while page counts from 1.
	 */
	private int rows = 20;
	/**
	 * Search text sent as "query". The empty string means no search is active, and toggleSearch
	 * checks for it before reloading.
	 */
	private String keyword = "";

	private App app;
	private SharedPreferences preferences;
	/**
	 * Read from preferences on every resume, with an empty default.
	 */
	private String city;

	private void initViews() {

		listView = (PullToRefreshListView) findViewById(R.id.listview);

		viewLoad = new ViewLoad(this, -1, "附近没有商城");

		actionBar = new NewAcitonBar(this, "商城");
		actionBar.setLeftDefaultOnClickListener();
		actionBar.setRightImageDrawable(getResources().getDrawable(
				R.drawable.search));
		actionBar.setRightOnClickListener(this);

		mainLayout = findViewById(R.id.main_layout);
		searchLayout = (RelativeLayout) findViewById(R.id.layout_search);
		searchButton = (TextView) findViewById(R.id.tv_search);
		searchButton.setOnClickListener(this);
		searchEditText = (ClearEditText) findViewById(R.id.et_query);
		searchEditText.setOnKeyListener(this);
		cancelSearchButton = (ImageView) findViewById(R.id.iv_cancel_search);
		cancelSearchButton.setOnClickListener(this);

		footerLayout = (LinearLayout) findViewById(R.id.ll_footer);
	}

	/**
	 * loadState tells StoreListResponseHandler how the load began: refresh passes 1 and
	 * loadNextPage passes 0. keyword and city are packed into one JSON "info" parameter, sent
	 * beside page and rows.
	 */
	private void loadStores(int loadState) {
		viewLoad.isShowLoad(true);

		RequestParams params = new RequestParams();
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("query", keyword);
		jsonObject.put("city", city);
		params.put("info", jsonObject.toString());
		params.put("page", page);
		params.put("rows", rows);

		String url = "http://203.0.113.10:8020/AppServer/store/getStore";
		httpUtils.get(this, url, HttpParamsUtils.getHeaderNoIn(this), params,
				new StoreListResponseHandler(this, loadState));
	}

	/**
	 * 搜索栏与列表切换
	 * 
	 * @param isSearchToList
	 *            true:切换到搜索栏 false:切换到列表
	 */
	private void toggleSearch(Boolean isSearchToList) {
		if (isSearchToList) {
			searchLayout.setVisibility(View.VISIBLE);
			mainLayout.setVisibility(View.GONE);
			searchEditText.requestFocus();

		} else {
			mainLayout.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);
			searchEditText.setText("");
			// Reloads only when a search was active, so closing an unused search bar sends no
			// request.
			if (!"".equals(keyword)) {
				keyword = "";
				refresh();
			}
		}
	}

	/**
	 * 初使化sp
	 */
	private void initPreferences() {
		app = (App) getApplication();

		preferences = app.sp;
	}

	/**
	 * ListView
	 */
	private void initListView() {

		adapter = new ShoppingMallAdapter(this, this,
				R.layout.view_item_shoppingmall);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ShoppingMallItemClickListener(this));
		// BOTH lets the list be pulled from either end, and ShoppingMallRefreshListener gets both
		// gestures.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new ShoppingMallRefreshListener(this));
		listView.setOnScrollListener(new ShoppingMallScrollListener(this));
	}

	/**
	 * 下拉刷新
	 */
	final void refresh() {
		// Paging restarts at 1: after pages 1 to 3 have loaded, a refresh asks for page 1 again.
		page = 1;

		loadStores(1);
	}

	/**
	 * 上拉加载
	 */
	final void loadNextPage() {
		// The page number is raised before the request, so after page 2 this asks for page 3 with
		// 20 rows.
		page++;

		loadStores(0);
	}

	/**
	 * 搜索商城
	 */
	private void search() {
		String searchStr = searchEditText.getText().toString();
		// Empty input does not search; the field's onEmptyInput runs instead and keyword keeps its
		// old value.
		if ("".equals(searchStr)) {
			searchEditText.onEmptyInput();
		} else {
			keyword = searchStr;
			hideKeyboard();
			refresh();
		}
	}

	private void hideKeyboard() {
		// peekDecorView can return null before the window has a decor view, and then there is no
		// keyboard to hide.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_publictop_right: // 搜索按钮
			toggleSearch(true);
			break;
		case R.id.iv_cancel_search:
			hideKeyboard();
			toggleSearch(false);
			break;
		case R.id.tv_search: // 搜索按钮
			search();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The preferences must exist before onResume reads the city from them.
		initPreferences();

		setContentView(R.layout.activity_shoppingmall_list);
		storeList = new ArrayList<StoreEntity>();

		httpUtils = new HttpUtils_2(this);
		initViews();
		// initListView uses the listView that initViews found, so this order matters.
		initListView();

	}

	/**
	 * 键盘回车
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (v.getId()) {
		case R.id.et_query:
			// Only the key-down event runs a search, so one Enter press does not search again on
			// key-up; returning true consumes it.
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				hideKeyboard();
				search();

				return true;
			}
			break;
		}

		return false;
	}

	@Override
	protected void onResume() {
		// Each resume reloads page one with the current city, so a city changed elsewhere shows up
		// on return.
		city = preferences.getString("city", "");
		refresh();
		
		super.onResume();
	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("list", (Serializable)shopsAndFloors);
		super.onSaveInstanceState(outState);
	}
}
