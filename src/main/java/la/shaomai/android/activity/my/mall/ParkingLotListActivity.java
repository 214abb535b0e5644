/*
 * Requests one page of entries from the "/shaopiao/getByUser" endpoint for the user id stored in
 * the "Users" preferences and shows them in a pull-to-refresh list. initViews binds the list and
 * adapter, sends the first request, and then attaches the refresh listener. The response handler
 * object built with this activity feeds handleResponse. handleResponse appends the parsed entries,
 * decides whether to show the empty message from loadState, and saves the server's count back into
 * preferences.
 */
package la.shaomai.android.activity.my.mall;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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
import la.shaomai.android.adapter.ParkingAdapter;
import la.shaomai.android.base.MyBaseFragmentActivity;
import la.shaomai.android.bean.MyShaopiaoEntity;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.image.ShakeAnimator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示附近停车场列表
 */
public class ParkingLotListActivity extends MyBaseFragmentActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private int pageSize = 20;
    int page = 1;
    /**
     * handleResponse reads this: 0 shows the empty message on any empty page, 2 only when nothing
     * has been loaded at all, and other values never show it.
     */
    int loadState = 0; // 加载状态
    private HttpUtils_2 httpUtils = new HttpUtils_2(this);
    PullToRefreshListView listView;
    ParkingAdapter shaoPiaoAdapter;
    List<MyShaopiaoEntity> shaoPiaoList;
    ImageView headerImage;
    private TextView emptyText;
    private SharedPreferences preferences;
    private NewAcitonBar actionBar;

    void initViews() {
        listView = (PullToRefreshListView) this.findViewById(R.id.shaopiaolist);
        shaoPiaoList = new ArrayList<MyShaopiaoEntity>();
        shaoPiaoAdapter = new ParkingAdapter(this,
                shaoPiaoList, this);
        listView.setMode(Mode.BOTH);
        listView.setAdapter(shaoPiaoAdapter);
        headerImage = (ImageView) findViewById(R.id.shaopiaoWarmImage);
        ShakeAnimator.shake(headerImage);
        emptyText = (TextView) this.findViewById(R.id.emptyText);
        // Must be set before requestShaoPiao, which reads the user id from it.
        preferences = this.getSharedPreferences("Users", Activity.MODE_PRIVATE);

        // The first request goes out before the refresh listener is attached.
        requestShaoPiao();
        listView.setOnRefreshListener(new ParkingLotRefreshListener(this));
    }

    public void saveShaoPiaoCount(int count) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("shaoPiaoCount", count);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }



    /**
     * Expects "data" and "count" in the response. A missing key or bad JSON throws JSONException,
     * which is caught and printed, so nothing after the failing read runs, including saving the
     * count.
     */
    void handleResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String dataJson = jsonObject.getString("data");
            List<MyShaopiaoEntity> list = My_JsonUtils
                    .JsonToList2((dataJson));
            System.out.println(list + "-------------------");
            if (list != null && list.size() > 0) {
                // 隐藏提示语
                emptyText.setVisibility(View.GONE);
                // Entries are appended, not replaced, so the list keeps earlier pages.
                shaoPiaoList.addAll(list);
            } else {
                if (0 == loadState) {
                    emptyText.setVisibility(View.VISIBLE);
                } else if (2 == loadState) {
                    if (0 == shaoPiaoList.size()) {
                        emptyText.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The count is saved even when the page came back empty.
            saveShaoPiaoCount(jsonObject.getInt("count"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Query values are appended directly; with id 7 and page 1 this ends in
     * "?userid=7&limit=20&page=1". With no stored id the user id is -1.
     */
    void requestShaoPiao() {
        String url = ApiConfig.baseUrl + "/shaopiao/getByUser"
                + "?userid=" + preferences.getInt("id", -1) + "&limit="
                + pageSize + "&page=" + page;

        httpUtils.executeGetRequest(url, HttpParamsUtils.getHeaderNoIn(this),
                new ParkingLotResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.listview_headleft:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_myshaopaio_list);
        actionBar = new NewAcitonBar(this, "附近停车场");
        actionBar.setLeftDefaultOnClickListener();
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

}
