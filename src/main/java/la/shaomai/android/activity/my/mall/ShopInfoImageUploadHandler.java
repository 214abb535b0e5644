/*
 * Receives the Qiniu upload result for the shop photo on ShopInfoActivity; loadingDialog is
 * dismissed before the outcome is checked, and a non-null info.error shows a failure toast and
 * leaves photoView and photoUrl unchanged.
 */
package la.shaomai.android.activity.my.mall;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ShopInfoImageUploadHandler implements UpCompletionHandler {
	final ShopInfoActivity activity;
	private final Bitmap bitmap;

	ShopInfoImageUploadHandler(ShopInfoActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		activity.loadingDialog.dismiss();
		if (info.error == null) {
			System.out.println(info);
			try {
				// The bitmap and photoUrl change only on success. The URL is the fixed host plus
				// the returned "hash".
				activity.photoView.setImageBitmap(bitmap);
				activity.photoUrl = "http://images.example/"
						+ response.getString("hash");

			} catch (JSONException e) {
				// A response without hash still leaves the new bitmap on photoView while photoUrl
				// keeps its earlier value.
				e.printStackTrace();
			}
		} else {
			Toast.makeText(activity, "上传图片失败", Toast.LENGTH_SHORT).show();
		}
	}
}
