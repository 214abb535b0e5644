/*
 * Shows a mall's floors in a list beside a plan image area. The store id comes from the intent,
 * and the floors list comes from saved state or the intent. The floor list is then requested again
 * from the server, with the reply going to PlanListResponseHandler. Row clicks and the full-screen
 * button are handled by separate listener objects that take this activity.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.io.Serializable;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.ViewLoad;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.mymall.MallPlanInfo;
import la.shaomai.android.bean.mymall.ShopsAndFloor;
import la.shaomai.android.config.ApiConfig;

public class MallPlanActivity extends MyBaseActivity {
    ListView floorList;
    ListHelperAdapter<MallPlanInfo> adapter;
    ViewLoad emptyView;
    NewAcitonBar actionBar;
    RelativeLayout planLayout;
    ImageView planImage;
    TextView fullScreenButton;
    int storeId;
    List<ShopsAndFloor> floors;
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mall_plan_layout);
        storeId = getIntent().getIntExtra("storeid", 0);
        if (savedInstanceState != null) {
            floors = (List<ShopsAndFloor>) savedInstanceState.getSerializable("list");
        } else {
            floors = (List<ShopsAndFloor>) getIntent().getSerializableExtra("list");
        }
        // initViews must run before initAdapter, which sets the adapter on floorList; loadFloors
        // runs only once both exist.
        initViews();
        initAdapter();
        loadFloors();
    }

    private void initAdapter() {
        adapter = new PlanAdapter(this, this, R.layout.listview_plan_list_item);
        floorList.setAdapter(adapter);
    }

    void loadFloors() {

        HttpUtils_2 httpUtils = new HttpUtils_2(this);
        RequestParams params = new RequestParams();
        // The store id is sent as a string, so a missing intent extra sends 0.
        params.add("storeid", storeId + "");
        String url = ApiConfig.baseUrl
                + "/storeFloor/getStoreFloor";
        httpUtils.get(this, url, HttpParamsUtils.getHeaderNoIn(this), params, new PlanListResponseHandler(this));
    }


    void initViews() {
        emptyView = new ViewLoad(this, -1, "没有楼层");
        floorList = (ListView) findViewById(R.id.floorList);
        fullScreenButton = (TextView) findViewById(R.id.fullScreenButton);
        fullScreenButton.setOnClickListener(new PlanShopListClickListener(this));
        actionBar = new NewAcitonBar(MallPlanActivity.this, "商场平面图");
        planLayout = (RelativeLayout) findViewById(R.id.mall_plan_layout);
        planImage = (ImageView) findViewById(R.id.planImage);
        floorList.setOnItemClickListener(new PlanItemClickListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The cast requires the list's runtime class to implement Serializable; otherwise saving
        // state throws ClassCastException.
        outState.putSerializable("list", (Serializable) floors);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onStart, so it reassigns floors from the same bundle onCreate already
        // read.
        floors = (List<ShopsAndFloor>) savedInstanceState.getSerializable("list");
    }
}
