/*
 * One screen both adds and edits a mall shop, chosen by the "isadd" flag. onCreate binds the views
 * and reads the intent or saved state. It then fills the form, wires the action bar's save button
 * to AddShopClickListener or SaveShopClickListener, and requests the store's floor list. The
 * package-visible fields are shared state: helper listeners and handlers read the form views,
 * ownerId, shopType, photoUrl and shopInfo, and write floorPlans, floorLabels and progressDialog.
 * The shopkeeper is picked in ShopkeeperSetActivity and comes back through onActivityResult, as do
 * picked and cropped photos.
 */
package la.shaomai.android.activity.my.mall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.ClipImageActivity;
import la.shaomai.android.R;
import la.shaomai.android.Utils.DataManager;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.Utils.ScreenshotsUtils;
import la.shaomai.android.activity.main.homepage.bean.FengLeiImage;
import la.shaomai.android.base.MyBaseFragmentActivity;
import la.shaomai.android.bean.ModifyPd;
import la.shaomai.android.bean.mymall.MallPlanInfo;
import la.shaomai.android.bean.mymall.MyMallShopInfo;
import la.shaomai.android.config.ServerConfig;
import la.shaomai.android.view.ActionSheet;

public class ShopInfoActivity extends MyBaseFragmentActivity implements OnClickListener {

