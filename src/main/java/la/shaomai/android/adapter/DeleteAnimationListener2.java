/*
 * Finishes a confirmed floor deletion: when the row's delete animation ends, the floor at the
 * holder's last bound position is removed from the adapter's list and the list is redrawn.
 */
package la.shaomai.android.adapter;

import android.view.animation.Animation;

/**删除动画*/
class DeleteAnimationListener2 implements Animation.AnimationListener {
	private final FloorViewHolder holder ;
	final DeleteFloorResponseHandler parent ;
		DeleteAnimationListener2( DeleteFloorResponseHandler handler, FloorViewHolder holder) {
			this.parent = handler ;
			this.holder = holder ;
		}
		@Override
		public void onAnimationEnd(Animation arg0) {
			parent.outer.openedView = null;
			parent.outer.floors.remove(holder.position);
    		parent.outer.notifyDataSetChanged();			
		}
		@Override
		public void onAnimationRepeat(Animation animation) {	
		}
		@Override
		public void onAnimationStart(Animation animation) {
		}	
	}
