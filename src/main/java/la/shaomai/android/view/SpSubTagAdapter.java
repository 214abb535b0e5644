/*
 * List adapter for the sub-tags of one tag group in a CommodityPopup. Each item gets its name and
 * a highlighted or grey look, depending on whether selectedTags holds its id for its parent group.
 * It also gets a SpTagClickListener that records the choice and redraws this adapter.
 */
package la.shaomai.android.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import java.util.Map;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DpToPxUtils;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.bean.myshop.bean.SpTag;

class SpSubTagAdapter extends ListHelperAdapter<SpTag> {
	final SpTagAdapter parentAdapter;

	SpSubTagAdapter(SpTagAdapter parentAdapter, Context context, int layoutId) {
		super(context, layoutId);
		this.parentAdapter = parentAdapter;
	}

	protected void bindSubTag(final AdapterHelper helper, final SpTag tag) {
		helper.setText2(R.id.btn_order_second_tag, tag.getTagName());
		TextView tagButton = (TextView) helper.getView(R.id.btn_order_second_tag);
		Map<Integer, Integer> map = parentAdapter.commodityPopup.selectedTags;
		// Requires an entry for the tag's parent id, because unboxing a missing value to int
		// throws.
		int value = map.get(tag.getParentid());
		if (value == tag.getId()) {
			tagButton.setBackground(context.getResources().getDrawable(R.drawable.shape_red_longborder));
			// Padding is set again after setBackground, which can replace it with the drawable's
			// own.
			int pad = DpToPxUtils.dipTopx(context, 5);
			tagButton.setTextColor(Color.parseColor("#e73828"));
			tagButton.setPadding(pad, pad, pad, pad);
		} else {
			tagButton.setBackground(context.getResources()
					.getDrawable(R.drawable.shape_gray_longborder));
			int pad = DpToPxUtils.dipTopx(context, 5);
			tagButton.setPadding(pad, pad, pad, pad);
			tagButton.setTextColor(Color.parseColor("#999999"));
		}
		helper.setOnClickListener2(R.id.btn_order_second_tag, new SpTagClickListener(this, tag));
	}

	@Override protected void convert(AdapterHelper helper, SpTag item) {
		bindSubTag(helper, item);
	}
}
