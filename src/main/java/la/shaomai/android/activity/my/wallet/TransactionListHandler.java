/*
 * Applies a transaction-list reply to My_WalletActivity. Its offset is 0 for a fresh load, which
 * replaces walletItems, and 1 for a pull-up page, which appends to them. Parsed items are filtered
 * by tabType: 0 keeps all, 1 keeps negative prices and 2 keeps positive ones, so zero-price items
 * show only on tab 0. The "message" code chooses between loading the list (1) and toasts (-1, -2),
 * and the literal "noResult" means no more data.
 */
package la.shaomai.android.activity.my.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.Utils.EqalsLogin;
import la.shaomai.android.Utils.My_JsonUtils;
import la.shaomai.android.adapter.ItemDetail;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class TransactionListHandler extends AsyncHttpResponseHandler {

	final My_WalletActivity activity;

	TransactionListHandler(My_WalletActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		// Ends the pull animation so the list can be pulled again after a failure, and steps a
		// pull-up's page back.
		activity.listView.onRefreshComplete();
		if (activity.offset == 1) {
			activity.page--;
		}
		activity.loadView.isShowLoad(false);
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// The loading view is hidden before any parsing, so it goes away whatever the reply holds.
		activity.loadView.isShowLoad(false);
		String respon = new String(responseBody);
		Intent intent = EqalsLogin.boollogin(respon, activity);
		if (intent != null) {
			activity.startActivity(intent);
		} else if (!respon.equalsIgnoreCase("noResult")) {
			try {
				JSONObject object = new JSONObject(respon);
				int result = object.getInt("message");
				switch (result) {
				case 1:
					activity.loadView.showNoResult(false);
					String data = object.getJSONArray("list").toString();
					// Offset values other than 0 or 1 match neither case, so the list and the pull
					// animation are left untouched.
					switch (activity.offset) {

					case 0:
						List<ItemDetail> list = new ArrayList<ItemDetail>();
						list.addAll(My_JsonUtils.JsonTransaction(data));
						// The list is cleared only after the "list" array was read, so a reply
						// without it leaves the old rows in place.
						activity.walletItems.clear();

						switch (activity.tabType) {

						case 0:
							activity.walletItems.addAll(list);
							break;
						case 1:
							for (ItemDetail temp : list) {
								// Example: items priced -20 and 35 give only [-20] on this tab.
								if (temp.getPrice() < 0) {
									activity.walletItems.add(temp);
								}
							}
							break;
						case 2:
							for (ItemDetail temp : list) {
								if (temp.getPrice() > 0) {
									activity.walletItems.add(temp);
								}
							}
							break;
						default:
							break;
						}
						activity.adapter.notifyDataSetChanged();
						activity.listView.onRefreshComplete();
						break;
					case 1:
						List<ItemDetail> list2 = new ArrayList<ItemDetail>();
						list2.addAll(My_JsonUtils.JsonTransaction(data));

						switch (activity.tabType) {

						case 0:
							// Items are appended, not replaced, so the page fetched by a pull-up
							// follows the rows already shown.
							activity.walletItems.addAll(list2);
							break;
						case 1:
							for (ItemDetail temp : list2) {
								if (temp.getPrice() < 0) {
									activity.walletItems.add(temp);
								}
							}
							break;
						case 2:
							for (ItemDetail temp : list2) {
								if (temp.getPrice() > 0) {
									activity.walletItems.add(temp);
								}
							}
							break;
						default:
							break;
						}
						activity.adapter.notifyDataSetChanged();
						activity.listView.onRefreshComplete();
						break;
					}
					break;
				case -1:
					Toast.makeText(activity, "请求失败！", Toast.LENGTH_SHORT).show();
					activity.listView.onRefreshComplete();
					break;
				case -2:
					Toast.makeText(activity, "封面不能超过三个！", Toast.LENGTH_SHORT)
							.show();
					activity.listView.onRefreshComplete();
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				activity.listView.onRefreshComplete();
				Toast.makeText(activity, "请求失败！", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, "没有更多数据", Toast.LENGTH_SHORT).show();
			activity.listView.onRefreshComplete();
			// Only a fresh load with nothing to show hides the list and shows the no-result view;
			// an empty pull-up page only toasts.
			if (activity.offset == 0) {
				activity.listView.setVisibility(View.GONE);
				activity.loadView.showNoResult(true);
			}
		}
	}

}
