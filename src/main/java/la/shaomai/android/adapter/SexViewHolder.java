/*
 * Caches an option row's label and check mark so that SexAdapter can rebind recycled rows.
 */
package la.shaomai.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 性别下拉选项
 * */
class SexViewHolder {
	final SexAdapter adapter;
	/** 性别的text */
	TextView label;
	/** 选项后的对号标签 */
	ImageView check;

	SexViewHolder(final SexAdapter adapter) {
		this.adapter = adapter;
	}
}
