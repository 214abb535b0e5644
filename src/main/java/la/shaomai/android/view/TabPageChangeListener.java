/*
 * Keeps a PagerSlidingTabStrip in step with its ViewPager. During scrolling it records the
 * position and fraction and scrolls the strip; on selection it recolours every tab. Each callback
 * then forwards the same call to the strip's delegate listener when one is set, after the strip's
 * own update.
 */
package la.shaomai.android.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import la.shaomai.android.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener
{
    final PagerSlidingTabStrip strip;

    TabPageChangeListener(PagerSlidingTabStrip strip)
    {
        this.strip = strip;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // When scrolling stops, the strip snaps to the current tab with no offset, which clears
        // any fraction left from the last scrolled frame.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            strip.scrollToChild(strip.pager.getCurrentItem(), 0);
        }

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // currentPosition and currentPositionOffset are shared strip state that the strip's
        // drawing reads after the invalidate below.
        strip.currentPosition = position;
        strip.currentPositionOffset = positionOffset;
        // The fraction is turned into pixels using the width of the tab being left: 0.5 of a
        // 200-pixel tab is 100.
        strip.scrollToChild(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));
        strip.invalidate();
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {

        int tabCount = strip.tabsContainer.getChildCount();
        for( int i = 0; i < tabCount; i++) {
            View tab = strip.tabsContainer.getChildAt(i);
            // Only RelativeLayout tabs are recoloured; other children are skipped.
            if( tab instanceof RelativeLayout){
                TextView label = (TextView) tab.findViewById(R.id.label);
                TextView leftLine = (TextView) tab.findViewById(R.id.left_line);
                TextView rightLine = (TextView) tab.findViewById(R.id.right_line);
                TextView dot = (TextView) tab.findViewById(R.id.dot);

                // The selected tab's label, lines and dot take title_bg, and all others take
                // text_02.
                label.setTextColor(position == i ? strip.getResources().getColor(R.color.title_bg) : strip.getResources().getColor(R.color.text_02));
                leftLine.setTextColor(position == i ? strip.getResources().getColor(R.color.title_bg) : strip.getResources().getColor(R.color.text_02));
                rightLine.setTextColor(position == i ? strip.getResources().getColor(R.color.title_bg) : strip.getResources().getColor(R.color.text_02));
                dot.setTextColor(position == i ? strip.getResources().getColor(R.color.title_bg) : strip.getResources().getColor(R.color.text_02));
            }
        }
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageSelected(position);
        }
    }
}
