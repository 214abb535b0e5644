/*
 * Removes the clicked tile by dropping the same index from urls and bitmaps, which keeps them
 * aligned. It then notifies the adapter so the grid rebinds with shifted positions.
 */
package la.shaomai.android.adapter;

import android.view.View;

class ImageRemoveClickListener implements View.OnClickListener {
	final ImageAdapter adapter;
	private final int position;

	ImageRemoveClickListener(final ImageAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.urls.remove(position);
		adapter.bitmaps.remove(position);
		adapter.notifyDataSetChanged();
	}
}
