/*
 * Finishes an address deletion once the row's fade animation ends: it clears the adapter's
 * open-row reference, removes the address and refreshes the list, while the repeat and start
 * callbacks do nothing.
 */
package la.shaomai.android.adapter;

import android.view.animation.Animation;

class DeleteAnimationListener3 implements Animation.AnimationListener {
	final DeleteResponseHandler handler;
	private final SlideItemHolder holder;
	DeleteAnimationListener3(DeleteResponseHandler deleteResponseHandler,
			SlideItemHolder holder) {
		this.handler = deleteResponseHandler;
		this.holder = holder;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		handler.adapter.scrollView = null;
		// Removes the entry at the index the holder was last bound to, and notifyDataSetChanged
		// then rebinds every visible row.
		handler.adapter.addresses.remove(holder.position);
		handler.adapter.notifyDataSetChanged();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}
}
