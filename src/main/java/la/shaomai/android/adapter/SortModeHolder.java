/*
 * Holds the type label and the three name, image and drink-marker views of one category row.
 */
package la.shaomai.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SortModeHolder {
		
		final SortModeAdapter outer ;
		
		TextView typeName,name1,name2,name3;
		ImageView pic1,pic2,pic3,drink1,drink2,drink3;
		
		SortModeHolder(SortModeAdapter outer){
			this.outer = outer ;
		}
	}
