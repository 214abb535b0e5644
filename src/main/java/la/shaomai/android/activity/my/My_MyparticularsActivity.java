/*
 * Personal-information screen. It shows the avatar, nickname and number cached in the "Users"
 * preferences, reloads user details in the background, and opens an editor screen for each field.
 * onCreate fills in the cached values and submits loadThread to the thread pool with a fresh
 * MyParticularsHandler; onResume resubmits it on later returns. Changing the avatar takes two
 * activity results: request 100 passes the picked image to ScreenshotsUtils. Request 101 takes the
 * cropped bitmap from ClipImageActivity's static field, shows it as a circle and uploads it as
 * JPEG.
 */
package la.shaomai.android.activity.my;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import la.shaomai.android.ClipImageActivity;
import la.shaomai.android.R;
import la.shaomai.android.Utils.BitMapUtil;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.ScreenshotsUtils;
import la.shaomai.android.Utils.ThreadPoolUtils;
import la.shaomai.android.activity.my.address.ShippingAddressActivity;
import la.shaomai.android.activity.my.set.My_UpdatepwdActivity;
import la.shaomai.android.activity.my.userinfo.My_UpdateNicknameActivity;
import la.shaomai.android.activity.my.userinfo.My_UpdateSexActivity;
import la.shaomai.android.activity.my.userinfo.My_UpdateTagActivity;
import la.shaomai.android.activity.my.userinfo.My_Update_Postcode;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.UsersEntity;
import la.shaomai.android.config.ServerConfig;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ILoader.ROUNDANGLE;
import la.shaomai.android.scene.ImageLoader;

