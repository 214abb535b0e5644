/*
 * Shows a grid of pictures, loading each preview with Picasso and marking the one whose URL equals
 * currentUrl. Position 0 is handled apart: it always gets a freshly inflated, unbound view.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.bean.Pics;

public class PicGalleryAdapter extends BaseAdapter {

	private Context context ;
	
	/**
	 * Compared with each picture's URL by equals; a null value marks no picture.
	 */
	private String currentUrl = null ;
	
	List<Pics> pics  ;
	
	public PicGalleryAdapter(Context context, List<Pics> pics, String currentUrl){
		this.currentUrl = currentUrl ;
		this.context = context;
		this.pics = pics ;
	}
	
	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object getItem(int position) {
		return pics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PicHolder holder ;
		// Position 0 is always inflated anew and never bound below, so it shows only the layout's
		// default content.
		if(convertView == null || position == 0){
			holder = new PicHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pic_selected, null) ;
			holder.selectedMark = (TextView) convertView.findViewById(R.id.item_pic_selected_pic_yes);
			holder.picView = (ImageView) convertView.findViewById(R.id.item_pic_selected_pic_control);
			convertView.setTag(holder);
		}
		else{
			holder = (PicHolder)convertView.getTag();
		}
		// Bound cells set the mark each time, so a recycled view never keeps the previous cell's
		// mark.
		if(position != 0) {
			if(pics.get(position).getUrl().equals(currentUrl)){
				holder.selectedMark.setVisibility(View.VISIBLE);
			} else {
				holder.selectedMark.setVisibility(View.GONE);
			}
			// Loads url + "/preview.jpg", showing the small loading image until it arrives.
			Picasso.with(context).load(pics.get(position).getUrl()+"/preview.jpg").placeholder(R.drawable.small_loading_round).into(holder.picView);
		}
		
		return convertView;
	}
	
	

}
