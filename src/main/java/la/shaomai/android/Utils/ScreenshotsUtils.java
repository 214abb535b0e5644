/*
 * Lets the user take a photo or pick one from the gallery, then sends the image to
 * ClipImageActivity for cropping. startAction_pick sets the static type and, for the camera, the
 * static insert Uri, then starts an activity with request code ACTION_PICK. That result is later
 * passed to getBitmapUrl, which reads the same statics to locate the image and starts the cropper
 * with STARTJIETU. Because this state is shared, each pick's result must reach getBitmapUrl before
 * the next pick starts.
 */
package la.shaomai.android.Utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import la.shaomai.android.ClipImageActivity;
import la.shaomai.android.view.ListPopup;

public class ScreenshotsUtils {
	public static final int ACTION_PICK = 100;

	public static final int STARTJIETU = 101;

	/**
	 * 1 after choosing the camera, 0 after choosing the gallery.
	 */
	public static int type = 0;

	private static final int TYPE_FILE_IMAGE = 1;

	private static final int TYPE_FILE_VEDIO = 2;

	private byte[] buffer = null;

	/**
	 * Uri of the MediaStore row made for a camera shot. getBitmapUrl uses it once and then resets
	 * it to null.
	 */
	static Uri insert;

	/**
	 * requestCode and resultCode are not examined here. bili, maxWidth and maxhight pass through
	 * unchanged as the proportion, maxwidth and maxhight extras.
	 */
	public static void getBitmapUrl(int requestCode, int resultCode,
			Intent data, Activity context, double bili, int maxWidth,
			int maxhight) {
		if (type == 0) {
			// Gallery case: the result Intent must be non-null and must not print as an Intent
			// with no contents. Its data Uri string becomes the "data" extra.
			if (data != null && !data.toString().equals("Intent {  }")) {
				Intent i = new Intent();
				i.setClass(context, ClipImageActivity.class);
				i.putExtra("data", data.getDataString());
				i.putExtra("type", type);
				i.putExtra("maxwidth", maxWidth);
				i.putExtra("maxhight", maxhight);
				i.putExtra("proportion", bili);
				context.startActivityForResult(i, STARTJIETU);
			}
		} else {
			// Camera case: the image is at the Uri inserted before capture, not in the result
			// Intent. Clearing insert afterwards makes a repeated call do nothing.
			if (insert != null) {
				Intent i = new Intent();
				i.setClass(context, ClipImageActivity.class);
				i.putExtra("data", insert.toString());
				i.putExtra("type", type);
				i.putExtra("maxwidth", maxWidth);
				i.putExtra("maxhight", maxhight);
				i.putExtra("proportion", bili);
				context.startActivityForResult(i, STARTJIETU);
				insert = null;
			}
		}

	}

	/**
	 * 创建一个图片文件夹路径字符串
	 * 
	 * @param pathFolder
	 *            图片文件夹路径
	 * @return
	 */
	private static String getFilePath(File pathFolder, int type) {
		// The yyyyMMdd_HHmmss pattern has one-second resolution, so two files of one type made in
		// the same second get the same path. Any type other than image or video leaves the path
		// null.
		String filePath = null;
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String pathStr = pathFolder.getPath() + File.separator;
		if (type == TYPE_FILE_IMAGE) {
			filePath = pathStr + "IMG_" + timeStamp + ".jpg";
		} else if (type == TYPE_FILE_VEDIO) {
			filePath = pathStr + "VIDEO_" + timeStamp + ".mp4";
		}
		return filePath;
	}

	/**
	 * 创建一个图片存储输出文件
	 * 
	 * @param type
	 * @return
	 */
	private static File getOutFile(int type, Activity context) {
		File outFile = null;
		// 首先判断SD卡是否存在
		String state = Environment.getExternalStorageState();
		// Returns null, after a toast, only when storage is reported removed. Other states go on
		// to the directory step, where a failed mkdirs also returns null.
		if (Environment.MEDIA_REMOVED.equals(state)) {
			Toast.makeText(context, "oh,no, SD卡不存在", Toast.LENGTH_SHORT).show();
			return outFile;
		}

		// 相机的图片存储路径
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"MyPictures");
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				Log.i(mediaStorageDir.getName(), "创建图片存储路径目录失败");
				Log.i(mediaStorageDir.getName(),
						"mediaStorageDir : " + mediaStorageDir.getPath());
				return outFile;
			}
		}
		outFile = new File(getFilePath(mediaStorageDir, type));
		return outFile;
	}

	/**
	 * 创建一个图片存储的文件Uri
	 * 
	 * @param type
	 * @return
	 */
	private static Uri getOutFileUri(int type, Activity context) {
		return Uri.fromFile(getOutFile(type, context));
	}

	/*** 保存自定义相机拍摄数据到文件 */
	private void saveImageToFile(Activity context) {
		File outFile = getOutFile(TYPE_FILE_IMAGE, context);
		if (outFile == null) {
			Toast.makeText(context, "文件创建失败,请检查SD卡读写权限",
					Toast.LENGTH_SHORT).show();
			return;
		}
		Log.i("MyPicture", "自定义相机图片路径:" + outFile.getPath());
		Toast.makeText(context, "图片保存路径：" + outFile.getPath(),
				Toast.LENGTH_SHORT).show();

		// buffer is an instance field that is only read here. When it is null, the method logs and
		// writes no file.
		if (null == buffer) {
			Log.i("MyPicture", "自定义相机Buffer: null");
		} else {
			try {
				FileOutputStream fos = new FileOutputStream(outFile);
				fos.write(buffer);
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void startAction_pick(final Activity context) {
		List<String> list = new ArrayList<String>();
		list.add("打开照相机");
		list.add("从手机相册获取");
		final ListPopup popup = new ListPopup(context,list);
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					type = 1;
					Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					ContentValues values = new ContentValues();
					// Inserting an empty ContentValues creates the MediaStore row that the camera
					// writes into through EXTRA_OUTPUT.
					insert = context
							.getContentResolver()
							.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									values);
					in.putExtra(MediaStore.EXTRA_OUTPUT, insert);
					context.startActivityForResult(in, ACTION_PICK);
					popup.dismiss();
					break;
				case 1:
					type = 0;
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							"image/*");
					context.startActivityForResult(intent, ACTION_PICK);
					popup.dismiss();
					break;
				}
			}
		});
	}

}
