/*
 * Looks up a row's name text and check icon once, when the row is inflated, so PoiAdapter.getView
 * can rebind recycled rows without repeated findViewById calls.
 */
package la.shaomai.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import la.shaomai.android.R;

/**
 * PoiAdapter的项视图持有者类。
 * 用来获取项视图布局资源文件应用的控件
 */
class PoiViewHolder{
	final PoiAdapter adapter;
	TextView nameView;
	ImageView checkView;
	
	public PoiViewHolder(PoiAdapter adapter,View convertView) {
		this.adapter = adapter;
		
		nameView = (TextView)convertView.findViewById(R.id.poi_name);
		checkView = (ImageView)convertView.findViewById(R.id.item_check);
	}
}
