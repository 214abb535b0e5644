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

import la.shaomai.android.App;
import la.shaomai.android.R;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.adapter.PoiAdapter;
import la.shaomai.android.base.MyBaseActivity;

/**
 * 切换收货地址: a typed address is found on the map; a place near it is handed back
 * (result 100 with latitude, longitude and address).
 */
public class SelectAddressActivity extends MyBaseActivity implements OnClickListener,
		OnGetGeoCoderResultListener, OnItemClickListener {
	private EditText addressEdit;
	private ListView poiListView;
	private GeoCoder geoCoder;
	private LatLng location;
	private PoiAdapter poiAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);
		new NewAcitonBar(this, "切换地址");
		addressEdit = (EditText) findViewById(R.id.et_user_address);
		poiListView = (ListView) findViewById(R.id.location_pois_lv);
		findViewById(R.id.btn_search).setOnClickListener(this);
		poiListView.setOnItemClickListener(this);
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
	}

	@Override
	public void onClick(View v) {
		String city = ((App) getApplication()).sp.getString("city", "上海");
		geoCoder.geocode(new GeoCodeOption().city(city).address(addressEdit.getText().toString()));
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		location = new LatLng(result.getLocation().latitude, result.getLocation().longitude);
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(location));
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		poiAdapter = new PoiAdapter(this, result.getPoiList());
		poiListView.setAdapter(poiAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PoiInfo poi = poiAdapter.getPoiInfo(position);
		Intent data = new Intent();
		data.putExtra("latitude", location.latitude);
		data.putExtra("longitude", location.longitude);
		data.putExtra("address", poi.name);
		setResult(100, data);
		finish();
	}

	@Override
	protected void onDestroy() {
		geoCoder.destroy();
		super.onDestroy();
	}
}
