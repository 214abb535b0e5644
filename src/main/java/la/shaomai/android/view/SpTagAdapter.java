/*
 * List adapter for the tag groups in a CommodityPopup. Each row shows a group's name and a tag
 * cloud of its sub-tags, backed by a SpSubTagAdapter.
 */
package la.shaomai.android.view;

import android.content.Context;

import com.fyales.tagcloud.library.TagCloudLayout;

import la.shaomai.android.R;
import la.shaomai.android.adapter2.AdapterHelper;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.bean.myshop.bean.SpTag;

class SpTagAdapter extends ListHelperAdapter<SpTag> {
	final CommodityPopup commodityPopup;

	SpTagAdapter(CommodityPopup commodityPopup, Context context, int layoutId) {
		super(context, layoutId);
		this.commodityPopup = commodityPopup;
	}

	@SuppressWarnings("unchecked")
	protected void bindTag(final AdapterHelper helper, final SpTag tag) {
		TagCloudLayout tagCloud = (TagCloudLayout) helper.getView(R.id.ll_order_local_good_tag);
		// Only the first row hides the tv_order_localgood_notag view; every later row shows it.
		if (helper.getPosition() == 0) {
			helper.setVisible(R.id.tv_order_localgood_notag, false);
		} else {
			helper.setVisible(R.id.tv_order_localgood_notag, true);
		}
		// 设置标签名字
		helper.setText2(R.id.tv_order_localgood_tagname, tag.getTagName());
		// The tag cloud's view tag caches its sub-adapter. A recycled row reuses that adapter,
		// clearing and refilling it with this group's sub-tags instead of building a new one.
		if (tagCloud.getTag() == null) {
			SpSubTagAdapter subAdapter = new SpSubTagAdapter(this, context,
					R.layout.item_order_goods_second_tag);
			subAdapter.addAll(tag.getTags());
			tagCloud.setAdapter(subAdapter);
			tagCloud.setTag(subAdapter);
		} else {

			ListHelperAdapter<SpTag> subAdapter = (ListHelperAdapter<SpTag>) tagCloud.getTag();
			subAdapter.clear();
			subAdapter.addAll(tag.getTags());
		}

	}

	@Override protected void convert(AdapterHelper helper, SpTag item) {
		bindTag(helper, item);
	}
}
