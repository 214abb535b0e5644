/*
 * Backs a horizontally swipeable address list in which each row is a HorizontalScrollView holding
 * the address content and a delete button. The adapter also opens popups for delete confirmation
 * and for a row menu. State shared by the listener objects, all created with a reference to this
 * adapter, lives here: the open confirmation popup, the row slid open, and the swiped and
 * menuShown flags. Deleting sends the row's address id to the server through HttpUtils_2 with a
 * DeleteResponseHandler. getView binds the name, phone and a combined address line, and for state
 * 1 it adds a styled prefix.
 */
package la.shaomai.android.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.DpToPxUtils;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.activity.my.address.ShippingAddressActivity;
import la.shaomai.android.bean.Address;
import la.shaomai.android.view.HorizontalSlideDeleteListView3;

public class AddressListAdapter extends BaseAdapter {

	/**
	 * The row currently slid open. dismissPopup scrolls it back and clears it.
	 */
	public HorizontalScrollView scrollView;
	Activity activity;
	List<Address> addresses;
	// 弹出窗口
	PopupWindow popupWindow;
	int position;
	private LayoutParams itemParams;
	private SlideTouchListener touchListener;
	private DeleteClickListener deleteListener;
	private HorizontalSlideDeleteListView3 listView;
	public boolean swiped = false;
	private int screenWidth;// 屏幕宽度
	private HttpUtils_2 httpUtils;
	boolean menuShown = false;

	public AddressListAdapter(Activity activity,
			HorizontalSlideDeleteListView3 listView, List<Address> addresses) {
		this.activity = activity;
		this.listView = listView;
		this.addresses = addresses;
		// 获取屏幕宽度
		Display display = activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metric = new DisplayMetrics();
		display.getMetrics(metric);
		// The item content container gets this width minus 20 dp converted to pixels. For example,
		// 1080 px minus 60 px at 3x density gives 1020 px.
		screenWidth = metric.widthPixels;
		// set layout params for item content container
		itemParams = new LayoutParams(screenWidth - DpToPxUtils.dipTopx(activity, 20.0F),
				LayoutParams.MATCH_PARENT);
		// One listener of each kind is shared by all rows. Row-specific data reaches the delete
		// listener through the button tag set in getView.
		deleteListener = new DeleteClickListener(this);
		touchListener = new SlideTouchListener(this);
		httpUtils=new HttpUtils_2(activity);
	}

	/**
	 * 
	 * 关闭弹出窗口
	 */
	final void dismissPopup() {
		// Acts only when the confirmation popup exists, and then also slides the open row back to
		// the left. The menu from showItemMenu is held in a local variable, so this method does
		// not close it.
		if (popupWindow != null) {
			popupWindow.dismiss();
			if (scrollView != null) {
				scrollItemTo(scrollView, View.FOCUS_LEFT);
				scrollView = null;
			}
		}
	}

