/*
 * Deletes a preview tile. The url at the clicked index is always removed, the bitmap at that same
 * index is removed only if it is non-null, and then the grid is refreshed.
 */
package la.shaomai.android.adapter;

import android.view.View;

class PreviewRemoveClickListener implements View.OnClickListener {
	final PreviewImageAdapter adapter;
	private final int position;

	PreviewRemoveClickListener(final PreviewImageAdapter adapter,
			final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.urls.remove(position);
		if (adapter.bitmaps.get(position) != null) {
			adapter.bitmaps.remove(position);
		}
		adapter.notifyDataSetChanged();
	}
}
