/*
 * Backs a list of store floors whose rows slide sideways to reveal info and delete buttons. At
 * most one row is tracked as open in openedView; the touch and click listeners, the popup and the
 * delete handlers all read and reset it. A deletion goes from showDeleteConfirm to deleteFloor on
 * confirm, then to the response handler, whose animation listener finally removes the floor from
 * floors. The activity is cast to ShopAdminActivity in several places, so it must be one.
 */
package la.shaomai.android.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.activity.my.mall.ShopAdminActivity;
import la.shaomai.android.bean.mymall.ShopsAndFloor;
import la.shaomai.android.view.HorizontalSlideDeleteListView2;

public class ShopFloorAdapter extends BaseAdapter {
	public boolean suppressClick = false;
	/**
	 * Set when a touch only closed an open row, so the next finger-up skips opening the floor;
	 * that finger-up clears it.
	 */
	boolean clickSuppressed = false;
	/**
	 * The row currently slid open, or null; shared with the listeners.
	 */
	public HorizontalScrollView openedView ;
	/**删除确认弹出框*/
	PopupWindow deletePopup;
	
	/**
	 * One instance of each listener serves all rows; each finds its row through the view it
	 * receives.
	 */
	private FloorButtonClickListener clickListener ;
	private FloorTouchListener touchListener ;

	private HttpUtils_2 httpUtils;
	
	Activity activity;
	/**存放侧滑的布局*/
	private HorizontalSlideDeleteListView2 listView ;
	/**店铺楼层列表*/
	List<ShopsAndFloor> floors ;
	
	/**
	 * Gives each row's content the full screen width, so the side buttons start beyond the right
	 * edge until the row is scrolled.
	 */
	private LinearLayout.LayoutParams itemLayoutParams ;

	private int screenWidth ;
	/**
	 * 构造方法
	 * @param activity
	 * @param listView
	 * @param list
	 */
	public ShopFloorAdapter(Activity activity, HorizontalSlideDeleteListView2 listView, List<ShopsAndFloor> list) {
		
		this.activity = activity ;
		this.listView = listView ;
		this.floors = list ;
		// Screen width in pixels is measured once, at construction.
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		display.getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		// 设置布局
		itemLayoutParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		//实例化点击事件和触摸事件
		clickListener = new FloorButtonClickListener(this);
		touchListener = new FloorTouchListener(this);
		httpUtils = new HttpUtils_2(activity);
	}
	
	/**
	 * Closes the popup and slides back the open row; does nothing before the first popup has been
	 * created, even if a row is open.
	 */
	final void dismissOpenedMenu(){

		if(deletePopup != null){
			deletePopup.dismiss() ;
			if(openedView != null){
				//收回侧向按钮布局到item最左边
				scrollToPage(openedView, View.FOCUS_LEFT);
				//将正在编辑的item置为null
				openedView = null;
			}
		}
	}
	
	/**
	 * The popup covers the list view's width and height and takes focus; it drops below the
	 * activity's empty view when there is one, otherwise it sits at the bottom of the list.
	 */
	final void showDeleteConfirm(FloorViewHolder holder){
		
    	View v = LayoutInflater.from(activity).inflate(R.layout.item_popup_floor_delete, null);
    	TextView tv = (TextView)v.findViewById(R.id.item_popup_floor_delete_title);
    	tv.setText("确认删除该楼层？");
    	deletePopup = new PopupWindow(v, listView.getWidth(), listView.getHeight(), true);
		deletePopup.setBackgroundDrawable(new BitmapDrawable());
		if(((ShopAdminActivity) activity).getEmptyView() != null){
			deletePopup.showAsDropDown(((ShopAdminActivity) activity).getEmptyView());
		}
		else{
			//从底部弹出
			deletePopup.showAtLocation(listView, Gravity.BOTTOM, 0,0);
		}
		
		
		Button deleteSure = (Button) v.findViewById(R.id.item_popup_floor_delete_ok);
		ImageView cancel =  (ImageView) v.findViewById(R.id.item_popup_floor_delete_delete_img);
		deleteSure.setOnClickListener(new DeleteConfirmClickListener(this, holder));
		cancel.setOnClickListener(new CancelClickListener(this));
	}
	
