/*
 * Per-row state for ShopFloorAdapter: the row's views plus the position and floor data written on
 * each bind and read by the click, touch and delete handlers.
 */
package la.shaomai.android.adapter;

import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FloorViewHolder {
		
		HorizontalScrollView scroll;
		RelativeLayout content;
		
		ImageButton infoButton,deleteButton;
		
		TextView floorLabel,shopNames;
		
		int position ;
		int floorId ;
		String picUrl;
		int floorNum ;
		final ShopFloorAdapter outer ;
		FloorViewHolder(ShopFloorAdapter shopFloorAdapter){
			this.outer = shopFloorAdapter ;
			
		}
	}
