/*
 * Shows a QR-code card in one of three modes chosen by the "CHECK" intent extra: 0 is the
 * signed-in user's card, 1 is a coupon code and 2 is a shop card. onCreate keeps the launching
 * intent. setupViews then stores the mode in checkType, asks buildQrContent for a JSON string and
 * draws it as a 200×200 QR image. The same mode also picks the action bar title and what the
 * banner shows. The mode must be stored before buildQrContent runs, because that method switches
 * on checkType.
 */
package la.shaomai.android.activity.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.mining.app.zxing.camera.CreateQRCode;

import la.shaomai.android.R;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.StringUtils;
import la.shaomai.android.base.MyBaseFragmentActivity;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ILoader.ROUNDANGLE;
import la.shaomai.android.scene.ImageLoader;
import la.shaomai.android.view.ActionSheet;
import la.shaomai.android.view.ActionSheetListener;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCardActivity extends MyBaseFragmentActivity implements
		View.OnClickListener, ActionSheetListener {
	private ImageView bannerImage, qrImage;
	private Intent intent;
	private Button leftButton, rightButton;
	private NewAcitonBar actionBar;
	// 0:用户名片 1:烧券 2:店铺名片
	public static int checkType = 0;
	private ImageLoader imageLoader = new ImageLoader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mycard);
		// Kept in a field because both setupViews and buildQrContent read extras from it.
		intent = this.getIntent();
		setupViews();

	}

	void setupViews() {
		// A missing extra falls back to 0, so a plain launch without "CHECK", like the one from
		// the personal-info screen, shows the user's own card.
		checkType = intent.getIntExtra("CHECK", 0);
		leftButton = (Button) findViewById(R.id.btnLeft);
		rightButton = (Button) findViewById(R.id.btnRight);

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		qrImage = (ImageView) findViewById(R.id.qrImage);

		String qrContent = buildQrContent();
		// JSONObject.toString yields at least "{}", so the QR image is drawn even for a mode that
		// buildQrContent doesn't handle.
		if (qrContent != null && !qrContent.equals("")) {
			CreateQRCode.createQRImage(qrContent, 200, 200, qrImage, this);
		}
		bannerImage = (ImageView) findViewById(R.id.bannerImge);
		switch (checkType) {
		case 1:
			actionBar = new NewAcitonBar(this, "烧券二维码");
			actionBar.setLeftDefaultOnClickListener();
			bannerImage.setVisibility(View.GONE);
			String shopname = intent.getStringExtra("SHOPNAME");
			String quanhao = StringUtils.myTextStyleBlank(
					intent.getStringExtra("QUANHAO"), 4);
			break;
		case 2:
			actionBar = new NewAcitonBar(this, "店铺名片");
			actionBar.setLeftDefaultOnClickListener();
			// The banner URL is the "shopimage" extra with "/preview.jpg" appended, drawn with all
			// corners rounded.
			imageLoader.displayImage(this,bannerImage, intent.getStringExtra("shopimage") + "/preview.jpg", LOADER_TYPE.ROUND,
					DRWABLE.SMALL_LOADING_ROUND,ROUNDANGLE.ALL_ROUND);
			break;
		case 0: {
			actionBar = new NewAcitonBar(this, "二维码名片");
			actionBar.setLeftDefaultOnClickListener();
			// Reads the avatar path from the same "Users" preferences that buildQrContent uses for
			// the user payload.
			SharedPreferences loginf = getSharedPreferences("Users", MODE_PRIVATE);
			imageLoader.displayImage(this,bannerImage, loginf.getString("usersimage", "") + "/preview.jpg", LOADER_TYPE.ROUND,
					DRWABLE.SMALL_LOADING_ROUND,ROUNDANGLE.ALL_ROUND);
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		switch (index) {
		case 0:
			break;
		case 1:
			break;
		}

	}

	/**
	 * Builds the payload with "shaomaiType" set to the mode plus one. For example, mode 1 gives
	 * {"shaomaiType":2,"card":<QUANHAO extra>}, and mode 2 gives type 3 with the "shopid" extra
	 * (-1 if absent) and "shopname". Any other mode leaves the object empty.
	 */
	public String buildQrContent() {
		JSONObject qrJson = new JSONObject();

		try {
			switch (checkType) {
			case 0:
				SharedPreferences pre = getSharedPreferences(
						"Users", MODE_PRIVATE);
				qrJson.put("shaomaiType", 1);
				qrJson.put("id", pre.getInt("id", -1));
				qrJson.put("nickName", pre.getString("nickname", ""));
				qrJson.put("image", pre.getString("usersimage", ""));
				qrJson.put("phone", pre.getString("usersphone", ""));
				qrJson.put("num", pre.getString("num", ""));
				qrJson.put("shaomaiType", 1);
				break;
			case 1:
				qrJson.put("shaomaiType", 2);
				qrJson.put("card", intent.getStringExtra("QUANHAO"));
				break;
			case 2:
				qrJson.put("shaomaiType", 3);
				qrJson.put("shopid", intent.getIntExtra("shopid", -1));
				qrJson.put("shopname", intent.getStringExtra("shopname"));
				break;
			default:
				break;
			}

		} catch (JSONException e) {
			// The exception is only logged, and the keys added before it are still returned.
			e.printStackTrace();
		}
		return qrJson.toString();
	}

}
