/*
 * A long press on any photo grid item, whatever its position, rebuilds the grid's image adapter
 * over the current bitmaps and photo paths. It uses mode 2, not the mode 1 that is used after
 * uploads.
 */
package la.shaomai.android;

import android.view.View;
import android.widget.AdapterView;

import la.shaomai.android.adapter.ImageAdapter;

class DiscoveryLongClickListener implements AdapterView.OnItemLongClickListener {
	final DiscoveryActivity activity;

	DiscoveryLongClickListener(final DiscoveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		activity.photoAdapter = new ImageAdapter(activity, activity.bitmaps,
				activity.photoPaths, 2);
		activity.photoGrid.setAdapter(activity.photoAdapter);
		activity.photoAdapter.notifyDataSetChanged();
		// Returning true consumes the long press.
		return true;
	}
	
}
