/*
 * Caches a selectable tile's image and check mark views for reuse by SelectedImageAdapter.
 */
package la.shaomai.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SelectedImageViewHolder {
	final SelectedImageAdapter adapter;
	/** 选中时的对号标签 */
	TextView check;
	ImageView image;

	SelectedImageViewHolder(final SelectedImageAdapter adapter) {
		this.adapter = adapter;
	}
}
