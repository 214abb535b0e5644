/*
 * Lists the malls owned by the current user. onCreate builds the views, then the adapter, then
 * requests the list, so the ListView exists by the time the adapter is set on it.
 * MallListResponseHandler receives the server reply, and item clicks go to MallItemClickListener.
 * A receiver for the same "UPDATEMALL" action that MyMallActivity uses is registered at the end of
 * onCreate and removed in onDestroy.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.ViewLoad;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.mymall.MallDetail;
import la.shaomai.android.config.ApiConfig;

public class MyMallListActivity extends MyBaseActivity {

	private NewAcitonBar actionBar;
	private ListView listView;
	List<MallDetail> malls;
	ListHelperAdapter<MallDetail> mallAdapter;
	ViewLoad loadingView;

	private void initViews() {
		actionBar = new NewAcitonBar(this, "商城列表");
		// The loading view carries the message shown when the user has no mall open.
		loadingView = new ViewLoad(this, -1, "您没有开通商城");
		listView = (ListView) findViewById(R.id.lv_mall_list);
		listView.setOnItemClickListener(new MallItemClickListener(this));
	}

	private MallUpdateReceiver receiver;

	private void registerUpdateReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		receiver = new MallUpdateReceiver(this);
		intentFilter.addAction("UPDATEMALL");
		registerReceiver(receiver, intentFilter);
	}

	private void initAdapter() {
		mallAdapter = new MallDetailAdapter(this, this, R.layout.item_mall_detail); 
		listView.setAdapter(mallAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_mall_list);
		initViews();
		initAdapter();
		loadMyStores();

		registerUpdateReceiver();
	}
	
	/**
	 * 查询我的商城列表。
	 */
	void loadMyStores() {
		// Sends a GET to the getMyStores.in endpoint with the standard header and request
		// parameters from HttpParamsUtils; no mall-specific parameter is added.
		HttpUtils_2 utils = new HttpUtils_2(this);

		utils.get(this, ApiConfig.baseUrl + "/store/getMyStores.in", HttpParamsUtils.getHeader(this),
				HttpParamsUtils.getRequest(this), new MallListResponseHandler(this));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
