/*
 * Opens the system gallery picker when the first grid cell is tapped, and refuses once nine photos
 * are present. The picked image comes back to the activity under request code 101.
 */
package la.shaomai.android;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class DiscoveryPickClickListener implements AdapterView.OnItemClickListener {
	final DiscoveryActivity activity;

	DiscoveryPickClickListener(final DiscoveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		if (position == 0) {
			// One entry of bitmaps is not counted: with 10 entries, 9 >= 9 shows the limit toast;
			// with 9 entries the picker opens.
			if (activity.bitmaps.size() - 1 >= 9) {
				Toast.makeText(activity, "最多只能上传9张图片", Toast.LENGTH_SHORT).show();
			} else {
				Intent picture = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				activity.startActivityForResult(picture, 101);
			}
		}
		
	}
}
