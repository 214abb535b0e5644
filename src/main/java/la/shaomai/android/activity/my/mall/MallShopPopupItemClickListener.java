/*
 * Handles taps in the two-level category popup. A tap on any row other than the first row at level
 * 0 fills the second column from that row's entry in subItems and remembers the row. Tapping the
 * first row at level 0 instead selects that category directly, sets the shared filter type and
 * reloads the list.
 */
package la.shaomai.android.activity.my.mall;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.Map;

import la.shaomai.android.adapter.SimpleMapAdapter;

class MallShopPopupItemClickListener implements AdapterView.OnItemClickListener
{
	final MallShopListActivity activity;

	private final int level;
	private final String[][] subItems;
	private final String subKey;

	MallShopPopupItemClickListener(MallShopListActivity activity, int level,
			String[][] subItems, String subKey)
	{
		this.activity = activity;
		this.level = level;
		this.subItems = subItems;
		this.subKey = subKey;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{

		if (position != 0 || level != 0)
		{
			activity.popupListView.setItemChecked(position, true);

			activity.subItems.clear();
			int length = subItems[position].length;
			for (int i = 0; i < length; i++)
			{
				HashMap<String, Object> map = new HashMap<String, Object>();
				// Empty strings are skipped, so no blank entries appear in the second column.
				if (!"".equals(subItems[position][i]))
				{
					map.put("name", subItems[position][i]);
					activity.subItems.add(map);
				}
			}

			SimpleMapAdapter simpleAdapter = new SimpleMapAdapter(activity,
					activity.subItems, subKey);
			activity.subListView.setAdapter(simpleAdapter);

			// selectedPosition records which first-column row the second column now belongs to.
			activity.selectedPosition = position;
			return;
		}
		activity.categoryText.setText(activity.dataManager.getListList().get(0)
				.get(position).getValue());
		MallShopListActivity.filterType = activity.dataManager.getListList()
				.get(0).get(position).getKey();

		activity.reloadFirstPage();
		activity.handler.sendEmptyMessage(1);
	}
}
