/*
 * Drives a shop's add-or-edit product screen. onCreate reads the shop id, optional product id and
 * category list from the launching intent. If a product id is given, it loads that product from
 * the server and switches the screen to edit mode. Category, images and tag groups are chosen
 * through a popup and child screens whose results come back in onActivityResult. The save button's
 * label decides whether saveSp posts a new product or an edit, and add, edit and delete each
 * return a distinct result code with the product's id or type to the caller.
 */
package la.shaomai.android.activity.my.myshop.pd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.EditTextUtils;
import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.ViewLoad;
import la.shaomai.android.adapter.TagAdapter;
import la.shaomai.android.activity.my.myshop.commodity.bean.PdFenlei;
import la.shaomai.android.activity.my.myshop.pdtag.PdTagListActivity;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.ModifyPd;
import la.shaomai.android.bean.PdEntity2;
import la.shaomai.android.bean.PdEntityAdd;
import la.shaomai.android.bean.Pics;
import la.shaomai.android.bean.TagGroup;
import la.shaomai.android.bean.Type;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.view.HorizontalSlideDeleteListView4;
import la.shaomai.android.view.InputPopup;

import org.apache.http.Header;

/**
 * The activity is the click listener for its own buttons and rows and the checked-change listener
 * for the drinks checkbox.
 */
public class My_shop_addspActivity extends MyBaseActivity implements OnClickListener, CompoundButton.OnCheckedChangeListener {
	private RelativeLayout layout_top;
	private SharedPreferences usersPreferences;
	private ScrollView scrollView;
	EditText et_addshop_spms, et_addsp_spname, et_addshop_price;
	ImageView im_addsp_spimage;
	/**
	 * Holds 0 or 1; it is set by the checkbox or the loaded product and is sent in both the add
	 * and the edit payload.
	 */
	int isDrinks;
	private TextView tv_bake_myshop_addsp, tv_myshop_addsp, tv_my_addsp_title;
	TextView tv_editsp_type;
	private RelativeLayout rl_add_shop_image, rl_add_pd_tag;
	private Button del_sp;
	/**
	 * Category names in the same order as pdTypeList, so a popup row position indexes both lists.
	 */
	String[] array;
	HttpUtils_2 http = new HttpUtils_2(this);
	/**
	 * In edit mode it holds the loaded product; its urls list gates the edit save and is replaced
	 * by the image-edit screen's result. In add mode it stays an empty object.
	 */
	ModifyPd modifypd = new ModifyPd();
	/**
	 * Image URLs picked in add mode; null means no image has been chosen, and saveSp then refuses
	 * to add.
	 */
	private String[] urls;
	/**
	 * pdid is -1 when the intent carries none, which is what marks add mode.
	 */
	int typeid, pdid, shopid;
	private LinearLayout ll_sp_sort;
	private View line_sp_sort;
	Dialog dialog;
	ViewLoad load;
	public boolean isupdate = true;
	/**
	 * Each entry with state 1 is treated as the product's current category by getPdTypeArray.
	 */
	List<Type> pdTypeList = new ArrayList<Type>();
	private List<PdFenlei> pdTypeListAdd = new ArrayList<PdFenlei>();
	/**
	 * Base URL of the main picture; "/preview.jpg" is appended wherever it is shown.
	 */
	String pic = "";
	HorizontalSlideDeleteListView4 tagListView;

	/**
	 * The same list object is handed to pdTagAdapter, so it is changed in place and the adapter
	 * notified, never reassigned.
	 */
	List<TagGroup> tagList;

	TagAdapter pdTagAdapter;
	public View line_below_listview;
	CheckBox cb_is_drinks;

	/**
	 * 标签组ID的字符串
	 */
	String pdTagIds;

	/**
	 * Request codes that onActivityResult switches on to tell the three child screens apart.
	 */
	private static final int UPDATE_PD_IMAGE = 404;

