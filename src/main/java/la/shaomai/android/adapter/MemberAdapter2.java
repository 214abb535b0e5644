/*
 * Shows a shop's members as horizontally sliding list rows, each with a delete button that is
 * revealed by a swipe. MemberTouchListener opens and closes rows and records the open one in
 * openedItem, while MemberClickListener opens a confirmation popup through showPopup. Confirming
 * calls deleteMember, which sends a GET request whose reply MemberDeleteHandler handles; on
 * success a fade animation runs and MemberDeleteAnimationListener removes the member from the list
 * and refreshes it. All row scrolling goes through pageScrollTo, which posts a
 * MemberScrollRunnable to the row.
 */
package la.shaomai.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.Utils.HttpParamsUtils;
import la.shaomai.android.Utils.HttpUtils_2;
import la.shaomai.android.Utils.Jxtoken;
import la.shaomai.android.activity.my.myshop.assistant.AssistantAdminActivity;
import la.shaomai.android.bean.Member;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ILoader.ROUNDANGLE;
import la.shaomai.android.scene.ImageLoader;
import la.shaomai.android.view.HorizontalSlideDeleteListView1;

import org.apache.http.message.BasicHeader;

public class MemberAdapter2 extends BaseAdapter {
	Activity context;
	private HorizontalSlideDeleteListView1 listView;
	/**
	 * The one row currently slid open, or null; touch, popup and delete code all read and reset
	 * it.
	 */
	public HorizontalScrollView openedItem;
	List<Member> members;
	/**
	 * Set by MemberTouchListener when a touch closes an open row.
	 */
	public boolean scrolling = false;
	private ImageLoader imageLoader = new ImageLoader();
	private MemberClickListener clickListener;
	private MemberTouchListener touchListener;
	/**
	 * Shared by every row so each container is exactly one screen wide, which leaves anything
	 * after it in the horizontal row out of view until the row is scrolled.
	 */
	private LinearLayout.LayoutParams itemParams;
	private int screenWidth;
	private SharedPreferences prefs;
	private HttpUtils_2 http;
	/**
	 * Replaced by each showPopup call and null until the first one, which is why dismissPopup
	 * checks it first.
	 */
	PopupWindow popup;

	public MemberAdapter2(Activity context, HorizontalSlideDeleteListView1 listView, List<Member> members) {
		super();
		this.context = context;
		this.listView = listView;
		this.members = members;
		Display display = context.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		itemParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		this.clickListener = new MemberClickListener(this);
		this.touchListener = new MemberTouchListener(this);
		// Holds the token and session id that deleteMember sends.
		prefs = context.getSharedPreferences("Users", Context.MODE_PRIVATE);
		http = new HttpUtils_2(context);
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Member member = members.get(position);
		MemberViewHolder2 holder;
		// A fresh row gets its views looked up and its listeners attached once; a recycled row
		// reuses the holder stored in its tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_member_list, null);
			holder = new MemberViewHolder2(this);

			holder.scrollView = (HorizontalScrollView) convertView;

			// One touch listener serves every row, so its downX and the adapter's openedItem are
			// shared across all of them.
			holder.scrollView.setOnTouchListener(touchListener);

			holder.container = (RelativeLayout) convertView.findViewById(R.id.item_container);
			holder.avatar = (ImageView) convertView.findViewById(R.id.item_avatar);
			holder.nameText = (TextView) convertView.findViewById(R.id.item_name_text);
			holder.numberText = (TextView) convertView.findViewById(R.id.item_sale_code_text);
			holder.container.setLayoutParams(itemParams);

			holder.deleteButton = (ImageButton) convertView.findViewById(R.id.item_delete_button);
			holder.deleteButton.setOnClickListener(clickListener);

			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder2) convertView.getTag();
		}

		// Rewritten on every bind because a recycled row may now show a different member; the
		// delete handlers remove by this index.
		holder.position = position;
		holder.memberId = member.getId();
		// MemberClickListener reads the holder back from this tag to know which row to delete.
		holder.deleteButton.setTag(holder);
		// A recycled row may have been left slid open, so it is reset to the start.
		holder.scrollView.scrollTo(0, 0);

		holder.nameText.setText("店员：" + member.getNickname());
		holder.numberText.setText("烧卖号：" + member.getNum());
		// Loads the preview image by appending "/preview.jpg" to the member's image path, drawn
		// round, with a small round loading drawable.
		imageLoader.displayImage(context,holder.avatar, member.getImage()+"/preview.jpg", LOADER_TYPE.ROUND, DRWABLE.SMALL_LOADING_ROUND, ROUNDANGLE.ALL_ROUND);
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * Does nothing before any popup exists; otherwise it closes the popup and slides any open row
	 * back, clearing openedItem.
	 */
	final void dismissPopup() {
		if (popup != null) {
			popup.dismiss();
			if (openedItem != null) {
				pageScrollTo(openedItem, View.FOCUS_LEFT);
				openedItem = null;
			}
		}
	}
	
	final void showPopup(MemberViewHolder2 holder) {
		View popupView = LayoutInflater.from(context).inflate(R.layout.dialog_delete_order, null);

		// Sized to cover the list view exactly, and focusable so it takes key and touch input
		// while shown.
		popup = new PopupWindow(popupView, listView.getWidth(), listView.getHeight(), true);

		// PopupWindow handles outside touches and the back key only when a background is set, so
		// an empty bitmap drawable is used.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAtLocation(listView, Gravity.BOTTOM, 0, 0);

		Button deleteButton = (Button) popupView.findViewById(R.id.dialog_confirm_button);
		// The holder is captured here, so confirming deletes the row the popup was opened for.
		deleteButton.setOnClickListener(new PopupConfirmListener(this,holder));

		ImageView closeView = (ImageView) popupView.findViewById(R.id.dialog_close_view);
		closeView.setOnClickListener(new PopupCancelListener(this));
	}
	
	/**
	 * Builds the delete request from the stored token, the activity's shop id and the holder's
	 * member id, and hands the reply to MemberDeleteHandler.
	 */
	final void deleteMember(MemberViewHolder2 holder) {
		RequestParams params = new RequestParams();
		String token = prefs.getString("token", "");
		List<BasicHeader> headerlist = new ArrayList<BasicHeader>();
		headerlist.add(new BasicHeader("cookie","JSESSIONID="+prefs.getString("sessionid", "" )));
		Jxtoken encrypt = new Jxtoken();
		// The stored token passes through jiemtoken and then jiamtoken before it is sent; an empty
		// string is used when no token is stored.
		token = encrypt.jiemtoken(token);
		token = encrypt.jiamtoken(token);
		params.add("token",token);
		// The context must be an AssistantAdminActivity, or this cast throws ClassCastException.
		params.put("shopid", ((AssistantAdminActivity)context).shopid);
		params.put("userId", holder.memberId);
		http.get(
				context,
				"http://203.0.113.10:8020/app/shop/delMember.su",
				HttpParamsUtils.getHeader(context),
				params,
				new MemberDeleteHandler(this, holder));
	}
	
	/**
	 * Posting defers the scroll to the view's message queue, so it runs after the current touch
	 * event has been handled.
	 */
	public void pageScrollTo(HorizontalScrollView view, int page) {
		view.post(new MemberScrollRunnable(this, view, page));
	}
}
