/*
 * Shows one shop or address on a Baidu map, with its name, phone and address text, all driven by
 * the starting Intent's extras. onCreate reads the extras, fills the labels, and then either uses
 * the supplied coordinates or the address, or both, to place a marker. The geocoder callbacks
 * arrive later and write the shared latitude and longitude fields before calling addOverlay. The
 * map view is forwarded the activity's pause, resume and destroy events, and onDestroy also
 * releases the geocoder.
 */
package la.shaomai.android.activity.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import la.shaomai.android.InvatedActivity;
import la.shaomai.android.R;
import la.shaomai.android.base.MyBaseActivity;

public class CommonMapActivity extends MyBaseActivity implements OnClickListener {
	
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Shared between onCreate and the geocode callback; addOverlay reads them, so they must be set
	 * before it is called.
	 */
	double latitude, longitude;
	private LatLng position;
	TextView address;
	private Bundle extras;
	private boolean confirm;
	private TextView back, title, name;
	private TextView tel;
	private boolean isshop = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_common_map);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		
		Intent intent = getIntent();
		boolean ismall = intent.getBooleanExtra("ismall", false);
		this.extras = intent.getExtras();
		back = (TextView) findViewById(R.id.tv_map_back);
		title = (TextView) findViewById(R.id.tv_publictop_center);
		name = (TextView) findViewById(R.id.tv_personal_shopname);
		back.setOnClickListener(CommonMapActivity.this);
		// A missing isshop extra counts as a shop, so the verified-badge logic below runs by
		// default.
		isshop = extras.getBoolean("isshop", true);
		if (isshop) {
			// A missing confirm extra reads as false, which selects the ic_v1 badge.
			confirm = extras.getBoolean("confirm");

			if (confirm) {
				Drawable drawable = getResources().getDrawable(R.drawable.ic_v);
				// setCompoundDrawables draws nothing for a drawable without bounds, so its
				// intrinsic minimum size is applied first.
				drawable.setBounds(0, 0,
						drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				name.setCompoundDrawables(null, null, drawable, null);
			} else {
				Drawable drawable = getResources().getDrawable(R.drawable.ic_v1);
				drawable.setBounds(0, 0,
						drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				name.setCompoundDrawables(null, null, drawable, null);
			}
		}
		tel = (TextView) findViewById(R.id.tv_libraryhall_callshopphone);
		address = (TextView) findViewById(R.id.tv_libraryhall_phone);
		if(!isshop){
			title.setText("地址");
		}
		// Checked after isshop, so when both apply the mall title replaces the address title.
		if(ismall){
			title.setText("商城");
		}
		// A business from the outside search (type extra) that is not on the platform can be invited.
		if (extras.containsKey("type")) {
			View invite = findViewById(R.id.tv_invite);
			invite.setVisibility(View.VISIBLE);
			invite.setOnClickListener(new OpenScreenClickListener(this, InvatedActivity.class, extras));
		}
		name.setText(extras.getString("shopname"));
		tel.setText("电话： " + extras.getString("phone"));
		
		// Supplied address text wins; reverse geocoding runs only without it. getDouble returns
		// 0.0 for an absent key, so a coordinate of exactly 0.0 on either axis also counts as
		// missing here.
		if (extras.getString("address") != null && !"".equals(extras.getString("address"))) {
			address.setText("地址： " + extras.getString("address"));
		} else if(extras.getDouble("latitude") != 0.0 && extras.getDouble("longitude") != 0.0) {
			getReverseGeoResult(extras.getDouble("latitude"), extras.getDouble("longitude"));
		}
		// Unlike the reverse lookup test, this checks only that the keys exist. For example,
		// latitude 0.0 and longitude 0.0 with no address still put a marker at (0, 0). The forward
		// lookup needs a non-empty address while the reverse lookup needs an empty one, so at most
		// one geocoder is started.
		if (intent.hasExtra("latitude") && intent.hasExtra("longitude")) {
			latitude = extras.getDouble("latitude");
			longitude = extras.getDouble("longitude");
			addOverlay();
		} else if(extras.getString("address") != null && !"".equals(extras.getString("address"))){
			getGeoResult(extras.getString("address"));
		}
		
	}

	/**
	 * Centres the map on the current fields at zoom 15 and adds a marker. Earlier markers are not
	 * removed, so each call adds one more.
	 */
	final void addOverlay() {
		position = new LatLng(latitude, longitude);
		MapStatusUpdate mapstatus = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(position)
						.zoom(15f).build());
		mBaiduMap.setMapStatus(mapstatus);
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.gc_reference_icon_location);
		OverlayOptions overlayoption = new MarkerOptions()
				.position(position).icon(bitmap);
		mBaiduMap.addOverlay(overlayoption);
	}
	/**
	 * Holds the latest geocoder so that onDestroy can release it; each lookup method replaces it.
	 */
	private GeoCoder geoCoder;
	/**
	 * 地理编码
	 */
	private void getGeoResult(String addressname) {
		// Only a forward lookup is issued here, so only onGetGeoCodeResult is expected. The
		// reverse handler is still required by the listener interface.
		geoCoder = GeoCoder.newInstance();
		OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
			public void onGetGeoCodeResult(GeoCodeResult result) {
				// a failed lookup carries no location
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getLocation() == null) {
					return;
				}
				// Runs when the lookup finishes, after onCreate has returned; the marker appears
				// only then.
				latitude = result.getLocation().latitude;
				longitude = result.getLocation().longitude;
				addOverlay();
			}

			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(CommonMapActivity.this, "抱歉，未能获取到地址", Toast.LENGTH_LONG).show();
					return;
				} else {
					String addr = result.getAddress();
					address.setText("地址： "+ addr);
				}
			}
		};
		geoCoder.setOnGetGeoCodeResultListener(listener);
		GeoCodeOption option = new GeoCodeOption();
		option.address(addressname);
		option.city("");
		geoCoder.geocode(option);
	}
	/**
	 * 反响地理编码
	 */
	private void getReverseGeoResult(double lat, double lng) {
		// Uses the same listener body as getGeoResult; here the reverse callback is the one that
		// fires.
		geoCoder = GeoCoder.newInstance();
		OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
			public void onGetGeoCodeResult(GeoCodeResult result) {
				// a failed lookup carries no location
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || result.getLocation() == null) {
					return;
				}
				latitude = result.getLocation().latitude;
				longitude = result.getLocation().longitude;
				addOverlay();
			}

			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// On failure the address label keeps whatever onCreate left in it, and a toast is
				// shown instead.
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(CommonMapActivity.this, "抱歉，未能获取到地址", Toast.LENGTH_LONG).show();
					return;
				} else {
					String addr = result.getAddress();
					address.setText("地址： "+ addr);
				}
			}
		};
		geoCoder.setOnGetGeoCodeResultListener(listener);
		LatLng ptCenter = new LatLng(lat, lng);
		// Asynchronous; the address label is filled in onGetReverseGeoCodeResult.
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
	}
	@Override
	protected void onDestroy() {
		// The geocoder is released before the map view is torn down and nulled.
		if (geoCoder != null) {
			geoCoder.destroy();
			geoCoder = null;
		}
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		// Only the back label is handled here; the invite view has its own listener.
		switch (view.getId()) {
		case R.id.tv_map_back:
			finish();
			break;

		default:
			break;
		}
	}
}
