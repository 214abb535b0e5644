/*
 * Shows a mall's public details and, after an upward swipe, its list of floors. The StoreEntity
 * arrives under "mall" from saved state or the intent. onCreate fills the header fields from it
 * and requests the floor list for its id, which ShopFloorsHandler receives. The floor list starts
 * hidden, and onTouchEvent slides the details panel away to reveal it. Tapping a floor opens
 * MallShopListActivity with that floor's id and number and the whole floor list. The edit icon on
 * the action bar goes to ShopMenuClickListener.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DpToPxUtils;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.Utils.ViewLoad;
import la.shaomai.android.activity.my.mall.MallShopListActivity;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.StoreEntity;
import la.shaomai.android.bean.mymall.ShopsAndFloor;
import la.shaomai.android.config.ApiConfig;

public class ShopMallDetailsActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {

	NewAcitonBar actionBar;
	private ImageView logoImage;
	private TextView nameText;
	private TextView addressText;
	private TextView hoursText;
	private TextView phoneText;
	private TextView parkingText;
	PullToRefreshListView floorListView;
	ListHelperAdapter<ShopsAndFloor> floorAdapter;
	RelativeLayout detailsLayout;
	StoreEntity store;
	ViewLoad loadingView;
	List<ShopsAndFloor> floors;
	
	/**
	 * Screen width minus 16 dp, computed in onCreate; for example, a 1080 px screen at density 3
	 * gives 1080 - 48 = 1032 px.
	 */
	int contentWidth;
	private int screenHeight;

	/**
	 * Coordinates of the last press and release, compared in onTouchEvent to detect an upward
	 * swipe.
	 */
	private float downX = 0;
	private float downY = 0;
	private float upX = 0;
	private float upY = 0;

	private void fillStoreInfo() {
		nameText.setText(store.getStoreName());
		addressText.setText("商城地址:　" + store.getAddress());
		
		// 营业时间
		hoursText.setText("营业时间:　" + store.getShopHours());
		// 联系电话
		phoneText.setText("联系电话:　" + store.getPhone());
		// 停车信息
		parkingText.setText("停车信息:　" + store.getParkInfo());
		// The picture path gets "/store600.jpg" appended here, unlike the "/full.jpg" form used in
		// MyMallActivity.
		Picasso.with(this).load(store.getPic() + "/store600.jpg")
					.placeholder(R.drawable.default_pic).into(logoImage);
	}
	
	/**
	 * Sends the store id as the "storeid" parameter; the header comes from getHeaderNoIn rather
	 * than getHeader.
	 */
	private void loadFloors() {
		HttpUtils_2 utils = new HttpUtils_2(this);
		RequestParams params = new RequestParams();
		params.add("storeid", store.getId() + "");
			utils.get(this, ApiConfig.baseUrl + "/store/getShopsAndFloor",
					HttpParamsUtils.getHeaderNoIn(this),
					params,
					new ShopFloorsHandler(this));
	}

	/**
	 * 下拉和上拉刷新。
	 */
	private void setupRefreshLabels() {

		// The pull-down end gets blank labels and no drawable, so pulling from the top shows no
		// text; the pull-up end keeps its loading texts.
		ILoadingLayout startLabels = floorListView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("");// 下拉刷新
		startLabels.setRefreshingLabel("");// 正在刷新
		startLabels.setReleaseLabel("");// 释放开始刷新
		startLabels.setLoadingDrawable(null);

		ILoadingLayout endLabels = floorListView.getLoadingLayoutProxy(false, true);
		DateUtils.formatDateTime(this.getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		endLabels.setRefreshingLabel("正在加载");// 正在刷新
		endLabels.setPullLabel("上拉加载更多");
		endLabels.setReleaseLabel("释放开始加载");// 释放开始刷新
	}

	private void initViews() {
		loadingView = new ViewLoad(this, -1, "该商城暂时没有楼层信息");
		logoImage = (ImageView) findViewById(R.id.malls_entry_image);
		nameText = (TextView) findViewById(R.id.et_mall_detail_store_name);
		addressText = (TextView) findViewById(R.id.mymall_details_address_text);
		hoursText = (TextView) findViewById(R.id.mymall_details_hours_text);
		phoneText = (TextView) findViewById(R.id.et_mall_detail_phone);
		parkingText = (TextView) findViewById(R.id.et_mall_detail_park_info);
		actionBar = new NewAcitonBar(this, "商城详情");
		// Only the loading view's image is hidden here.
		loadingView.getImageLoad().setVisibility(View.GONE);
		actionBar.setRightImageDrawable(getResources().getDrawable(R.drawable.mymall_entry_edit));
		actionBar.setRightOnClickListener(new ShopMenuClickListener(this));
		floorListView = (PullToRefreshListView) findViewById(R.id.lv_mall_details_list);
		// Stays hidden until onTouchEvent swipes the details panel away.
		floorListView.setVisibility(View.GONE);
		detailsLayout = (RelativeLayout) findViewById(R.id.rv_mall_details_top_layout);

		floorListView.setOnRefreshListener(new MallDetailsRefreshListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymall_details);
		if (savedInstanceState != null) {
			store = (StoreEntity) savedInstanceState.getSerializable("mall");
		} else {
			store = (StoreEntity) getIntent().getSerializableExtra("mall");
		}
		
		// An 8 dp spacer that is added as an unselectable header once initViews has created the
		// list; it shifts the data positions that onItemClick offsets.
		TextView headView = new TextView(this);
		headView.setHeight(DpToPxUtils.dipTopx(this, 8));
		contentWidth = Utils.getDisplayScreenResolution(this)[0]
				- DpToPxUtils.dipTopx(this, 16);
		screenHeight = Utils.getDisplayScreenResolution(this)[1];
		initViews();

		floorListView.getRefreshableView().addHeaderView(headView, null, false);
		setupRefreshLabels();
		initAdapter();
		fillStoreInfo();
		loadFloors();
	}
	
	private void initAdapter() {
		floorAdapter = new MallFloorAdapter(this, this,
				R.layout.item_mymall_detail_floor);
		floorListView.setAdapter(floorAdapter);
		floorListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, MallShopListActivity.class);
		// Subtracting 2 skips the header rows in front of the data, one of which is the 8 dp
		// spacer from onCreate, so a click at position 2 opens floors index 0. floors must already
		// be loaded when a row is clicked.
		intent.putExtra("storeFloorId", floors.get(position - 2).getId());
		intent.putExtra("floorNum", floors.get(position - 2).getFloorNum());
		// The cast requires the runtime list to implement Serializable, because the whole floor
		// list travels in the intent.
		intent.putExtra("list", (Serializable) floors);
		startActivity(intent);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			store = (StoreEntity) savedInstanceState.getSerializable("mall");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("mall", store);
		super.onSaveInstanceState(outState);
	}

	/**
	 * 隐藏商城详情
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent receives only touches that no view consumed.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			upX = event.getX();
			upY = event.getY();
			int threshold = DpToPxUtils.dipTopx(this, 20);
			// downY - upY is positive when the finger moves up. With a 20 dp threshold at density
			// 2 (40 px), pressing at y=500 and releasing at y=450 gives 50 > 40, which hides the
			// panel. The visibility check makes the slide happen only once.
			if ((downY - upY) > threshold && detailsLayout.getVisibility() == View.VISIBLE) {
				// Slides the panel up by its own height over 300 ms. The visibility changes right
				// after the animation starts, so the list appears while it plays, and
				// EmptyCheckAnimationListener receives the animation's callbacks.
				Animation anim = new TranslateAnimation(0, 0, 0,
						-detailsLayout.getHeight());
				anim.setDuration(300);
				detailsLayout.startAnimation(anim);
				detailsLayout.setVisibility(View.GONE);
				floorListView.setVisibility(View.VISIBLE);
				anim.setAnimationListener(new EmptyCheckAnimationListener(this));
			}
		}

		return super.onTouchEvent(event);
	}
}
