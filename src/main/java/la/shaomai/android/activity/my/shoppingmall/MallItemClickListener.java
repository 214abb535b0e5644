/*
 * Opens MyMallActivity for a tapped row, passing the matching entry of the activity's malls list
 * as the "bean" extra.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class MallItemClickListener implements OnItemClickListener {

	final MyMallListActivity activity;

	MallItemClickListener(MyMallListActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, MyMallActivity.class);
		// The position indexes malls directly, so malls must hold the same items in the same order
		// as the adapter rows.
		intent.putExtra("bean", activity.malls.get(position));
		activity.startActivity(intent);

	}
}