	/**
	 * 
	 * 显示item上的删除确认窗口
	 * 
	 * @param holder
	 */
	final void showDeletePopup(final SlideItemHolder holder) {
		// 获取弹出窗口的View

		LayoutInflater inflater = LayoutInflater.from(activity);
		View menuView = inflater.inflate(R.layout.confirm_popup, null);
		TextView tv = (TextView) menuView.findViewById(R.id.textView_context);
		tv.setText("确认删除该地址？");
		// 将View设置给PopUpWindow
		popupWindow = new PopupWindow(menuView, listView.getWidth(),
				listView.getHeight(), true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The cast requires the adapter to live in a ShippingAddressActivity. When that activity
		// has an empty view, the popup drops down below it; otherwise the popup is anchored to the
		// bottom of the list.
		if(((ShippingAddressActivity) activity).getEmptyView()!=null){
			popupWindow.showAsDropDown(((ShippingAddressActivity) activity).getEmptyView());
		}else{
			popupWindow.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
		}
		Button button_confirm = (Button) menuView
				.findViewById(R.id.button_confirm);
		// Confirm is bound to this row's holder, so confirmation acts on the row that was swiped.
		// The forwarding image gets its own listener.
		button_confirm.setOnClickListener(new AdapterClickListener(
				AddressListAdapter.this, holder));

		ImageView imageView_forwarding = (ImageView) menuView
				.findViewById(R.id.imageView_forwarding);
		imageView_forwarding
				.setOnClickListener(new ForwardingClickListener(
						AddressListAdapter.this));
	}

	/**
	 * 
	 * 显示item菜单选项
	 * 
	 * @param holder
	 */
	final void showItemMenu(final SlideItemHolder holder) {

		// Menu entries by index: 0 sets the default address and 1 edits it. MenuItemClickListener
		// receives the holder to know which address is meant.
		String[] names = new String[] { "设为默认地址", "编辑地址" };
		// 获取弹出窗口的View

		LayoutInflater inflater = LayoutInflater.from(activity);
		View menuView = inflater.inflate(R.layout.fragment_list_item_menu,
				null);
		ListView listView_menu = (ListView) menuView
				.findViewById(R.id.listView_menu);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				R.layout.item_list_menu, names);
		listView_menu.setAdapter(adapter);
		// 将View设置给PopUpWindow
		PopupWindow popupWindow = new PopupWindow(menuView, listView.getWidth(),
				listView.getHeight(), true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
		listView_menu
				.setOnItemClickListener(new MenuItemClickListener(
						AddressListAdapter.this, holder));

		FrameLayout frameLayout = (FrameLayout) menuView
				.findViewById(R.id.frameLayout);
		// The outside-touch listener is given this local popup, because the popupWindow field is
		// not set for the menu.
		frameLayout.setOnTouchListener(new PopupOutsideTouchListener(
				AddressListAdapter.this, popupWindow));
	}
	
	/**
	 * 
	 * 删除地址
	 * 
	 * @param holder
	 */
	final void deleteAddress(final SlideItemHolder holder) {

		// The id sent is holder.memberId, taken from Address.getId in getView. The response
		// handler also gets the holder so it can act on that row.
		RequestParams params = HttpParamsUtils.getRequest(activity);
		params.put("addressid", holder.memberId);
		httpUtils.get(activity, "http://203.0.113.10:8020/app/user/delUserAddress.in",
				HttpParamsUtils.getHeader(activity), params, new DeleteResponseHandler(AddressListAdapter.this, holder));
	}

	/**
	 * 
	 * 滚动item
	 * 
	 * @param scrollView
	 * @param toX
	 */
	public void scrollItemTo(HorizontalScrollView scrollView, final int toX) {
		// The scroll is posted to the view's message queue instead of being run immediately.
		scrollView.post(new TabScrollRunnable(AddressListAdapter.this,scrollView, toX));
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object or id is exposed. Rows are identified through SlideItemHolder instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Address address = addresses.get(position);
		SlideItemHolder holder = null;
		// Lookup, listeners and fixed layout params are set up only when a row is first inflated.
		// A reused row fetches its holder from the tag.
		if (convertView == null) {
			convertView = View.inflate(activity,
					R.layout.layout_list_item_address, null);
			holder = new SlideItemHolder(this);
			holder.scrollView = (HorizontalScrollView) convertView;
			holder.scrollView.setOnTouchListener(touchListener);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.item_container);
			holder.container.setLayoutParams(itemParams);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.name_text_view);
			holder.numberText=(TextView)convertView
					.findViewById(R.id.number_text_view);
			holder.statusText=(TextView)convertView
					.findViewById(R.id.status_text_view);
			holder.deleteButton = (ImageButton) convertView
					.findViewById(R.id.item_delete_button);
			holder.deleteButton.setOnClickListener(deleteListener);
			convertView.setTag(holder);
		} else {
			holder = (SlideItemHolder) convertView.getTag();
		}
		// Position, id and the delete-button tag are refreshed on every bind, because a recycled
		// row carries a previous address. The row is also scrolled back to x = 0.
		holder.position = position;
		holder.memberId = address.getId();
		holder.deleteButton.setTag(holder);
		holder.scrollView.scrollTo(0, 0);
		holder.nameText.setText(address.getName());
		holder.numberText.setText(address.getPhone());
		// Plain concatenation, so a null part appears as the text "null".
		String fullAdd=address.getCity()+address.getRegions()+address.getAddress();
		// State 0 shows the plain line. State 1 styles the 4-character "[默认]" prefix (indices 0 to
		// 4). Any other state leaves the text from a recycled row unchanged.
		switch (address.getState()) {
		case 0:
			holder.statusText.setText(fullAdd);
			break;
		case 1:
			SpannableString s = new SpannableString("[默认]"+fullAdd);
			s.setSpan(new TextAppearanceSpan(activity, R.style.AddressSpan), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.statusText.setText(s, TextView.BufferType.SPANNABLE);
			break;
		}

		return convertView;
	}

}
