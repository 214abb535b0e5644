/*
 * A long press on any photo grid item, whatever its position, rebuilds the grid's image adapter
 * over the current bitmaps and photo keys. It uses mode 2, not the mode 1 that is used after
 * uploads.
 */
package la.shaomai.android;

import android.view.View;
import android.widget.AdapterView;

import la.shaomai.android.adapter.ImageAdapter;

class InvatedLongClickListener implements AdapterView.OnItemLongClickListener {
	final InvatedActivity activity;

	InvatedLongClickListener(final InvatedActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		activity.photoAdapter = new ImageAdapter(activity, activity.bitmaps,
				activity.photoKeys, 2);
		activity.photoGrid.setAdapter(activity.photoAdapter);
		activity.photoAdapter.notifyDataSetChanged();
		// Returning true consumes the long press.
		return true;
	}
	
}
