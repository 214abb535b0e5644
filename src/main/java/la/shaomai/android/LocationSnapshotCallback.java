/*
 * Saves a map snapshot as a PNG file. Once a place name is set, it builds a location message from
 * the map center, that name and the file's URI, hands it to the globally registered location
 * callback and closes the activity. Without a name it only shows a toast that locating has not
 * finished.
 */
package la.shaomai.android;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;

import io.rong.message.LocationMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import la.shaomai.android.config.LocationConfig;

class LocationSnapshotCallback implements BaiduMap.SnapshotReadyCallback {
	final LocationActivity1 activity;
	private final File snapshotFile;

	LocationSnapshotCallback(final LocationActivity1 activity,
			final File snapshotFile) {
		this.activity = activity;
		this.snapshotFile = snapshotFile;
	}

	@Override
	public void onSnapshotReady(Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(snapshotFile);
			try {
				// PNG is lossless, so the quality of 100 has no effect; the stream is flushed only
				// when compression succeeds and is closed in any case.
				if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
					out.flush();
				}
			} finally {
				out.close();
			}
			Uri snapshotUri = Uri.fromFile(snapshotFile);
			if (activity.selectedName == null || activity.selectedName.equals("")) {
				Toast.makeText(activity, "还未定位成功，请稍候", Toast.LENGTH_SHORT).show();
			} else {
				activity.message = LocationMessage.obtain(
						activity.baiduMap.getMapStatus().target.latitude,
						activity.baiduMap.getMapStatus().target.longitude,
						activity.selectedName, snapshotUri);
				if (activity.message != null) {
					LocationConfig.getInstance().getLocationCallback()
							.onSuccess(activity.message);
					// Clearing the callback after onSuccess leaves none registered for a later
					// delivery.
					LocationConfig.getInstance().setLocationCallback(null);
					activity.finish();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

}
