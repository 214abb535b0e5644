/*
 * Lists Baidu map PoiInfo results by name and marks one selected row with a check icon. Selection
 * is stored as a position, starting at the first row. setSelectedPosition only records it, so the
 * check moves once the rows are bound again. Row views are reused through a PoiViewHolder kept in
 * each view's tag.
 */
package la.shaomai.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

import la.shaomai.android.R;

public class PoiAdapter extends BaseAdapter{
	private Context context;
	private List<PoiInfo> poiInfos;
	/**
	 * This is an index, not an item, so if the list changes it marks whatever item now sits at
	 * that position.
	 */
	private int selectedPosition = 0;
	
	public PoiAdapter(Context context,List<PoiInfo> poiInfos) {
		this.context = context;
		this.poiInfos = poiInfos;
	}
	
	public void setSelectedPosition(int selectedPosition){
		// No refresh happens here; the caller must rebind the list for the check icon to move.
		this.selectedPosition = selectedPosition;
	}
	
	public PoiInfo getPoiInfo(int position){
		return poiInfos.get(position);
	}

	@Override
	public int getCount() {
		return poiInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return getPoiInfo(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder holder;
		
		//如果当前项视图对象还没有创建，根据当前项视图布局资源文件
		//创建与之对应的项视图对象
		//否则复用相应的项视图对象，并重新绑定对应的数据
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.poi_item_layout, null);
			holder = new PoiViewHolder(this, convertView);
			convertView.setTag(holder);
		}else{
			holder = (PoiViewHolder)convertView.getTag();
		}
		
		PoiInfo poiInfo = getPoiInfo(position);
		
		//如果当前项被选中，则显示选中图标，否则不显示
		if(selectedPosition==position){
			holder.checkView.setVisibility(View.VISIBLE);
		}else{
			holder.checkView.setVisibility(View.GONE);
		}
		
		holder.nameView.setText(poiInfo.name);
		
		return convertView;
	}

}
