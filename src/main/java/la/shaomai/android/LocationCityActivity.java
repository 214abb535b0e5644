/*
 * Shows a letter-indexed list of cities from a bundled JSON string, with a side index bar, a
 * locate button and a current-city row; choosing a city opens RegionActivity with its name and
 * regions and closes this screen. loadCities parses the JSON into CityObj entries carrying the
 * converted first character of each name, then starts CityLoadRunnable on a new thread with the
 * parsed list. buildIndex walks cities once to record where each first letter starts and adds one
 * view per letter to the index bar. Touches on the bar become a section in scrollToLetter, using
 * the bar height captured in onWindowFocusChanged.
 */
package la.shaomai.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SearchViewCompat;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.Utils.CityListStatic;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.adapter.CityListAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.City;
import la.shaomai.android.view.SectionListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class LocationCityActivity extends MyBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	LinearLayout containerLayout;
	private EditText searchEdit;
	SectionListView cityListView;
	LinearLayout indexLayout;
	RelativeLayout headerLayout;
	private TextView letterView;
	private TextView locateView;
	TextView currentCityView;
	LocationClient locationClient;
	App app;
	private TextView closeView;
	boolean isFirst = true;
	/**
	 * One entry per first letter: element 0 is the letter, element 1 the list row where its
	 * section starts.
	 */
	private final ArrayList<Object[]> indexEntries = new ArrayList<Object[]>();
	private final List<String> letters = new ArrayList<String>();
	String keyword = "";
	

	CityListAdapter indexAdapter;
	la.shaomai.android.CityListAdapter cityAdapter;

	ArrayList<City.CityObj> cities;
	Handler handler = new LocationCityHandler(this);
	String lastCity = null;
	private final TextWatcher searchWatcher = new CitySearchWatcher(this);
	private String clickedCity = null;
	SearchViewCompat.OnQueryTextListenerCompat queryTextListener = new CitySearchQueryListener(this);
	SearchViewCompat.OnCloseListenerCompat closeListener = new CitySearchCloseListener(this);

	/**
	 * Does nothing for a null or empty list; otherwise each call starts a fresh thread running
	 * CityLoadRunnable with this activity and the list.
	 */
	public void saveCitiesAsync(final ArrayList<City.CityObj> cities) {
		if (cities != null && cities.size() > 0) {
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {
					new CityLoadRunnable(LocationCityActivity.this, cities).run();

				}
			});
			t.start();
		}
	}

	private TextView createLetterView(String text) {
		TextView letter = new TextView(this);
		// The 热 entry gets an empty label, so it takes a slot in the bar without showing text.
		if ("热".equals(text)) {
			letter.setText("");
		} else {
			letter.setText(text);
		}

		letter.setSingleLine(true);
		letter.setHorizontallyScrolling(false);
		letter.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimension(R.dimen.detail_sp));
		// Below Honeycomb the dimension-based size is overridden by a fixed 12sp.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		}

		// Every letter gets the same weight of 1, in line with scrollToLetter treating each
		// section as an equal slice of the bar height.
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		mParams.gravity = Gravity.CENTER_HORIZONTAL;

		letter.setLayoutParams(mParams);
		return letter;
	}

	private ArrayList<City.CityObj> loadCities() {
		ArrayList<City.CityObj> cityList = new ArrayList<City.CityObj>();
		try {
			CityListStatic cityStatic = new CityListStatic();
			String cityJson = cityStatic.getStaticCitys();
			JSONObject root = new JSONObject(cityJson);
			// Expected shape: a "citys" array of objects, each with a "city" name and a "regions"
			// string array; a JSONException stops parsing, and the cities read so far are returned
			// without the background save.
			JSONArray cityArray = root.getJSONArray("citys");
			for (int i = 0; i < cityArray.length(); i++) {
				JSONArray regionArray = cityArray.getJSONObject(i).getJSONArray("regions");
				ArrayList<String> regions = new ArrayList<String>();
				for (int j = 0; j < regionArray.length(); j++) {
					regions.add(regionArray.getString(j));
				}
				String cityName = cityArray.getJSONObject(i).getString("city");
				// Only the name's first character is converted; buildIndex later groups on the
				// first letter of this value.
				String pinyin = Utils.converterToFirstSpell(cityName.substring(0, 1));
				City.CityObj city = new City.CityObj();
				city.setName(cityName);
				city.setPinyin(pinyin);
				city.setRegions(regions);
				cityList.add(city);
			}
			saveCitiesAsync(cityList);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return cityList;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.city_locate_tv) {
			// Starts locating on every tap; while no city is known the row shows a waiting text
			// and cannot be tapped until a later tap finds one.
			locationClient.start();
			String cname = app.getLocationCity();
			if (cname.equals("")) {
				currentCityView.setText("正在定位");
				currentCityView.setClickable(false);
			} else {
				if (cname.contains("市")) {
					cname = cname.substring(0, cname.lastIndexOf("市"));
				}
				boolean isLegal = false;
				// Each tap reparses the JSON and starts another background save through
				// loadCities; the located city is shown only if it equals a bundled name exactly,
				// otherwise the row keeps its old text.
				ArrayList<City.CityObj> clist = loadCities();
				for (int i = 0; i < clist.size(); i++) {
					if (clist.get(i).getName().equals(cname)) {
						isLegal = true;
						break;
					}
				}
				if (isLegal) {
					currentCityView.setClickable(true);
					currentCityView.setText(cname);
				}
			}
		} else if (view.getId() == R.id.city_current_tv) {
			// Like the locate branch, the 市 suffix is cut at its last occurrence before matching
			// against cities.
			String cname = currentCityView.getText().toString();
			if (cname.contains("市")) {
				cname = cname.substring(0, cname.lastIndexOf("市"));
			}
			// On a match, opens RegionActivity with that city's regions and closes this screen.
			for (int i = 0; i < cities.size(); i++) {
				if (cities.get(i).getName().equals(cname)) {
					Intent rgIntent = new Intent(this, RegionActivity.class);
					rgIntent.putExtra("city", cname);
					rgIntent.putStringArrayListExtra("region",
							cities.get(i).getRegions());
					this.startActivity(rgIntent);
					this.finish();
				}
			}
		} else if (view.getId() == R.id.city_close_tv) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_location_city);
		app = (App) this.getApplication();
		locationClient = app.getmLocationClient();
		closeView = (TextView) findViewById(R.id.city_close_tv);
		closeView.setOnClickListener(this);
		containerLayout = (LinearLayout) findViewById(R.id.city_container_ll);
		searchEdit = (EditText) findViewById(R.id.city_search_edit);
		searchEdit.addTextChangedListener(searchWatcher);
		cityListView = (SectionListView) findViewById(R.id.city_list);
		cityListView.setOnItemClickListener(this);
		indexLayout = (LinearLayout) findViewById(R.id.city_index);
		headerLayout = (RelativeLayout) findViewById(R.id.city_header_rl_index);
		letterView = (TextView) findViewById(R.id.city_letter_tv);
		locateView = (TextView) findViewById(R.id.city_locate_tv);
		locateView.setOnClickListener(this);
		currentCityView = (TextView) findViewById(R.id.city_current_tv);
		currentCityView.setOnClickListener(this);

		indexLayout.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("DefaultLocale")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches above the bar give a negative y, which is clamped so the section is
				// never negative.
				float y = event.getY();
				if (y < 0)
					y = 0;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					indexLayout.setBackgroundColor(getResources().getColor(
							R.color.gray_bg));
					letterView.setVisibility(View.VISIBLE);
					scrollToLetter(y);
					break;
				case MotionEvent.ACTION_MOVE:
					scrollToLetter(y);
					headerLayout.setVisibility(View.VISIBLE);
					break;
				case MotionEvent.ACTION_UP:
					indexLayout.setBackgroundColor(Color.TRANSPARENT);
					headerLayout.setVisibility(View.GONE);
					letterView.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				// Returning true consumes the DOWN event, so the bar keeps receiving the MOVE and
				// UP events of the same gesture.
				return true;
			}
		});
		loadCities();
	}

	// Maps a touch offset in the index bar to its section and scrolls the list there
	void scrollToLetter(float y) {
		// Each section is an equal slice of the bar: with indexHeight 520 and 26 letters a slice
		// is 20 px, so y = 45 gives section 2. indexHeight stays 0 until the window first gains
		// focus.
		int section = (int) (y / ((double) indexHeight / indexCount));
		// A section past the last entry, as from a touch below the bar, is ignored.
		if (section < indexEntries.size()) {
			final Object[] indexEntry = indexEntries.get(section);
			int position = (Integer) indexEntry[1];
			// Puts the section's first row at the top of the list and shows its letter in the
			// overlay.
			cityListView.setSelectionFromTop(position, 0);
			String l = letters.get(section);
			letterView.setText(l);
		}
	}

	@SuppressLint("DefaultLocale")
	final void buildIndex() {
		// The bar views and index entries are cleared first, so a rebuild does not stack a second
		// set.
		indexLayout.removeAllViews();
		indexEntries.clear();
		String curLetter = "";
		int offset = 0;
		for (int i = 0; i < cities.size(); i++) {
			String letter = cities.get(i).getPinyin().substring(0, 1)
					.toUpperCase();
			if (!letter.equals(curLetter)) {
				Object[] indexEntry = new Object[2];
				curLetter = letter;
				indexEntry[0] = letter;
				// Adds one row for every section already seen: pinyin A, A, B gives A at 0 and B
				// at 3 (index 2 plus one earlier section), leaving room for one extra row per
				// earlier section.
				indexEntry[1] = i + offset;
				offset++;
				indexEntries.add(indexEntry);
				TextView indexLetterView = createLetterView(letter);
				letters.add(letter);
				indexLayout.addView(indexLetterView);
			}
		}
		// indexCount sets the slice size used by scrollToLetter.
		indexCount = indexEntries.size();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Only rows whose view is a RelativeLayout open a city; other row views are ignored.
		if (view instanceof RelativeLayout) {
			TextView clickedCityView = (TextView) ((RelativeLayout) view)
					.getChildAt(0);
			City.CityObj selectedCity = (City.CityObj) adapter
					.getAdapter().getItem(position);
			// The name sent is the text of the row's first child view, while the regions come from
			// the adapter item at the same position.
			clickedCity = (String) clickedCityView.getText();
			Intent rgIntent = new Intent(this, RegionActivity.class);
			rgIntent.putExtra("city", clickedCity);
			rgIntent.putStringArrayListExtra("region", selectedCity.getRegions());
			this.startActivity(rgIntent);
			this.finish();
		}
	}

	private int indexHeight;
	private int indexCount;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Read here because the bar has been laid out once the window gains focus; the value is
		// refreshed on every focus change.
		indexHeight = indexLayout.getHeight();
		super.onWindowFocusChanged(hasFocus);
	}

}
