/*
 * Holds a picture row's two image views so they are looked up once.
 */
package la.shaomai.android.adapter;

import android.widget.ImageView;

class PicsViewHolder {
	ImageView picView;
	ImageView badgeView;
	final PicsAdapter adapter;

	PicsViewHolder(PicsAdapter adapter) {
		this.adapter = adapter;
	}
}
