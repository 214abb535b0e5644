/*
 * Edits a mall's details and replaces its logo. The MallDetail comes in under "mall", from saved
 * state first and otherwise from the intent. onCreate copies its picture path into picUrl, then
 * builds the views and fills them from it. Tapping the logo starts a pick-and-crop flow whose
 * results come back through onActivityResult: request 100 hands the picked image to
 * ScreenshotsUtils, and request 101 uploads the cropped bitmap. onCreate also wires the save text
 * on the action bar and a receiver for the "data" action, which onDestroy unregisters.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import la.shaomai.android.ClipImageActivity;
import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.ScreenshotsUtils;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.mymall.MallDetail;
import la.shaomai.android.config.ServerConfig;

public class MyMallDetailActivity extends MyBaseActivity {
	EditText storeNameEdit;
	EditText addressEdit;
	EditText phoneEdit;
	EditText parkInfoEdit;
	ImageView logoImage;
	TextView hoursText;
	
	String picUrl;
	MallDetail mall;
	
	NewAcitonBar actionBar;

	private DataBroadcastReceiver dataBroadcastReceiver;

	private void registerDataReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		dataBroadcastReceiver = new DataBroadcastReceiver(this);
		intentFilter.addAction("data");
		registerReceiver(dataBroadcastReceiver, intentFilter);
	}
	
	void fillViews() {
		storeNameEdit.setText(mall.getStoreName());
		addressEdit.setText(mall.getAddress());
		hoursText.setText(mall.getShopHours());
		phoneEdit.setText(mall.getPhone());
		parkInfoEdit.setText(mall.getParkInfo());
		Picasso.with(this).load(mall.getPic() + "/full.jpg").placeholder(R.drawable.default_logo).into(logoImage);
	}

	/**
	 * Encodes the bitmap as JPEG at quality 100 into memory and puts the bytes to the upload
	 * service with a null key and the shared upload token. The loading dialog is shown before the
	 * put and is handed, with the original bitmap, to ImageUploadHandler, which receives the
	 * upload result.
	 */
	public void uploadLogo(Bitmap picture) {
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			picture.compress(Bitmap.CompressFormat.JPEG, 100, out);

			UploadManager uploadManager = new UploadManager(ServerConfig.uploadConfig());
			Dialog dialog = DialogUtil.createLoadingDialog(this);
			dialog.show();
			uploadManager.put(out.toByteArray(), null, ServerConfig.UPLOAD_TOKEN,
					new ImageUploadHandler(this, dialog, picture), null);
		} finally {
			// toByteArray has already returned its own copy of the bytes, so closing the stream
			// here does not take the data away from the upload.
			try {
				out.flush();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void initViews() {
		storeNameEdit = (EditText) findViewById(R.id.et_mall_detail_store_name);
		addressEdit = (EditText) findViewById(R.id.et_mall_detail_address);
		hoursText = (TextView) findViewById(R.id.et_mall_detail_hours);
		phoneEdit = (EditText) findViewById(R.id.et_mall_detail_phone);
		parkInfoEdit = (EditText) findViewById(R.id.et_mall_detail_park_info);
		hoursText.setOnClickListener(new BusinessHoursClickListener(this));
		
		logoImage = (ImageView) findViewById(R.id.mymall_detail_image);
		logoImage.setOnClickListener(new ScreenshotPickClickListener(this));
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("TAG", requestCode + "");
		switch (requestCode) {
		 case 100:
		 // Passes the raw pick result and this activity to ScreenshotsUtils, together with fixed
		 // size arguments.
		 ScreenshotsUtils.getBitmapUrl(requestCode,
		 resultCode, data, this, 5f / 6,
		 600, 720);
		 break;
		case 101:
			// The cropped image is read from a static field on ClipImageActivity, not from the
			// intent. Clearing the field after the upload starts stops a later result from
			// uploading the same bitmap again.
			if (data != null && ClipImageActivity.croppedBitmap != null) {
				uploadLogo(ClipImageActivity.croppedBitmap);
				ClipImageActivity.croppedBitmap = null;
			}
			break;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_mall_detail);
		
		if (savedInstanceState != null) {
			mall = (MallDetail) savedInstanceState.getSerializable("mall");
		} else {
			mall = (MallDetail) getIntent().getSerializableExtra("mall");
		}
		
		// picUrl starts as the current picture path, before any new logo has been uploaded.
		this.picUrl = mall.getPic();
		registerDataReceiver();
		
		actionBar = new NewAcitonBar(this, "商城信息");
		actionBar.setRightText("保存");
		actionBar.setRightTextOnClickListener(new SaveMallClickListener(this));
		
		initViews();
		
		fillViews();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			mall = (MallDetail) savedInstanceState.getSerializable("mall");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved under the same "mall" key that onCreate and onRestoreInstanceState read.
		outState.putSerializable("mall", mall);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(dataBroadcastReceiver);
		super.onDestroy();
	}
}
