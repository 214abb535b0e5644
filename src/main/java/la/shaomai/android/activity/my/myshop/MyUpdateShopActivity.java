/*
 * Edits an existing shop's sign image (店招) and sends it to the server; the other shop fields are
 * shown read-only. onCreate builds two parallel lists, imgs (URLs) and list (bitmaps), each
 * starting with a placeholder item for the grid's "add" cell. createhttp then fills the form and
 * the current sign from the ShopEntity extra. Tapping the add cell starts image picking; cropped
 * results come back through onActivityResult into SaveImage, which uploads the JPEG and puts the
 * new URL in imgs. The commit button sends shopid and the concatenated sign URLs to modifyShop.su.
 */
package la.shaomai.android.activity.my.myshop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.App;
import la.shaomai.android.ClipImageActivity;
import la.shaomai.android.R;
import la.shaomai.android.Utils.DataManager;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.Utils.ScreenshotsUtils;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.adapter.PreviewImageAdapter;
import la.shaomai.android.activity.main.homepage.bean.ShopFenglei;
import la.shaomai.android.base.MyBaseFragmentActivity;
import la.shaomai.android.bean.UpdateShop;
import la.shaomai.android.bean.myshop.bean.ShopEntity;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.config.LocationConfig;
import la.shaomai.android.config.ServerConfig;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改店铺
 */
