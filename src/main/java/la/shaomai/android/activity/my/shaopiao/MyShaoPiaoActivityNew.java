/*
 * Lists the current user's shaopiao entries page by page in a pull-to-refresh list. initViews
 * creates the backing list and adapter, starts the first load with loadMode 0 and then attaches
 * ShaoPiaoRefreshListener, which sets page and loadMode before calling loadData again.
 * ShaoPiaoResponseHandler takes each reply and, depending on loadMode, clears the list, appends
 * through handleResponse and ends the refresh animation. The total count from each parsed reply is
 * saved in the "Users" preferences.
 */
package la.shaomai.android.activity.my.shaopiao;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.My_JsonUtils;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.adapter.ShaopiaoAdapter;
import la.shaomai.android.base.MyBaseFragmentActivity;
import la.shaomai.android.bean.MyShaopiaoEntity;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.image.ShakeAnimator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShaoPiaoActivityNew extends MyBaseFragmentActivity implements OnClickListener {
	// 绑定视图
	private NewAcitonBar actionBar;
	PullToRefreshListView listView;
	ImageView loadingImage;
	private TextView emptyView;

	// 分页逻辑
	private int pageSize = 20;
	/**
	 * Page number sent to the server, starting at 1. Pull-up increments it, and the response
	 * handler steps it back when that page fails or returns noResult.
	 */
	int page = 1;
	/**
	 * Marks which load is in flight: 0 for the first load, 2 for pull-down refresh and 3 for
	 * pull-up paging. The response handler branches on it.
	 */
	int loadMode = 0;

	// 调用数据
	List<MyShaopiaoEntity> shaoPiaoList = null;
	ShaopiaoAdapter adapter = null;
	private SharedPreferences userPrefs = null;
	private HttpUtils_2 httpUtils = new HttpUtils_2(this);

	void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.shaopiao_listview);
		shaoPiaoList = new ArrayList<MyShaopiaoEntity>();
		adapter = new ShaopiaoAdapter(this, shaoPiaoList, this);
		// BOTH enables the pull-down and pull-up gestures that drive the listener's two callbacks.
		listView.setMode(Mode.BOTH);
		listView.setAdapter(adapter);
		loadingImage = (ImageView) findViewById(R.id.shaopiao_loading);
		ShakeAnimator.shake(loadingImage);
		emptyView = (TextView) findViewById(R.id.nullDataTextView);
		userPrefs = this.getSharedPreferences("Users", Context.MODE_PRIVATE);
		// The first request goes out with page 1 and loadMode 0 before the refresh listener is
		// attached.
		loadData();

		listView.setOnRefreshListener(new ShaoPiaoRefreshListener(this));
	}

	/**
	 * Stores the server's total under "shaoPiaoCount" in the "Users" preferences, and commit
	 * writes it before returning.
	 */
	public void saveShaoPiaoCount(int count) {
		SharedPreferences.Editor prefsEditor = userPrefs.edit();
		prefsEditor.putInt("shaoPiaoCount", count);
		prefsEditor.commit();
	}

	/**
	 * 处理请求结果
	 * 
	 * @param response
	 */
	void handleResponse(String response) {
		try {
			// A missing "data" key throws before anything is added. A missing "count" key throws
			// after the items are added, so the count is not saved. Either exception is printed
			// and swallowed.
			JSONObject jsonObject = new JSONObject(response);
			List list = My_JsonUtils.JsonToList2(jsonObject.getString("data"));
			System.out.println(list + "-------------------");
			// The empty view shows only when the first load returned nothing, or when a pull-down
			// refresh left the list empty. An empty pull-up page, with loadMode 3, leaves the
			// current items and the empty view as they were.
			if (list != null && list.size() > 0) {
				emptyView.setVisibility(View.GONE);
				shaoPiaoList.addAll(list);
			} else if (loadMode == 0 || (loadMode == 2 && shaoPiaoList.size() == 0)) {

				emptyView.setVisibility(View.VISIBLE);
			}
			saveShaoPiaoCount(jsonObject.getInt("count"));

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 请求烧票数据
	 */
	void loadData() {
		// The user id falls back to -1 when none is stored. The paging values come straight from
		// the fields, so page 2 sends limit=20&page=2.
		int userid = userPrefs.getInt("id", -1);
		String URL = ApiConfig.baseUrl + "/shaopiao/getByUser" + "?userid=" + userid + "&limit=" + pageSize + "&page=" + page;
		httpUtils.executeGetRequest(URL, HttpParamsUtils.getHeaderNoIn(this), new ShaoPiaoResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shaopiao_add_btn:
			finish();
			break;
		}

	}

	/***********************
	 * 主入口 ********************
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_shaopiao_main);
		actionBar = new NewAcitonBar(this, "我的烧票");
		actionBar.setLeftDefaultOnClickListener();
		initViews();
	}
}
