/*
 * Connects the pull-to-refresh list of WaitToPayFragment to its paging. Both directions stamp the
 * current date and time as the last-updated label. Pulling down resets pageNumber to 1 and loads
 * in mode 1, which replaces the list. Pulling up advances pageNumber before loading in mode 0,
 * which appends.
 */
package la.shaomai.android.activity.my.indent;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WaitToPayRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final WaitToPayFragment fragment;

    WaitToPayRefreshListener(WaitToPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        final String label = DateUtils.formatDateTime(fragment.getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        fragment.pageNumber = 1;
        fragment.loadOrders(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        final String label = DateUtils.formatDateTime(fragment.getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // pageNumber is incremented before the request, and WaitToPayResponseHandler undoes this
        // on failure or an empty page. For example, after page 3 comes back empty, pageNumber is 2
        // again and the next pull asks for 3 again.
        fragment.pageNumber++;
        fragment.loadOrders(0);
    }
}
