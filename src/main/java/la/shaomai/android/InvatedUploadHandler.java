/*
 * Receives the result of one photo upload to Qiniu storage. On success it adds the returned hash
 * and the local bitmap to the activity's lists and rebuilds the photo grid.
 */
package la.shaomai.android;

import android.graphics.Bitmap;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

import la.shaomai.android.adapter.ImageAdapter;

class InvatedUploadHandler implements UpCompletionHandler {
	final InvatedActivity activity;
	private final Bitmap bitmap;

	InvatedUploadHandler(final InvatedActivity activity, final Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void complete(String arg0, ResponseInfo arg1, JSONObject arg2) {
		activity.loadingDialog.dismiss();
		if (arg1.error == null) {
			try {
				// The hash is read before either list grows, so a missing "hash" leaves photoKeys
				// and bitmaps unchanged and the same length.
				activity.uploadedKey = arg2.getString("hash");
				activity.photoKeys.add(activity.uploadedKey);
				activity.bitmaps.add(bitmap);
				activity.photoAdapter = new ImageAdapter(activity, activity.bitmaps,
						activity.photoKeys, 1);
				activity.photoGrid.setAdapter(activity.photoAdapter);
				activity.photoAdapter.notifyDataSetChanged();
			} catch (JSONException e) {

			}
		}
	}

}
