/*
 * Keeps one item's icon, name text and divider views, plus the adapter it was built with.
 */
package la.shaomai.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * 地图Item类
 */
class MapItemHolder {
	/**
	 * Fixed once at construction; the three public view fields start null until set.
	 */
	final SimpleMapAdapter owner;
	public ImageView iconView;
	public TextView nameView;
	public View divider;

	MapItemHolder(SimpleMapAdapter simpleMapAdapter) {
		this.owner = simpleMapAdapter;
	}
}
