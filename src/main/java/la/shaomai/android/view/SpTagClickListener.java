/*
 * Click handler for one sub-tag. It records the tag as its group's choice and refreshes the
 * confirm button. It then sets hasTags to whether every group now has a choice and redraws the
 * sub-tag adapter so the highlight moves.
 */
package la.shaomai.android.view;

import android.view.View;

import java.util.Collection;

import la.shaomai.android.bean.myshop.bean.SpTag;

class SpTagClickListener implements View.OnClickListener {
	final SpSubTagAdapter parentAdapter;
	private final SpTag tag;

	SpTagClickListener(SpSubTagAdapter parentAdapter, SpTag tag) {
		this.parentAdapter = parentAdapter;
		this.tag = tag;
	}

	@Override public void onClick(View view) {
		// For example, in group 4 with options 10 and 11, clicking 11 stores 4→11 and replaces any
		// earlier choice for group 4.
		parentAdapter.parentAdapter.commodityPopup.selectedTags.put(tag.getParentid(), tag.getId());
		Collection<Integer> values = parentAdapter.parentAdapter.commodityPopup.selectedTags.values();
		boolean allChosen = true;
		for (Integer value : values) {
			if (value == -1) {
				allChosen = false;
				break;
			}
		}
		parentAdapter.parentAdapter.commodityPopup.refreshConfirmButton();
		parentAdapter.parentAdapter.commodityPopup.hasTags = allChosen;
		parentAdapter.notifyDataSetChanged();
	}
}
