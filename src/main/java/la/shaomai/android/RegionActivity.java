/*
 * Lists the regions passed in the region string-list extra through RegionAdapter, and reads the
 * city extra into a field. The initData preferences, their editor, the regions and the city sit in
 * package-visible fields. The back button and item click listeners are each constructed with this
 * activity.
 */
package la.shaomai.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;

import la.shaomai.android.adapter.RegionAdapter;
import la.shaomai.android.base.MyBaseActivity;

public class RegionActivity extends MyBaseActivity {
	private ListView regionList;
	ArrayList<String> regions;
	private RegionAdapter adapter;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	String city;
	
	private void initViews() {
		findViewById(R.id.region_back).setOnClickListener(new RegionBackClickListener(this));
		prefs = getSharedPreferences("initData", MODE_PRIVATE);
		editor = prefs.edit();
		Intent intent = getIntent();
		// There is no fallback: if the extra is absent, regions is null when it is handed to the
		// adapter.
		regions = intent.getStringArrayListExtra("region");
		city = intent.getStringExtra("city");
		System.out.println("city:" + city);
		regionList = (ListView) findViewById(R.id.region_listview);
		adapter = new RegionAdapter(regions, this);
		regionList.setAdapter(adapter);
		regionList.setOnItemClickListener(new RegionItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_region_list);
		initViews();
	}
}
