/*
 * Keeps the host PdTagListActivity's selectedPdTagList in step with the row checkboxes, adding the
 * row's tag group when checked and removing it when unchecked.
 */
package la.shaomai.android.adapter;

import android.widget.CompoundButton;

import la.shaomai.android.R;
import la.shaomai.android.activity.my.myshop.pdtag.PdTagListActivity;

class TagCheckChangeListener implements
		CompoundButton.OnCheckedChangeListener {
	final TagAdapter adapter;

	TagCheckChangeListener(TagAdapter tagAdapter) {
		this.adapter = tagAdapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		TagViewHolder holder = (TagViewHolder) arg0.getTag();
		switch (arg0.getId()) {
		case R.id.item_checkbox:
			// Ignored for a Tag list; the row is found through the holder stored in the checkbox
			// tag, using its bound position.
			if (adapter.tagGroups != null) {
				if (arg1) {
					((PdTagListActivity) adapter.activity).selectedPdTagList
							.add(adapter.tagGroups.get(holder.position));
				} else {
					((PdTagListActivity) adapter.activity).selectedPdTagList
							.remove(adapter.tagGroups.get(holder.position));
				}
			}
			break;
		}
	}
}
