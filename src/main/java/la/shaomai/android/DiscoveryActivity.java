/*
 * Collects a new-shop suggestion and sends it to the server as a JSON "info" request parameter.
 * onCreate loads the categories first, then initViews seeds city and region from the app's located
 * position and stores them in the "initData" preferences, which onResume reads back each time the
 * screen returns. Photos go through onActivityResult, startCrop and uploadImage; their uploaded
 * keys sit in photoPaths after index 0. The submit branch of onClick checks fields in a fixed
 * order before sending one GET request.
 */
package la.shaomai.android;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import la.shaomai.android.Utils.CityListStatic;
import la.shaomai.android.Utils.DataManager;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.activity.main.homepage.bean.FengLeiImage;
import la.shaomai.android.adapter.ImageAdapter;
import la.shaomai.android.base.MyBaseFragmentActivity;
import la.shaomai.android.bean.City;
import la.shaomai.android.bean.DiscShop;
import la.shaomai.android.config.LocationConfig;
import la.shaomai.android.config.ServerConfig;
import la.shaomai.android.config.ValidationUtils;
import la.shaomai.android.view.ActionSheet;
import la.shaomai.android.view.MyGridView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryActivity extends MyBaseFragmentActivity implements View.OnClickListener{
	
	private TextView backView;
	private EditText shopNameEdit;
	private EditText addressEdit;
	private EditText phoneEdit;
	Button submitButton;
	TextView categoryText;
	
	private TextView cityText;
	private TextView regionText;
	
	private App app;

	private HttpUtils_2 httpUtils;
	/**
	 * Kept in step with bitmaps: index 0 pairs with the add-photo icon, and later entries hold
	 * uploaded image keys that the submit branch turns into URLs.
	 */
	List<String> photoPaths;
	List<Bitmap> bitmaps;
	ImageAdapter photoAdapter;
	MyGridView photoGrid;
	Dialog loadingDialog;
	List<FengLeiImage> categories;
	private DataManager dataManager;
	/**
	 * Key of the chosen category; while it is empty, submission is refused.
	 */
	String selectedCategoryId = "";
	
	
	
	/**
	 * Preferences file "initData"; its "discity" and "disregion" entries hold the city and region
	 * this screen shows.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private String locationCity;
	private String locationRegion;
	private LocationConfig locationState;
	
	String uploadedKey = "";
	/**
	 * Reads app and categories, so onCreate must set both before calling this.
	 */
	private void initViews() {
		locationState = LocationConfig.getInstance();
		prefs = getSharedPreferences("initData", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		locationCity = app.getLocationCity();
		locationRegion = app.getLocationRegion();
		
		// Seeds the stored selection with the located values before the "市" suffix is trimmed
		// below; commit writes at once, so onResume can read the values back.
		prefsEditor.putString("discity", locationCity);
		prefsEditor.putString("disregion", locationRegion);
		prefsEditor.commit();
		
		httpUtils = new HttpUtils_2(this);
		photoGrid = (MyGridView)findViewById(R.id.gv_discovery_photos);
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		backView = (TextView)findViewById(R.id.discovery_back);
		categoryText = (TextView)findViewById(R.id.discovery_category);
		cityText = (TextView)findViewById(R.id.discovery_city);
		regionText = (TextView)findViewById(R.id.discovery_region);
		ArrayList<City.CityObj> citys = loadCities();
		// Defaults to the first category, so a user who never opens the picker still sends a type;
		// with no categories the id stays empty.
		if (categories.size() > 0) {
			categoryText.setText(categories.get(0).getValue());
			selectedCategoryId = categories.get(0).getKey();
		}
		
		//初始化申请界面地点
		if(locationCity.contains("市"))
			locationCity = locationCity.substring(0, locationCity.lastIndexOf("市"));
		// The located city has its suffix cut at the last "市" (e.g. "杭州市" becomes "杭州"). Both
		// labels stay blank unless that city is in the static list and the located region is one
		// of its regions; the break exits only the region loop.
		cityText.setText("");
		regionText.setText("");
		for (int i = 0; i < citys.size(); i++) {
			String city = citys.get(i).getName();
			ArrayList<String> regionlist = citys.get(i).getRegions();
			if(city.equals(locationCity)){
				for(int a = 0;a<regionlist.size();a++){
					if(locationRegion.equals(regionlist.get(a))){
						cityText.setText(locationCity);
						regionText.setText(locationRegion);
						break;
					}
				}
			}
		}
		
		shopNameEdit = (EditText)findViewById(R.id.discovery_shopname);
		addressEdit = (EditText)findViewById(R.id.discovery_address);
		phoneEdit = (EditText)findViewById(R.id.discovery_phone);
		submitButton = (Button)findViewById(R.id.discovery_button);
		
		addressEdit.setText(app.getAddress());
	}
	
	/**
	 * Builds the city list from the static JSON, which holds a "citys" array of objects with
	 * "city" and "regions".
	 */
	private ArrayList<City.CityObj> loadCities() {
		ArrayList<City.CityObj> cityList = new ArrayList<City.CityObj>();
		CityListStatic cls = new CityListStatic();
		String citys = cls.getStaticCitys();
		try {
			JSONObject obj = new JSONObject(citys);
			JSONArray citylist = obj.getJSONArray("citys");
			
			for (int i = 0; i < citylist.length(); i++) {
				JSONArray region = citylist.getJSONObject(i).getJSONArray("regions");
				ArrayList<String> regionlist = new ArrayList<String>();
				for(int a = 0;a<region.length();a++){
					regionlist.add(region.getString(a));
				}
				String city = citylist.getJSONObject(i).getString("city");
				// The pinyin index comes from the city's first character only.
				String firstSpell = Utils.converterToFirstSpell(city.substring(0, 1));
				City.CityObj cityObj = new City.CityObj();
				cityObj.setName(city);
				cityObj.setPinyin(firstSpell);
				cityObj.setRegions(regionlist);
				cityList.add(cityObj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cityList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_discovery);
		app = (App)getApplication();
		dataManager = DataManager.getData(this);
		categories = dataManager.getHomeFeiLei();
		// initViews and setListeners run before the photo lists exist, so neither may touch them.
		initViews();
		setListeners();
		photoPaths = new ArrayList<String>();
		// Index 0 is the add-photo slot paired with the icon bitmap below; the submit loop starts
		// at 1 to skip it.
		photoPaths.add("aa");
		bitmaps = new ArrayList<Bitmap>();
		bitmaps.add(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_add_photo));
		
		loadingDialog = DialogUtil.createLoadingDialog(this);
			
		// The adapter gets the same two list objects, so the upload and click handlers can change
		// the grid by editing these lists.
		photoAdapter = new ImageAdapter(this, bitmaps, photoPaths, 1);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new DiscoveryPickClickListener(this));
		photoGrid.setOnItemLongClickListener(new DiscoveryLongClickListener(this));
	}

	private void setListeners() {
		cityText.setOnClickListener(this);
		regionText.setOnClickListener(this);
		backView.setOnClickListener(this);
		categoryText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	/**
	 * Shows category names in list order, so the index chosen in the sheet matches the index in
	 * categories; nothing opens when the list is empty.
	 */
	private void showCategoryPicker() {
		if (categories.size()>0) {
			String[] items = new String[categories.size()];
			for (int i = 0; i < categories.size(); i++) {
				items[i] = categories.get(i).getValue();
			}
			ActionSheet.createBuilder(this, getSupportFragmentManager())
			.setOtherButtonTitles(items).setCancelableOnTouchOutside(true).setCancelButtonTitle("取消")
			.setListener(new DiscoveryActionSheetListener(this)).show();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.discovery_back:
			finish();
			break;
		case R.id.discovery_category:
			showCategoryPicker();
			break;
		case R.id.discovery_city:
			intent = new Intent(this, CityListActivity.class);
			startActivity(intent);
			break;
		case R.id.discovery_region:
			// Compares the stored "discity" with the trimmed located city: a different stored city
			// opens the region list, otherwise the city list opens first.
			if(!prefs.getString("discity", locationCity).equals(locationCity)){
				intent = new Intent(this, RegionLsitActivity.class);
			}else{
				intent = new Intent(this, CityListActivity.class);
			}
			startActivity(intent);
			break;
		case R.id.discovery_button:
			String shopName = shopNameEdit.getText().toString();
			String address = addressEdit.getText().toString();
			String phone = phoneEdit.getText().toString();
			String region = regionText.getText().toString();
			String city = cityText.getText().toString();
			// Applies the same "市" trimming as initViews, so "杭州市" is sent as "杭州".
			if(city.contains("市"))
				city = city.substring(0, city.lastIndexOf("市"));
			
			DiscShop shop = new DiscShop();
			shop.setAddress(address);
			shop.setName(shopName);
			shop.setCity(city);
			shop.setMobile(phone);
			shop.setRegions(region);
			
			String imagesStr = "";
			// Joins keys from index 1 with commas, each after the image host prefix: [slot, "k1",
			// "k2"] gives "<prefix>k1,<prefix>k2"; with no uploads the string stays empty.
			for (int i = 1 ; i < photoPaths.size(); i++) {
				if (i == photoPaths.size()-1) {
					imagesStr += "http://images.shop.example/"+photoPaths.get(i);
				} else {
					imagesStr += "http://images.shop.example/"+photoPaths.get(i) + ",";
				}
			}
			shop.setPhotos(imagesStr);
			
			shop.setType(this.selectedCategoryId);
			RequestParams params = new RequestParams();
			// The parameter is built before validation, so it is thrown away when a check fails.
			params.add("info",com.alibaba.fastjson.JSONObject.toJSONString(shop));
			// Checks run in this order, and only the first failure is shown: address, shop name,
			// phone, city, region, category, then phone format.
			if (ValidationUtils.checkEmptyField(this, addressEdit, "地址不能为空")) {
				Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show();
			} else if (ValidationUtils.checkEmptyField(this, shopNameEdit, "店铺名不能为空")) {
				Toast.makeText(this, "店铺名不能为空", Toast.LENGTH_SHORT).show();
			} else if (ValidationUtils.checkEmptyField(this, phoneEdit, "电话号码不能为空")) {
				Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_SHORT).show();
			} else if (city.equals("") ||city == null) {
				Toast.makeText(this, "城市不能为空", Toast.LENGTH_SHORT).show();
			} else if (region.equals("") ||region == null) {
				Toast.makeText(this, "区县不能为空", Toast.LENGTH_SHORT).show();
			} else if (selectedCategoryId.equals("")) {
				Toast.makeText(this, "类别不能为空", Toast.LENGTH_SHORT).show();
			} else if(Pattern.matches("([0-9]+-)?[0-9]{7,8}", phoneEdit.getText().toString()) || Pattern.matches("1[0-9]{10}",phoneEdit.getText().toString())) {
				if (loadingDialog != null)
					loadingDialog.show();
				// The button is disabled before the request so a second tap cannot send a
				// duplicate.
				submitButton.setClickable(false);
				httpUtils.get(this, "http://203.0.113.10:8020/Manage/shopFind/add",HttpParamsUtils.getHeaderNoIn(this), params, new DiscoverySubmitHandler(this));
			} else {
				ValidationUtils.showError(this,
						phoneEdit, "请输入正确的联系方式");
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 101 carries a picked image URI, which goes to cropping; code 100 is the crop
		// result, whose bitmap is uploaded.
		switch (requestCode) {
		case 100:
			if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
				loadingDialog.show();
				uploadImage((Bitmap)data.getExtras().getParcelable("data"));
			}
			break;
		case 101:
			if (data != null) {
				startCrop(data.getData());
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Compresses the bitmap and uploads the bytes with a fixed token; DiscoveryUploadHandler gets
	 * the bitmap to act on the result.
	 */
	public void uploadImage(Bitmap bmp) {
		
		ByteArrayOutputStream baos = null; 
		try {
			baos = new ByteArrayOutputStream();  
			// JPEG at quality 100, so the uploaded size is close to the largest for this bitmap.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] photoBytes = baos.toByteArray();
			
			
			UploadManager uploadManager = new UploadManager(ServerConfig.uploadConfig());
			String key = null;    
			String token=ServerConfig.UPLOAD_TOKEN;
			// The key passed is null; the upload call runs asynchronously and reports through the
			// handler.
			uploadManager.put(photoBytes,key,token,new DiscoveryUploadHandler(DiscoveryActivity.this, bmp),null);
			
		} catch(Exception e){
			e.printStackTrace();
			// Only a thrown exception dismisses the dialog here; after a normal start, dismissing
			// is left to the upload handler.
			if (loadingDialog != null)
				loadingDialog.dismiss();
		} finally {
			try {
				baos.flush();
				baos.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * 调用系统裁剪功能
	 */
	public void startCrop(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", Utils.dpToPx(100.0f, getResources()));
		intent.putExtra("outputY", Utils.dpToPx(100.0f, getResources()));
		// return-data makes the crop result come back as a bitmap in the "data" extra, which case
		// 100 reads; the output is a square of 100 dp per side.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 100);
	}
	
	/*
	 * 当前位置选择
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Shows whatever is stored under "discity" and "disregion" when the screen returns,
		// falling back to the located values; each label refreshes only when its location check
		// passes.
		if (locationState.isEnabled()) {
			cityText.setText(prefs.getString("discity", locationCity));
		}
		if(locationState.isConnected()){
			regionText.setText(prefs.getString("disregion", locationRegion));
		}
	}
}
