/*
 * Collects a shop's details on a form, lets the user add photos that are cropped and uploaded, and
 * submits everything as one JSON string in a GET request. onCreate loads the category list before
 * initViews, so the incoming type key can be shown as its label, and initViews then fills the
 * fields from the intent extras. Photos go from a pick result (request 101) to the system crop
 * action (request 100) and then to uploadBitmap. uploadBitmap hands the JPEG bytes and the upload
 * token to the upload manager, with a handler bound to this activity. On submit the form is
 * validated, photoKeys is joined into a URL list, and the request is sent with the button
 * disabled.
 */
package la.shaomai.android;

import android.app.Dialog;
import android.content.Intent;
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

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import la.shaomai.android.Utils.DataManager;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.activity.main.homepage.bean.FengLeiImage;
import la.shaomai.android.adapter.ImageAdapter;
import la.shaomai.android.base.MyBaseFragmentActivity;
import la.shaomai.android.bean.DiscShop;
import la.shaomai.android.config.ServerConfig;
import la.shaomai.android.config.ValidationUtils;
import la.shaomai.android.view.ActionSheet;
import la.shaomai.android.view.MyGridView;

public class InvatedActivity extends MyBaseFragmentActivity implements
		android.view.View.OnClickListener {

	MyGridView photoGrid;
	ImageAdapter photoAdapter;
	private TextView backView;
	List<Bitmap> bitmaps;
	TextView typeView;
	Dialog loadingDialog;
	private EditText shopNameEdit;
	private EditText addressEdit;
	private EditText phoneEdit;
	private TextView cityView;
	private TextView regionView;
	Button submitButton;
	List<FengLeiImage> typeList;
	private DataManager dataManager;
	private Bundle extras;
	/**
	 * Category key sent with the shop: read from the extras, shown by its label, and checked on
	 * submit, where an empty value fails validation.
	 */
	String type = "";
	private HttpUtils_2 httpUtils;
	private App app;
	String uploadedKey = "";
	/**
	 * Entry 0 is added in onCreate together with the first bitmap and is skipped when the photo
	 * list is built on submit.
	 */
	List<String> photoKeys = new ArrayList<String>();

	private void initViews() {
		this.extras = this.getIntent().getExtras();
		httpUtils = new HttpUtils_2(this);
		photoGrid = (MyGridView) findViewById(R.id.isv_photo_grid);
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		backView = (TextView) findViewById(R.id.i_back);
		typeView = (TextView) findViewById(R.id.isv_type);
		shopNameEdit = (EditText) findViewById(R.id.isv_shopname);
		addressEdit = (EditText) findViewById(R.id.isv_address);
		phoneEdit = (EditText) findViewById(R.id.isv_phone);
		cityView = (TextView) findViewById(R.id.invated_city_tv);
		regionView = (TextView) findViewById(R.id.invated_region_tv);
		submitButton = (Button) findViewById(R.id.invated_submit_btn);

		// The type extra is compared with each category key; the first matching entry's value
		// becomes the shown label, and with no match the label keeps its layout text.
		type = this.extras.getString("type");

		if (typeList.size() > 0) {
			for (int i = 0; i < typeList.size(); i++) {
				if (type.equals(typeList.get(i).getKey())) {
					typeView.setText(typeList.get(i).getValue());
					break;
				}
			}
		}
		cityView.setText(this.extras.getString("city"));
		regionView.setText(this.extras.getString("region"));
		shopNameEdit.setText(this.extras.getString("shopname"));
		addressEdit.setText(this.extras.getString("address"));
		phoneEdit.setText(this.extras.getString("phone"));
	}

	private void bindListeners() {
		backView.setOnClickListener(this);
		typeView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	private void showTypePicker() {
		if (typeList.size() > 0) {
			String[] typeArray = new String[typeList.size()];
			for (int i = 0; i < typeList.size(); i++) {
				typeArray[i] = typeList.get(i).getValue();
			}
			// Button titles follow typeList order index for index, built only when at least one
			// category is loaded.
			ActionSheet.createBuilder(this, getSupportFragmentManager())
					.setOtherButtonTitles(typeArray)
					.setCancelableOnTouchOutside(true)
					.setCancelButtonTitle("\u53d6\u6d88")
					.setListener(new InvatedActionSheetListener(this))
					.show();
		}

	}

	public void uploadBitmap(Bitmap image) {
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();

			// The image is compressed to JPEG at quality 100 into memory, and those bytes are what
			// gets uploaded.
			image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			UploadManager uploadManager = new UploadManager(ServerConfig.uploadConfig());
			String token = ServerConfig.UPLOAD_TOKEN;
			// A null key is passed; the handler receives this activity and the source bitmap, so
			// the upload result is handled outside this method.
			uploadManager.put(baos.toByteArray(), null, token,
					new InvatedUploadHandler(this, image), null);
		} catch (Exception e) {
			// Any failure while compressing or queuing closes the loading dialog opened in
			// onActivityResult and shows a short toast.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			Toast.makeText(this, "图片上传失败", Toast.LENGTH_SHORT).show();
		} finally {
			try {
				baos.flush();
				baos.close();
			} catch (IOException e) {

			}
		}
	}

	public void cropImage(Uri uri) {
		// Requests a square crop (aspectX = aspectY = 1) scaled to 100 dp per side in pixels,
		// returned inline as the "data" extra because return-data is true; the result arrives as
		// request 100.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", Utils.dpToPx(100, this.getResources()));// 输出图片大小
		intent.putExtra("outputY", Utils.dpToPx(100, this.getResources()));
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 100);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 101 carries a picked image Uri, which is passed on to cropping; request 100
		// carries the cropped bitmap, which is uploaded behind a fresh loading dialog. Cancelled
		// crops and other codes do nothing.
		switch (requestCode) {
		case 100:
			if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
				loadingDialog = DialogUtil.createLoadingDialog(this);
				loadingDialog.show();
				uploadBitmap((Bitmap) data.getExtras().getParcelable("data"));
			}
			break;
		case 101:
			if (data != null)
				cropImage(data.getData());
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.i_back:
			finish();
			break;
		case R.id.isv_type:
			showTypePicker();
			break;
		case R.id.invated_submit_btn:
			String shopName = shopNameEdit.getText().toString();
			String address = addressEdit.getText().toString();
			String phone = phoneEdit.getText().toString();
			String region = regionView.getText().toString();
			String city = cityView.getText().toString();
			// Cuts at the last 市 so a city ending in that suffix is sent without it; names without
			// it are unchanged.
			if (city.contains("市"))
				city = city.substring(0, city.lastIndexOf("市"));
			// 封装数据
			DiscShop shop = new DiscShop();
			shop.setAddress(address);
			shop.setName(shopName);
			shop.setCity(city);
			shop.setMobile(phone);
			shop.setRegions(region);
			String photos = "";
			// Joins keys 1 to size-1 as host-prefixed URLs: keys [k0, k1, k2] give the URL for k1,
			// a comma, then the URL for k2, and a list holding only k0 gives an empty string.
			for (int i = 1; i < photoKeys.size(); i++) {
				if (i == (photoKeys.size() - 1))
					photos += "http://images.example/"
							+ photoKeys.get(i);
				else
					photos += "http://images.example/"
							+ photoKeys.get(i) + ",";
			}
			shop.setPhotos(photos);
			shop.setType(type);
			RequestParams params = new RequestParams();
			// The shop is serialised before validation but only sent when every check below
			// passes.
			params.add("info", JSONObject.toJSONString(shop));
			// 验证数据是否有效
			if (ValidationUtils.checkEmptyField(this, addressEdit, address)
					|| ValidationUtils
							.checkEmptyField(this, shopNameEdit, shopName)
					|| type.equals("")
					|| ValidationUtils.checkEmptyField(this, phoneEdit, phone)) {

				// Reached when any checkEmptyField call returns true or no category is set; the
				// checks run left to right and stop at the first true.
				Toast.makeText(this, "请填写完整信息", Toast.LENGTH_SHORT).show();
			} else if (!Pattern.matches("([0-9]+-)?[0-9]{7,8}",
					phoneEdit.getText().toString())
					&& !Pattern.matches("1[0-9]{10}", phoneEdit.getText()
							.toString())) {
				// The phone must fully match one pattern: an optional digits-and-dash prefix plus
				// 7 or 8 digits (010-12345678, 1234567), or 1 followed by exactly ten digits
				// (13800000000); 123456789 fails both.
				ValidationUtils.showError(this, this.phoneEdit, "请输入正确的联系方式");
				return;
			} else {
				loadingDialog = DialogUtil.createLoadingDialog(this);
				if (loadingDialog != null) {
					loadingDialog.show();
				}
				// Disabled before sending so repeated taps cannot post the shop again while the
				// request is pending; nothing in this class enables it again.
				submitButton.setClickable(false);
				this.httpUtils.get(this, "http://203.0.113.1:8020/Manage/shopFind/add",
						HttpParamsUtils.getHeaderNoIn(this), params,
						new InvatedSubmitHandler(this));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_invated);

		app = (App) this.getApplication();
		dataManager = DataManager.getData(this);
		// typeList must be loaded before initViews, which reads it to label the incoming type.
		typeList = dataManager.getHomeFeiLei();
		initViews();
		bindListeners();
		// photoKeys and bitmaps each start with one entry, the i_photo drawable being the first
		// bitmap, before both lists go to the adapter.
		photoKeys.add("aa");
		bitmaps = new ArrayList<Bitmap>();
		bitmaps.add(BitmapFactory.decodeResource(getResources(),
				R.drawable.i_photo));
		loadingDialog = DialogUtil.createLoadingDialog(this);
		photoAdapter = new ImageAdapter(this, bitmaps, photoKeys, 1);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new InvatedPickClickListener(this));
		photoGrid.setOnItemLongClickListener(new InvatedLongClickListener(this));
	}
}
