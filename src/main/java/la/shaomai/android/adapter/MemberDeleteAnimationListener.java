/*
 * Finishes a member deletion once the row's fade animation ends: it clears the open-row reference,
 * removes the member and refreshes the list.
 */
package la.shaomai.android.adapter;

import android.view.animation.Animation;

class MemberDeleteAnimationListener implements Animation.AnimationListener {
	final MemberDeleteHandler handler;
	private final MemberViewHolder2 holder;
	MemberDeleteAnimationListener(MemberDeleteHandler memberDeleteHandler, MemberViewHolder2 holder) {
		this.handler = memberDeleteHandler;
		this.holder = holder;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		// The row is going away, so it must no longer count as the open one, or the next touch
		// would try to scroll it back.
		handler.adapter.openedItem = null;
		// Removes by the index from the holder's latest bind; notifyDataSetChanged then rebinds
		// the rows after it at their new positions.
		handler.adapter.members.remove(holder.position);
		handler.adapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
