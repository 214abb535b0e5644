/*
 * Lists a store's floors for management. onCreate takes the store id, state and permission list
 * from the intent, or from saved state after recreation. It then sets up a title bar whose right
 * button opens FloorInfoActivity and binds an adapter to an initially empty floor list. Each
 * onResume calls loadFloors, which shows the loading view and, for a logged-in user, requests
 * "/store/getShopsAndFloor" with a handler given this activity. onSaveInstanceState stores the
 * same three values under the keys onCreate and onRestoreInstanceState read back.
 */
package la.shaomai.android.activity.my.mall;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.ViewLoad;
import la.shaomai.android.adapter.ShopFloorAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.mymall.ShopsAndFloor;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.view.HorizontalSlideDeleteListView2;

/**
 * 商铺管理
 */
public class ShopAdminActivity extends MyBaseActivity implements View.OnClickListener {
    private SharedPreferences preferences;
    /**
     * -1 when the launching intent has no "storeid". It is sent as "storeid" and forwarded to
     * FloorInfoActivity.
     */
    public long storeId;
    public int storeState;
    private NewAcitonBar actionBar;
    List<String> permissions;
    ViewLoad loadView;
    HorizontalSlideDeleteListView2 floorListView;
    List<ShopsAndFloor> floorList;
    ShopFloorAdapter floorAdapter;
    //无数据view
    private View emptyView;
    private HttpUtils_2 httpUtils;


    private void loadFloors() {
        // The loading view is shown first and hidden straight away when the user is not logged in.
        // In that case the list is hidden and no request is made.
        loadView.isShowLoad(true);
        if (!preferences.getBoolean("islogin", false)) {
            loadView.isShowLoad(false);
            floorListView.setVisibility(View.GONE);
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams();
            params.put("storeid", storeId);

            httpUtils.get(this, ApiConfig.baseUrl + "/store/getShopsAndFloor", HttpParamsUtils.getHeaderNoIn(this), params, new ShopAdminResponseHandler(this));


        }


    }

    /**
     * Exposes the empty-state view bound at the end of onCreate; it is null before then.
     */
    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The title bar's right button opens FloorInfoActivity for this store.
            case R.id.rl_publictop_right:
                intent = new Intent(this, FloorInfoActivity.class);
                intent.putExtra("storeid", storeId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = this.getSharedPreferences("Users",
                Activity.MODE_PRIVATE);
        Intent intent = getIntent();
        httpUtils = new HttpUtils_2(ShopAdminActivity.this);
        // A fresh start reads the intent. A recreation reads the bundle, whose defaults are the
        // field values at that moment, so a missing key gives 0, not -1.
        if (savedInstanceState == null) {
            permissions = getIntent().getStringArrayListExtra("permission");
            storeId = intent.getLongExtra("storeid", -1);
            storeState = intent.getIntExtra("storeState", -1);
        } else {
            permissions = savedInstanceState.getStringArrayList("list");
            storeId = savedInstanceState.getLong("storeid", storeId);
            storeState = savedInstanceState.getInt("storeState", storeState);
        }
        // Must run before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //键盘弹出时调整窗口大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_admin_floorinfo);
        actionBar = new NewAcitonBar(this, "楼层管理");
        actionBar.setLeftDefaultOnClickListener();
        actionBar.setRightImageDrawable(getResources().getDrawable(R.drawable.store_floor_add));
        actionBar.setRightOnClickListener(this);

        loadView = new ViewLoad(this, ViewGroup.LayoutParams.MATCH_PARENT, "没有数据");


        floorListView= (HorizontalSlideDeleteListView2) this.findViewById(R.id.floorListView);
        floorList=new ArrayList<ShopsAndFloor>();
        // The adapter is given the list view and the same floorList instance, so the list it shows
        // is this field's.
        floorAdapter=new ShopFloorAdapter(this,floorListView,floorList);
        floorListView.setAdapter(floorAdapter);

        emptyView = findViewById(R.id.listEmpty);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same keys onCreate and onRestoreInstanceState read, so the store id, state and
        // permissions survive recreation.
        outState.putLong("storeid", storeId);
        outState.putInt("storeState", storeState);

        outState.putStringArrayList("list", (ArrayList<String>) permissions);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Reads the same three values again after onStart, overwriting what onCreate restored.
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            permissions = savedInstanceState.getStringArrayList("list");
            storeId = savedInstanceState.getLong("storeid", storeId);
            storeState = savedInstanceState.getInt("storeState", storeState);
        }
    }


    @Override
    protected void onResume() {
        // Floors are requested again every time the activity returns to the foreground, including
        // after coming back from FloorInfoActivity.
        loadFloors();
        super.onResume();
    }
}
