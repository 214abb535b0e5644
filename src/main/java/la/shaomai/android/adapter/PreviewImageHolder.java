/*
 * Caches a preview tile's image and delete button for reuse by PreviewImageAdapter.
 */
package la.shaomai.android.adapter;

import android.widget.ImageView;

class PreviewImageHolder {
	final PreviewImageAdapter adapter;
	ImageView image;
	ImageView deleteButton;

	PreviewImageHolder(final PreviewImageAdapter adapter) {
		this.adapter = adapter;
	}
}
