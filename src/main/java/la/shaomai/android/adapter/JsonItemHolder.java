/*
 * Caches the name label and logo image found in one inflated shop row, so JsonListAdapter can
 * rebind recycled rows without repeating the lookups.
 */
package la.shaomai.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import la.shaomai.android.R;

class JsonItemHolder {
		final JsonListAdapter adapter ;
		TextView nameView;
		ImageView  photoView ;
		
		public JsonItemHolder(JsonListAdapter adapter, View convertView){
			this.adapter = adapter ;
			nameView = (TextView) convertView.findViewById(R.id.item_click_shop_name);
			photoView = (ImageView) convertView.findViewById(R.id.item_click_shop_logo);
		}
	}
