/*
 * Receives the result of the logo upload to the image storage service and closes the progress
 * dialog first in every case. On success it stores the image address in the activity's picUrl,
 * built from a fixed prefix and the "hash" field of the reply, and shows the chosen bitmap as the
 * logo. SaveMallClickListener later reads that picUrl.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the logo upload result. On error the dialog is closed and a message is shown.
 */
class ImageUploadHandler implements UpCompletionHandler {

	final MyMallDetailActivity activity;
	private final Dialog dialog;
	private final Bitmap bitmap;
	
	ImageUploadHandler(MyMallDetailActivity activity, Dialog dialog, Bitmap bitmap) {
		this.activity = activity;
		this.dialog = dialog;
		this.bitmap = bitmap;
	}
	
	@Override
	public void complete(String key, ResponseInfo info,
			JSONObject response) {
		dialog.dismiss();
		if (info.error == null) {
			try {
				// If the reply lacks "hash", the exception is only printed, so picUrl keeps its
				// earlier value while the new bitmap is still shown.
				String hash = response.getString("hash");
				activity.picUrl = "http://cdn.example/" + hash;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			activity.logoImage.setImageBitmap(bitmap);
		} else {
			Toast.makeText(activity, "上传图片失败", Toast.LENGTH_SHORT).show();
		}
	}

}
