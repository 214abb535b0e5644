/*
 * Shows a list of Goods, each row with a preview image, name, count, unit price and an optional
 * drink icon. The last row shows a closing mark instead of a divider. Views are cached in a
 * GoodsViewHolder stored as the row's tag, so a reused row is rebound without new lookups.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.bean.Goods;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ImageLoader;

public class GoodsAdapter extends BaseAdapter {
	private List<Goods> goods;
	private Context context;

	public GoodsAdapter(Context context, List<Goods> goods) {
		super();
		this.context = context;
		this.goods = goods;
	}

	public Goods getGoodAt(int position) {
		return goods.get(position);
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return getGoodAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_good_item, null);

			holder = new GoodsViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		Goods goodItem = goods.get(position);
		ImageLoader loader = new ImageLoader();
		// The image address is the item's picUrl with "/preview.jpg" appended.
		loader.load(context, holder.picture, goodItem.getPicUrl() + "/preview.jpg", 
				LOADER_TYPE.LIST_GENERAL, DRWABLE.SMALL_LOADING_ROUND);
		
		holder.name.setText(goodItem.getName());
		holder.count.setText("数量："
				+ goodItem.getCount());
		holder.price.setText("单价：￥" + goodItem.getPrize());
		// Only the final position shows lastItemMark. With three goods, position 2 shows it and
		// hides the divider, while positions 0 and 1 do the reverse. Both views are set every time
		// because rows are reused.
		if (position == getCount() - 1) {
			holder.lastItemMark.setVisibility(View.VISIBLE);
			holder.itemDivider.setVisibility(View.GONE);
		} else {
			holder.itemDivider.setVisibility(View.VISIBLE);
			holder.lastItemMark.setVisibility(View.GONE);
		}

		// isDrink 0 shows the icon and 1 hides it; any other value leaves whatever visibility the
		// reused row had before.
		switch (goodItem.getIsDrink()) {
		case 0:
			holder.drinkIcon.setVisibility(View.VISIBLE);
			break;
			
		case 1:
			holder.drinkIcon.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		return convertView;
	}
}
