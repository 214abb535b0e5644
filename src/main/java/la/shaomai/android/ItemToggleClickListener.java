/*
 * Single-choice item click for My_SlelectShaoPiaoActivity: every stored checked state is set to
 * false, then the tapped row is marked, rightText is shown and the adapter is refreshed.
 */
package la.shaomai.android;

import android.view.View;
import android.widget.AdapterView;

import java.util.Iterator;
import java.util.Map;

import la.shaomai.android.adapter.ShaopiaoAdapter2;

class ItemToggleClickListener implements AdapterView.OnItemClickListener {
	final My_SlelectShaoPiaoActivity activity;

	ItemToggleClickListener(My_SlelectShaoPiaoActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Map<Integer, Boolean> map = ShaopiaoAdapter2.getCheckedStates();

		Iterator<Integer> it = map.keySet().iterator();
		while (it.hasNext()) {
			Integer key = it.next();
			System.out.println(key);
			map.put(key, false);
		}
		// The key is position minus one, e.g. tapping position 3 marks key 2.
		map.put(position - 1, true);

		this.activity.rightText.setVisibility(View.VISIBLE);
		this.activity.adapter.notifyDataSetChanged();
	}
}
