/*
 * Applies a parking-lot list response according to the activity's loadState: 0 is the first load,
 * 2 a pull-down refresh and 3 a pull-up for more. If EqalsLogin turns the reply into an intent,
 * that activity is started instead. The literal body "noResult" adds nothing to the list. A failed
 * or empty load-more steps page back, so the next pull-up repeats the same page.
 */
package la.shaomai.android.activity.my.mall;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import la.shaomai.android.Utils.EqalsLogin;

import org.apache.http.Header;

class ParkingLotResponseHandler extends AsyncHttpResponseHandler
{
	final ParkingLotListActivity activity;

	ParkingLotResponseHandler(ParkingLotListActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error)
	{
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
		if (activity.loadState == 3)
		{
			activity.page--;
		}
		// States 2 and 3 come from pull gestures, which leave a refresh indicator running that
		// must be stopped.
		if (activity.loadState == 2 || activity.loadState == 3)
		{
			activity.listView.onRefreshComplete();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
	{
		
		String response = new String(responseBody);
		Intent intent = EqalsLogin.boollogin(response, activity);
		if (intent != null)
		{
			activity.startActivity(intent);
		}
		else
		{
			activity.headerImage.setVisibility(View.GONE);
			if (activity.loadState == 0)
			{// 首次数据加载
				if (!response.equals("noResult"))
				{
					activity.handleResponse(response);
					activity.shaoPiaoAdapter.notifyDataSetChanged();
				}
				
			}
			else if (activity.loadState == 2)
			{// 刷新数据
				if (!response.equals("noResult"))
				{
					// A refresh replaces the list, so old rows are cleared before handleResponse
					// adds the new page.
					activity.page = 1;
					if (activity.shaoPiaoList != null)
					{
						activity.shaoPiaoList.clear();
					}
					activity.handleResponse(response);
					activity.shaoPiaoAdapter.notifyDataSetChanged();
				}
				
				activity.listView.onRefreshComplete();
			}
			else if (activity.loadState == 3)
			{// 加载更多数据
				if (!response.equals("noResult"))
				{
					activity.handleResponse(response);
					
					activity.shaoPiaoAdapter.notifyDataSetChanged();
					activity.listView.onRefreshComplete();
				}
				else
				{
					activity.page--;
					activity.listView.onRefreshComplete();
				}
			}
		}
	}

}
