/*
 * Shows a paged list of income records for one store floor under a header that names the floor.
 * onCreate takes storeFloorId, floorNum and state from saved state or the launching intent, binds
 * the views, and sets an adapter over incomeList on a list that can be pulled from both ends.
 * onResume then calls loadIncome, which shows the loading view and sends a GET with the floor id,
 * state, page and page size, with the reply handled by FloorIncomeResponseHandler. The static
 * instance points at the live activity and is cleared on destroy only if it still refers to this
 * one.
 */
package la.shaomai.android.activity.my.mall;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.ViewLoad;
import la.shaomai.android.adapter.IncomeAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.FloorIncome;

public class FloorIncomeActivity extends MyBaseActivity implements View.OnClickListener {
	private NewAcitonBar actionBar;
	/**
	 * When the intent lacks them, storeFloorId and state fall back to -1 and floorNum to 0.
	 */
	private int storeFloorId, floorNum, state;
	private TextView tvFloorTitle;
	private SharedPreferences prefs;

	ViewLoad loadingView;
	private int pageSize = 20;
	/**
	 * Starts at 1 and is sent unchanged as the "page" parameter, with pageSize as "rows".
	 */
	int page = 1;
	List<FloorIncome> incomeList;
	IncomeAdapter incomeAdapter;
	PullToRefreshListView incomeListView;
	TextView tvTotalIncome;
	public static FloorIncomeActivity instance;

	private HttpUtils_2 httpUtils = new HttpUtils_2(this); // http请求
	private SharedPreferences userPrefs = null;

	Handler sumIncomeHandler = new FloorIncomeHandler(this);


    /**
     * Reads storeFloorId, state, page and pageSize when it is called, so a change to page takes
     * effect on the next call.
     */
    final void loadIncome() {
        loadingView.isShowLoad(true);
        RequestParams mParams = new RequestParams();
        mParams.put("storeFloorId", storeFloorId);
        mParams.put("state", state);
        mParams.put("page", page);
        mParams.put("rows", pageSize);
        httpUtils.get(this, "http://203.0.113.10:8020/ShaoMai/store/storeOperationFloor", HttpParamsUtils.getHeaderNoIn(this),
                mParams, new FloorIncomeResponseHandler(this));

    }

	int loadMode;

	/** 初始化控件 */
	void bindViews() {
		tvFloorTitle = (TextView) findViewById(R.id.tvFloorTitle);
		tvTotalIncome = (TextView) findViewById(R.id.tvTotalIncome);
		// The sign picks the label: -2 gives "B2楼层总收入" and 3 gives "3F楼层总收入". A floorNum of 0
		// leaves the layout's own text.
		if (floorNum < 0) {
			tvFloorTitle.setText("B" + (-floorNum) + "楼层总收入");
		} else if (floorNum > 0) {
			tvFloorTitle.setText(floorNum + "F" + "楼层总收入");
		}

		incomeListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state is read before the intent, so a recreated activity keeps the floor it was
		// showing.
		if (savedInstanceState != null) {
			storeFloorId = savedInstanceState.getInt("storeFloorId");
			floorNum = savedInstanceState.getInt("floorNum");
			state = savedInstanceState.getInt("state");
		} else {
			storeFloorId = getIntent().getIntExtra("storeFloorId", -1);
			floorNum = getIntent().getIntExtra("floorNum", 0);
			state = getIntent().getIntExtra("state", -1);
		}
		userPrefs = getSharedPreferences("Users", Context.MODE_PRIVATE);

		prefs = getSharedPreferences("Users", Context.MODE_PRIVATE);
		// requestWindowFeature must come before setContentView; Android throws if it is called
		// after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_income_floor);
		actionBar = new NewAcitonBar(this, "楼层收入");
		actionBar.setLeftDefaultOnClickListener();
		loadingView = new ViewLoad(this, -1, "暂无数据");
		// Runs after setContentView so findViewById can find the inflated views, and after
		// floorNum is read so the title can use it.
		bindViews();
		instance = this;
		// The list must exist before the adapter, which is handed this list object.
		incomeList = new ArrayList<FloorIncome>();
		incomeAdapter = new IncomeAdapter(incomeList, this);
		incomeListView.setAdapter(incomeAdapter);
		incomeListView.setMode(Mode.BOTH);
		incomeListView.setOnRefreshListener(new FloorIncomePullRefreshListener(this));
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("storeFloorId", storeFloorId);
		outState.putInt("floorNum", floorNum);
		outState.putInt("state", state);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			storeFloorId = savedInstanceState.getInt("storeFloorId");
			floorNum = savedInstanceState.getInt("floorNum");
			state = savedInstanceState.getInt("state");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the activity comes back to the foreground, not only on first start.
		loadIncome();
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced the static field, so it is cleared only when
		// it still points here.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

}
