/*
 * Lets a seller manage the pictures of one product detail: a grid shows a leading add tile
 * followed by the pictures passed in through the intent, and the chosen cover URL is handed to the
 * adapter with the list. Tapping the add tile opens the picker, and the cropped bitmap that comes
 * back to onActivityResult goes to SaveImage, which uploads it to Qiniu and then registers the
 * resulting URL with the server before appending it to the list. Tapping any other picture offers
 * setting it as cover or deleting it through deleteImg. The shared list and the pic field are the
 * state every path reads and changes, and on leaving, the add tile is removed and the remaining
 * pictures and cover are returned to the caller.
 */
package la.shaomai.android.activity.my.myshop.pd;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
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
import la.shaomai.android.Utils.ScreenshotsUtils;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.adapter.PicGalleryAdapter;
import la.shaomai.android.base.MyBaseFragmentActivity;
import la.shaomai.android.bean.Pics;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.config.ServerConfig;
import la.shaomai.android.view.ActionSheet;
import la.shaomai.android.view.ActionSheetListener;
import la.shaomai.android.view.MyGridView;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹出页面 用于添加商品图片
 * 
 * 设置商品封面标识，此处生成图片的url链接
 */
public class My_UpdatePdImageActivity extends MyBaseFragmentActivity implements
		View.OnClickListener {

	// 返回按钮
	private TextView tv_bake_myshop_addspimage;
	// 图片展示
	MyGridView gv_addspimage;
	// 图片集合
	List<Pics> list;
	// 适配器
	PicGalleryAdapter myAdapter;
	// 宝贝ID
	private int shopid;

	// 七牛上传需要后去到的图片key（hash）
	String qnImagename = "";
	// 详情id
	int detailid;
	// 封面
	String pic = "";
	// SharedPreferences
	SharedPreferences mPreferences;
	// 请求类
	HttpUtils_2 http;
	// 加载圈
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, otherwise the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.my_shop_updatepdimage_activity);

		// The "Users" preferences hold the session id and token that SaveImage and deleteImg read
		// when they build their requests.
		mPreferences = getSharedPreferences("Users", Context.MODE_PRIVATE);

		// 请求类
		http = new HttpUtils_2(this);

		init();

	}

	/**
	 * 初始化界面
	 */
	private void init() {
		// 返回按钮
		tv_bake_myshop_addspimage = (TextView) findViewById(R.id.tv_bake_myshop_addspimage);
		tv_bake_myshop_addspimage.setOnClickListener(this);

		// 图片展示
		gv_addspimage = (MyGridView) findViewById(R.id.gv_addspimage);
		// 去掉点击状态
		gv_addspimage.setSelector(new ColorDrawable(Color.TRANSPARENT));

		// 取出封面参数
		pic = getIntent().getStringExtra("pic");

		// 商品ID参数
		shopid = getIntent().getIntExtra("shopid", 0);

		// 详情Id参数
		detailid = getIntent().getIntExtra("detailid", 0);

		// The extras can be absent, so the bundle is null-checked before the "urls" list is read.
		Bundle bundle = getIntent().getExtras();

		// 图片集合对象
		list = new ArrayList<Pics>();

		// 加上一个加号
		list.add(new Pics());

		// 取出传过来的集合
		if (bundle != null) {

			// The caller's pictures are appended after the placeholder, so each grid position
			// equals its list index, with the add tile at index 0.
			List<Pics> intentlist = (List<Pics>) bundle.getSerializable("urls");

			if (intentlist != null && intentlist.size() > 0) {

				list.addAll(intentlist);
			}
		}

		// 适配器
		myAdapter = new PicGalleryAdapter(this, list, pic);

		// 设置适配器
		gv_addspimage.setAdapter(myAdapter);

		// 图片点击事件
		gv_addspimage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Because of the placeholder at index 0, position can be used directly as the list
			// index for the sheet and for deleteImg.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// 点击了第一张，弹出相册页面
				if (position == 0) {
					// The placeholder is not a picture, so size minus one counts real pictures;
					// with 9 pictures the list holds 10 entries, 10 - 1 = 9 reaches the limit, and
					// the picker is not opened.
					if ((list.size() - 1) >= 9) {
						Toast.makeText(My_UpdatePdImageActivity.this, "最多只能上传9张图片",
								Toast.LENGTH_SHORT).show();
					} else {
						// Picking continues in onActivityResult, whose crop branch passes
						// ClipImageActivity.croppedBitmap to SaveImage.
						ScreenshotsUtils
								.startAction_pick(My_UpdatePdImageActivity.this);
					}

				} else {

					// 判断是否为封面
					if (pic.equals(list.get(position).getUrl())) {
						// Tapping the current cover shows this notice and no action sheet, so the
						// cover picture cannot be deleted from this screen.
						Toast.makeText(My_UpdatePdImageActivity.this, "已设为封面",
								Toast.LENGTH_SHORT).show();
						return;
					}

					// The sheet's indices follow the order given to setOtherButtonTitles: 0 sets
					// the cover, 1 deletes.
					ActionSheet
							.createBuilder(My_UpdatePdImageActivity.this,
									getSupportFragmentManager())
							.setOtherButtonTitles("设为封面", "删除图片")
							.setCancelableOnTouchOutside(true)
							.setCancelButtonTitle("取消")
							.setListener(new ActionSheetListener() {

								@Override
								public void onOtherButtonClick(
										ActionSheet actionSheet, int index) {

									switch (index) {
									// 设置封面
									case 0:

										// A new adapter is built and set so the grid is redrawn
										// with the new cover URL passed to its constructor.
										pic = list.get(position).getUrl();
										myAdapter = new PicGalleryAdapter(
												My_UpdatePdImageActivity.this,
												list, pic);
										gv_addspimage.setAdapter(myAdapter);

										Toast.makeText(
												My_UpdatePdImageActivity.this,
												"设置成功", Toast.LENGTH_SHORT).show();
										break;
									// 删除图片
									case 1:
										// The picture leaves the list only after the server
										// reports success inside deleteImg.
										deleteImg(position);

										break;
									}
								}

								@Override
								public void onDismiss(ActionSheet actionSheet,
										boolean isCancle) {
								}
							}).show();
				}

			}
		});

	}

	/**
	 * 上传图片到七牛
	 * @param bitmap
	 *            图片源
	 */
	public void SaveImage(Bitmap bitmap) {

		// The loading dialog stays up across both the Qiniu upload and the follow-up server
		// request; the upload-error, JSON-error, request-failure and request-success paths each
		// dismiss it.
		dialog = DialogUtil.createLoadingDialog(this);
		dialog.show();

		ByteArrayOutputStream baos = null;

		try {
			// compress writes the whole JPEG into the stream before put is called, so toByteArray
			// holds the complete image.
			baos = new ByteArrayOutputStream();

			// 压缩图片资源，质量为100
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			// 创建七牛上传管理器
			UploadManager uploadManager = new UploadManager(ServerConfig.uploadConfig());

			// 执行上传
			uploadManager.put(
					baos.toByteArray(),
					null,
					ServerConfig.UPLOAD_TOKEN,
					new UpCompletionHandler() {

						@Override
						public void complete(String key, ResponseInfo info,
								JSONObject response) {

							// A null info.error marks a successful upload; the response's hash is
							// then used as the file name in the public URL sent to the server.
							if (info.error == null) {
								System.out.println(info);

								try {
									// 取出返回的数据
									qnImagename = response.getString("hash");

									// 设置请求头
									List<BasicHeader> headers = new ArrayList<BasicHeader>();
									headers.add(new BasicHeader("cookie",
											"JSESSIONID="
													+ mPreferences.getString(
															"sessionid", "")));

									// 将API接口数据加密
									Jxtoken jxtoken = new Jxtoken();
									// 取token
									String token = mPreferences.getString(
											"token", "");
									// 先解密，再加密
									token = jxtoken
											.jiemtoken(token);
									// The stored token goes through Jxtoken before being sent as a
									// parameter, in the same way deleteImg prepares it.
									token = jxtoken.jiamtoken(token);

									// 请求参数设置
									RequestParams params = new RequestParams();
									params.add("token", token);
									// 详情标识
									params.add("type", "pd");
									// 详情ID
									params.add("detailid", detailid + "");
									// 图片url(加上七牛提供的图片地址)
									params.add("url",
											"http://cdn.example/" + qnImagename);

									// Registration is nested in the upload callback so it runs
									// only once the hash is known; type and detailid tie the
									// picture to the detail id passed in through the intent.
									http.get(
											My_UpdatePdImageActivity.this,
											ApiConfig.baseUrl
													+ "/pic/addPic.in",
											HttpParamsUtils
													.getHeader(My_UpdatePdImageActivity.this),
											params, new AsyncHttpResponseHandler() {

												@Override
												public void onFailure(
														int arg0,
														Header[] arg1,
														byte[] arg2,
														Throwable arg3) {

													dialog.dismiss();
													Toast.makeText(
															My_UpdatePdImageActivity.this,
															"网络异常上传失败",
															Toast.LENGTH_SHORT)
															.show();

												}

												@Override
												public void onSuccess(
														int arg0,
														Header[] header,
														byte[] arg2) {

													// The body is read as a string: it is first checked
													// for an expired login, then "-1" means failure, and
													// anything else is parsed as JSON with id and
													// pickey.
													dialog.dismiss();
													// 解析请求并返回结果
													String result = new String(
															arg2);

													// 判断是否登录失效
													Intent intent = EqalsLogin
															.boollogin(result,
																	My_UpdatePdImageActivity.this);

													// 解析Header上的token
													HeaderTokenUitl
															.analysisheader(
																	header,
																	My_UpdatePdImageActivity.this);

													// A non-null intent means the login has to be
													// renewed, so that screen is started and this one
													// closed.
													if (intent != null) {
														startActivity(intent);
														finish();
													} else {
														if (!result
																.equals("-1")) {
															// 取出返回的ID和pic的key
															Pics pic = new Pics();

															try {
																JSONObject jsonObject = new JSONObject(
																		result);
																// The local URL is built from the same hash that was
																// registered; id and pickey are stored because
																// deleteImg sends them back when removing the
																// picture.
																pic.setId(jsonObject
																		.getInt("id"));
																pic.setUrl("http://cdn.example/"
																		+ qnImagename);
																pic.setPickey(jsonObject
																		.getString("pickey"));
															} catch (JSONException e) {
																e.printStackTrace();
																Toast.makeText(
																		My_UpdatePdImageActivity.this,
																		"添加失败",
																		Toast.LENGTH_SHORT)
																		.show();
																// Returning here leaves the list untouched, so a
																// partly filled Pics never reaches the grid.
																return;
															}

															// 将图片添加到集合中
															list.add(pic);
															// 刷新适配器
															myAdapter.notifyDataSetChanged();
														} else {
															Toast.makeText(
																	My_UpdatePdImageActivity.this,
																	"添加失败",
																	Toast.LENGTH_SHORT)
																	.show();
														}
													}

												}
											});

								} catch (JSONException e) {
									// getString throws when the upload response has no hash, and
									// this path ends the dialog without calling the server.
									e.printStackTrace();
									dialog.dismiss();
									Toast.makeText(My_UpdatePdImageActivity.this,
											"上传失败", Toast.LENGTH_SHORT).show();
								}

							} else {
								dialog.dismiss();
								Toast.makeText(My_UpdatePdImageActivity.this,
										"上传失败", Toast.LENGTH_SHORT).show();
							}

						}
					}, null);

		} finally {
			// toByteArray returns a copy, so closing the stream here does not affect the bytes
			// handed to the upload.
			try {
				baos.flush();
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 删除图片
	 * @param position
	 *            图片在数组中的下标
	 */
	public void deleteImg(final int position) {

		// Sends the product id, the picture's pickey and its id; the list entry is removed only
		// when the server's message field is "1".
		dialog = DialogUtil.createLoadingDialog(this);

		// 取本地的Token
		SharedPreferences sharedPreferences = getSharedPreferences("Users",
				Context.MODE_PRIVATE);

		// 设置请求头中的参数
		List<BasicHeader> headers = new ArrayList<BasicHeader>();
		headers.add(new BasicHeader("cookie", "JSESSIONID="
				+ sharedPreferences.getString("sessionid", "")));

		Jxtoken jxtoken = new Jxtoken();

		String token = sharedPreferences.getString("token", "");
		// 先解密，再加密
		token = jxtoken.jiemtoken(token);
		token = jxtoken.jiamtoken(token);

		dialog.show();

		String url = "http://203.0.113.1:8020/app/pic/abandonPic.su";
		RequestParams params = new RequestParams();

		// 宝贝Id
		params.put("shopid", shopid);
		// 图片key
		params.put("key", list.get(position).getPickey());
		// 图片Id
		params.put("picid", list.get(position).getId());
		// 校验参数
		params.put("token", token);
		new HttpUtils_2(My_UpdatePdImageActivity.this).get(My_UpdatePdImageActivity.this, url,
				HttpParamsUtils.getHeader(this), params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int arg0, Header[] header, byte[] arg2) {

						try {
							// The dialog is dismissed first so it closes even if the parsing below
							// throws.
							dialog.dismiss();
							// 解析Header上的token
							HeaderTokenUitl.analysisheader(header,
									My_UpdatePdImageActivity.this);

							String str = new String(arg2);

							// fastjson throws its own JSONException on malformed text, which the
							// catch below turns into a notice.
							com.alibaba.fastjson.JSONObject jSonObject = com.alibaba.fastjson.JSONObject
									.parseObject(str);

							// The message field carries both the login check and the result code.
							String message = jSonObject.getString("message");

							// 判断是否登录失效
							Intent intent = EqalsLogin.boollogin(message,
									My_UpdatePdImageActivity.this);

							if (intent != null) {
								startActivity(intent);
							} else {

								// Removing the entry shifts later pictures down one index, e.g.
								// deleting position 2 of [add, A, B, C] leaves [add, A, C], and a
								// new adapter is set so the grid matches.
								if (message.equals("1")) {

									list.remove(position);
									myAdapter = new PicGalleryAdapter(
											My_UpdatePdImageActivity.this,
											list, pic);
									gv_addspimage.setAdapter(myAdapter);

									Toast.makeText(
											My_UpdatePdImageActivity.this,
											"删除成功", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(
											My_UpdatePdImageActivity.this,
											"删除失败", Toast.LENGTH_SHORT).show();
								}
							}

						} catch (com.alibaba.fastjson.JSONException e) {
							Toast.makeText(My_UpdatePdImageActivity.this,
									"数据异常！", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						dialog.dismiss();
						Toast.makeText(My_UpdatePdImageActivity.this,
								"网络异常，删除失败", Toast.LENGTH_SHORT).show();
					}
				});

		myAdapter.notifyDataSetChanged();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 comes back both from the picker and from startPhotoZoom's crop intent;
		// getBitmapUrl receives it with the arguments 1.0, 640 and 480.
		switch (requestCode) {
		case 100: // 返回照相或图库选择的图片
			ScreenshotsUtils.getBitmapUrl(requestCode, resultCode, data, this,
					1.0, 640, 480);
			break;
		case 101: // 裁剪图片

			if (data != null) {
				// 判断是否裁剪成功
				if (ClipImageActivity.croppedBitmap != null) {
					// 往七牛上传图片
					SaveImage(ClipImageActivity.croppedBitmap);
					// The static croppedBitmap is cleared after SaveImage starts, so a later
					// result does not upload the same bitmap again.
					ClipImageActivity.croppedBitmap = null;
				}
			}

			break;
		}
	}

	/* 裁剪图片 */
	public void startPhotoZoom(Uri data) {
		// Asks the system crop action for a square crop whose output side is 100 dp converted to
		// pixels, with the bitmap returned in the result data.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", Utils.dpToPx(100, this.getResources()));
		intent.putExtra("outputY", Utils.dpToPx(100, this.getResources()));
		intent.putExtra("return-data", true);
		// It uses request code 100, so its result lands in the same branch of onActivityResult as
		// the picker.
		startActivityForResult(intent, 100);

	}

	/* 返回键点击事件 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();

		// Removing index 0 drops the add tile before the list is returned; when no cover was
		// chosen the first remaining picture becomes it, e.g. [add, A, B] with pic "" returns A's
		// URL as pic and [A, B] as urls.
		if (list != null && list.size() > 1) {
			// 去掉加号
			list.remove(0);

			// 设置图片
			intent.putExtra("pic", pic.equals("") ? list.get(0).getUrl() : pic);
			intent.putExtra("urls", (Serializable) list);
		} else {
			// With only the add tile, urls is an empty string rather than a list, so the caller
			// has to handle both types.
			intent.putExtra("urls", "");
		}

		this.setResult(404, intent);
		finish();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		/* 返回按钮返回点击 */
		case R.id.tv_bake_myshop_addspimage:
			// Builds the same result as onBackPressed, so a change to one path should be made in
			// the other too.
			Intent intent = new Intent();

			if (list != null && list.size() > 1) {
				// 去掉加号
				list.remove(0);

				// 设置图片
				intent.putExtra("pic", pic.equals("") ? list.get(0).getUrl()
						: pic);
				intent.putExtra("urls", (Serializable) list);
			} else {
				intent.putExtra("urls", "");
			}

			this.setResult(404, intent);
			finish();

			break;
		}

	}
}
