/*
 * Shows product categories, each row with a type name and up to three product slots holding a
 * name, a preview image and a drink marker. Every call inflates and binds a fresh view;
 * convertView is not reused.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.bean.Product2;
import la.shaomai.android.bean.SortMode;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ImageLoader;

public class SortModeAdapter extends BaseAdapter {

	private Context context ;
	
	private List<SortMode> sortModes;
	
	/**
	 * One ImageLoader is created in the constructor and shared by every row.
	 */
	private ImageLoader imageLoader;
	
	public SortModeAdapter(Context context, List<SortMode> list){
		this.context = context ;
		imageLoader = new ImageLoader();
		this.sortModes = list ;
	}
	
	@Override
	public int getCount() {
		
		return sortModes.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new view is inflated on every call even when a recycled one is offered, so each row
		// starts from the layout defaults.
		View view = LayoutInflater.from(context).inflate(R.layout.item_sort_mode, null);
		SortModeHolder holder = new SortModeHolder(this);
		holder.typeName = (TextView) view.findViewById(R.id.item_sort_mode_type);
		holder.name1 = (TextView) view.findViewById(R.id.item_sort_mode_name1);
		holder.name2 = (TextView) view.findViewById(R.id.item_sort_mode_name2);
		holder.name3 = (TextView) view.findViewById(R.id.item_sort_mode_name3);
		holder.pic1 = (ImageView) view.findViewById(R.id.item_sort_mode_pic1);
		holder.pic2 = (ImageView) view.findViewById(R.id.item_sort_mode_pic2);
		holder.pic3 = (ImageView) view.findViewById(R.id.item_sort_mode_pic3);
		holder.drink1 = (ImageView) view.findViewById(R.id.item_sort_mode_pic1_isdrinks);
		holder.drink2 = (ImageView) view.findViewById(R.id.item_sort_mode_pic2_isdrinks);
		holder.drink3 = (ImageView) view.findViewById(R.id.item_sort_mode_pic3_isdrinks);
		
		view.setTag(holder);
		
		SortMode sortMode = sortModes.get(position);
		holder.typeName.setText(sortMode.getTypeName());
		
		List<Product2> products = sortMode.getProducts();
		if(products.size() > 0){
			
			// The three slot arrays are indexed by product position, so product i fills slot i;
			// slots past the product count keep the layout defaults.
			TextView[] names = {holder.name1, holder.name2, holder.name3};
			ImageView[] pics = {holder.pic1, holder.pic2, holder.pic3};
			ImageView[] drinks = {holder.drink1, holder.drink2, holder.drink3};
			for(int i=0; i<products.size(); i++){
				names[i].setText(products.get(i).getName());
				// Each image URL is the product picture path with "/preview.jpg" added.
				imageLoader.loadImage(context, pics[i], products.get(i).getPic()+"/preview.jpg", LOADER_TYPE.LIST_GENERAL, DRWABLE.SMALL_LOADING_ROUND);
				// The marker is hidden when isDrinks is positive and shown for 0 or below; for
				// example 1 hides it and 0 shows it.
				if(products.get(i).getIsDrinks() > 0){
					drinks[i].setVisibility(View.GONE);
				}
				else {
					drinks[i].setVisibility(View.VISIBLE);
				}
				
			}
		}
		
		
		
		return view;
	}

}
