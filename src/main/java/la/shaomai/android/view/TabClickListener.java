/*
 * Selects the pager page for one tab of a PagerSlidingTabStrip when that tab is clicked.
 */
package la.shaomai.android.view;

import android.view.View;

class TabClickListener implements View.OnClickListener
{
    final PagerSlidingTabStrip strip;
    private final int position;
    TabClickListener(PagerSlidingTabStrip strip, int position)
    {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        strip.pager.setCurrentItem(position);
    }
}
