/*
 * Manages up to nine product images. The user picks and crops a picture, it is uploaded with the
 * Qiniu SDK, its resulting URL is shown in a grid, and one URL can be marked as the cover. imgs
 * holds a placeholder at index 0 followed by one URL per image. Tapping the placeholder starts
 * picking, and tapping an image offers "set as cover" or "delete". onActivityResult forwards the
 * pick result (code 100) to ScreenshotsUtils and uploads the cropped bitmap (code 101). Both the
 * back key and the title button return result 405 carrying the URL array and the cover.
 */
package la.shaomai.android.activity.my.myshop.pd;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.ClipImageActivity;
import la.shaomai.android.R;
import la.shaomai.android.Utils.DialogUtil;
import la.shaomai.android.Utils.ScreenshotsUtils;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.adapter.SelectedImageAdapter;
import la.shaomai.android.base.MyBaseFragmentActivity;
import la.shaomai.android.config.ServerConfig;
import la.shaomai.android.view.ActionSheet;
import la.shaomai.android.view.ActionSheetListener;
import la.shaomai.android.view.MyGridView;

/**
 * 增加商品图片的类
 * 
 */
@SuppressLint("NewApi")
public class My_AddPdImageActivity extends MyBaseFragmentActivity implements
		OnClickListener {
	private TextView tv_bake_myshop_addspimage;
	MyGridView gv_addspimage;
	/**
	 * pic is the cover URL. An empty string means none was chosen, and then the first image is
	 * returned as the cover.
	 */
	String qnImagename = "",pic="";
	/**
	 * Holds the placeholder bitmap decoded in onCreate plus the bitmap of each successful upload.
	 */
	List<Bitmap> list;
	/**
	 * onCreate adds the placeholder before init() runs, so URLs passed in by the caller start at
	 * index 1.
	 */
	List<String> imgs=new ArrayList<String>();
	SelectedImageAdapter myadapter;
	Dialog dialog;

	private void init() {
		tv_bake_myshop_addspimage = (TextView) findViewById(R.id.tv_bake_myshop_addspimage);
		tv_bake_myshop_addspimage.setOnClickListener(this);
		gv_addspimage = (MyGridView) findViewById(R.id.gv_addspimage);
		gv_addspimage.setSelector(new ColorDrawable(Color.TRANSPARENT));
		//从其他页面获取intent
		Intent intent = this.getIntent();
		// A missing extra keeps pic at the empty string, meaning no cover yet.
		String Piced=intent.getStringExtra("pic");
		if (Piced != null) {
			pic=Piced;
		}
		String[] urlss=intent.getStringArrayExtra("urls");
		if (urlss!=null&&urlss.length>0) {
			for (int i = 0; i < urlss.length; i++) {
				imgs.add(urlss[i]);
			}
		}

		// The adapter receives pic so it can mark the cover entry in the grid.
		myadapter = new SelectedImageAdapter(this, imgs,pic);

		gv_addspimage.setAdapter(myadapter);
		gv_addspimage.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					final int position, long id) {
				if (position==0) {
					// imgs holds the placeholder at index 0 plus one URL per current image.
					// size - 1 is therefore the image count, and once 9 images are
					// reached, picking another is refused.
					if (imgs.size() - 1>= 9) {
						Toast.makeText(My_AddPdImageActivity.this, "最多只能上传9张图片", Toast.LENGTH_SHORT)
						.show();
					}
					else {
						
					ScreenshotsUtils.startAction_pick(My_AddPdImageActivity.this);
					}
				}else {
					// Tapping the current cover only shows a toast, so the cover cannot be deleted
					// from this sheet.
					if (pic.equals(imgs.get(position))) {
						Toast.makeText(My_AddPdImageActivity.this, "已设为封面", Toast.LENGTH_SHORT).show();
					}else {
						ActionSheet.createBuilder(My_AddPdImageActivity.this, getSupportFragmentManager())
						.setOtherButtonTitles("设为封面", "删除图片").setCancelableOnTouchOutside(true).setCancelButtonTitle("取消")
						.setListener(new ActionSheetListener() {

							@Override
							public void onOtherButtonClick(ActionSheet actionSheet,
									int whichButton) {

								switch (whichButton) {
								case 0: 
									// Grid positions match imgs indices, placeholder included, so
									// position indexes imgs directly.
									pic=imgs.get(position);
									myadapter = new SelectedImageAdapter(My_AddPdImageActivity.this,imgs, pic);
									gv_addspimage.setAdapter(myadapter);
									Toast.makeText(My_AddPdImageActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
									break;
								case 1:
									// position is at least 1 here, so the placeholder at index 0
									// is never removed.
									imgs.remove(position);
									myadapter = new SelectedImageAdapter(My_AddPdImageActivity.this,imgs, pic);
									gv_addspimage.setAdapter(myadapter);
									Toast.makeText(My_AddPdImageActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
									break;
								}
							}

							@Override
							public void onDismiss(ActionSheet actionSheet,
									boolean isCancel) {

							}
						}).show();
					}
				}
			
		
			}
		});

	}

	/**
	 * Compresses the bitmap to JPEG at quality 100, uploads the bytes with no key and the shared
	 * token, and adds the resulting URL to the grid when the SDK reports completion. The loading
	 * dialog shown first is dismissed on each branch of the completion handler.
	 */
	public void SaveImage(Bitmap Photo) {
		dialog.show();
		final Bitmap bitmap = Photo;
		ByteArrayOutputStream baos = null;
		byte[] datas=null;
		try {
			baos = new ByteArrayOutputStream();
			bitmap.compress(CompressFormat.JPEG, 100, baos);
			datas = baos.toByteArray();
			UploadManager uploadManager = new UploadManager(ServerConfig.uploadConfig());
			uploadManager.put(datas, null, ServerConfig.UPLOAD_TOKEN,
					new UpCompletionHandler() {

						@Override
						public void complete(String key, ResponseInfo info,
								JSONObject response) {

							// A null error marks a successful upload. Anything else shows a
							// failure toast and adds nothing.
							if (info.error == null) {
								System.out.println(info);
								try {
									// The bitmap of each successful upload is kept in list.
									list.add(bitmap);
									qnImagename = response.getString("hash");
									
									// The stored URL is a fixed host prefix followed by the hash
									// from the upload response.
									imgs.add("http://images.example/" + qnImagename);
									myadapter = new SelectedImageAdapter(
											My_AddPdImageActivity.this, imgs,pic);
									gv_addspimage.setAdapter(myadapter);
									myadapter.notifyDataSetChanged();
									dialog.dismiss();

								} catch (JSONException e) {

									e.printStackTrace();
									dialog.dismiss();
								}

							} else {
							
								Toast.makeText(My_AddPdImageActivity.this,
										"上传图片失败", Toast.LENGTH_SHORT).show();
								dialog.dismiss();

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
	protected void onActivityResult(int requestCode, int resultCode, Intent i) {
		super.onActivityResult(requestCode, resultCode, i);
		switch (requestCode) {
		// Pick result: ScreenshotsUtils turns it into the next step. The literal arguments are
		// passed through unchanged.
		case 100:
			ScreenshotsUtils.getBitmapUrl(requestCode, resultCode, i,
					My_AddPdImageActivity.this , 1,640, 480);

			break;
		case 101:
			if (i != null) {
				if (ClipImageActivity.croppedBitmap != null) {
					SaveImage(ClipImageActivity.croppedBitmap);
					// The static field is cleared after use, so a later result with request code
					// 101 cannot upload the same bitmap twice.
					ClipImageActivity.croppedBitmap = null;
				}
			}
			break;

		}
	}

	/**
	 * 返回键
	 */

	@Override
	public void onBackPressed() {

		Intent intent = new Intent();
		// A size above 1 means at least one real image. For example, [placeholder, A, B] gives
		// urls [A, B], with cover pic, or A when pic is empty.
		if (imgs!=null&&imgs.size()>1) {
			String[] urls=new String[imgs.size()-1];
			for (int i = 1; i < imgs.size(); i++) {
				String a=imgs.get(i);
				System.out.println(a);
				urls[i-1] = imgs.get(i);
				
			}
			String p=pic.equals("")?urls[0]:pic;
			intent.putExtra("pic", p);
			intent.putExtra("urls",urls);
		}else {
			// With no images, "urls" is sent as a String rather than a String array.
			intent.putExtra("urls","");
		}
			// The caller receives result code 405 whether or not images were added.
			setResult(405, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_bake_myshop_addspimage:
			Intent intent = new Intent();
			// Same result as onBackPressed: the URLs after the placeholder, plus the cover or,
			// failing that, the first URL.
			if (imgs!=null&&imgs.size()>1) {
				String[] urls=new String[imgs.size()-1];
				for (int i = 1; i < imgs.size(); i++) {
					urls[i-1] = imgs.get(i);
				}
				String p=pic.equals("")?urls[0]:pic;
				intent.putExtra("pic", p);
				intent.putExtra("urls",urls);
			}else {
				intent.putExtra("urls","");
			}
				setResult(405, intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_activity_baker_addspimage);
		list = new ArrayList<Bitmap>();
		// The placeholder must be added before init(), which appends the incoming URLs after it.
		imgs.add("aa");
		list.add(BitmapFactory.decodeResource(getResources(),
				R.drawable.photo_background));
		
		init();

		// Created after init(). SaveImage uses it, but an upload only starts after a pick result,
		// by which point onCreate has finished.
		dialog = DialogUtil.createLoadingDialog(My_AddPdImageActivity.this);
	}

	/**
	 * Starts the system crop action for a square (1:1) crop with both output sides set to 100 dp
	 * converted to pixels. return-data asks for the bitmap in the result Intent. It reuses request
	 * code 100, so its result goes through the same branch as a pick.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);// 比例正方形
		intent.putExtra("outputX", Utils.dpToPx(100.0F, getResources()));// 宽高
		intent.putExtra("outputY", Utils.dpToPx(100.0F, getResources()));
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 100);
	}
}
