/*
 * Shows the signed-in user's shipping addresses in a slide-to-delete list. It reloads them from
 * the server in every onResume, so returning from the add or edit screen shows fresh data.
 * loadAddresses checks the "islogin" flag in the "Users" prefs, then sends the request, whose
 * reply LoadAddressesHandler writes into the package-private addresses list, adapter, listView and
 * loadView. The store id, store state and permission list come from the launching intent and are
 * carried across recreates through the saved Bundle. The add button opens
 * AddorUpdateAddressActivity with no address, which puts that screen in add mode.
 */
package la.shaomai.android.activity.my.address;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.ViewLoad;
import la.shaomai.android.adapter.AddressListAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.Address;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.view.HorizontalSlideDeleteListView3;

/**
 * 地址列表
 */
public class ShippingAddressActivity extends MyBaseActivity implements View.OnClickListener {

    private NewAcitonBar actionBar;
    private SharedPreferences prefs;
    /**
     * The same instance is handed to the adapter in onCreate and is filled in place by
     * LoadAddressesHandler. Replacing it with a new list would break that link.
     */
    List<Address> addresses;
    AddressListAdapter adapter;
    private HttpUtils_2 httpUtils;
    private Button addButton;
    /**
     * 商家ID
     */
    public long storeId;
    /**
     * 店铺状态
     */
    public int storeState;
    /**
     * 权限
     */
    List<String> permissions;
    ViewLoad loadView;
    private View emptyView;
    HorizontalSlideDeleteListView3 listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The "Users" prefs hold the "islogin" flag that loadAddresses checks.
        prefs = getSharedPreferences("Users", MODE_PRIVATE);
        Intent intent = getIntent();
        httpUtils = new HttpUtils_2(ShippingAddressActivity.this);

        // A fresh start reads the intent. A recreate reads the Bundle written by
        // onSaveInstanceState, where permissions are stored under the key "list".
        if (savedInstanceState == null) {
            permissions = getIntent().getStringArrayListExtra(
                    "permission");
            storeId = intent.getLongExtra("storeid", -1);
            storeState = intent.getIntExtra("storeState", -1);
        } else {
            permissions = savedInstanceState.getStringArrayList("list");
            // The default is the field's current value, which is 0 at this point because the field
            // has not been set yet.
            storeId = savedInstanceState.getLong("storeid", storeId);
            storeState = savedInstanceState
                    .getInt("storeState", storeState);
        }
        // requestWindowFeature has to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_receipt_list);
        actionBar = new NewAcitonBar(this, "收货地址");
        actionBar.setLeftDefaultOnClickListener();
        // The loading and empty-state helper that LoadAddressesHandler toggles.
        loadView = new ViewLoad(this, -1, "暂无收货地址");
        listView = (HorizontalSlideDeleteListView3) findViewById(R.id.my_list_addres);
        // 实例化地址列表
        addresses = new ArrayList<Address>();
        // 实例化adapter
        adapter = new AddressListAdapter(this, listView, addresses);
        // 对ListView 初始化
        listView.setAdapter(adapter);
        emptyView = findViewById(R.id.view_empty);
        addButton = (Button) findViewById(R.id.btn_address_add);
        addButton.setOnClickListener(this);
    }




    public View getEmptyView() {
        return emptyView;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Re-reads the same keys that onCreate already took from this Bundle, so the values
            // match unless something changed them in between.
            permissions = savedInstanceState
                    .getStringArrayList("list");
            storeId = savedInstanceState.getLong("storeid", storeId);
            storeState = savedInstanceState
                    .getInt("storeState", storeState);
        }
    }


    /**
     * When not logged in, the list is hidden and the loading indicator is turned off here, because
     * no handler will run to do it.
     */
    private void loadAddresses() {

        loadView.isShowLoad(true);
        if (!prefs.getBoolean("islogin", false)) {
            listView.setVisibility(View.GONE);
            loadView.isShowLoad(false);
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
        } else {

            RequestParams params = HttpParamsUtils.getRequest(ShippingAddressActivity.this);

            httpUtils.get(ShippingAddressActivity.this, ApiConfig.baseUrl + "/user/getUserAddress.in", HttpParamsUtils.getHeader(ShippingAddressActivity.this),params, new LoadAddressesHandler(
                    ShippingAddressActivity.this));

        }
    }

    @Override
    protected void onResume() {
        // The reload starts before super.onResume, and its reply is handled later by
        // LoadAddressesHandler.
        loadAddresses();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("storeid", storeId);
        outState.putInt("storeState", storeState);
        // The cast holds for values that came from getStringArrayListExtra or getStringArrayList,
        // which both return ArrayList.
        outState.putStringArrayList("list", (ArrayList<String>) permissions);
        super.onSaveInstanceState(outState);
    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_address_add:
                // No "address" extra is passed, so the edit screen opens in add mode.
                startActivity(new Intent(ShippingAddressActivity.this, AddorUpdateAddressActivity.class));
                break;
        }
    }
}
