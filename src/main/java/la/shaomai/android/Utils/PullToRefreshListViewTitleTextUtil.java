/*
 * Sets the Chinese prompt labels of pull-to-refresh grids and lists, using either pull-down
 * refresh wording or pull-up load-more wording. Each method formats the current time once, with
 * date and time abbreviated, and puts it into the last-updated label. So the label shows when the
 * labels were set, not when a refresh finishes; running the method again moves it forward.
 */
package la.shaomai.android.Utils;

import android.app.Activity;
import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PullToRefreshListViewTitleTextUtil {
	
	//下拉刷新部分  配置字符串
	public static void defaltPullDownToRefreshLable(PullToRefreshGridView grid,Activity context,boolean footer){
		String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// The proxy is taken without choosing ends. The footer flag alone selects load-more
		// wording when true, or refresh wording when false.
		ILoadingLayout startLabels =  grid.getLoadingLayoutProxy();
		if(footer){
			startLabels.setRefreshingLabel("正在加载");// 刷新时
			startLabels.setPullLabel("上拉加载更多");// 刚上拉时的显示
			startLabels.setReleaseLabel("释放开始加载");// 上拉到一定时下标时显示
			// 显示最后加载的时间
			startLabels.setLastUpdatedLabel("最后加载时间:"+label);
		}else{
			startLabels.setRefreshingLabel("正在刷新");// 刷新时
			startLabels.setPullLabel("下拉刷新");// 刚下拉时的显示
			startLabels.setReleaseLabel("释放开始刷新");// 下拉到一定时下标时显示
			// 显示最后刷新的时间
			startLabels.setLastUpdatedLabel("最后更新时间:"+label);
		}
		
	}
	
	//下拉刷新部分  配置字符串
	public static void defaltPullDownToRefreshLable(PullToRefreshListView list,Activity context){
		String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// The first flag selects the start (pull-down) layouts and the second selects the end
		// (pull-up) layouts. So this overload labels both ends at once: refresh wording at the top
		// and load-more wording at the bottom.
		ILoadingLayout startLabels =  list.getLoadingLayoutProxy(true, false);
			startLabels.setRefreshingLabel("正在刷新");// 刷新时
			startLabels.setPullLabel("下拉刷新");// 刚下拉时的显示
			startLabels.setReleaseLabel("释放开始刷新");// 下拉到一定时下标时显示
			// 显示最后刷新的时间
			startLabels.setLastUpdatedLabel("最后更新时间:"+label);
		ILoadingLayout endLabels =  list.getLoadingLayoutProxy(false, true);
			endLabels.setRefreshingLabel("正在加载");// 刷新时
			endLabels.setPullLabel("上拉加载更多");// 刚上拉时的显示
			endLabels.setReleaseLabel("释放开始加载");// 上拉到一定时下标时显示
			// 显示最后加载的时间
			endLabels.setLastUpdatedLabel("最后加载时间:"+label);	
		
	}
	//下拉刷新部分  配置字符串
	public static void defaltPullDownToRefreshLable(PullToRefreshListView list,Activity context,boolean footer){
		String label = DateUtils.formatDateTime(context.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Same footer-flag choice as the grid overload, applied to a list.
		ILoadingLayout startLabels =  list.getLoadingLayoutProxy();
		if(footer){
			startLabels.setRefreshingLabel("正在加载");// 刷新时
			startLabels.setPullLabel("上拉加载更多");// 刚上拉时的显示
			startLabels.setReleaseLabel("释放开始加载");// 上拉到一定时下标时显示
			// 显示最后加载的时间
			startLabels.setLastUpdatedLabel("最后加载时间:"+label);
		}else{
			startLabels.setRefreshingLabel("正在刷新");// 刷新时
			startLabels.setPullLabel("下拉刷新");// 刚下拉时的显示
			startLabels.setReleaseLabel("释放开始刷新");// 下拉到一定时下标时显示
			// 显示最后刷新的时间
			startLabels.setLastUpdatedLabel("最后更新时间:"+label);
		}
		
	}
}