public class MyUpdateShopActivity extends MyBaseFragmentActivity implements
		OnClickListener {
	private GridView gv_addimage;
	private TextView titleText; // 头标记
	private TextView tv_back;
	private RelativeLayout rl_addshopaddress;
	private TextView tv_addshop_fenlei;
	private EditText et_addshop_name;
	private EditText et_addshop_address;
	private EditText et_addshop_phone;
	private Button bt_addshop_commit;
	private LocationConfig locationConfig;
	private TextView tv_desc_city_list1;
	private TextView tv_desc_region_list1;
	private PopupWindow window;
	private HttpUtils_2 http;
	private App app;
	private DataManager data;
	private List<ShopFenglei> fenlei;
	/**
	 * Category key. init sets it to the first cached category, and createhttp overwrites it from
	 * the entity.
	 */
	private String type = "";
	private String loccity;
	private String locregion;
	/**
	 * Hash returned by the most recent successful upload; SaveImage builds the stored image URL
	 * from it.
	 */
	String qnImagename = "";
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	/**
	 * Sign URLs. Index 0 is the placeholder added in onCreate, so real URLs start at index 1 and
	 * commit requires size() > 1.
	 */
	List<String> imgs = new ArrayList<String>();
	private SharedPreferences mpPreferences;

	/**
	 * Compresses the bitmap and uploads it with the shared loading dialog shown. The dialog is
	 * dismissed in the completion callback, whether the upload worked or not.
	 */
	public void SaveImage(final Bitmap bitmap) {
		ByteArrayOutputStream bos = null;
		diydilog = DialogUtil.createLoadingDialog(this);
		diydilog.show();
		try {

			bos = new ByteArrayOutputStream();// 创建baos
			// JPEG at quality 90; the whole image is held in memory as one byte array for the
			// upload.
			bitmap.compress(CompressFormat.JPEG, 90, bos);
			byte[] bitmapByte = bos.toByteArray();
			UploadManager uploadManager = new UploadManager(ServerConfig.uploadConfig());// 管理七牛相关内容
			// A null key leaves the stored object's name to the upload service; the code later
			// uses the hash in the response to build the URL.
			String key = null;
			uploadManager
					.put(bitmapByte,
							key,
							ServerConfig.UPLOAD_TOKEN,
							new UpCompletionHandler() {
								@Override
								public void complete(String key,
										ResponseInfo info, JSONObject res) {
									diydilog.dismiss();
									if (info.error == null) {

										System.out.println(info);
										try {
											// Keeps at most one sign. When the add cell plus one
											// image are present (size 2), the old entry is dropped
											// from both lists so list and imgs stay index-aligned.
											if (list.size() == 2) {
												list.remove(1);
												imgs.remove(1);
											}
											list.add(bitmap);
											qnImagename = res.getString("hash");
											imgs.add("http://images.shop.example/"+qnImagename);
											// Static mode shared by every PreviewImageAdapter. 1
											// is set after adding an image, and the long-press
											// handler sets it to 2.
											PreviewImageAdapter.mode = 1;
											myadapter.notifyDataSetChanged();
										} catch (JSONException e) {
											e.printStackTrace();
										}
									} else {
										Toast.makeText(
												MyUpdateShopActivity.this,
												"上传图片失败",
												Toast.LENGTH_SHORT).show();

									}
								}

							}, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 关闭流
			try {
				bos.flush();
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Adapter over list and imgs; it must be notified after either list changes.
	 */
	PreviewImageAdapter myadapter;
	List<Bitmap> list;
	private List<ImageView> cleans = new ArrayList<ImageView>();
	/**
	 * One dialog field shared by the upload and commit paths. Whichever path starts last replaces
	 * the reference that the earlier callback will dismiss.
	 */
	Dialog diydilog;

	/**
	 * Shown when the user taps any read-only field.
	 */
	private final String TISHI = "若您想修改此信息，请联系示例客服";
	/**
	 * -1 until onCreate reads the intent extra or createhttp reads the entity.
	 */
	int shopid = -1;

	/**
	 * Fills the form from the serializable "shopentity" extra and does nothing when it is absent.
	 * Only a non-empty photo URL replaces the sign and sets shopid. This relies on onCreate having
	 * created imgs, list and myadapter first.
	 */
	void createhttp() {
		ShopEntity entity = (ShopEntity) getIntent().getSerializableExtra(
				"shopentity");
		if (entity != null) {
			if (entity.getPhoto_url() != null && !entity.getPhoto_url().equals("")) {
				try {
					// Clears any sign already at index 1. With only the placeholder present,
					// get(1) throws and the empty catch skips the removal.
					if (imgs.get(1) != null) {
						imgs.remove(1);
					}
				} catch (Exception e) {
				}
				shopid = (int) entity.getShopid();
				imgs.add(entity.getPhoto_url());
				// A null bitmap keeps list aligned with imgs; the existing sign exists only as a
				// URL.
				list.add(null);
				myadapter.notifyDataSetChanged();
			}
			tv_desc_city_list1.setText(entity.getCity());
			et_addshop_name.setText(entity.getName());
			et_addshop_phone.setText(entity.getTelephone());
			type = entity.getType();
			// Maps single-letter type codes to display labels. Any code not matched, including an
			// empty one, shows 酒店.
			if (type.equals("f")) {
				tv_addshop_fenlei.setText("美食");
			} else if (type.equals("c")) {
				tv_addshop_fenlei.setText("服饰");
			} else if (type.equals("k")) {
				tv_addshop_fenlei.setText("KTV");
			} else if (type.equals("f")) {
				tv_addshop_fenlei.setText("电影");
			} else if (type.equals("o")) {
				tv_addshop_fenlei.setText("购物");
			} else {
				tv_addshop_fenlei.setText("酒店");
			}
			tv_desc_region_list1.setText(entity.getRegions());
			tv_desc_city_list1.setText(entity.getCity());
			et_addshop_address.setText(entity.getAddress() + "");
		}

	}

	/**
	 * Binds views and makes the name, phone and address fields uneditable. Must run after fenlei
	 * is loaded, because it reads the first category.
	 */
	void init() {
		http = new HttpUtils_2(this);
		rl_addshopaddress = (RelativeLayout) findViewById(R.id.rl_addshopaddress);
		locationConfig = LocationConfig.getInstance();
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_addshop_fenlei = (TextView) findViewById(R.id.tv_addshop_fenlei);
		et_addshop_name = (EditText) findViewById(R.id.et_addshop_name);
		et_addshop_address = (EditText) findViewById(R.id.et_addshop_address);
		et_addshop_phone = (EditText) findViewById(R.id.et_addshop_phone);
		bt_addshop_commit = (Button) findViewById(R.id.bt_addshop_commit);
		tv_desc_city_list1 = (TextView) findViewById(R.id.tv_desc_city_list1);
		tv_desc_region_list1 = (TextView) findViewById(R.id.tv_desc_region_list1);
		if (fenlei.size() > 0) {
			tv_addshop_fenlei.setText(fenlei.get(0).getValue());
			type = fenlei.get(0).getKey();
		}

		// 设置监听事件
		tv_desc_city_list1.setOnClickListener(this);
		tv_desc_region_list1.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		tv_addshop_fenlei.setOnClickListener(this);
		bt_addshop_commit.setOnClickListener(this);
		// A null KeyListener stops typing, but the view stays clickable, so onClick can show
		// TISHI.
		et_addshop_name.setKeyListener(null);
		et_addshop_name.setOnClickListener(this);

		et_addshop_phone.setKeyListener(null);
		et_addshop_phone.setOnClickListener(this);
		et_addshop_address.setOnClickListener(this);
		et_addshop_address.setKeyListener(null);
		et_addshop_address.setTextColor(Color.parseColor("#999999"));
		et_addshop_name.setTextColor(Color.parseColor("#999999"));

		tv_addshop_fenlei.setTextColor(Color.parseColor("#999999"));

		tv_desc_city_list1.setTextColor(Color.parseColor("#999999"));
		tv_desc_region_list1.setTextColor(Color.parseColor("#999999"));

	}

	/**
	 * Handles two request codes in separate switches. Code 100 (pick or crop) hands the result to
	 * ScreenshotsUtils, and code 101 takes the cropped bitmap.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 100:
			// The ratio is 640 / 450 ≈ 1.4222, matching the 640×450 target size passed after it.
			ScreenshotsUtils.getBitmapUrl(requestCode, resultCode, data, this,
					1.4222222566604614, 640, 450);

			break;

		default:
			break;
		}

		switch (requestCode) {

		case 101:/** 裁剪后的图片 */
			if (data != null) {
				// The cropped image arrives through a static field on ClipImageActivity, not
				// through the Intent. It is cleared after use so a later result cannot upload it
				// again.
				if (ClipImageActivity.croppedBitmap != null) {
					SaveImage(ClipImageActivity.croppedBitmap);
					ClipImageActivity.croppedBitmap = null;
				}

			}

			break;
		default:

			break;
		}
	}

	/**
	 * Dispatches clicks. Only commit does network work; the read-only fields just show TISHI.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.bt_addshop_commit:
			String name = et_addshop_name.getText().toString();
			String phone = et_addshop_phone.getText().toString();
			String region = this.tv_desc_region_list1.getText().toString();
			UpdateShop shop = new UpdateShop();

			shop.setName(name);
			shop.setTelephone(phone);
			shop.setRegions(region);
			shop.setType(type);
			// Size 1 means only the placeholder is present, so no sign has been chosen or loaded.
			if (imgs.size() > 1) {
				shop.setShopid(shopid);
				diydilog = DialogUtil.createLoadingDialog(this);
				diydilog.show();
				String session = mpPreferences.getString("sessionid", "");
				List<Header> header = new ArrayList<Header>();
				header.add(new BasicHeader("Cookie", "JSESSIONID=" + session));
				Jxtoken mj = new Jxtoken();
				String token = mpPreferences.getString("token", "");
				// The stored token is decoded with jiemtoken and encoded again with jiamtoken
				// before it is sent as a parameter.
				token = mj.jiemtoken(token);
				String imgpath = "";
				token = mj.jiamtoken(token);

				RequestParams param = new RequestParams();
				param.add("token", token);

				// Joins every URL after the placeholder with no separator. Because SaveImage and
				// createhttp keep one sign, this is normally a single URL.
				for (int i = 1; i < imgs.size(); i++) {
					imgpath += imgs.get(i);
				}
				if (imgpath != null && !imgpath.equals("")) {
					shop.setPhoto_url(imgpath);
				}
				param.add("shopid", shopid + "");
				param.add("photo_url", imgpath);
				// Only token, shopid and photo_url are sent; headers come from HttpParamsUtils.
				http.get(this, ApiConfig.baseUrl + "/shop/modifyShop.su",
						HttpParamsUtils.getHeader(this), param,
						new AsyncHttpResponseHandler() {

							@Override
							public void onFailure(int arg0, Header[] heard,
									byte[] arg1, Throwable arg2) {
								diydilog.dismiss();
								System.out.println("网络异常");
							}

							@Override
							public void onSuccess(int arg0, Header[] header,
									byte[] arg1) {
								com.alibaba.fastjson.JSONObject object2 = com.alibaba.fastjson.JSONObject
										.parseObject(new String(arg1));
								diydilog.dismiss();
								// A non-null intent from boollogin is started and this screen
								// closes. Otherwise the response headers are processed and the
								// "message" field is checked.
								Intent intent = EqalsLogin.boollogin(object2,
										MyUpdateShopActivity.this);
								if (intent != null) {
									startActivity(intent);
									finish();
								} else {
									HeaderTokenUitl.analysisheader(header,
											MyUpdateShopActivity.this);
									System.out.println(object2
											+ "--------------------");
									// "1" counts as success and closes the screen. Any other value
									// shows 修改失败.
									if (object2.getString("message").equals("1")) {

										finish();
									} else {
										Toast.makeText(
												MyUpdateShopActivity.this,
												"修改失败", Toast.LENGTH_SHORT)
												.show();
									}
								}

							}
						});
			} else {
				Toast.makeText(this, "至少上传一张店招", Toast.LENGTH_SHORT).show();
			}

			break;
		// The name, address, city, region and category fields all share this same toast.
		case R.id.et_addshop_name:
			Toast.makeText(this, TISHI, Toast.LENGTH_SHORT).show();
			break;
		case R.id.et_addshop_address:
			Toast.makeText(this, TISHI, Toast.LENGTH_SHORT).show();
			break;
		case R.id.tv_desc_city_list1:
			Toast.makeText(this, TISHI, Toast.LENGTH_SHORT).show();
			break;
		case R.id.tv_desc_region_list1:
			Toast.makeText(this, TISHI, Toast.LENGTH_SHORT).show();
			break;
		case R.id.tv_addshop_fenlei:
			Toast.makeText(this, TISHI, Toast.LENGTH_SHORT).show();
			break;
		case R.id.common_topbar_back:
			finish();
			break;
		}
	}

	/**
	 * Setup order matters. Preferences and categories must load before init, and the lists and
	 * adapter must exist before createhttp adds the current sign.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_addshop);
		mpPreferences = getSharedPreferences("Users", Context.MODE_PRIVATE);
		app = (App) getApplication();
		data = DataManager.getData(this);
		fenlei = data.getShopfenglei();
		init();

		// This value is replaced in createhttp when the entity carries a photo URL.
		shopid = getIntent().getIntExtra("shopid", -1);
		// 店招列表首项占位
		imgs.add("aa");
		gv_addimage = (GridView) findViewById(R.id.gv_addimage);
		gv_addimage.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Index 0 is the add-image drawable, mirroring the placeholder at index 0 of imgs.
		list = new ArrayList<Bitmap>();
		list.add(BitmapFactory.decodeResource(getResources(),
				R.drawable.add_image));
		myadapter = new PreviewImageAdapter(this, list, imgs);
		gv_addimage.setAdapter(myadapter);

		titleText = (TextView) findViewById(R.id.textView56);
		titleText.setText("修改店铺");
		createhttp();
		gv_addimage.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the first cell (the add button) starts picking; tapping an existing sign
				// does nothing.
				if (position == 0) {
					ScreenshotsUtils.startAction_pick(MyUpdateShopActivity.this);
				}
			}
		});
		gv_addimage.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Switches the shared adapter mode to 2 and redraws. Returning true stops a normal
				// click from also firing.
				PreviewImageAdapter.mode = 2;
				myadapter.notifyDataSetChanged();
				// Returning true consumes the long press.
				return true;
			}
		});
	}

	/**
	 * 截取图片
	 */
	public void startPhotoZoom(Uri uri) {
		// Requests the system crop activity with a 1:1 aspect and a fixed output of 150×110 dp
		// converted to pixels. The result returns under request code 100 as inline data
		// ("return-data").
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", Utils.dpToPx(150, getResources()));
		intent.putExtra("outputY", Utils.dpToPx(110, getResources()));
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 100);
	}

}
