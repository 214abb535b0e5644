/*
 * Shows a region list bound with RegionAdapter. The list comes from the region extra when present,
 * otherwise it is rebuilt from the disregions string in the initData preferences. The back and
 * item listeners are each constructed with this activity, which also keeps the LocationConfig
 * instance and a preferences editor in fields.
 */
package la.shaomai.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;

import la.shaomai.android.adapter.RegionAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.config.LocationConfig;

public class RegionLsitActivity extends MyBaseActivity {
	private ListView regionList;
	ArrayList<String> regions;
	private RegionAdapter adapter;
	private SharedPreferences prefs;
	SharedPreferences.Editor editor;
	LocationConfig manager ;

	@SuppressLint("NewApi")
	private void loadRegions() {
		manager=LocationConfig.getInstance();
		prefs = getSharedPreferences("initData", MODE_PRIVATE);
		editor = prefs.edit();
		Intent intent = getIntent();

		if (intent.getStringArrayListExtra("region") != null) {
			regions = intent.getStringArrayListExtra("region");
		} else {
			 String disregions=prefs.getString("disregions", "");
			 System.out.println(disregions);
			 // Undoes a bracketed, comma-space list: the first item loses its leading character
			 // and the last its trailing ]. For example, "[A, B, C]" gives A, B, C and "[A]" gives
			 // A. An empty stored string yields an empty list.
			 String[] items=disregions.split(", ");
			 regions=new ArrayList<String>();
			 if(disregions.length()>0){
				 for (int i = 0; i < items.length; i++) {
						if(i==0){
							regions.add(items.length==1 ? items[i].substring(1, items[i].lastIndexOf("]")) : items[i].substring(1));
						}else if(i==items.length-1){
							System.out.println();
							regions.add(items[i].substring(0, items[i].lastIndexOf("]")));
						}else{
							regions.add(items[i]);
						}
				}
			}
		}
		findViewById(R.id.region_back).setOnClickListener(new RegionListBackClickListener(this));
		regionList = (ListView) findViewById(R.id.region_listview);
		adapter = new RegionAdapter(regions, this);
		regionList.setAdapter(adapter);
		regionList.setOnItemClickListener(new RegionListItemClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_region_list);
		loadRegions();
	}

}
