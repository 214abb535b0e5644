/*
 * Shows a fastjson JSONArray as a list of shops, one row per element, each with a name and a logo
 * loaded from the element's photo URL.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;

import la.shaomai.android.R;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ImageLoader;

public class JsonListAdapter extends BaseAdapter {

	private Context context  ;
	
	/**
	 * Each element must be an object with "name" and "photo_url" keys, read on every bind.
	 */
	private JSONArray  items ;
	
	public JsonListAdapter(Context context, JSONArray jsonArray){
		this.context = context ;
		this.items = jsonArray ;
	}
	
	@Override
	public int getCount() {
		
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		
		// Returns the raw JSON element at that position.
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		
		return pos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		JsonItemHolder holder ;
		
		// Rows are inflated only when no recycled view is offered; the holder rides in the view
		// tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_click_shop, null);
			holder = new JsonItemHolder(this, convertView);
			convertView.setTag(holder);
			
		}
		else{
			holder = (JsonItemHolder) convertView.getTag();
		}
		
		holder.nameView.setText(items.getJSONObject(position).getString("name"));
		ImageLoader loader = new ImageLoader();
		// The logo URL is the photo_url value with "/preview.jpg" appended, so "u" becomes
		// "u/preview.jpg"; a new ImageLoader is made on each bind.
		loader.loadImage(context, holder.photoView, items.getJSONObject(position).getString("photo_url")+"/preview.jpg", LOADER_TYPE.LIST_GENERAL, DRWABLE.SMALL_LOADING_ROUND);
		return convertView;
	}

}
