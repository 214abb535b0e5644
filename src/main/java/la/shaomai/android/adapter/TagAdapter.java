/*
 * Backs a list of swipeable tag rows built from either a Tag list or a TagGroup list. Each row is
 * a HorizontalScrollView whose content is one screen wide, so paging it right reveals a delete
 * button; TagTouchListener does the swiping and TagDeleteClickListener picks what deleting means.
 * The request handlers then change the list and call notifyDataSetChanged, and openedView records
 * the single row currently open.
 */
package la.shaomai.android.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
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
import la.shaomai.android.activity.my.myshop.pdtag.PdTagListActivity;
import la.shaomai.android.bean.Tag;
import la.shaomai.android.bean.TagGroup;

import org.apache.http.Header;

public class TagAdapter extends BaseAdapter {

	Activity activity;
	/**
	 * Each constructor sets only one of tags and tagGroups; getCount and getView check tagGroups
	 * first.
	 */
	ArrayList<Tag> tags;
	List<TagGroup> tagGroups;
	PopupWindow popupWindow;

	/**
	 * 为 1 时隐藏图标，删除按钮解除标签与商品的关联
	 */
	int mode;
	private TagTouchListener touchListener;
	/**
	 * The row currently scrolled to its delete button, or null when every row is closed.
	 */
	public HorizontalScrollView openedView;

	public boolean scrollLocked = false;
	boolean justClosed = false;
	/**
	 * Product id used by unlinkTag; only the four-argument constructor sets it, so the others
	 * leave it 0.
	 */
	int pdId;
	private LinearLayout.LayoutParams itemLayoutParams;
	private TagDeleteClickListener deleteClickListener;
	private CompoundButton.OnCheckedChangeListener checkChangeListener;
	private HttpUtils_2 httpClient;
	private int screenWidth;
	private boolean selectable;/* 是否显示checkbox */

	public TagAdapter(Activity activity, ArrayList<Tag> list) {
		init(activity);
		this.activity = activity;
		this.tags = list;
	}

	public TagAdapter(Activity activity, List<TagGroup> tagGroups) {
		init(activity);
		this.activity = activity;
		this.tagGroups = tagGroups;
	}

	/***
	 * 
	 * @param activity
	 * @param tagGroups
	 * @param pdId
	 *            商品 id，为 -1 时只在本地移除
	 * @param mode
	 *            为 1 时隐藏图标
	 */
	public TagAdapter(Activity activity, List<TagGroup> tagGroups, int pdId,
			int mode) {
		init(activity);
		this.activity = activity;
		this.tagGroups = tagGroups;
		this.mode = mode;
		this.pdId = pdId;
	}

	public TagAdapter(Activity activity, List<TagGroup> tagGroups,
			boolean selectable) {
		init(activity);
		// Only this constructor creates a check listener, so a checkbox is shown only when
		// selectable is true here.
		checkChangeListener = new TagCheckChangeListener(this);
		this.activity = activity;
		this.tagGroups = tagGroups;
		this.selectable = selectable;
	}

