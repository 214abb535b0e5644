/*
 * Shows a shop's wallet balance above a paged list of income entries. The shop id comes from the
 * launching intent or from saved state, and onCreate sets up the pull-to-refresh list and fires
 * the first request in mode 0. BalanceRefreshListener sets page and loadMode before each later
 * request. BalanceResponseHandler hands each reply to parseBalance or onLoadFailed, which read
 * loadMode to choose between appending, replacing, or rolling the page back.
 */
package la.shaomai.android.activity.my.shopwaller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.MyActionBar;
import la.shaomai.android.activity.my.shopwaller.info.ShopWallerInfo;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.config.ApiConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyShopWallerDetailsActivity extends MyBaseActivity {
	
	private MyActionBar actionBar;
	private TextView balanceView;
	PullToRefreshListView listView;
	private ListHelperAdapter<ShopWallerInfo> adapter;

	/*
	 * 加载状态标记: 首次加载 = 0, 下拉刷新 = 1, 上拉加载 = 2
	 */
	int loadMode;
	/**
	 * One-based number of the page last requested; each request asks for 20 entries.
	 */
	int page = 1;
	/**
	 * Shop id from the "shopid" extra, -1 when absent; it is saved under "shopId" so it survives
	 * recreation.
	 */
	private int shopId;
	private HttpUtils_2 httpUtils = new HttpUtils_2(this);

	/**
	 * Builds the request from the current shopId and page, so callers must set page and loadMode
	 * first.
	 */
	void requestBalance() {
		String url = ApiConfig.baseUrl + "/shop/balance";
		RequestParams params = new RequestParams();
		params.add("shopId", shopId + "");
		params.add("page", page + "");
		params.add("limit", "20");
		httpUtils.get(this, url, HttpParamsUtils.getHeaderNoIn(this), params,
				new BalanceResponseHandler(this));
	}

	void parseBalance(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.getString("message").equals("1")) {
				// Formatted in the default locale with two decimals, so 12.5 becomes "12.50".
				String balance = String.format("%.2f",jsonObject.getDouble("balance"));
				balanceView.setText(balance + "");
							System.out.println("");
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				List<ShopWallerInfo> list = null;
				// An empty array leaves list null, and each mode below handles that case.
				if (!jsonArray.toString().equals("[]")) {
					list = new ArrayList<ShopWallerInfo>();
					for (int i = 0; i < jsonArray.length(); i++) {
						ShopWallerInfo info = new ShopWallerInfo();
						JSONObject object = jsonArray.getJSONObject(i);
						// The fields land in ShopWallerInfo members with other names: income goes
						// to score and mtime to total, which BalanceAdapter reads back as amount
						// and time.
						info.setLastUpdate(object.getLong("id"));
						info.setScore(object.getDouble("income"));
						info.setTotal(object.getLong("mtime"));
						info.setCount(object.getLong("orderid"));
						info.setOffset(object.getLong("shopId"));
						info.setTitle(object.getString("title"));
						info.setLevel(object.getInt("state"));
						list.add(info);
					}
				}
				// Mode 0 is the first load, made without a pull gesture, so it never calls
				// onRefreshComplete.
				switch (loadMode) {
				case 0:
					if (list != null) {
						adapter.addAll(list);
					}
					break;
				case 1:
					adapter.clear();
					if (list != null) {
						adapter.addAll(list);
					}
					listView.onRefreshComplete();
					break;
				// An empty page on pull up steps page back; page 3 advanced to 4 returns to 3, so
				// the next pull up retries page 4 instead of skipping to 5.
				case 2:
					if (list != null) {
						adapter.addAll(list);
					} else {
						page--;
					}
					listView.onRefreshComplete();
					break;
				}
			} else {
				// A message other than "1" is handled like a failed request.
				onLoadFailed();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			onLoadFailed();
		}
	}

	/**
	 * Undoes a pull up's page advance and stops the refresh indicator for either gesture; the
	 * first load has neither to undo.
	 */
	void onLoadFailed() {
		if (loadMode == 2) {
			page--;
		}
		if (loadMode != 0) {
			listView.onRefreshComplete();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_my_shop_waller_layout);

		// After recreation the saved state takes precedence over the intent.
		if (savedInstanceState != null) {
			shopId = savedInstanceState.getInt("shopId");
		} else {
			Intent intent = getIntent();
			shopId = intent.getIntExtra("shopid", -1);
		}

		actionBar = new MyActionBar(this, "商户钱包", "返回", "", true, true);
		balanceView = (TextView) findViewById(R.id.myshopwallerdetailsTv);
		listView = (PullToRefreshListView) findViewById(R.id.myshopwallerdetailsListview);
		// BOTH turns on pull down and pull up, which BalanceRefreshListener maps to reload and
		// next page.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new BalanceRefreshListener(this));
		adapter = new BalanceAdapter(this, this,
				R.layout.activity_my_shop_waller_row_layout);
		listView.setAdapter(adapter);
		
		requestBalance();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("shopId", shopId);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			shopId = savedInstanceState.getInt("shopId");
		}
	}

}
