/*
 * Runs a shop's management screen. On creation it reads the shop id, name and permission names
 * from the Intent, fetches the shop's details and fills in the owner avatar, names and cover
 * image. Each tile tap checks the permission list before opening its screen and passes on the shop
 * id and that list. A new cover image comes back from a pick and crop flow in onActivityResult, is
 * uploaded as JPEG bytes, and the hash the upload returns is then saved on the shop. The boolcheck
 * flag links SaveImage to onResume so that returning from the crop step does not reload the page.
 */
package la.shaomai.android.activity.my.myshop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.ClipImageActivity;
import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.HeaderTokenUitl;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.Utils.MyActionBar;
import la.shaomai.android.Utils.ScreenshotsUtils;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.activity.my.myshop.assistant.AssistantAdminActivity;
import la.shaomai.android.activity.my.myshop.bindalipay.My_BindingShopalipayActivity;
import la.shaomai.android.activity.my.myshop.commodity.CommodityManagementActivity;
import la.shaomai.android.activity.my.myshop.deliver.DeliverAdminActivity;
import la.shaomai.android.activity.my.myshop.indent.MyShopIndentActivity;
import la.shaomai.android.activity.my.myshop.pdtag.PdTagListActivity;
import la.shaomai.android.activity.my.shopwaller.MyShopWallerDetailsActivity;
import la.shaomai.android.base.MyBaseActivity;
import la.shaomai.android.bean.myshop.bean.ShopEntity;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.config.ServerConfig;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ILoader.ROUNDANGLE;
import la.shaomai.android.scene.ImageLoader;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;

/**
 * 店铺管理页面
 */
public class MyShopActivity extends MyBaseActivity implements OnClickListener {

	/**
	 * Shop name from the Intent; it is shown until the server's name replaces it, and it is the
	 * fallback passed to the order screen while shopentity is still null.
	 */
	private String shopname;
	/**
	 * Permission names from the Intent's "permission" extra; every gated tile tests membership
	 * with Utils.isCheckString and forwards this same list.
	 */
	private List<String> list;
	private RelativeLayout rl_sp,rl_tag,rl_shop_ident, rl_assistant_admin, rl_deliver_admin, rl_shopdetails,rl_shop_money,rl_bind_alipay, rl_publictop_right;
	private MyActionBar actionbar;
	TextView tv_shopname, tv_shop_username, tv_baifengbi;
	ImageView im_shopuserlogo, im_shop_logo;
	/**
	 * Shop id from the Intent, -1 when the extra is missing; it is sent on every request and
	 * forwarded to every child screen.
	 */
	int shopid;
	/**
	 * Stays null until getShopInfo succeeds with message "1", so readers in onClick fall back to
	 * other values instead of dereferencing it.
	 */
	ShopEntity shopentity;
	ProgressBar prbar;
	private FrameLayout fr_layout;
	/**
	 * These names are matched against the "permission" list passed in with the Intent. The products
	 * entry accepts any name of str; each other entry needs its own name.
	 */
	public static final String pdTySort = "pdTySort";		// 修改类别排序
	public static final String updatePdType = "updatePdType";	// 修改类别信息
	public static final String pdState = "pdState";	// 修改商品状态
	public static final String addPdType = "addPdType";	// 添加商品类别
	public static final String creatPd = "creatPd";	// 添加商品
	public static final String editPd = "editPd";		// 修改商品
	public static final String getEditPdData = "getEditPdData";	// 下载商品修改页数据
	public static final String delPdType = "delPdType";	// 删除类别
	public static final String setTypeCover = "setTypeCover";		// 设置类别图片
	public static final String getOrder = "getOrder"; 		// 获取店铺订单
	public static final String updateShopPic = "updateShopPic";	// 更新店铺图片
	public static final String shopBalance = "shopBalance";	// 店铺余额
	public static final String bindAlipay = "bindAlipay";		// 店铺绑定支付宝
	public static final String getMember = "getMember";		// 查看管理员
	public static final String addMember = "addMember";	// 添加管理
	public static final String delMember = "delMember";		// 删除店铺管理员
	public static final String saveTAInfo = "saveTAInfo";	// 获取配送员信息
	public static final String updateShopTAOrder = "updateShopTAOrder";// 店铺配送订单
	public static final String shopConfirm = "shopConfirm";	// 确认收到订单
	
