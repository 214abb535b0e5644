/*
 * Routes three broadcast actions to the shop-list activity: the search action turns on search
 * mode, a location or connectivity change reloads the first page, and a data-success action
 * rebuilds the filters before reloading.
 */
package la.shaomai.android.activity.my.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MallShopBroadcastReceiver extends BroadcastReceiver
{
	final MallShopListActivity activity;

	MallShopBroadcastReceiver(MallShopListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action.equals("la.shaomai.search"))
		{
			activity.switchSearchMode(true);
		}
		if (action.equals("onReceiveLocationOrConnectivityChangeAction"))
		{
			activity.reloadFirstPage();
		}
		if (action.equals("onGetDataSuccess"))
		{
			activity.setupFilters();
			activity.reloadFirstPage();
		}
	}
}
