/*
 * Finishes a server-confirmed tag deletion once the shrink animation ends, removing the row's
 * entry from the adapter list chosen by listType and refreshing the list.
 */
package la.shaomai.android.adapter;

import android.view.animation.Animation;

class DeleteAnimationListener implements Animation.AnimationListener {
	final DeleteTagHandler handler;
	private final int listType;
	private final TagViewHolder tag;

	DeleteAnimationListener(DeleteTagHandler deleteTagHandler, int listType,
			TagViewHolder holder) {
		this.handler = deleteTagHandler;
		this.listType = listType;
		this.tag = holder;
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		handler.adapter.openedView = null;
		// Type 0 removes from tagGroups and 1 from tags; any other value removes nothing but still
		// refreshes.
		switch (listType) {
		case 0:
			handler.adapter.tagGroups.remove(tag.position);
			break;

		case 1:
			handler.adapter.tags.remove(tag.position);
			break;

		default:
			break;
		}

		handler.adapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

}