	/**
	 * Any one of these names opens the products tile; see the loop under R.id.rl_sp in onClick.
	 */
	public static final String[] str = {
    	pdTySort, updatePdType, pdState, addPdType, creatPd, editPd, 
    	getEditPdData, delPdType,setTypeCover
    };
	/**
	 * True means the next onResume reloads shop info; SaveImage clears it so that the resume right
	 * after the crop step skips that reload once.
	 */
	boolean boolcheck = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_myshop);
		initView();
		Intent intent = getIntent();
		shopid = intent.getIntExtra("shopid", -1);
		shopname = intent.getStringExtra("shopname");
		// Read before initDada and before any tap, since onClick and every child Intent depend on
		// it.
		list = intent.getStringArrayListExtra("permission");
		initDada();
	}

	void initView() {
		im_shop_logo = (ImageView) findViewById(R.id.im_shop_logo);
		im_shopuserlogo = (ImageView) findViewById(R.id.im_shopuserlogo);
		tv_shopname = (TextView) findViewById(R.id.tv_shopname);
		tv_shop_username = (TextView) findViewById(R.id.tv_shop_username);
		rl_sp = (RelativeLayout) findViewById(R.id.rl_sp);
		rl_sp.setOnClickListener(this);
		rl_tag = (RelativeLayout) findViewById(R.id.rl_tag);
		rl_tag.setOnClickListener(this);
		rl_shop_ident = (RelativeLayout) findViewById(R.id.rl_shop_ident);
		rl_shop_ident.setOnClickListener(this);
		rl_assistant_admin = (RelativeLayout) findViewById(R.id.rl_assistant_admin);
		rl_assistant_admin.setOnClickListener(this);
		rl_deliver_admin = (RelativeLayout) findViewById(R.id.rl_deliver_admin);
		rl_deliver_admin.setOnClickListener(this);
		rl_shopdetails = (RelativeLayout) findViewById(R.id.rl_shopdetails);
		rl_shopdetails.setOnClickListener(this);
		rl_shop_money = (RelativeLayout) findViewById(R.id.rl_shop_money);
		rl_shop_money.setOnClickListener(this);
		rl_bind_alipay = (RelativeLayout) findViewById(R.id.rl_bind_alipay);
		rl_bind_alipay.setOnClickListener(this);
		fr_layout = (FrameLayout) findViewById(R.id.fr_layout);
		rl_publictop_right = (RelativeLayout) findViewById(R.id.rl_publictop_right);
		rl_publictop_right.setOnClickListener(this);
		// Sets the cover frame's height to 70% of the first value returned, at full parent width;
		// for example 1080 gives (int)(1080 * 0.7) = 756.
		int[] pixels = Utils.getDisplayScreenResolution(this);// 获取屏幕像素
		int height = (int) (pixels[0] * 0.7);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, height);
		fr_layout.setLayoutParams(layoutParams);
		prbar = (ProgressBar) findViewById(R.id.prbar);
		tv_baifengbi = (TextView) findViewById(R.id.tv_baifengbi);
	}

	/**
	 * Also called from onResume, so it must stay safe to repeat: each call builds a new action bar
	 * and sends a fresh info request.
	 */
	void initDada() {
		actionbar = new MyActionBar(this);
		actionbar.getTv_publictop_left().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyShopActivity.this.finish();
			}
		});
		// Puts the Intent's name on screen at once; a successful response overwrites it with the
		// server's name.
		tv_shopname.setText(shopname);
		SharedPreferences users = getSharedPreferences("Users",
				Context.MODE_PRIVATE);
		String url = ApiConfig.baseUrl + "/shop/getShopInfo";
		RequestParams params = new RequestParams();
		params.add("shopid", shopid + "");
		// Falls back to -1 when no user id is stored in "Users".
		params.add("userid", users.getInt("id", -1) + "");
		params.add("visitState", "1");
		new HttpUtils_2(MyShopActivity.this).get(this,url, null, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(MyShopActivity.this, "网络异常", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String jdata = new String(responseBody);
						// Only message "1" fills the page; any other message leaves the views as
						// they were, with no toast.
						if (JSONObject.parseObject(jdata).getString("message").equals("1")) { // 获取成功
							// The whole response is parsed again, this time into ShopEntity, and
							// the result is kept for later taps.
							shopentity = JSONObject.parseObject(jdata, ShopEntity.class);
							tv_shop_username.setText("掌柜 :" + shopentity.getNickname());
							tv_shopname.setText(shopentity.getName());
							ImageLoader load = new ImageLoader();
							// The avatar uses the "/preview.jpg" variant of the user image path,
							// drawn round; the cover uses "/full.jpg" and reports progress through
							// prbar and tv_baifengbi.
							load.displayImage(MyShopActivity.this, im_shopuserlogo,shopentity.getUserimage()+"/preview.jpg", LOADER_TYPE.ROUND,DRWABLE.SMALL_LOADING_ROUND,ROUNDANGLE.ALL_ROUND);
							load.displayImageWithProgress(MyShopActivity.this, im_shop_logo,
									shopentity.getDecorate() + "/full.jpg",
									LOADER_TYPE.VIEWPAGER, DRWABLE.SMALL_LOADING_ROUND,ROUNDANGLE.ALL_ROUND,
									prbar, tv_baifengbi);
						}
					}

				});
	}

	/**
	 * 保存裁剪之后的图片数据
	 */
	public void SaveImage(final Bitmap data) {
		// onActivityResult, which calls this method, runs before onResume when the crop screen
		// closes, so clearing the flag here makes that onResume skip initDada and reset the flag.
		boolcheck = false;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			// Encodes at JPEG quality 100 into memory; these bytes, not a file, are what gets
			// uploaded.
			data.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] baosbyte = baos.toByteArray();
			// The dialog is dismissed on each exit path below: upload error, JSON error, request
			// failure and request success.
			final Dialog dialog = DialogUtil.createLoadingDialog(MyShopActivity.this);// 耗时请求数据对话框
			dialog.show();
			UploadManager uploadManager = new UploadManager(ServerConfig.uploadConfig());
			// Uploads with a null key and no extra options; the response's "hash" field is what
			// identifies the stored image afterwards.
			uploadManager.put(baosbyte, null,
					ServerConfig.UPLOAD_TOKEN,
					new UpCompletionHandler() {
						@Override
						public void complete(String key, ResponseInfo info,final org.json.JSONObject obj) {
							if (info.error == null) {
								System.out.println(info);
								try {
									SharedPreferences users = getSharedPreferences("Users",Context.MODE_PRIVATE);
									// Throws JSONException when the upload response has no "hash",
									// which the catch below handles by closing the dialog.
									String  hash =  obj.getString("hash");
									List<Header> headerlist = new ArrayList<Header>();
									Header header = new BasicHeader("cookie","JSESSIONID=" + users.getString("sessionid", ""));
									headerlist.add(header);
						    		Jxtoken jx =new Jxtoken();
						    		String ktoken = users.getString("token", "");
						    		// The stored token is first passed through jiemtoken and then
						    		// through jiamtoken before it is sent.
						    		ktoken = jx.jiemtoken(ktoken);
						    		ktoken = jx.jiamtoken(ktoken);
									String url = ApiConfig.baseUrl+ "/shop/modifyShop.su";
									RequestParams para = new RequestParams();
									para.add("token", ktoken);
									para.add("shopid", shopid + "");
									// The new cover address is built from the upload hash, and the
									// server stores it as the shop's decorate field.
									para.add("decorate","http://cdn.example/"+ hash);
									new HttpUtils_2(MyShopActivity.this).get(MyShopActivity.this,url,HttpParamsUtils.getHeader(MyShopActivity.this), para,
											new AsyncHttpResponseHandler() {
				
												@Override
												public void onFailure(int statusCode,Header[] headers, byte[] responseBody,Throwable error) {
													dialog.dismiss();
														Toast.makeText(MyShopActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
												}
				
												@Override
												public void onSuccess(int statusCode,
														Header[] headers, byte[] responseBody) {
													 // By now onResume has normally reset the flag, so
													 // clearing it again makes the next resume, from any
													 // screen, skip one reload.
													 boolcheck = false;
													dialog.dismiss();
													String s = new String(responseBody);
													JSONObject jsbean = JSONObject.parseObject(s);
													// A non-null Intent from EqalsLogin.boollogin means
													// the response asked for another screen; it is
													// started instead of handling the result.
													Intent jumpintent = EqalsLogin.boollogin(jsbean,MyShopActivity.this);
													if (jumpintent != null) {
														startActivity(jumpintent);
													} 
													/*
													 * 正常响应执行后续操作
													 */
													else {
														// Response headers are handed to HeaderTokenUitl
														// only on this normal path.
														HeaderTokenUitl.analysisheader(headers, MyShopActivity.this);
												    	if(jsbean.getString("message").equals("1")){
												    		// On success the local cropped bitmap is shown
												    		// directly, so the cover is not downloaded again.
												    		im_shop_logo.setImageBitmap(data);
												    	}else{
												    		Toast.makeText(MyShopActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
												    	}
													}
												}
											});
								} catch (JSONException e) {
									e.printStackTrace();
									dialog.dismiss();
								}
							} else {
								dialog.dismiss();
							}
						}
					}, null);
		} finally {
			try {
				// baos is assigned before anything that could throw inside the try, so it is
				// non-null here.
				baos.flush();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 返回修改图片后的回调用
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("TAG", requestCode + "");
		switch (requestCode) {
		case 100:
			// Request 100 is handed to ScreenshotsUtils along with the result, the data and fixed
			// numeric arguments.
			ScreenshotsUtils.getBitmapUrl(requestCode, resultCode, data,
					this, 1.422, 640, 450);
			break;
		case 101:
			if (data != null) {
				// The cropped image comes back through a static field on ClipImageActivity, not
				// through the Intent; it is cleared after use so a later result cannot upload the
				// same bitmap again.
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

	@Override
	public void onClick(View v) {
		boolean permission;
		switch (v.getId()) {
		case R.id.rl_sp:
			// The products screen opens when the list holds at least one name from str; the loop
			// stops at the first match.
			permission = false;
			for (int x = 0; x < str.length; x++) {
				if (Utils.isCheckString(list, str[x])) {
					permission = true;
					break;
				}
			}
			if (permission == false) {
				Toast.makeText(MyShopActivity.this, "您没有权限进行该操作", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(this, CommodityManagementActivity.class);
			intent.putExtra("shopid", shopid);
			// getStringArrayListExtra returns an ArrayList, so this cast matches the type stored
			// in onCreate.
			intent.putStringArrayListExtra("permission",(ArrayList<String>) list);
			startActivity(intent);
			break;

		case R.id.rl_shop_ident:
			if (Utils.isCheckString(list, getOrder)) {
				Intent intent1 = new Intent(this, MyShopIndentActivity.class);
				intent1.putExtra("shopid", shopid);
				// Falls back to the Intent's name when shop info has not loaded yet.
				intent1.putExtra("shopname", shopentity != null ? shopentity.getName() : shopname);
				intent1.putStringArrayListExtra("permission",(ArrayList<String>) list);
				startActivity(intent1);
			} else {
				Toast.makeText(MyShopActivity.this, "您没有权限进行该操作", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_assistant_admin:
			if (Utils.isCheckString(list, getMember)) {
				Intent intent2 = new Intent(this, AssistantAdminActivity.class);
				intent2.putExtra("shopid", shopid);
				intent2.putStringArrayListExtra("permission",(ArrayList<String>) list);
				startActivity(intent2);
			} else {
				Toast.makeText(MyShopActivity.this, "您没有权限进行该操作", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_deliver_admin:
			if (Utils.isCheckString(list, saveTAInfo)) {
				Intent intent3 = new Intent(this, DeliverAdminActivity.class);
				intent3.putExtra("shopid", shopid);
				intent3.putStringArrayListExtra("permission",(ArrayList<String>) list);
				startActivity(intent3);
			} else {
				Toast.makeText(MyShopActivity.this, "您没有权限进行该操作", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_shopdetails:
			if (Utils.isCheckString(list, updateShopPic)) {
				Intent intent4 = new Intent(this, MyUpdateShopActivity.class);
				intent4.putExtra("shopid", shopid);
				// Passes shopentity as it stands, which is null until getShopInfo succeeds.
				intent4.putExtra("shopentity", shopentity);
				intent4.putStringArrayListExtra("permission",(ArrayList<String>) list);
				startActivity(intent4);
			} else {
				Toast.makeText(MyShopActivity.this, "您没有权限进行该操作", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_tag:
			// This tile is the only one opened without checking the permission list.
			Intent intent8 = new Intent(this,PdTagListActivity.class);
			intent8.putExtra("shopid", shopid);
			startActivity(intent8);
			break;
		case R.id.rl_shop_money:
			if (Utils.isCheckString(list, shopBalance)) {
				Intent intent5 = new Intent(this, MyShopWallerDetailsActivity.class);
				intent5.putExtra("shopid", shopid);
				intent5.putStringArrayListExtra("permission",
						(ArrayList<String>) list);
				startActivity(intent5);
			} else {
				Toast.makeText(MyShopActivity.this, "您没有权限进行该操作", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_bind_alipay:
			if (Utils.isCheckString(list, bindAlipay)) {
				Intent intent6 = new Intent(this, My_BindingShopalipayActivity.class);
				// Both extras are null when shop info has not loaded yet.
				intent6.putExtra("shopAlipay_name", shopentity != null ? shopentity.getAlipay_name() : null);
				intent6.putExtra("shopalipay", shopentity != null ? shopentity.getAlipay() : null);
				intent6.putStringArrayListExtra("permission",(ArrayList<String>) list);
				intent6.putExtra("shopid", shopid);
				startActivity(intent6);
			} else {
				Toast.makeText(MyShopActivity.this, "您没有权限进行该操作", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_publictop_right:
			// Changing the cover needs the same updateShopPic name as the shop details tile.
			if (Utils.isCheckString(list, updateShopPic)) {
				ScreenshotsUtils.startAction_pick(this);
			} else {
				Toast.makeText(MyShopActivity.this, "您没有权限进行该操作", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		// onResume also runs after onCreate, so a fresh start reaches this check with the flag
		// still true and calls initDada.
		if (boolcheck) {
			initDada();
		}else{
			// Resets the flag after one skipped reload, so later returns to this screen load shop
			// info again.
			boolcheck = true;
		}
	}

}
