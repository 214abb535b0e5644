/*
 * When a broadcast carries an updated mall in its "mall" extra, puts it in place of the matching
 * item in MyMallListActivity's adapter data and redraws the list.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import la.shaomai.android.bean.mymall.MallDetail;

class MallUpdateReceiver extends BroadcastReceiver {
	final MyMallListActivity activity;

	MallUpdateReceiver(MyMallListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		List<MallDetail> data = activity.mallAdapter.getData();
		MallDetail mallDetail = (MallDetail) intent.getSerializableExtra("mall");
		// Only the first entry with the same id is swapped, at its own position; with no match
		// nothing changes, but the list is still notified.
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getId() == mallDetail.getId()) {
				data.remove(i);
				data.add(i, mallDetail);
				break;
			}
		}
		activity.mallAdapter.notifyDataSetChanged();

	}
}