	/**
	 * Sends a GET with the floor id as storeFloorid plus the common params and headers; the same
	 * holder goes to the handler so the right row is animated.
	 */
	final void deleteFloor(FloorViewHolder holder){
		
		RequestParams params = HttpParamsUtils.getRequest(activity);
    	params.put("storeFloorid", holder.floorId);
		httpUtils.get(activity, "http://203.0.113.10:8020/app/storeFloor/delStoreFloor.in", HttpParamsUtils.getHeader(activity), params, new DeleteFloorResponseHandler(this, holder));
    
	}
	
	/**
	 * 侧滑到指定位置
	 * @param view
	 * @param direction
	 */
	public void scrollToPage(HorizontalScrollView view, int direction){
		// Posting defers the scroll to the view's message queue, so it runs after the current
		// touch or bind has finished.
		view.post(new ScrollToPageRunnable2(this, view, direction));	
	}
	
	@Override
	public int getCount() {
		return floors.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null and id 0 for every position; rows read their data from floors directly.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FloorViewHolder holder;
		ShopsAndFloor item = floors.get(position);
		
		if(convertView == null){
			
			convertView = View.inflate(activity, R.layout.item_floor_straightaway, null);
			
			holder = new FloorViewHolder(this);
			holder.scroll = (HorizontalScrollView) convertView ;
			holder.scroll.setOnTouchListener(touchListener);  
			
			holder.content = (RelativeLayout) convertView.findViewById(R.id.item_floor_content_layout);
			holder.content.setLayoutParams(itemLayoutParams);
			
			holder.infoButton = (ImageButton) convertView.findViewById(R.id.item_floor_info_btn);
			holder.deleteButton = (ImageButton) convertView.findViewById(R.id.item_floor_delete_btn);
			
			holder.floorLabel = (TextView) convertView.findViewById(R.id.item_floor_floornum);
			holder.shopNames = (TextView) convertView.findViewById(R.id.item_floor_shopnames);
			
			holder.infoButton.setOnClickListener(clickListener);
			holder.deleteButton.setOnClickListener(clickListener);
			
			convertView.setTag(holder);
			
		}
		else{
			holder = (FloorViewHolder) convertView.getTag();
		}
		// Holder fields and button tags are refreshed on every bind because a recycled view may
		// carry another floor.
		holder.position = position ;
		holder.floorId = item.getId();
		holder.picUrl = item.getPic();
		holder.floorNum = item.getFloorNum();
		holder.infoButton.setTag(holder);
		holder.deleteButton.setTag(holder);
		// Resetting the scroll keeps a recycled view from showing a previous row's open state.
		holder.scroll.scrollTo(0, 0);
		// Negative floors read as basements, so -2 gives "B2"; 0 and above get an F suffix, so 3
		// gives "3F".
		if(item.getFloorNum() < 0 ){
			holder.floorLabel.setText("B"+(-(item.getFloorNum())));
		}
		else{
			holder.floorLabel.setText(item.getFloorNum()+"F");
		}
		int shopCount = item.getList().size();
		holder.shopNames.setText("");
		// Shop names are joined with commas and no trailing comma, so A, B, C gives "A,B,C"; an
		// empty list leaves the text blank.
		if(shopCount > 0){
			String names = "";
			for(int i =0; i < shopCount; i++){
				if(i == item.getList().size()-1){
					names = names + item.getList().get(i).getShopName();
				}
				else{
					names = names + item.getList().get(i).getShopName() + ",";
				}
				
			}
			holder.shopNames.setText(names);
			
		}
		
		
		return convertView;
	}

}