	private HttpUtils_2 httpUtils = new HttpUtils_2(this);
	private ModifyPd modifyPd = new ModifyPd();
	public boolean active = true;
	/**
	 * Read from the "storeid" extra, defaulting to 0. Sent with the floor request and with a new
	 * shop.
	 */
	long storeId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		preferences = getSharedPreferences("Users", Context.MODE_PRIVATE);
		setContentView(R.layout.activity_shopinfoadd);
		// Categories must be loaded before initFromArguments, which looks up the shop type's label
		// in them.
		dataManager = DataManager.getData(this);
		categories = dataManager.getHomeFeiLei();
		// Views must be bound before initFromArguments writes the form and floor label into them.
		bindViews();
		initFromArguments(savedInstanceState);
		loadFloors();
	}

	int floorNum;
	private void initFromArguments(Bundle savedInstanceState) {
		storeId = this.getIntent().getLongExtra("storeid", 0);
		// Created here, before loadFloors starts, so FloorListHandler has a list to add labels to.
		floorLabels = new ArrayList<String>();
		floorNum = this.getIntent().getIntExtra("floorNum", 0);
		// The floor label uses the "floorNum" extra, e.g. 3 -> "3F", -1 -> "B1", and a missing
		// extra gives "B0".
		if (floorNum > 0) {
			floorText.setText(String.valueOf(floorNum) + "F");
		} else {
			floorText.setText("B" + (-floorNum));
		}
		// When the activity is recreated, the saved bundle is used instead of the intent. Its key
		// "storeFloorid" differs in case from the intent's "storeFloorId" but matches
		// onSaveInstanceState.
		if (savedInstanceState == null) {
			storeFloorId = this.getIntent()
					.getIntExtra("storeFloorId", -1);
			shopInfo = (MyMallShopInfo) this.getIntent().getSerializableExtra(
					"data");
			isAdd = this.getIntent().getBooleanExtra("isadd", true);
		} else {
			storeFloorId = savedInstanceState
					.getInt("storeFloorid", -1);
			shopInfo = (MyMallShopInfo) savedInstanceState
					.getSerializable("data");
			isAdd = savedInstanceState.getBoolean("isadd", true);
		}
		// In edit mode, shopInfo must come from "data" and its values are copied into the form and
		// shared fields.
		if (!isAdd) {
			actionBar = new NewAcitonBar(this, "商铺编辑", "取消", "保存");
			nameEdit.setText(shopInfo.getName() + "");
			addressEdit.setText(shopInfo.getShopAddress() + "");
			phoneEdit.setText(shopInfo.getTelephone());
			keeperText.setText(shopInfo.getNickname() + "");
			ownerId = shopInfo.getOwner_id();
			// The last comma-separated part of the key is the linkman, matching how keyTag is
			// built when saving, e.g. "Cafe,Food,Li" -> "Li".
			String[] strs = shopInfo.getKey().split(",");
			if (strs != null && strs.length > 0) {
				keyEdit.setText(strs[strs.length - 1]);
			}
			photoUrl = shopInfo.getPhoto_url();
			shopType = shopInfo.getType();
			// Maps the stored type key to its category label. If no category matches, typeText
			// keeps its layout text.
			for (int i = 0; i < categories.size(); i++) {
				if (shopType.equals(categories.get(i).getKey())) {
					typeText.setText(categories.get(i).getValue());
					break;
				}
			}
			// The floor id from the extra or saved state replaces whatever shopInfo carried.
			shopInfo.setShopFloorId(storeFloorId);
			// The thumbnail path is the photo URL with "/list.jpg" appended, and homefail is shown
			// until it loads.
			Picasso.with(this).load(shopInfo.getPhoto_url() + "/list.jpg")
					.placeholder(R.drawable.homefail).into(photoView);
			actionBar
					.setRightTextOnClickListener(new SaveShopClickListener(this));
		} else {
			// Add mode starts from an empty MyMallShopInfo, so the click listeners can still read
			// a floor id from it.
			shopInfo = new MyMallShopInfo();
			shopInfo.setShopFloorId(storeFloorId);
			actionBar = new NewAcitonBar(this, "添加店铺", "取消", "保存");
			actionBar.setRightTextOnClickListener(new AddShopClickListener(this));
		}
		actionBar.setLeftDrawableInvisible();
		actionBar.setLeftDefaultOnClickListener();
	}

	private View anchorView;
	private ScrollView scrollView;
	EditText nameEdit;
	EditText addressEdit;
	TextView floorText;
	TextView keeperText;
	private RelativeLayout photoLayout;
	ImageView photoView;
	TextView typeText;
	private SharedPreferences preferences;
	EditText keyEdit;
	private RelativeLayout contentLayout;
	EditText phoneEdit;
	private NewAcitonBar actionBar;

	private void bindViews() {
		anchorView = findViewById(R.id.top);
		phoneEdit=(EditText) findViewById(R.id.edit_phonenumber);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		nameEdit = (EditText) findViewById(R.id.edit_name);
		addressEdit = (EditText) findViewById(R.id.edit_address);
		floorText = (TextView) findViewById(R.id.text_floor);
		floorText.setOnClickListener(this);
		keeperText = (TextView) findViewById(R.id.text_keeper);
		keeperText.setOnClickListener(this);
		photoView = (ImageView) findViewById(R.id.addpic);
		photoLayout = (RelativeLayout) findViewById(R.id.linear_1);
		typeText = (TextView) findViewById(R.id.text_type);
		typeText.setOnClickListener(new CategoryClickListener(this));
		photoLayout.setOnClickListener(this);
		keyEdit = (EditText) findViewById(R.id.edit_key);
		contentLayout = (RelativeLayout) findViewById(R.id.content);
	}

	/**
	 * 0 until a shopkeeper is set; both click listeners require a value above 0.
	 */
	int ownerId;
	MyMallShopInfo shopInfo;
	/**
	 * The category key, not its label; the label is shown in typeText.
	 */
	String shopType;
	List<FengLeiImage> categories;
	Dialog progressDialog;
	Dialog loadingDialog;
	private int storeFloorId;
	private DataManager dataManager;
	boolean isAdd;
	List<String> floorLabels;
	/**
	 * Filled by FloorListHandler.
	 */
	List<MallPlanInfo> floorPlans;

	/**
	 * Button titles follow category order, so a button index matches the same index in categories.
	 * Nothing is shown when there are no categories.
	 */
	final void showCategoryPicker() {
		if (categories.size() > 0) {
			String[] types = new String[categories.size()];
			for (int i = 0; i < categories.size(); i++) {
				types[i] = categories.get(i).getValue();
			}
			ActionSheet
					.createBuilder(this, getSupportFragmentManager()).setOtherButtonTitles(types)
					.setCancelableOnTouchOutside(true)
					.setCancelButtonTitle("取消").setListener(new ShopInfoActionSheetListener(this)).show();
		}
	}

	private void showFloorPopup() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.popup_categorylist, null);
		ListView floorlist = (ListView) contentView
				.findViewById(R.id.category_list);
		// The adapter shows the floorLabels list, which is empty until the floor request succeeds.
		floorlist.setAdapter(new ArrayAdapter<String>(this,
				R.layout.item_simpletext, floorLabels));
		// 获得焦点
		PopupWindow popupWindow = new PopupWindow(contentView,
				scrollView.getWidth(), scrollView.getHeight(), true);
		// 设置背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(anchorView);
		floorlist.setOnItemClickListener(new ShopInfoFloorItemClickListener(
				this, popupWindow));
		FrameLayout topLayout = (FrameLayout) contentView
				.findViewById(R.id.popup_top);
		topLayout.setOnTouchListener(new ShopInfoPopupTouchListener(this,
				popupWindow));
	}

	/**
	 * Sends only the storeid, with the getHeaderNoIn headers, in a new RequestParams rather than
	 * one from HttpParamsUtils.getRequest.
	 */
	void loadFloors() {
		HttpUtils_2 httpUtils = new HttpUtils_2(this);
		RequestParams params = new RequestParams();
		params.add("storeid", storeId + "");
		httpUtils.get(this, ServerConfig.BASE_URL + "/storeFloor/getStoreFloor",
				HttpParamsUtils.getHeaderNoIn(this), params,
				new FloorListHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_floor:
			showFloorPopup();
			break;
		case R.id.text_keeper:
			Intent intent = new Intent(ShopInfoActivity.this,
					ShopkeeperSetActivity.class);
			// The shop id is narrowed to int for the extra. ShopkeeperSetActivity reads "shopid"
			// as an int with a default of -1.
			intent.putExtra("shopid", (int) shopInfo.getId());
			intent.putExtra("isadd", isAdd);
			// Request code 0; the result comes back in onActivityResult.
			startActivityForResult(intent, 0);
			break;
		case R.id.linear_1:
			// Image results come back to onActivityResult as request codes 100 and 101.
			ScreenshotsUtils.startAction_pick(this);
			break;
		}
	}

	/**
	 * Stays empty until a photo URL is set; both click listeners reject an empty value.
	 */
	String photoUrl = "";

	/**
	 * Compresses the bitmap to JPEG at quality 90 and uploads the bytes with a null key and the
	 * configured upload token. ShopInfoImageUploadHandler gets this activity and the bitmap.
	 * loadingDialog is a separate dialog from the progressDialog used by the save requests.
	 */
	public void uploadPhoto(Bitmap bm) {
		loadingDialog = DialogUtil.createLoadingDialog(this);
		loadingDialog.show();
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
			byte[] jpegBytes = baos.toByteArray();
			UploadManager uploadManager = new UploadManager(ServerConfig.uploadConfig());
			uploadManager.put(
							jpegBytes,
							null,
							ServerConfig.UPLOAD_TOKEN,
							new ShopInfoImageUploadHandler(this, bm), null);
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
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no data the result is ignored, so a cancelled pick or a shopkeeper screen closed
		// without a result changes nothing.
		if (data == null) {
			return;
		} else {
			switch (requestCode) {
			case 0:
				break;
			case 100:
				// The picked image is passed on with the values 1.5, 450 and 300.
				ScreenshotsUtils.getBitmapUrl(requestCode, resultCode, data,
						this, 1.5, 450, 300);
				break;
			case 101:
				// croppedBitmap is a static handoff from the crop screen. It is cleared after use
				// so the same image is not uploaded twice.
				if (ClipImageActivity.croppedBitmap != null) {
					uploadPhoto(ClipImageActivity.croppedBitmap);
					ClipImageActivity.croppedBitmap = null;
				}
				// Returns here so a crop result never reaches the shopkeeper handling below.
				return;
			default:
				return;
			}
			// Only request codes 0 and 100 reach this point. With resultCode 0, ownerId takes the
			// "userid" extra, or -1 when it is absent. The label changes only when an id came
			// back.
			if (resultCode == 0) {
				ownerId = data.getIntExtra("userid", -1);
				String shopkeeper = data.getStringExtra("shopkeeper");
				if (ownerId != -1) {
					keeperText.setText(shopkeeper);
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The keys must match those read in initFromArguments and onRestoreInstanceState.
		outState.putInt("storeFloorid", storeFloorId);
		outState.putBoolean("isadd", isAdd);
		outState.putSerializable("data", shopInfo);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The form was already filled in onCreate from the same bundle. This only re-reads the
		// fields.
		if (savedInstanceState != null) {
			storeFloorId = savedInstanceState.getInt("storeFloorid", -1);
			shopInfo = (MyMallShopInfo) savedInstanceState
					.getSerializable("data");
			isAdd = savedInstanceState.getBoolean("isadd", true);
		}
	}
}
