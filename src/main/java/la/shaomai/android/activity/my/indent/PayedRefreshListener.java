/*
 * Drives paging of PayedFragment's order list from pull-to-refresh gestures. Each gesture first
 * stamps the current date and time as the last-updated label. It then sets pageNumber and calls
 * loadOrders with the mode that OrderListHandler expects.
 */
package la.shaomai.android.activity.my.indent;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PayedRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final PayedFragment fragment;

    PayedRefreshListener(final PayedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(
            final PullToRefreshBase<ListView> refreshView) {
        final String label = DateUtils.formatDateTime(fragment.getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Pulling down resets to page 1 and asks for mode 1, which replaces the list.
        fragment.pageNumber = 1;
        fragment.loadOrders(1);
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {

        final String label = DateUtils.formatDateTime(fragment.getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // pageNumber is advanced before loading, for example from 2 to 3; OrderListHandler steps
        // it back to 2 if page 3 fails or comes back empty.
        fragment.pageNumber = fragment.pageNumber + 1;
        fragment.loadOrders(0);
    }
}
