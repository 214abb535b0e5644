/*
 * Routes a tap on a row's delete button to one of four deletions, chosen by list kind, mode and
 * pdId.
 */
package la.shaomai.android.adapter;

import android.view.View;

import la.shaomai.android.R;
import la.shaomai.android.activity.my.myshop.pd.My_shop_addspActivity;

class TagDeleteClickListener implements View.OnClickListener {
	final TagAdapter adapter;

	TagDeleteClickListener(TagAdapter tagAdapter) {
		this.adapter = tagAdapter;
	}

	@Override
	public void onClick(View v) {
		final TagViewHolder holder = (TagViewHolder) v.getTag();
		switch (v.getId()) {
		case R.id.scrollview_delete_button:

			// Tag groups in mode 1: pdId -1 removes the row only locally, any other pdId sends an
			// unlink request; other modes show a confirm popup. A Tag list is deleted on the
			// server at once.
			if (adapter.tagGroups != null) {
				if (adapter.mode == 1) {
					if (adapter.pdId == -1) {
						adapter.tagGroups.remove(holder.position);
						adapter.notifyDataSetChanged();
						if (adapter.tagGroups.size() == 0) {
							((My_shop_addspActivity) adapter.activity).line_below_listview
									.setVisibility(View.GONE);
						}
					} else {
						adapter.unlinkTag(holder);
					}
				} else {
					adapter.showDeleteConfirm(holder);
				}
			} else {
				adapter.deleteTag(holder, 1);
			}
			break;

		default:
			break;
		}
	}
}