public class My_MyparticularsActivity extends MyBaseActivity implements
		View.OnClickListener {

	private RelativeLayout nicknameLayout, cardLayout, addressLayout,
			passwordLayout;
	private NewAcitonBar actionBar;
	private Button logoutButton;
	String requestToken;
	/**
	 * Set to 1 in onCreate and to 2 once a cropped avatar has arrived.
	 */
	int pickStep;
	SharedPreferences userPrefs;
	TextView editButton, nicknameText, numText, levelText, shopNameText, addressText;
	/**
	 * A new handler is created before every submission of loadThread.
	 */
	MyParticularsHandler loadTask = null;
	ImageLoader imageLoader = new ImageLoader();
	ImageView avatarImage;
	/**
	 * Read by onClick for the sex and postcode extras, which fall back to an empty string while it
	 * is null.
	 */
	UsersEntity user;
	HttpUtils_2 httpUtils = new HttpUtils_2(this);
	String avatarUrl = "";
	Dialog loadingDialog;
	Jxtoken token;

	/**
	 * A single Thread object, built when the activity is constructed and handed to the pool on
	 * every load instead of being started directly.
	 */
	Thread loadThread = new Thread(new UserInfoRunnable(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects a window feature requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setpersoninfo_activity);

		actionBar = new NewAcitonBar(this, "个人信息");
		actionBar.setLeftDefaultOnClickListener();
		actionBar.setRightTextOnClickListener(this);

		this.initViews();

		userPrefs = this.getSharedPreferences("Users", MODE_PRIVATE);
		imageLoader.displayImage(this,
				avatarImage,
				userPrefs.getString("usersimage", "") + "/preview.jpg",
				LOADER_TYPE.ROUND, DRWABLE.SMALL_LOADING_ROUND,
				ROUNDANGLE.ALL_ROUND);
		nicknameText.setText(userPrefs.getString("nickname", ""));
		numText.setText(userPrefs.getString("num", ""));
		loadTask = new MyParticularsHandler(this);
		ThreadPoolUtils.execute(loadThread);
		pickStep = 1;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// isResumed starts false. The resume that directly follows onCreate therefore only sets
		// the flag, instead of repeating the load that onCreate just submitted.
		if (isResumed) {
			loadTask = new MyParticularsHandler(this);
			ThreadPoolUtils.execute(loadThread);
		} else {
			isResumed = true;
		}
	}

	public boolean isResumed;

	public void initViews() {
		nicknameText = (TextView) findViewById(R.id.nickname);
		numText = (TextView) findViewById(R.id.num_text);
		shopNameText = (TextView) findViewById(R.id.shop_name);
		levelText = (TextView) findViewById(R.id.tag_text);
		addressText = (TextView) findViewById(R.id.sign_text);
		avatarImage = (ImageView) findViewById(R.id.avatarImage);
		addressLayout = (RelativeLayout) findViewById(R.id.addressLayout);
		passwordLayout = (RelativeLayout) findViewById(R.id.passwordLayout);
		nicknameLayout = (RelativeLayout) findViewById(R.id.nickLayout);
		cardLayout = (RelativeLayout) findViewById(R.id.cardLayout);

		logoutButton = (Button) findViewById(R.id.logout_Button);
		this.avatarImage.setOnClickListener(this);

		this.nicknameLayout.setOnClickListener(this);
		cardLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		this.logoutButton.setOnClickListener(this);
		findViewById(R.id.sexLayout).setOnClickListener(this);
		findViewById(R.id.tagLayout).setOnClickListener(this);
		findViewById(R.id.postLayout).setOnClickListener(this);
	}

	/**
	 * Compresses the bitmap into memory as JPEG at quality 100. It shows the loading dialog and
	 * keeps it in loadingDialog, then hands the bytes to the upload manager with the fixed upload
	 * token, a null key and AvatarUploadCompleteHandler as the callback.
	 */
	public void uploadAvatar(Bitmap bitmap) {
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			loadingDialog = DialogUtil.createLoadingDialog(this);
			loadingDialog.show();

			byte[] bytes = baos.toByteArray();
			// This local variable shadows the Jxtoken field with the same name.
			String token;

			token = ServerConfig.UPLOAD_TOKEN;
			UploadManager uploadManager = new UploadManager(ServerConfig.uploadConfig());
			String key = null;
			uploadManager.put(bytes, key, token,
					new AvatarUploadCompleteHandler(this), null);

		} finally {
			try {
				baos.flush();
				baos.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Log.i("TAG", requestCode + "");
		switch (requestCode) {
		case 100:
			ScreenshotsUtils.getBitmapUrl(requestCode, resultCode, intent,
					this, 1.0, 200, 200);
			break;
		case 101:
			if (intent != null && ClipImageActivity.croppedBitmap != null) {
				// Clearing the flag makes the onResume that follows this result skip the reload
				// once and set the flag again.
				this.isResumed = false;
				this.pickStep = 2;
				// Shows the crop straight away as a circular image while the upload runs.
				this.avatarImage.setImageBitmap(BitMapUtil.createCircleImage(
						ClipImageActivity.croppedBitmap,
						ClipImageActivity.croppedBitmap.getWidth()));

				uploadAvatar(ClipImageActivity.croppedBitmap);
				// By this point uploadAvatar has already compressed the bitmap into bytes.
				// Clearing the static field stops a later result from reusing this crop.
				ClipImageActivity.croppedBitmap = null;
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.avatarImage:
			ScreenshotsUtils.startAction_pick(this);
			break;
		case R.id.nickLayout:// 昵称
			Intent nicknameIntent = new Intent(My_MyparticularsActivity.this,
					My_UpdateNicknameActivity.class);
			startActivity(nicknameIntent);
			break;
		case R.id.sexLayout:// 性别
			startActivity(new Intent(this, My_UpdateSexActivity.class).putExtra("extra",
					user == null ? "" : user.getSex() == 1 ? "男" : "女"));
			break;
		case R.id.tagLayout:// 标签
			// The tag editor receives the text currently shown in levelText.
			startActivity(new Intent(this, My_UpdateTagActivity.class).putExtra("extra", levelText.getText().toString()));
			break;
		case R.id.postLayout:// 邮编
			startActivity(new Intent(this, My_Update_Postcode.class).putExtra("extra", user == null ? "" : user.getPost()));
			break;
		case R.id.cardLayout:// 二维码名片
			Intent cardIntent = new Intent(My_MyparticularsActivity.this,
					MyCardActivity.class);
			startActivity(cardIntent);
			break;
		case R.id.addressLayout:// 地址管理
			Intent add_intent = new Intent(My_MyparticularsActivity.this,
					ShippingAddressActivity.class);
			startActivity(add_intent);

			break;

		case R.id.passwordLayout:// 修改密码
			Intent pwdIntent = new Intent(My_MyparticularsActivity.this,
					My_UpdatepwdActivity.class);
			startActivity(pwdIntent);
			break;
		case R.id.logout_Button:// 确定退出
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			// The confirm label is on the negative button, and that button carries
			// LogoutClickListener.
			dialog.setTitle("提示:").setMessage("确定退出该账号吗?")
					.setNegativeButton("确定", new LogoutClickListener(this));
			// The cancel label sits on the positive button, which has a null listener, so it only
			// closes the dialog.
			dialog.setPositiveButton("取消", null);
			dialog.create().show();
			break;

		default:
			break;
		}
	}
}
