/*
 * Lists the shops on one mall floor in a pull-to-refresh list that can be pulled at both ends. The
 * floor id, store id, floor number and store state come from the launching intent, and a store
 * state of 1 adds an action-bar button. Shops are fetched a page at a time through loadShops,
 * whose reply goes to ShopListResponseHandler. An UpdateMallShop broadcast received while the
 * screen exists is routed to ShopRefreshReceiver.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.ViewLoad;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.mymall.MyMallShopInfo;
import la.shaomai.android.config.ApiConfig;

public class FloorManageActivity extends MyBaseActivity implements View.OnClickListener {
    boolean refreshing;
    ListHelperAdapter<MyMallShopInfo> adapter;
    PullToRefreshListView listView;
    ViewLoad emptyView;
    /**
     * Defaults to -1 when the intent has no id extra, and that value is still sent to the server.
     */
    int storeFloorId;
    /**
     * Page number and page size are read by loadShops on each request, so callers must change page
     * before calling it.
     */
    int page = 1;
    int rows = 20;
    long storeId;
    int floorNum;
    int storeState;
    NewAcitonBar actionBar;
    private ShopRefreshReceiver shopRefreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeFloorId = getIntent().getIntExtra("id", -1);
        setContentView(R.layout.activity_mall_list_layout);
        actionBar = new NewAcitonBar(this, "店铺管理");
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setMode(Mode.BOTH);
        emptyView = new ViewLoad(this, -1, "没有查询到店铺");
        // With no storeid extra, the default is the field's own value, which is 0 at this point.
        storeId = getIntent().getLongExtra("storeid", storeId);
        floorNum = getIntent().getIntExtra("floorNum", 0);
        storeState = getIntent().getIntExtra("storeState", 0);
        if (storeState == 1) {
            actionBar.setRightImageDrawable(getResources().getDrawable(R.drawable.icon_add_noclick));
            actionBar.setRightOnClickListener(new FloorShopClickListener(this));
        }
        initAdapter();
        listView.setAdapter(adapter);
        loadShops(false);
        shopRefreshReceiver = new ShopRefreshReceiver(this);
        IntentFilter shopRefreshFilter = new IntentFilter();
        shopRefreshFilter.addAction("UpdateMallShop");
        // Registered here and unregistered in onDestroy. The two calls must stay paired, or the
        // receiver leaks or unregistering throws.
        registerReceiver(shopRefreshReceiver, shopRefreshFilter);
        listView.setOnRefreshListener(new FloorManageRefreshListener(this));

    }

    void initAdapter() {
        adapter = new ShopAdapter(this, this, R.layout.layout_my_mall_shop_item);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, MyMallShopUpdateActivity.class));
    }

    final void loadShops(boolean refresh) {
        HttpUtils_2 httpUtils = new HttpUtils_2(this);
        JSONObject info = new JSONObject();
        // Only the floor id varies; type and keyTag are empty and sort is 0, and the whole object
        // is sent as one JSON string parameter named info.
        info.put("storeFloorId", storeFloorId);
        info.put("type", "");
        info.put("sort", 0);
        info.put("keyTag", "");
        RequestParams params = new RequestParams();
        params.add("info", info.toString());
        params.put("page", page);
        params.put("rows", rows);
        String url = ApiConfig.baseUrl
                + "/store/getStoreShops";
        httpUtils.get(this, url, HttpParamsUtils.getHeaderNoIn(this), params, new ShopListResponseHandler(this, refresh));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(shopRefreshReceiver);
        super.onDestroy();
    }
}
