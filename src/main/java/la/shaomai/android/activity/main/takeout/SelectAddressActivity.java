/*
 * Picks a delivery place with the Baidu geocoder: every path ends in a reverse geocode of a
 * position, whose result replaces the list of nearby points of interest. On start and on the
 * locate button the position comes from App's stored latitude and longitude. Typed text is first
 * geocoded within the city saved in preferences, and the location found is then reverse geocoded.
 * Tapping a place returns it to the caller as result 100 and closes the screen; the geocoder lives
 * from onCreate to onDestroy.
 */
package la.shaomai.android.activity.main.takeout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.App;
import la.shaomai.android.R;
import la.shaomai.android.adapter.PoiAdapter;
import la.shaomai.android.base.MyBaseActivity;

/**
 * Change of the delivery address: the places near the device, or near an address typed in the browsed city; the
 * tapped place goes back as result 100 with latitude, longitude and address.
 */
public class SelectAddressActivity extends MyBaseActivity implements OnClickListener,
		OnGetGeoCoderResultListener, OnItemClickListener {
	private App app;
	private GeoCoder geoCoder;
	private LatLng location;
	private final List<PoiInfo> poiList = new ArrayList<PoiInfo>();
	private PoiAdapter poiAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		app = (App) getApplication();
		((EditText) findViewById(R.id.et_address)).addTextChangedListener(new AddressTextWatcher(this));
		findViewById(R.id.imageleft).setOnClickListener(this);
		findViewById(R.id.im_dingwei).setOnClickListener(this);
		ListView poiListView = (ListView) findViewById(R.id.lv_list);
		poiAdapter = new PoiAdapter(this, poiList);
		poiListView.setAdapter(poiAdapter);
		poiListView.setOnItemClickListener(this);
		geoCoder = GeoCoder.newInstance();
		// The listener is set before locate runs, so the first reverse-geocode result already
		// reaches this activity.
		geoCoder.setOnGetGeoCodeResultListener(this);
		locate();
	}

	final void locate() {
		showPlacesNear(new LatLng(app.getLatitude(), app.getLongitude()));
	}

	final void find(String address) {
		// Each call issues its own asynchronous request; its result comes back through
		// onGetGeoCodeResult, which chains into a reverse lookup.
		geoCoder.geocode(new GeoCodeOption().city(app.sp.getString("city", "")).address(address));
	}

	private void showPlacesNear(LatLng position) {
		location = position;
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(position));
	}

	@Override
	public void onClick(View v) {
		// Only two views use this listener, so any click other than back is the locate button,
		// which looks up places around the stored position again.
		if (v.getId() == R.id.imageleft) {
			finish();
		} else {
			locate();
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A null or failed result is ignored and the current list of places stays.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			showPlacesNear(result.getLocation());
		}
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Cleared before adding, so each successful reply replaces the list instead of growing
			// it.
			poiList.clear();
			poiList.addAll(result.getPoiList());
			poiAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		PoiInfo poi = poiList.get(position);
		data.putExtra("latitude", poi.location.latitude);
		data.putExtra("longitude", poi.location.longitude);
		data.putExtra("address", poi.name);
		// Latitude and longitude go back as doubles and "address" holds the place's name. The
		// caller must test for code 100; leaving with the back button finishes without a result,
		// so the caller sees RESULT_CANCELED.
		setResult(100, data);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Releases the geocoder before the activity's own teardown.
		geoCoder.destroy();
		super.onDestroy();
	}
}
