/*
 * Shows a map for picking a place and lists nearby points of interest for the point under the
 * fixed centre marker. onCreate centres the map on a passed-in location, the app's stored
 * position, or a fixed fallback, and reverse-geocodes that point; each finished pan
 * reverse-geocodes the new centre. Results replace poiList and preselect its first name, and a
 * tapped row changes selectedName. The snapshot button captures the map into a cache folder
 * through LocationSnapshotCallback and is hidden when a location was passed in.
 */
package la.shaomai.android;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import io.rong.message.LocationMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.adapter.PoiAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.config.LocationConfig;

@SuppressLint("ClickableViewAccessibility")
public class LocationActivity1 extends MyBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener {

	private TextView backView;
	private TextView snapshotView;
	private LocationClient locationClient;
	private GeoCoder geoCoder;
	private App app;
	private MapView mapView;
	BaiduMap baiduMap;
	private ListView poiListView;
	private List<PoiInfo> poiList;
	private PoiAdapter poiAdapter;
	/**
	 * Chosen point's name: the first result after each search, or the tapped row; null when a
	 * search returns an empty list.
	 */
	String selectedName;
	private ImageView centerMarker;
	LocationMessage message;


	private void initViews() {
		backView = (TextView) findViewById(R.id.location_back_tv);
		backView.setOnClickListener(this);
		poiListView = (ListView) findViewById(R.id.location_pois_lv);
		poiListView.setOnItemClickListener(this);
		mapView = (MapView) findViewById(R.id.location_map_view);
		centerMarker = (ImageView) findViewById(R.id.loaction_center_marker);
		baiduMap = mapView.getMap();
		baiduMap.setOnMapStatusChangeListener(this);
		snapshotView = (TextView)findViewById(R.id.location_snapshot_tv);
		snapshotView.setOnClickListener(this);
		poiList = new ArrayList<PoiInfo>();
		poiAdapter = new PoiAdapter(this, poiList);
		poiListView.setAdapter(poiAdapter);
		// 搜索
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.location_back_tv)
			finish();
		else if(v.getId() == R.id.location_snapshot_tv){
			// Snapshots target a locationPoi folder under the app cache directory, which the
			// callback receives along with this activity.
			File locationDir = new File(app.getApplicationContext().getCacheDir() , "locationPoi");
			baiduMap.snapshot(new LocationSnapshotCallback(this , locationDir));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_location);
		app = (App) this.getApplication();
		locationClient = app.getmLocationClient();
		initViews();
		mapView.showZoomControls(true);
		locationClient.start();
		centerMarker.setVisibility(View.VISIBLE);
		// A received location (extra "location") is only shown: it centres the map and hides 发送.
		message = getIntent().getParcelableExtra("location");
		snapshotView.setVisibility(message == null ? View.VISIBLE : View.GONE);
		// 移动地图到当前后地方
		LatLng now = null;
		// A stored latitude of exactly 0.0 counts as no position; the fallback pair is written
		// scaled by 1E6 and divided back into degrees.
		if(app.getLatitude() != 0.0)
			now = new LatLng(app.getLatitude(), app.getLongitude());
		else
			now = new LatLng(3.990923E7 / 1E6, 1.16397428E8 / 1E6);
		// A passed-in location overrides both choices above, so a shown message is always the map
		// centre.
		if (message != null)
			now = new LatLng(message.getLat(), message.getLng());
		MapStatusUpdate statusUpdate = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(now).zoom(16).build());
		baiduMap.setMapStatus(statusUpdate);
		// 反向地理位置搜索当前位置
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(now));
	}

	@Override
	protected void onDestroy() {
		// 关闭定位
		if (locationClient != null) {
			// Tear-down releases the location client, the geocoder, the callback held by
			// LocationConfig and the map view, in that order.
			locationClient.stop();
		}
		if (geoCoder != null) {
			geoCoder.destroy();
		}
		// 解除定位回调
		LocationConfig.getInstance().setLocationCallback(null);
		// 销毁地图
		mapView.onDestroy();
		mapView = null;
		super.onDestroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult res) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A result with no POI list leaves the previous list and selection untouched.
		if (result != null && result.getPoiList() != null) {
			poiList.clear();
			poiList.addAll(result.getPoiList());
			poiAdapter.notifyDataSetChanged();
			selectedName = poiList.isEmpty() ? null : poiList.get(0).name;
			// The listener is removed once a result is taken and re-registered in
			// onMapStatusChangeFinish just before the next request, so a result is handled only
			// after a request made with it set.
			geoCoder.setOnGetGeoCodeResultListener(null);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stores the tapped position in the adapter and its name in selectedName, then redraws the
		// list.
		poiAdapter.setSelectedPosition(position);
		selectedName = poiList.get(position).name;
		poiAdapter.notifyDataSetChanged();
	}

	@Override
	public void onMapStatusChange(MapStatus status) {

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		geoCoder.setOnGetGeoCodeResultListener(this);
		// The target is read from the map's current status, not the status argument, and copied
		// into a new LatLng for the request.
		LatLng target = new LatLng(baiduMap.getMapStatus().target.latitude,
				baiduMap.getMapStatus().target.longitude);
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(target));
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {

	}

	@Override
	protected void onPause() {
		// The map view is paused before super.onPause and resumed before super.onResume.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}


}
