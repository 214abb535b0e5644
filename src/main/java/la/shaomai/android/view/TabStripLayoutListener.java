/*
 * Scrolls a PagerSlidingTabStrip to the pager's current tab once, after the strip's first layout
 * pass, when tab widths are known.
 */
package la.shaomai.android.view;

import android.os.Build;
import android.view.ViewTreeObserver;

class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final PagerSlidingTabStrip strip;
    TabStripLayoutListener(PagerSlidingTabStrip strip)
    {
        this.strip = strip;
    }

    @Override
    public void onGlobalLayout() {

        // removeOnGlobalLayoutListener exists from API 16 on
        if (Build.VERSION.SDK_INT < 16) {
            // Unregisters itself first, so this runs only once. The older method name is used
            // below API 16, where the newer one does not exist.
            strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        // Stores the position before scrolling, so the strip's shared state matches the tab it
        // scrolls to.
        strip.currentPosition = strip.pager.getCurrentItem();
        strip.scrollToChild(strip.currentPosition, 0);
    }
}
