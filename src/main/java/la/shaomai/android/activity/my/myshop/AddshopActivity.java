/*
 * Lets a user submit a new shop: it loads the shop categories, pre-fills city, region and address
 * from the device location when they match the built-in city list, collects up to nine photos and
 * sends the form as one JSON parameter. Photos pass from the picker (request 100) through
 * ScreenshotsUtils, come back cropped (request 101), and are uploaded by SaveImage. Each upload
 * appends to the bitmap list `list` and the URL list `imgs` together, so the two stay aligned by
 * index. Index 0 of both lists belongs to the grid's first cell, which opens the picker. The
 * chosen city and region are kept under "discity" and "disregion" in the "initData" preferences,
 * which onResume reads back.
 */
package la.shaomai.android.activity.my.myshop;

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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import la.shaomai.android.App;
import la.shaomai.android.CityListActivity;
import la.shaomai.android.ClipImageActivity;
import la.shaomai.android.R;
import la.shaomai.android.RegionLsitActivity;
import la.shaomai.android.Utils.CityListStatic;
import la.shaomai.android.Utils.DataManager;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.ScreenshotsUtils;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.adapter.PreviewImageAdapter;
import la.shaomai.android.activity.main.homepage.bean.ShopFenglei;
import la.shaomai.android.base.MyBaseFragmentActivity;
import la.shaomai.android.bean.City;
import la.shaomai.android.bean.City.CityObj;
import la.shaomai.android.config.ValidationUtils;
import la.shaomai.android.config.LocationConfig;
import la.shaomai.android.config.ServerConfig;
import la.shaomai.android.view.ActionSheet;
import la.shaomai.android.view.ActionSheetListener;
import la.shaomai.android.view.MyGridView;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddshopActivity extends MyBaseFragmentActivity implements OnClickListener {

	private App app;
	private HttpUtils_2 http;
	private MyGridView gv_addimage;
	private TextView tv_back;
	TextView tv_fenlei;
	private RelativeLayout rl_shopfenglei;
	private EditText et_name;
	private EditText et_phone;
	Button commit;
	/**
	 * Key of the chosen shop category. It stays empty until a category is set, and an empty value
	 * blocks submission.
	 */
	String type = "";
	Dialog diydilog;
	/**
	 * Bitmaps shown in the grid. Element 0 is the launcher icon for the picker cell, and uploaded
	 * images follow from index 1.
	 */
	List<Bitmap> list;
	private EditText et_addshop_address;
	private TextView tv_desc_city_list1;
	private TextView tv_desc_region_list1;
	String qnImagename = "";//七牛返回的图片hash
	/**
	 * URLs of the uploaded photos, parallel to `list`. Entry 0 only lines up with the picker cell
	 * and is skipped when the photos are joined on submit.
	 */
	List<String> imgs = new ArrayList<String>();
	private PopupWindow window;
	List<ShopFenglei> fenlei;
	private LocationConfig locationConfig;
	private SharedPreferences.Editor editor;

	private SharedPreferences mpPreferences;

	private DataManager data;
	PreviewImageAdapter myadapter;
	private String loccity;
	private String locregion;
	public final String error = "请填写信息";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) getApplication();
		 data = DataManager.getData(this);
		// The categories must be loaded before initView, because initView reads fenlei.size() to
		// preset the first category.
		fenlei = data.getShopfenglei();
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addshop);
		data = DataManager.getData(this);
		initView();
		// Adds the first entry so that `imgs` has the same length as `list` before both are handed
		// to the adapter.
		imgs.add("aa");
		setListenner();
		list = new ArrayList<Bitmap>();
		list.add(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
		myadapter = new PreviewImageAdapter(AddshopActivity.this, list, imgs);
		gv_addimage.setAdapter(myadapter);
		//获取城市和地区名称
		mpPreferences = getSharedPreferences("initData", MODE_PRIVATE);
		editor = mpPreferences.edit();
		loccity = app.getLocationCity();//获取定位的城市
		locregion = app.getLocationRegion();//获取定位的地区

		if (loccity != null) {//判断城市是否为null
			// Removes everything from the last "市" onward, so "杭州市" becomes "杭州", matching the
			// names in the built-in list.
			if (loccity.contains("市")) {
				loccity = loccity.substring(0, loccity.lastIndexOf("市"));
			}
			ArrayList<City.CityObj> city = getCity();//把所有的城市取出来
			// Set only when the located city is in the list and the located region is one of that
			// city's regions. With no match, the labels keep their layout text.
			boolean isequal = false;
			for (int i = 0; i < city.size(); i++) {
				String cityname = city.get(i).getName();//循环获取遍历城市名字
				ArrayList<String> cityregions = city.get(i).getRegions();//获取遍历城市的地区
				if (cityname.equals(loccity)) {//比较城市名字
					for (int j = 0; j < cityregions.size(); j++) {//循环遍历该城市的地区名字
						if (locregion.equals(cityregions.get(j))) {//对比地区
							isequal = true;
							break;
						}
					}
				}
			}
			if (isequal) {//如果城市名字和地区名字对比都满足那么就加载
				tv_desc_city_list1.setText(loccity);//城市
				tv_desc_region_list1.setText(locregion);//地区
				et_addshop_address.setText(app.getAddress());//地址
				// Saving the match lets onResume and the region click read the same city and
				// region later.
				editor.putString("discity", loccity);
				editor.putString("disregion", locregion);
				editor.commit();
			}
		}
		gv_addimage.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv_addimage.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					// `list` holds the picker cell plus the uploads, so size minus one counts the
					// photos. With 9 uploaded the size is 10, and the picker is refused.
					if (list.size() - 1 >= 9) {
						Toast.makeText(AddshopActivity.this, "最多只能上传9张图片", Toast.LENGTH_SHORT).show();
					} else {
						ScreenshotsUtils.startAction_pick(AddshopActivity.this);
					}
				}
			}
		});
		//长按图片后切换适配器的显示模式
		gv_addimage.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The mode is a static field on the adapter class, so every adapter instance sees
				// it. SaveImage sets it back to 1 after each upload.
				PreviewImageAdapter.mode = 2;
				myadapter.notifyDataSetChanged();
				return true;
			}

		});
	}

	/**
	 * Builds CityObj entries from the JSON string held by CityListStatic. It reads the "citys"
	 * array, and each element gives "city" and its "regions". If parsing fails partway, the cities
	 * read so far are returned, which may be an empty list.
	 */
	private ArrayList<City.CityObj> getCity() {
		ArrayList<City.CityObj> strArr = new ArrayList<City.CityObj>(); // strArr表示的是所有城市
		JSONObject json;
		String city = new CityListStatic().getStaticCitys();
		try {
			json = new JSONObject(city);
			JSONArray cityarry = json.getJSONArray("citys");
			int size = cityarry.length();
			for (int i = 0; i < size; i++) {
				JSONArray regionaArray = cityarry.getJSONObject(i).getJSONArray("regions");//拿到对象里的regions数组
				ArrayList<String> regionsw = new ArrayList<String>();
				for (int j = 0; j < regionaArray.length(); j++) {
					regionsw.add(regionaArray.getString(j));
				}
				String nameobj = cityarry.getJSONObject(i).getString("city");
				// The pinyin is taken from the first character of the city name only.
				String pinyin = Utils.converterToFirstSpell(nameobj.substring(0, 1));
				CityObj countryObj = new CityObj();
				countryObj.setName(nameobj);
				countryObj.setPinyin(pinyin);
				countryObj.setRegions(regionsw);
				strArr.add(countryObj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return strArr;
	}

	private void initView() {
		http = new HttpUtils_2(this);
		locationConfig = LocationConfig.getInstance();
		rl_shopfenglei = (RelativeLayout) findViewById(R.id.rl_shopfenglei);
		gv_addimage = (MyGridView) findViewById(R.id.gv_addimage);
		gv_addimage.setSelector(new ColorDrawable(Color.TRANSPARENT));
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_fenlei = (TextView) findViewById(R.id.tv_addshop_fenlei);
		// Preselects the first category so that `type` is not empty when at least one category
		// exists.
		if (fenlei.size() > 0) {
			tv_fenlei.setText(fenlei.get(0).getValue());
			type = fenlei.get(0).getKey();
		}
		et_name = (EditText) findViewById(R.id.et_addshop_name);
		et_phone = (EditText) findViewById(R.id.et_addshop_phone);
		commit = (Button) findViewById(R.id.bt_addshop_commit);
		et_addshop_address = (EditText) findViewById(R.id.et_addshop_address);
		tv_desc_city_list1 = (TextView) findViewById(R.id.tv_desc_city_list1);
		tv_desc_region_list1 = (TextView) findViewById(R.id.tv_desc_region_list1);
		tv_desc_city_list1.setOnClickListener(this);
		tv_desc_region_list1.setOnClickListener(this);
	}

	private void setListenner() {
		tv_back.setOnClickListener(this);
		tv_fenlei.setOnClickListener(this);
		commit.setOnClickListener(this);
	}

	/**
	 * 显示店铺分类选择菜单
	 */
	private void showPopupWindow(View parent) {
		// Shows nothing when no categories are loaded. The sheet's button index maps straight to
		// an index in fenlei, because the titles are built in the same order.
		if (fenlei.size() > 0) {
			String[] strings = new String[fenlei.size()];
			for (int i = 0; i < fenlei.size(); i++) {
				strings[i] = fenlei.get(i).getValue();
			}
			ActionSheet.createBuilder(this, getSupportFragmentManager()).setOtherButtonTitles(strings)
					.setCancelableOnTouchOutside(true).setCancelButtonTitle("取消").setListener(new ActionSheetListener() {
				@Override
				public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
				}

				@Override
				public void onOtherButtonClick(ActionSheet actionSheet, int index) {
					tv_fenlei.setText(fenlei.get(index).getValue());
					type = fenlei.get(index).getKey();
				}
			}).show();
		}
	}

	/**
	 * Compresses the bitmap to JPEG at quality 90 and uploads the bytes with no explicit key,
	 * using the configured token. The loading dialog stays up until the completion callback runs.
	 */
	public void SaveImage(Bitmap mBitmap) {
		ByteArrayOutputStream baos = null;
		diydilog = DialogUtil.createLoadingDialog(AddshopActivity.this);
		diydilog.show();
		try {
			baos = new ByteArrayOutputStream();
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
			UploadManager upm = new UploadManager(ServerConfig.uploadConfig());
			String token = ServerConfig.UPLOAD_TOKEN;
			byte[] image = baos.toByteArray();
			upm.put(image, null, token, new UpCompletionHandler() {
				// Copies the bitmap into the handler so the callback appends the same image that
				// was uploaded.
				private final Bitmap bitmap = mBitmap;

				@Override
				public void complete(String key, ResponseInfo info, JSONObject response) {
					diydilog.dismiss();
					try {
						if (info.error == null) {
							System.out.println(info);
							// The bitmap and its URL are appended in the same callback, which
							// keeps `list` and `imgs` aligned.
							list.add(bitmap);
							// The URL is built from the "hash" field of the upload response.
							qnImagename = response.getString("hash");
							imgs.add("http://images.example/" + qnImagename);
							PreviewImageAdapter.mode = 1;
							myadapter.notifyDataSetChanged();
						} else {
							Toast.makeText(AddshopActivity.this, "上传图片失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				baos.flush();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			// Request 100 is the one startPhotoZoom uses. The picked result is handed to
			// ScreenshotsUtils with the ratio and size arguments shown.
			ScreenshotsUtils.getBitmapUrl(requestCode, resultCode, data, this, 1.5, 450, 300);
			break;
		case 101:
			// The cropped image comes from a static field on ClipImageActivity. It is cleared
			// after use so that a later result cannot upload the same bitmap again.
			if (data != null && ClipImageActivity.croppedBitmap != null) {
				SaveImage(ClipImageActivity.croppedBitmap);
				ClipImageActivity.croppedBitmap = null;
			}
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_addshop_fenlei:
			showPopupWindow(rl_shopfenglei);
			break;
		case R.id.bt_addshop_commit:
			String name = et_name.getText().toString();
			String address = et_addshop_address.getText().toString();
			String phone = et_phone.getText().toString();
			String qu = tv_desc_region_list1.getText().toString();
			String center = tv_desc_city_list1.getText().toString();
			SharedPreferences sPreferences = getSharedPreferences("Users", MODE_PRIVATE);
			com.alibaba.fastjson.JSONObject jason = new com.alibaba.fastjson.JSONObject();
			// The user id comes from the "Users" preferences, and -1 is sent when no id is stored.
			jason.put("userid", sPreferences.getInt("id", -1));
			jason.put("priority", 1);
			jason.put("name", name);
			jason.put("type", type);
			jason.put("address", address);
			jason.put("telephone", phone);
			jason.put("city", center);
			jason.put("regions", qu);
			String stringimgs = "";
			// Starts at index 1 to skip the picker cell's entry. For example, two uploads give
			// "url1,url2", with no trailing comma.
			for (int i = 1; i < imgs.size(); i++) {
				if (i != (imgs.size() - 1)) {
					stringimgs += imgs.get(i) + ",";
				} else {
					stringimgs += imgs.get(i);
				}
			}
			jason.put("photos", stringimgs);
			// The checks run in order: the fields must be non-empty, the city and region labels
			// must no longer show their default texts "城市" and "区、县", and a category must be
			// chosen. After that at least one photo and a valid phone number are required.
			if (!ValidationUtils.checkEmptyField(this, et_name, error)
					&& !ValidationUtils.checkEmptyField(this, et_addshop_address, error)
					&& !ValidationUtils.checkEmptyField(this, et_phone, error) && !center.equals("城市") && !qu.equals("区、县")
					&& !type.equals("")) {
				// A size of 2 or more means at least one photo was uploaded besides entry 0.
				if (imgs.size() >= 2) {
					// Accepts a landline with an optional numeric prefix, such as "010-12345678"
					// or "1234567". It also accepts an 11-digit number starting with 1, such as
					// "13800000000".
					if (Pattern.matches("([0-9]+-)?[0-9]{7,8}", et_phone.getText().toString())
							|| Pattern.matches("1[0-9]{10}", et_phone.getText().toString()) ) {
						diydilog = DialogUtil.createLoadingDialog(this);
						diydilog.show();
						// The button is disabled while the request is in flight, and every outcome
						// turns it back on, so the form cannot be sent twice at once.
						commit.setClickable(false);
						RequestParams requestParams = new RequestParams();
						requestParams.add("info", jason.toJSONString());
						http.get(this, "http://203.0.113.10:8020/Manage/shopFind/addShop", HttpParamsUtils.getHeaderNoIn(this), requestParams, new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								diydilog.dismiss();
								com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(new String(responseBody));
								// Only a "message" of "1" counts as success, which closes the
								// screen. Any other value keeps the form open for another try.
								if (object.getString("message").equals("1")) {
									commit.setClickable(true);
									Toast.makeText(AddshopActivity.this, "已经提交在三个工作日内会有工作人员联系您", Toast.LENGTH_SHORT).show();
									finish();
								} else {
									commit.setClickable(true);
									Toast.makeText(AddshopActivity.this, "提交失败！", Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
								commit.setClickable(true);
								diydilog.dismiss();
								Toast.makeText(AddshopActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
							}
						});

					} else {
						ValidationUtils.showError(this, et_phone, "请输入正确的联系方式");
					}
				} else {
					Toast.makeText(this, "必须要上传一张店招", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "请填写完所有信息", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_desc_city_list1:
			startActivity(new Intent(this, CityListActivity.class));
			break;
		case R.id.tv_desc_region_list1:
			// When no city has been saved, or the saved one is still the located city, the city
			// list opens instead of the region list.
			String discity = mpPreferences.getString("discity", loccity);
			if (discity == null || discity.equals(loccity)) {
				startActivity(new Intent(this, CityListActivity.class));
			} else {
				startActivity(new Intent(this, RegionLsitActivity.class));
			}
			break;
		case R.id.left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The city label is refreshed from preferences only when locationConfig.isEnabled(), and the
		// region label only when isConnected(). Otherwise the labels keep their current text.
		if (locationConfig.isEnabled()) {
			// Reads the same "discity" and "disregion" keys that onCreate saves, falling back to
			// the located values.
			tv_desc_city_list1.setText(mpPreferences.getString("discity", loccity));
		}
		if (locationConfig.isConnected()) {
			tv_desc_region_list1.setText(mpPreferences.getString("disregion", locregion));
		}
	}

	/**
	 * Launches the system crop action with request code 100 and a 1:1 aspect ratio. The output
	 * width and height are 150 and 110 dp converted to pixels, and the cropped data is asked for
	 * in the result.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", Utils.dpToPx(150.0F, getResources()));
		intent.putExtra("outputY", Utils.dpToPx(110.0F, getResources()));
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 100);
	}

}
