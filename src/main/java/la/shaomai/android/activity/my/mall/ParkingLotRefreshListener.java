/*
 * Turns pull gestures on the parking-lot list into page requests. A pull-down resets to page 1
 * with loadState 2, and a pull-up advances the page with loadState 3. Both call requestShaoPiao,
 * and the response handler reads loadState to decide how to merge the reply.
 */
package la.shaomai.android.activity.my.mall;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import la.shaomai.android.Utils.PullToRefreshListViewTitleTextUtil;

class ParkingLotRefreshListener implements
		OnRefreshListener2<ListView>
{
	final ParkingLotListActivity activity;

	ParkingLotRefreshListener(ParkingLotListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView)
	{
		PullToRefreshListViewTitleTextUtil.defaltPullDownToRefreshLable(
				activity.listView, activity, false);
		activity.page = 1;
		activity.loadState = 2;
		activity.requestShaoPiao();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView)
	{
		PullToRefreshListViewTitleTextUtil.defaltPullDownToRefreshLable(
				activity.listView, activity, true);
		// If this request fails or returns noResult, the response handler steps page back again.
		activity.page++;
		activity.loadState = 3;
		activity.requestShaoPiao();
	}
}