	private void init(Activity activity) {
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;

		// Row content is exactly one screen wide, which keeps the delete button off screen until
		// the row is paged right.
		itemLayoutParams = new LinearLayout.LayoutParams(screenWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		deleteClickListener = new TagDeleteClickListener(this);
		touchListener = new TagTouchListener(this);

		httpClient = new HttpUtils_2(activity);
	}

	/**
	 * Does nothing when no popup has been created; otherwise dismisses it and, if a row is open,
	 * scrolls it back and clears openedView.
	 */
	final void closeOpenedItem() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			if (openedView != null) {
				scrollToPage(openedView, View.FOCUS_LEFT);
				openedView = null;
			}
		}
	}

	final void showDeleteConfirm(TagViewHolder holder) {
		View popupView = LayoutInflater.from(activity).inflate(
				R.layout.pop_tag_delete_confirm, null);
		((TextView) popupView.findViewById(R.id.tv_show_text))
				.setText("确认删除该标签？");
		// The popup covers the whole display and is focusable, and it drops below the host's top
		// layout, which requires the host to be a PdTagListActivity.
		popupWindow = new PopupWindow(popupView, activity.getWindowManager()
				.getDefaultDisplay().getWidth(), activity.getWindowManager()
				.getDefaultDisplay().getHeight(), true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow
				.showAsDropDown(((PdTagListActivity) activity).getLayoutTop());

		Button btnDelete = (Button) popupView.findViewById(R.id.btn_delete);
		btnDelete.setOnClickListener(new ConfirmDeleteListener(this, holder));
		ImageView ivColse = (ImageView) popupView.findViewById(R.id.tv_close);
		ivColse.setOnClickListener(new DismissPopupListener(this));
	}

	/**
	 * listType tells DeleteTagHandler which list to remove the row from on success: 0 for
	 * tagGroups, 1 for tags.
	 */
	void deleteTag(TagViewHolder holder, int listType) {
		RequestParams params = HttpParamsUtils.getRequest(activity);
		Header[] headers = HttpParamsUtils.getHeader(activity);
		params.put("tagId", holder.tagId);
		params.put("shopid", holder.shopId);
		httpClient.get(activity,
				"http://203.0.113.10:8020/app/pdTag/delPdTag.su", headers, params,
				new DeleteTagHandler(this, holder, listType));

	}

	/**
	 * 商品标签删除
	 * 
	 * @param holder
	 */
	final void unlinkTag(TagViewHolder holder) {
		// Unlinks the tag from product pdId on the server rather than deleting the tag itself;
		// UnlinkTagHandler removes the row on success.
		RequestParams params = HttpParamsUtils.getRequest(activity);
		Header[] headers = HttpParamsUtils.getHeader(activity);
		params.put("shopTagid", holder.tagId);
		params.put("pdid", pdId);
		params.put("shopid", holder.shopId);
		httpClient.get(activity,
				"http://203.0.113.10:8020/app/pdTag/delPdTagRele.su", headers, params,
				new UnlinkTagHandler(this, holder));
	}

	public void scrollToPage(HorizontalScrollView view, int pageCode) {
		// Posting queues the scroll on the UI thread so it runs after the current touch event has
		// been handled.
		view.post(new ScrollToPageRunnable(this, view, pageCode));
	}

	@Override
	public int getCount() {
		// tagGroups takes precedence over tags; with neither set the list is empty.
		return tagGroups != null ? tagGroups.size() : tags != null ? tags
				.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_tag, null);

			holder = new TagViewHolder(this);

			holder.scrollView = (HorizontalScrollView) convertView;
			holder.scrollView.setOnTouchListener(touchListener);
			holder.content = (RelativeLayout) convertView
					.findViewById(R.id.scrollview_content);
			holder.content.setLayoutParams(itemLayoutParams);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.scrollview_delete_button);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.deleteButton.setOnClickListener(deleteClickListener);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.tmp_forproductname);

			convertView.setTag(holder);
		} else {
			holder = (TagViewHolder) convertView.getTag();
		}

		int tagId = 0, shopId = 0;
		String tagName = null;
		if (tagGroups != null) {
			TagGroup tg = tagGroups.get(position);
			tagId = tg.getId();
			shopId = tg.getShopid();
			tagName = tg.getTagName();
		} else if (tags != null) {
			Tag tag = tags.get(position);
			tagId = tag.getId();
			shopId = tag.getShopid();
			tagName = tag.getTagName();
		}
		// Rebound on every call because recycled rows carry the values of the item they last
		// showed.
		holder.position = position;
		holder.tagId = tagId;
		holder.shopId = shopId;
		holder.tagName = tagName;

		// The checkbox is looked up and shown only when selectable; its listener reads the holder
		// back from the checkbox tag.
		if (selectable) {
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.item_checkbox);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setOnCheckedChangeListener(checkChangeListener);
			holder.checkBox.setTag(holder);
		}
		if (mode == 1) {
			holder.iconView.setVisibility(View.GONE);
		}
		// The shared delete listener finds its row through this tag.
		holder.deleteButton.setTag(holder);
		// Resets a recycled row to its closed position.
		holder.scrollView.scrollTo(0, 0);
		holder.nameText.setText(tagName);

		return convertView;
	}

}
