/*
 * Searches businesses by keyword in the city and region stored in the initData preferences. It
 * sends a signed request to an external business search service and passes the result to
 * ShopListHandler. Pressing Enter hides the keyboard, starts the search and shows the loading
 * dialog. onResume reloads city and region, which searchBusinesses needs to be non-null.
 * loadConfirms sends confirmIds to the server's getConfirms endpoint, and SearchResultHandler
 * handles the reply.
 */
package la.shaomai.android;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Sign;
import la.shaomai.android.adapter.ShopInfoAdapter;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.ShopInfo.ShopMode;

public class SearchActivity extends MyBaseActivity {
	private EditText keywordInput;
	private TextView searchButton;
	ListView resultList;
	List<ShopMode> shops;
	List<Object> items;
	ShopInfoAdapter adapter;
	private HttpUtils_2 httpUtils;
	private RequestParams params;
	private String city;
	private String region;
	private App app;
	private SharedPreferences prefs;
	Dialog loadingDialog;
	String confirmIds = "";

	private void initViews() {
		app= (App) getApplication();
		httpUtils = new HttpUtils_2(this);
		params=new RequestParams();
		shops = new ArrayList<ShopMode>();
		items = new ArrayList<Object>();
		prefs = getSharedPreferences("initData", MODE_PRIVATE);
		loadingDialog = DialogUtil.createLoadingDialog(this);
		keywordInput = (EditText) findViewById(R.id.search_keywords);
		searchButton = (TextView) findViewById(R.id.search_back);
		searchButton.setOnClickListener(new SearchBackClickListener(this));
		resultList = (ListView) findViewById(R.id.search_list);
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
	}

	private void searchBusinesses(String keyword) {
		// map mirrors the parameters that go into the signature and is new per call. params is a
		// field reused across searches, so keys set earlier stay until overwritten or removed.
		Map<String, String> map = new HashMap<String, String>();
		
		double latitude=app.getLatitude();
		double longitude=app.getLongitude();
		
		// Coordinates are sent only while the selected city and region equal the app's located
		// ones and both coordinates are non-zero. Otherwise any earlier latitude, longitude and
		// sort are removed from params.
		if(!app.getLocationCity().equals(city)||!app.getLocationRegion().equals(region)){
			if(params.has("latitude")){
				map.remove("latitude");
				map.remove("longitude");
				params.remove("latitude");
				params.remove("longitude");
				params.remove("sort");
			}
		}else{
			if(latitude!=0&&longitude!=0){
				map.put("latitude", latitude+"");
				map.put("longitude", longitude+"");
				map.put("sort", 7+"");
				
				params.put("sort", 7);
				params.put("latitude", latitude);
				params.put("longitude",longitude);
			}
		}
		// Only the part before the first 市 is sent, so a name written as X市 becomes X.
		if (city.contains("市")) {
			map.put("city", city.substring(0, city.indexOf("市")));
			params.put("city", city.substring(0, city.indexOf("市")));
		} else {
			map.put("city", city);
			params.put("city", city);
		}
		map.put("keyword", keyword);
		if (!region.equals("")) {
			map.put("region", region);
			params.put("region", region);
		}
		params.put("appkey", Sign.appkey);
		// The signature is computed over map before appkey and sign are added, so those two are
		// not part of it.
		params.put("sign", Sign.sign(map));
		params.put("keyword", keyword);
		
		httpUtils.get(this, "http://api.dianping.com/v1/business/find_businesses",
				null, params, new ShopListHandler(this));
	}
	
	final void loadConfirms(){
		RequestParams parameters=new RequestParams();
		// Wraps the id list in brackets, so 3,5 becomes [3,5]; the initial empty string sends [].
		parameters.put("info", "["+confirmIds+"]");
		httpUtils.get(this, "http://203.0.113.10:8020/ShaoMai/shop/getConfirms",HttpParamsUtils.getHeaderNoIn(this), parameters, new SearchResultHandler(this));
	}

	/**
	 * 监听键盘“回车键”
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						0);
			}
			searchBusinesses(keywordInput.getText().toString());
			loadingDialog.show();
			}
			// Both down and up Enter events are consumed, so they never reach the input field, but
			// only the down event runs a search.
			return true;
		}else{
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_list);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		city = prefs.getString("city", "");
		region = prefs.getString("region", "");
	}
}
