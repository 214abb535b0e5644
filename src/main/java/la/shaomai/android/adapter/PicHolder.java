/*
 * Holds the selection mark and image of one gallery cell for PicGalleryAdapter.
 */
package la.shaomai.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PicHolder {
		
		final PicGalleryAdapter outer ;
		
		TextView selectedMark ;
		ImageView picView ;
		
		PicHolder(PicGalleryAdapter outer){
			this.outer = outer ;
		}
	}