	private static final int ADD_PD_IMAGE = 405;

	private static final int ADD_PD_TAG = 406;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myshop_addsp);
		usersPreferences = getSharedPreferences("Users", MODE_PRIVATE);
		load = new ViewLoad(this, -1, "");
		load.isShowLoad(false);
		// initData must come first because initView passes pdid to the TagAdapter. This order
		// works only because the types built in initData all have state 0, so getPdTypeArray never
		// touches tv_editsp_type before initView has found it.
		initData();
		initView();
		// Edit mode: fetch the product and expose the delete button.
		if (pdid != -1) {
			getEditPd();
			del_sp.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化Activity参数
	 */
	private void initData() {
		Bundle b = getIntent().getExtras();
		shopid = b.getInt("shopid");
		pdid = b.getInt("pdid", -1);
		// Unchecked cast of the serialized category list sent by the caller.
		pdTypeListAdd = (List<PdFenlei>) b.getSerializable("pdTypeList");
		// With a null or empty list, pdTypeList stays empty and array stays null; showPopWin then
		// only shows a toast instead of building the popup.
		if (pdTypeListAdd == null || pdTypeListAdd.size() <= 0) return;
		for (PdFenlei fenlei : pdTypeListAdd) {
			Type type = new Type();
			type.setId(fenlei.getId());
			type.setState(0);
			type.setTypename(fenlei.getTypeName());
			pdTypeList.add(type);
		}
		array = getPdTypeArray();

	}

	private void initView() {
		layout_top = (RelativeLayout) findViewById(R.id.layout_top);
		cb_is_drinks = (CheckBox) findViewById(R.id.cb_is_drinks);
		cb_is_drinks.setOnCheckedChangeListener(this);
		rl_add_pd_tag = (RelativeLayout) findViewById(R.id.rl_add_pd_tag);
		rl_add_pd_tag.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		tv_bake_myshop_addsp = (TextView) findViewById(R.id.tv_bake_myshop_addsp);
		tv_bake_myshop_addsp.setOnClickListener(this);
		tv_myshop_addsp = (TextView) findViewById(R.id.tv_myshop_addsp);
		tv_myshop_addsp.setOnClickListener(this);
		tv_my_addsp_title = (TextView) findViewById(R.id.tv_my_addsp_title);

		et_addshop_spms = (EditText) findViewById(R.id.et_addshop_spms);
		et_addsp_spname = (EditText) findViewById(R.id.et_addsp_spname);
		et_addshop_price = (EditText) findViewById(R.id.et_addshop_price);
		im_addsp_spimage = (ImageView) findViewById(R.id.im_addsp_spimage);
		rl_add_shop_image = (RelativeLayout) findViewById(R.id.rl_add_shop_image);
		rl_add_shop_image.setOnClickListener(this);
		tv_editsp_type = (TextView) findViewById(R.id.tv_editsp_type);
		tv_editsp_type.setOnClickListener(this);
		ll_sp_sort = (LinearLayout) findViewById(R.id.ll_sp_sort);
		line_sp_sort = findViewById(R.id.line_sp_sort);
		del_sp = (Button) findViewById(R.id.del_sp);
		del_sp.setOnClickListener(this);
		EditTextUtils.setPricePoint(et_addshop_price);
		line_below_listview = findViewById(R.id.line_below_listview);
		tagListView = (HorizontalSlideDeleteListView4) findViewById(R.id.sliding_listview);
		tagList = new ArrayList<TagGroup>();
		pdTagAdapter = new TagAdapter(this, tagList, pdid, 1);
		tagListView.setAdapter(pdTagAdapter);
	}

	/**
	 * Switches the labels to edit mode before fetching. saveSp later reads the button text "保存"
	 * and onClick reads the title "编辑商品", so these strings act as the mode flags.
	 */
	void getEditPd() {
		load.isShowLoad(true);
		tv_my_addsp_title.setText("编辑商品");
		tv_myshop_addsp.setText("保存");
		ll_sp_sort.setVisibility(View.VISIBLE);
		line_sp_sort.setVisibility(View.VISIBLE);
		// Without a login flag no request is made, but the screen is still left in edit mode.
		if (!usersPreferences.getBoolean("islogin", false)) {
			Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
			load.isShowLoad(false);
		} else {

			RequestParams params1 = HttpParamsUtils.getRequest(this);
			params1.put("pdid", pdid);
			params1.put("shopId", shopid);
			http.get(this, ApiConfig.baseUrl + "/pd/getEditPdData.su", HttpParamsUtils.getHeader(this),
					params1, new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(int arg0, Header[] arg1,
								byte[] arg2, Throwable arg3) {
							Toast.makeText(My_shop_addspActivity.this, "网络异常",
									Toast.LENGTH_SHORT).show();
							load.isShowLoad(false);
						}

						@Override
						public void onSuccess(int arg0, Header[] headers,
								byte[] arg2) {
							try {
								// Response headers go to HeaderTokenUitl before the body is
								// parsed.
								HeaderTokenUitl.analysisheader(headers,My_shop_addspActivity.this);
								JSONObject jso = JSONObject.parseObject(
										new String(arg2));
								String message = jso.getString("message");
								// A non-null intent from EqalsLogin.boollogin takes precedence
								// over the message codes and is simply started.
								Intent intent = EqalsLogin.boollogin(message,
										My_shop_addspActivity.this);
								if (intent != null) {
									startActivity(intent);
								} else if ("-1".equals(message)) {
									Toast
											.makeText(My_shop_addspActivity.this,
													"获取商品信息失败！",
													Toast.LENGTH_SHORT).show();
								} else if ("1".equals(message)) {
									modifypd = JSONObject.parseObject(
											jso.getJSONObject("data")
													.toString(),
											ModifyPd.class);
									// Server types replace the list built from the intent extras.
									// Rebuilding array then sets typeid and the category label
									// from whichever type has state 1.
									pdTypeList = modifypd.getTypes();
									array = getPdTypeArray();
									if (modifypd.getName() != null
											&& !modifypd.getName().equals("")) {
										et_addsp_spname.setText(modifypd
												.getName());
										et_addsp_spname
												.setSelection(modifypd
														.getName().length());
									}
									// Formats to two decimals, for example 12.5 becomes "12.50".
									// The cursor is then placed after the last character.
									DecimalFormat myFormat = new DecimalFormat(
											"0.00");
									// A price of 0 or less leaves the field empty, so the user
									// must enter one.
									if (modifypd.getPrice() > 0) {
										String indexFromString = myFormat
												.format(modifypd.getPrice());
										et_addshop_price
												.setText(indexFromString);
										et_addshop_price
												.setSelection(indexFromString
														.length());
									}
									if (modifypd.getDes() != null
											&& !modifypd.getDes().equals("")) {
										et_addshop_spms.setText(modifypd
												.getDes());
										et_addshop_spms.setSelection(modifypd
												.getDes().length());
									}
									// Only a non-empty id string triggers getPdTag, which turns
									// the ids into tag groups for the list.
									if (modifypd.getPdTagIds() != null && !modifypd.getPdTagIds().equals("")) {
										pdTagIds = modifypd.getPdTagIds();
										getPdTag();
									}
									pic = modifypd.getPic();
									Picasso
											.with(My_shop_addspActivity.this)
											.load(pic + "/preview.jpg")
											.placeholder(
													R.drawable.default_errorimg)
											.into(im_addsp_spimage);
									isDrinks = modifypd.getIsDrinks();
									// Values other than 0 or 1 leave the checkbox as it is, though
									// isDrinks still keeps the loaded value.
									switch (isDrinks) {
										case 0:
											cb_is_drinks.setChecked(false);
											break;
										case 1:
											cb_is_drinks.setChecked(true);
											break;
									}
								}
							} catch (JSONException e) {
								Toast.makeText(My_shop_addspActivity.this,
										"数据异常！", Toast.LENGTH_SHORT).show();
							} finally {
								// Runs on every path, including the login redirect and parse
								// failures, so the loading view never stays up.
								load.isShowLoad(false);
							}

						}
					});
		}

	}

	/**
	 * Chooses between create and edit by the save button's current text; any other text does
	 * nothing.
	 */
	private void saveSp() {
		String actionText = tv_myshop_addsp.getText().toString();
		String spname = et_addsp_spname.getText().toString();
		String price = et_addshop_price.getText().toString();
		String spms = et_addshop_spms.getText().toString();
		String spsort = tv_editsp_type.getText().toString();

		// Name, price, description and category label must all be non-empty, otherwise a single
		// "不能有空白哦" toast is shown. The category label stays empty until a category is picked or
		// loaded.
		if (!(spname == null || spname.equals("") || price == null
				|| price.equals("") || spms.equals("") || spms == null
				|| spsort.equals("") || spsort == null)) {
			if (actionText.equals("添加")) {
				// Add mode needs images from the add-image screen; with urls null it only warns.
				if (!(urls == null || urls.equals(""))) {
					// A price that parses to zero, such as "0" or "0.00", is rejected with a
					// toast.
					if (Double.parseDouble(price) > 0.0) {
						RequestParams params = HttpParamsUtils
								.getRequest(My_shop_addspActivity.this);

						// The whole product is serialized with fastjson and sent as the single
						// "info" parameter.
						PdEntityAdd pd = new PdEntityAdd();
						pd.setPic(pic);
						pd.setName(spname);
						pd.setPrice(Double.parseDouble(price));
						pd.setDes(spms);
						pd.setTypeId(typeid);
						pd.setIsDrinks(isDrinks);
						// Tag group ids as a JSON array string, built by getIds.
						pd.setPdTagIds(getIds());
						List<String> filelist = new ArrayList<String>();
						for (int i = 0; i < urls.length; i++) {
							filelist.add(urls[i]);
						}
						pd.setUrl(filelist);
						params.put("info", JSON.toJSONString(pd));
						params.put("shopid", shopid);
						// The dialog field is reused by both save paths; each callback dismisses
						// it before anything else.
						dialog = DialogUtil
								.createLoadingDialog(My_shop_addspActivity.this);
						dialog.show();
						http.get(My_shop_addspActivity.this, ApiConfig.baseUrl + "/pd/creatPd.su",
								HttpParamsUtils
								.getHeader(My_shop_addspActivity.this), params,
								new AsyncHttpResponseHandler() {
									@Override
									public void onFailure(int arg0,
														  Header[] arg1, byte[] arg2,
														  Throwable arg3) {
										dialog.dismiss();
										Toast.makeText(My_shop_addspActivity.this,
												"网络异常", Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onSuccess(int arg0,
														  Header[] arg1, byte[] arg2) {
										try {
											dialog.dismiss();
											HeaderTokenUitl.analysisheader(arg1,My_shop_addspActivity.this);
											String jso = JSONObject.parseObject(
													new String(arg2))
													.getString("message");
											Intent intent = EqalsLogin.boollogin(
													jso,
													My_shop_addspActivity.this);
											if (intent != null) {
												startActivity(intent);
											} else if ("-1".equals(jso)) {
												Toast.makeText(
														My_shop_addspActivity.this,
														"添加失败！", Toast.LENGTH_SHORT)
														.show();
											} else if ("1".equals(jso)) {
												Toast.makeText(
														My_shop_addspActivity.this,
														"添加成功！", Toast.LENGTH_SHORT)
														.show();
												// On success the caller gets result code 114 with
												// the chosen category id.
												Intent i = new Intent();
												i.putExtra("typeId",
														pd.getTypeId());
												setResult(114, i);
												finish();
											}
										} catch (JSONException e) {
											Toast.makeText(
													My_shop_addspActivity.this,
													"数据异常！", Toast.LENGTH_SHORT)
													.show();
										}
									}
								});
					} else {
						Toast.makeText(My_shop_addspActivity.this, "商品价格必须大于0",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(My_shop_addspActivity.this, "至少得上传一张图片",
							Toast.LENGTH_SHORT).show();
				}

			} else if (actionText.equals("保存")) {
				// Edit mode requires at least one image in the product's current urls list, which
				// the image-edit screen may have emptied.
				if (modifypd.getUrls() != null && modifypd.getUrls().size() > 0) {
					if (Double.parseDouble(price) > 0.0) {
						RequestParams params = HttpParamsUtils
								.getRequest(My_shop_addspActivity.this);
						PdEntity2 pd = new PdEntity2();
						pd.setId(modifypd.getId());
						pd.setPic(pic);
						pd.setName(spname);
						pd.setPrice(Double.parseDouble(price));
						pd.setDes(spms);
						pd.setTypeId(typeid);
						pd.setIsDrinks(isDrinks);
						List<String> list = new ArrayList<String>();
						for (Pics pf : modifypd.getUrls()) {
							list.add(pf.getUrl());
						}
						// Serialized once so the same JSON is both sent and returned to the caller
						// on success.
						String info = JSON.toJSONString(pd);
						dialog = DialogUtil
								.createLoadingDialog(My_shop_addspActivity.this);
						dialog.show();
						params.put("info", info);
						params.put("shopid", shopid);
						http.get(My_shop_addspActivity.this, ApiConfig.baseUrl + "/pd/editPd.su",
								HttpParamsUtils
								.getHeader(My_shop_addspActivity.this), params,
								new AsyncHttpResponseHandler() {
									@Override
									public void onFailure(int arg0,
														  Header[] arg1, byte[] arg2,
														  Throwable arg3) {
										dialog.dismiss();
										Toast.makeText(My_shop_addspActivity.this,
												"网络异常", Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onSuccess(int arg0,
														  Header[] arg1, byte[] arg2) {
										try {
											dialog.dismiss();
											HeaderTokenUitl.analysisheader(arg1,My_shop_addspActivity.this);
											String message = JSONObject
													.parseObject(
															new String(arg2))
													.getString("message");
											Intent intent = EqalsLogin.boollogin(
													message,
													My_shop_addspActivity.this);
											if (intent != null) {
												startActivity(intent);
											} else if ("-1".equals(message)) {
												Toast.makeText(
														My_shop_addspActivity.this,
														"修改失败！", Toast.LENGTH_SHORT)
														.show();
											} else if ("1".equals(message)) {
												Toast.makeText(
														My_shop_addspActivity.this,
														"修改成功！", Toast.LENGTH_SHORT)
														.show();
												Intent i = new Intent();
												i.putExtra("pdid", pdid);
												i.putExtra("info", info);
												// Edit success returns result code 112 with the
												// product id and the JSON that was sent.
												setResult(112, i);
												finish();
											}
										} catch (JSONException e) {
											Toast.makeText(
													My_shop_addspActivity.this,
													"数据异常！", Toast.LENGTH_SHORT)
													.show();
										}
									}
								});
					} else {
						Toast.makeText(My_shop_addspActivity.this, "商品价格必须大于0",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(My_shop_addspActivity.this, "至少上传一张图片",
							Toast.LENGTH_SHORT).show();
				}

			}
		} else {
			Toast.makeText(My_shop_addspActivity.this, "不能有空白哦",
					Toast.LENGTH_SHORT).show();
		}

	}
	/**
	 * Dispatches on the request code only; resultCode is not checked, and a null data intent
	 * leaves the state unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case ADD_PD_TAG:
				if (data != null) {
					// Selected groups are appended to the current tagList rather than replacing
					// it. An empty selection leaves the list and its visibility unchanged.
					ArrayList<TagGroup> selectedPdTagList = (ArrayList<TagGroup>) data.getExtras().getSerializable("selectedPdTagList");
					if (selectedPdTagList.size() > 0) {
						tagList.addAll(selectedPdTagList);
						pdTagAdapter.notifyDataSetChanged();
						tagListView.setVisibility(View.VISIBLE);
						line_below_listview.setVisibility(View.VISIBLE);
					}
				}
				break;
			case UPDATE_PD_IMAGE:
				if (data != null) {
					// Edit-mode images arrive as a serialized List<Pics>. When it is absent, the
					// product's urls become an empty list, so the next edit save is refused.
					if (data.getSerializableExtra("urls") != null
							&& !data.getSerializableExtra("urls").equals("")) {
						List<Pics> list = (List<Pics>) data
								.getSerializableExtra("urls");
						modifypd.setUrls((List<Pics>) data
								.getSerializableExtra("urls"));

						pic = data.getStringExtra("pic");
						Picasso.with(My_shop_addspActivity.this)
								.load(pic + "/preview.jpg")
								.placeholder(R.drawable.default_errorimg)
								.into(im_addsp_spimage);
					} else {
						modifypd.setUrls(new ArrayList<Pics>());
						// With no images left, the picture resets to the placeholder drawable.
						Picasso.with(My_shop_addspActivity.this).load("default")
								.placeholder(R.drawable.default_errorimg)
								.into(im_addsp_spimage);
					}
				}
				break;
			case ADD_PD_IMAGE:
				if (data != null) {
					// Add-mode images arrive as a String array. When it is absent, urls becomes
					// null and the next add is refused.
					if (data.getStringArrayExtra("urls") != null
							&& !data.getStringArrayExtra("urls").equals("")) {
						urls = data.getStringArrayExtra("urls");
						pic = data.getStringExtra("pic");
						Picasso.with(My_shop_addspActivity.this)
								.load(pic + "/preview.jpg")
								.placeholder(R.drawable.default_errorimg)
								.into(im_addsp_spimage);
					} else {
						urls = null;
						Picasso.with(My_shop_addspActivity.this).load("default")
								.placeholder(R.drawable.default_errorimg)
								.into(im_addsp_spimage);
					}
				}
				break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the drinks checkbox is handled; it maps checked to 1 and unchecked to 0.
		switch (buttonView.getId()) {
			case R.id.cb_is_drinks:
				if (isChecked) {
					isDrinks = 1;
				} else {
					isDrinks = 0;
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_add_pd_tag://添加商品标签
				Intent intent1 = new Intent(this, PdTagListActivity.class);
				intent1.putExtra("shopid", shopid);
				intent1.putExtra("isSelect", true);
				// The current tag group ids go along so the picker knows what is already chosen.
				// pdid is passed only in edit mode.
				intent1.putExtra("groupIds", getIds());
				if (pdid != -1) {
					intent1.putExtra("pdid", pdid);
				}
				startActivityForResult(intent1, ADD_PD_TAG);
				break;
			case R.id.del_sp://删除商品
				delSp();
				break;
			case R.id.tv_bake_myshop_addsp:
				finish();
				break;
			case R.id.tv_myshop_addsp:
				saveSp();
				break;
			case R.id.tv_editsp_type:
				hideInput();
				showPopWin();
				break;
			case R.id.rl_add_shop_image:
				// The title text picks the image screen. Edit mode sends the existing Pics list
				// with the product id as detailid. Add mode resends earlier urls only if some were
				// picked.
				if (tv_my_addsp_title.getText().toString().equals("编辑商品")) {
					Intent i = new Intent(this, My_UpdatePdImageActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("urls", (Serializable) modifypd.getUrls());
					b.putInt("detailid", modifypd.getId());
					b.putInt("shopid", shopid);
					b.putString("pic", pic);
					i.putExtras(b);
					startActivityForResult(i, UPDATE_PD_IMAGE);
				} else {
					Intent i = new Intent(this, My_AddPdImageActivity.class);
					if (!(urls == null || urls.length <= 0)) {
						i.putExtra("pic", pic);
						i.putExtra("urls", urls);
					}
					startActivityForResult(i, ADD_PD_IMAGE);
				}
				break;

		}
	}

	/**
	 * 删除商品
	 */
	private void delSp() {
		// A confirmation popup anchored to the top bar; the delete request is sent only from its
		// confirm button.
		final InputPopup inputPopup = new InputPopup(this, layout_top);
		inputPopup.setTitle("确定删除该商品吗？");
		inputPopup.setConfirmListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RequestParams params = HttpParamsUtils.getRequest(My_shop_addspActivity.this);
				params.put("shopid", shopid);
				params.put("pdid", pdid);
				// Deletion is a state change to 0 through pdState.su, not a separate delete call.
				params.put("state", 0);
				final Dialog dialog = DialogUtil
						.createLoadingDialog(My_shop_addspActivity.this);
				dialog.show();
				http.get(My_shop_addspActivity.this, ApiConfig.baseUrl
						+ "/pd/pdState.su", HttpParamsUtils
						.getHeader(My_shop_addspActivity.this), params,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFailure(int arg0, Header[] arg1,
												  byte[] arg2, Throwable arg3) {
								inputPopup.dismiss();
								dialog.dismiss();
								Toast.makeText(My_shop_addspActivity.this, "网络异常",
										Toast.LENGTH_SHORT).show();
							}
							@Override
							public void onSuccess(int arg0, Header[] headers,
												  byte[] arg2) {
								dialog.dismiss();
								inputPopup.dismiss();
								JSONObject jso = JSONObject.parseObject(new String(arg2));
								// This overload of boollogin takes the parsed JSONObject itself
								// rather than its message string.
								Intent intent = EqalsLogin.boollogin(jso, My_shop_addspActivity.this);
								HeaderTokenUitl.analysisheader(headers,My_shop_addspActivity.this);
								// When a login intent comes back, this screen is also closed.
								if (intent != null) {
									startActivity(intent);
									finish();
								} else {
									String message = jso.getString("message");
									String str = "";
									// Message "1" returns result code 113 with the pdid and closes
									// the screen. "-1" and "-2" get their own toasts, and any
									// other message shows an empty toast.
									if (message.equals("1")) {
										str = "删除成功";
										Intent i = new Intent();
										i.putExtra("pdid", pdid);
										setResult(113, i);
										finish();
									} else if (message.equals("-1")) {
										str = "删除失败";
									} else if (message.equals("-2")) {
										str = "无操作权限";
									}
									Toast.makeText(My_shop_addspActivity.this, str,
											Toast.LENGTH_SHORT).show();
								}
							}
						});
			}
		});
	}

	/**
	 * Builds the category picker. The popup matches scrollView's size, drops below the top bar and
	 * is focusable. Setting a background drawable lets touches outside dismiss it.
	 */
	private void showPopWin() {
		if (pdTypeList.size() <= 0) {
			Toast.makeText(this, "未查询到商品分类", Toast.LENGTH_SHORT).show();
		} else {
			View popView = LayoutInflater.from(this).inflate(
					R.layout.popwin_pdsort, null);
			ListView lv_fenlei = (ListView) popView
					.findViewById(R.id.lv_fenlei);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					R.layout.item_myshop_fenlei, array);
			lv_fenlei.setAdapter(adapter);
			final PopupWindow popupWindow = new PopupWindow(popView,
					scrollView.getWidth(), scrollView.getHeight(), true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.showAsDropDown(layout_top);
			lv_fenlei.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The row position indexes pdTypeList directly, which holds because array was
					// built from it in the same order.
					tv_editsp_type.setText(pdTypeList.get(position)
							.getTypeName());
					typeid = pdTypeList.get(position).getId();
					popupWindow.dismiss();
				}
			});
			// Touching the picture frame dismisses the popup. Returning false lets the touch
			// continue to other handlers.
			FrameLayout fl = (FrameLayout) popView.findViewById(R.id.picture);
			fl.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
					return false;
				}
			});
		}

	}

	/**
	 * 得到商品分类列表
	 */
	final String[] getPdTypeArray() {
		// Besides building the name list, this sets typeid and the category label from any type
		// with state 1. If several have state 1, the last one wins.
		List<String> arrayList = new ArrayList<String>();
		for (Type type : pdTypeList) {
			if (type.getState() == 1) {
				typeid = type.getId();
				tv_editsp_type.setText(type.getTypeName());
			}
			arrayList.add(type.getTypeName());
		}
		return arrayList.toArray(new String[arrayList.size()]);
	}

	/**
	 * 得到标签组的IDs
	 */
	private String getIds() {
		// For example, groups with ids 3 and 7 give "[3,7]", and an empty tagList gives "[]".
		List<Long> ids = new ArrayList<Long>();
		for (TagGroup tagGroup : tagList) {
			ids.add((long) tagGroup.getId());
		}
		return JSON.toJSONString(ids.toArray(new Long[ids.size()]));
	}

	/**
	 * 根据标签组ID的字符串查询标签组拼写
	 */
	final void getPdTag() {
		// Unlike the other calls, this uses a plain RequestParams and getHeaderNoIn, and its
		// response does not go through HeaderTokenUitl or the login check.
		RequestParams params = new RequestParams();
		params.put("groupIds", pdTagIds);
		params.put("shopid", shopid);
		http.get(this, ApiConfig.baseUrl + "/pd/pdTagInfoByGroupIds", HttpParamsUtils
				.getHeaderNoIn(this), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1,
										  byte[] arg2, Throwable arg3) {
						Toast.makeText(My_shop_addspActivity.this, "网络故障！", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
										  byte[] arg2) {
						try {
							// The body is decoded as UTF-8 explicitly; an unsupported-encoding
							// failure gets its own toast.
							JSONObject jsonObject = JSONObject.parseObject(new String(arg2, "UTF-8"));
							String message = jsonObject.getString("message");
							if ("-1".equals(message)) {
								Toast.makeText(My_shop_addspActivity.this, "获取标签信息失败！", Toast.LENGTH_SHORT).show();
							} else if ("1".equals(message)) {
								List<TagGroup> tagGroupList = JSON.parseArray(jsonObject.getJSONArray("list").toString(), TagGroup.class);
								// The list is cleared and refilled in place so the adapter, which
								// holds this same list, sees the new groups.
								tagList.clear();
								tagList.addAll(tagGroupList);
								if (tagList.size() > 0) {
									pdTagAdapter.notifyDataSetChanged();
									tagListView
											.setVisibility(View.VISIBLE);
									line_below_listview
											.setVisibility(View.VISIBLE);
								} else {
									// An empty result shows "没有数据" and leaves the list's
									// visibility as it was.
									Toast.makeText(My_shop_addspActivity.this, "没有数据", Toast.LENGTH_SHORT)
											.show();
								}
							}
						} catch (UnsupportedEncodingException e) {
							Toast.makeText(My_shop_addspActivity.this, "编码异常！", Toast.LENGTH_SHORT).show();
						} catch (JSONException e) {
							Toast.makeText(My_shop_addspActivity.this, "数据异常！", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * 隐藏键盘
	 */
	private void hideInput() {
		// peekDecorView returns null if the window has no decor view yet, in which case there is
		// no keyboard to hide.
		View v = getWindow().peekDecorView();
		if (null != v) {
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
