/*
 * Lists the user's addresses for picking one, scoped to a shop id that is passed with the request.
 * Like ShippingAddressActivity, it reloads the list in every onResume after checking the "islogin"
 * flag in the "Users" prefs. Here, though, the request goes to the orders endpoint with "shopid",
 * and the reply is handled by AddressListResponseHandler. Row taps go to
 * AddressSelectClickListener, and the add button opens AddorUpdateAddressActivity in add mode.
 */
package la.shaomai.android.activity.my.address;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.ViewLoad;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.Address;
import la.shaomai.android.config.ApiConfig;

/**
 * 地址列表
 */
public class ShippingSelectAddressActivity extends MyBaseActivity implements View.OnClickListener {

    private NewAcitonBar actionBar;
    private SharedPreferences prefs;
    ListHelperAdapter<Address> adapter;
    private Button addButton;
    /**
     * 商家ID
     */
    public long shopId;


    ViewLoad loadView;
    private View emptyView;
    ListView listView;
    double distance;


    /**
     * Called from onCreate before the layout is set and before listView exists, so the adapter
     * must not need the list view when it is built.
     */
    private void initAdapter(){
        //实例化adapter
        adapter = new AddressListAdapter(this, this,R.layout.item_address_list);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("Users", MODE_PRIVATE);
        initAdapter();
        if (savedInstanceState == null) {
            // -1 when the intent has no "shopid"; that value is still sent as the request
            // parameter.
            shopId = getIntent().getLongExtra("shopid", -1);
        } else {
            shopId = savedInstanceState.getLong("shopid", -1);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_order_address_list);
        actionBar = new NewAcitonBar(this, "收货地址");
        actionBar.setLeftDefaultOnClickListener();
        loadView = new ViewLoad(this, -1, "暂无收货地址");
        listView = (ListView) findViewById(R.id.my_list_addres);

        // 对ListView 初始化
        listView.setAdapter(adapter);

        emptyView = findViewById(R.id.view_empty);
        addButton = (Button) findViewById(R.id.btn_address_add);
        addButton.setOnClickListener(this);
        listView.setOnItemClickListener(new AddressSelectClickListener(ShippingSelectAddressActivity.this));
    }



    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Bundle.getLong without a default gives 0 if the key is missing, unlike onCreate,
            // which falls back to -1.
            shopId = savedInstanceState
                    .getLong("shopid");
        }
    }

    private void loadAddresses() {
        loadView.isShowLoad(true);
        // When not logged in, the list is hidden and the loading view is turned off here, since no
        // response handler will run.
        if (!prefs.getBoolean("islogin", false)) {
            listView.setVisibility(View.GONE);
            loadView.isShowLoad(false);
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = HttpParamsUtils.getRequest(ShippingSelectAddressActivity.this);
            // shopId is sent as its decimal string, so -1 or 0 goes through unchanged.
            params.add("shopid", shopId + "");
            // A new HttpUtils_2 is built for each load rather than kept in a field.
            HttpUtils_2 httpUtils = new HttpUtils_2(ShippingSelectAddressActivity.this);
            httpUtils.get(ShippingSelectAddressActivity.this, ApiConfig.baseUrl + "/orders/getTAaddress.in",HttpParamsUtils.getHeader(ShippingSelectAddressActivity.this), params, new AddressListResponseHandler(
                    ShippingSelectAddressActivity.this));

        }

    }

    @Override
    protected void onResume() {
        // Reloading on every resume refreshes the list after returning from the add screen.
        loadAddresses();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("shopid", shopId);
        super.onSaveInstanceState(outState);
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_address_add:
                startActivity(new Intent(ShippingSelectAddressActivity.this, AddorUpdateAddressActivity.class));
                break;
        }
    }
}
