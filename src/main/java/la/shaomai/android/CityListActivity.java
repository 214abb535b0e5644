/*
 * Shows a city picker with an alphabetical index bar. onCreate wires the views and calls
 * loadCities, which parses a static JSON string into CityObj entries, each with its regions and a
 * first-letter spelling, and passes them to showCityList. showCityList hands the list to
 * CitySortTask on a new thread. buildSections turns the cities field into bar letters and list
 * positions, and showTipAndScroll maps a touch on the bar to one of those positions. Tapping a
 * city saves it and its regions to the "initData" preferences and opens the region list.
 */
package la.shaomai.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.Utils.CityListStatic;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.adapter.CityAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.City.CityObj;
import la.shaomai.android.config.LocationConfig;
import la.shaomai.android.view.SectionCityListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Each entry is {letter, list position}; the position counts one extra row for every section
	 * header placed before it.
	 */
	private final ArrayList<Object[]> sectionIndex = new ArrayList<Object[]>();
	private final List<String> sectionLetters = new ArrayList<String>();
	ArrayList<CityObj> cities;
	CityNameAdapter cityNameAdapter;
	String lastCity = null;
	SectionCityListView cityListView;// 显示城市列表控件
	private int sectionBarHeight;
	private int sectionCount;

	private TextView sectionTip;// 分区标识指示
	LinearLayout sectionBar;
	private TextView confirmButton;
	private LocationConfig configManager;
	RelativeLayout tipLayout;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private String selectedCity = null;
	CityAdapter cityAdapter;

	/**
	 * A "热" title gets empty text but still takes a slot in the bar, so the slot spacing that
	 * showTipAndScroll divides by stays even.
	 */
	private TextView createSectionView(String title) {
		TextView textView = new TextView(this);
		if ("热".equals(title))
			textView.setText("");
		else
			textView.setText(title);
		textView.setSingleLine(true);
		textView.setHorizontallyScrolling(false);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimension(R.dimen.small_text));
		// Below Honeycomb the size from the dimension resource is replaced by 12sp.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		// Weight 1.0 spreads every letter evenly over the bar height, which the touch-to-section
		// arithmetic relies on.
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		textView.setLayoutParams(layoutParams);
		return textView;
	}

	/**
	 * @description 从静态json城市数据中加载城市列表
	 */
	private void loadCities() {
		// 静态数据被放置在static中在源码中
		CityListStatic cityStatic = new CityListStatic();
		String cityString = cityStatic.getStaticCitys();
		try {
			JSONObject object = new JSONObject(cityString);
			JSONArray cityArray = object.getJSONArray("citys");
			ArrayList<CityObj> cityList = new ArrayList<CityObj>();
			for (int i = 0; i < cityArray.length(); i++) {
				JSONArray regionArray = cityArray.getJSONObject(i).getJSONArray(
						"regions");
				ArrayList<String> regions = new ArrayList<String>();
				for (int j = 0; j < regionArray.length(); j++) {
					regions.add(regionArray.getString(j));
				}
				String city = cityArray.getJSONObject(i).getString("city");
				// Only the first character of the name is converted; buildSections later takes the
				// first character of this value and upper-cases it.
				String firstLetter = Utils.converterToFirstSpell(city
						.substring(0, 1));
				CityObj cityObj = new CityObj();
				cityObj.setName(city);
				cityObj.setPinyin(firstLetter);
				cityObj.setRegions(regions);
				cityList.add(cityObj);
			}
			// A JSONException at any point drops the whole list, so nothing reaches showCityList.
			showCityList(cityList);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	void showTipAndScroll(float yValue) {

		// Each section owns an equal slice of the bar, e.g. height 600 and 20 sections give 30px
		// slices, so a touch at y=95 selects index 3.
		int sectionIndex = (int) (yValue / ((double) this.sectionBarHeight / this.sectionCount));
		// A touch at or past the bar's bottom, e.g. y=600 giving index 20, is ignored.
		if (sectionIndex < this.sectionIndex.size()) {
			Object[] selectedSection = this.sectionIndex.get(sectionIndex);
			// The stored position already includes header rows, so it is used as is.
			cityListView.setSelectionFromTop((Integer) selectedSection[1], 0);
			String selectedLetter = this.sectionLetters.get(sectionIndex);
			sectionTip.setText(selectedLetter);
		}
	}

	@SuppressLint("DefaultLocale")
	final void buildSections() {
		sectionBar.removeAllViews();
		sectionIndex.clear();
		String lastSection = "";
		int sectionSeparatorCount = 0;
		for (int i = 0; i < cities.size(); i++) {
			Object[] section = new Object[2];
			String firstChar = cities.get(i).getPinyin().substring(0, 1)
					.toUpperCase();
			if (!firstChar.equals(lastSection)) {
				lastSection = firstChar;
				section[0] = lastSection;
				// For cities A, A, B, the A section gets position 0 and B gets 2+1=3, because one
				// header row sits before it.
				section[1] = sectionSeparatorCount + i;
				sectionSeparatorCount++;
				sectionIndex.add(section);
				TextView view = createSectionView(lastSection);
				sectionLetters.add(lastSection);
				sectionBar.addView(view);
			}
		}
		// This count is the divisor in showTipAndScroll.
		sectionCount = sectionIndex.size();
	}

	/**
	 * <b>加载城市列表</b><br/>
	 */
	public void showCityList(ArrayList<CityObj> cityList) {
		// A null or empty list starts no task, so the index bar stays empty.
		if (cityList != null && cityList.size() > 0) {
			Thread task = new Thread(new CitySortTask(this, cityList));
			task.start();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cities_list);

		configManager = LocationConfig.getInstance();
		prefs = getSharedPreferences("initData", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		cityListView = (SectionCityListView) findViewById(R.id.citylist);
		cityListView.setOnItemClickListener(this);

		sectionBar = (LinearLayout) findViewById(R.id.sidebar);
		confirmButton = (TextView) findViewById(R.id.top);
		confirmButton.setOnClickListener(new CloseClickListener(this));
		
		tipLayout = (RelativeLayout) findViewById(R.id.tipLayout);
		sectionTip = (TextView) findViewById(R.id.tv_letter);
		sectionBar.setOnTouchListener(new IndexTouchListener(this));

		loadCities();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only RelativeLayout rows respond; their first child must be the TextView that holds the
		// city name.
		if (view instanceof RelativeLayout) {
			RelativeLayout layout = (RelativeLayout) view;
			TextView textView_name = (TextView) layout.getChildAt(0);
			CityObj city_obj = (CityObj) parent.getAdapter().getItem(position);
			//保存城市名到sharePreference
			selectedCity = (String) textView_name.getText();
			prefsEditor.putString("discity", selectedCity).commit();
			configManager.setEnabled(true);
			//保存城市该下所有的区域到sharePrefenrence
			prefsEditor.putString("disregions", city_obj.getRegions().toString()).commit();
			Intent intent= new Intent(this, RegionLsitActivity.class);
			intent.putStringArrayListExtra("region", city_obj.getRegions());
			startActivity(intent);
			// Finishing means Back from the region list skips this picker.
			finish();
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The height is read here because it is 0 while onCreate runs, before layout;
		// showTipAndScroll needs the measured value.
		sectionBarHeight = sectionBar.getHeight();
		super.onWindowFocusChanged(hasFocus);
	}

	

}
