/*
 * Caches a tile's image and delete button views so that ImageAdapter can bind them without
 * repeated lookups.
 */
package la.shaomai.android.adapter;

import android.widget.ImageView;

class ImageViewHolder {
	final ImageAdapter adapter;
	ImageView deleteButton;
	ImageView image;

	ImageViewHolder(final ImageAdapter adapter) {
		this.adapter = adapter;
	}
}
