/*
 * Deletes the row's tag on the server when the confirm popup's delete button is tapped; list type
 * 0 means the tag-group list.
 */
package la.shaomai.android.adapter;

import android.view.View;

class ConfirmDeleteListener implements View.OnClickListener {
	final TagAdapter adapter;
	private final TagViewHolder tag;

	ConfirmDeleteListener(TagAdapter tagAdapter, TagViewHolder holder) {
		this.adapter = tagAdapter;
		this.tag = holder;
	}

	@Override
	public void onClick(View v) {
		adapter.deleteTag(tag, 0);
	}
}
