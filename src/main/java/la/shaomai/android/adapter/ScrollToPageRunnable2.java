/*
 * Scrolls a HorizontalScrollView one page in the stored direction, such as View.FOCUS_LEFT or
 * FOCUS_RIGHT, when ShopFloorAdapter.scrollToPage posts it.
 */
package la.shaomai.android.adapter;

import android.widget.HorizontalScrollView;

class ScrollToPageRunnable2 implements Runnable {
		private final HorizontalScrollView view ;
		private final int page ;
		final ShopFloorAdapter outer ;
		ScrollToPageRunnable2(ShopFloorAdapter outer, HorizontalScrollView view, int page){
			this.outer = outer ;
			this.view = view ;
			this.page = page ;	
		}
		@Override
		public void run(){
			this.view.pageScroll(this.page);
			
		}	
	}
