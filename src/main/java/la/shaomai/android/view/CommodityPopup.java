/*
 * Builds and shows a full-screen popup for editing one commodity's count and tag choices. The
 * constructor inflates the layout and works on a copy of the commodity. It finds which of the
 * given tags belong to the commodity, fills a list of tag groups, and wires helper listener
 * classes that share this object's package-private fields: commodity, selectedTags, hasTags,
 * countView, countLayout and popup. The add and remove listeners read hasTags, tag clicks update
 * selectedTags and call refreshConfirmButton, and the confirm listener reads both and broadcasts
 * the result. show() must be called after construction to display it.
 */
package la.shaomai.android.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.shaomai.android.App;
import la.shaomai.android.R;
import la.shaomai.android.Utils.DpToPxUtils;
import la.shaomai.android.Utils.Utils;
import la.shaomai.android.activity.my.myshop.bean.Commodity;
import la.shaomai.android.adapter2.ListHelperAdapter;
import la.shaomai.android.bean.myshop.bean.SpTag;

public class CommodityPopup {

	/**
	 * Copy made by copyCommodity, so count changes made in the popup land on this object, not on
	 * the caller's.
	 */
	Commodity commodity;
	private Activity activity;
	private View anchorView;
	private ListView tagList;

	private ListHelperAdapter<SpTag> tagAdapter;

	/**
	 * Maps each top-level tag id to the id of its chosen sub-tag, or to -1 while that group has no
	 * choice.
	 */
	Map<Integer, Integer> selectedTags;
	private ImageView drinkIcon;
	private ImageView picView;
	private TextView nameView;
	private TextView priceView;
	private ImageView minusView;
	private ImageView plusView;
	TextView countView;
	private Button confirmButton;
	RelativeLayout countLayout;
	PopupWindow popup;
	private ImageView closeButton;
	/**
	 * Read by the add and remove listeners. It is set in the constructor and by
	 * SpTagClickListener, which sets it to whether every group has a choice.
	 */
	boolean hasTags;
	private View contentView;
	private RelativeLayout rootLayout;

	public CommodityPopup(Activity activity, Commodity commodity,
			View anchorView, List<SpTag> allTags) {
		this.anchorView = anchorView;
		this.activity = activity;
		contentView = LayoutInflater.from(activity).inflate(
				R.layout.commodity_popup, null);
		bindViews();
		// Must run before the lines below, which read this.commodity. The parameter commodity is
		// still read later for tag ids and the map.
		copyCommodity(commodity);
		if (this.commodity.getIsDrinks() > 0) {
			drinkIcon.setVisibility(View.GONE);
		} else {
			drinkIcon.setVisibility(View.VISIBLE);
		}
		closeButton.setOnClickListener(new CommodityPopupDismissListener(this));

		priceView.setText("￥ "
				+ Utils.formatDoubleToTwo(this.commodity.getPrice()));
		nameView.setText(this.commodity.getName());
		countView.setText(this.commodity.getCount() + "");
		if (this.commodity.getCount() > 0) {
			countLayout.setBackgroundColor(Color.parseColor("#E73828"));
		} else {
			countLayout.setBackgroundColor(Color.parseColor("#BCBCBC"));
		}
		plusView.setOnClickListener(new CommodityAddListener(this, activity));
		minusView.setOnClickListener(new CommodityRemoveListener(this, activity));

		// This local list shadows the field. It collects each tag from allTags whose id matches,
		// in pdTagIds order. For example, ids {3, 7} against tags 3, 5, 7 give [3, 7], and a
		// repeated id adds its tag twice.
		List<SpTag> selectedTags = new ArrayList<>();
		int[] pdTagIds = commodity.getPdTagIds();
		if (pdTagIds != null) {
			for (int i = 0; i < pdTagIds.length; i++) {
				for (int j = 0; j < allTags.size(); j++) {
					if (pdTagIds[i] == allTags.get(j).getId()) {
						selectedTags.add(allTags.get(j));
					}
				}
			}
		}
		String debugString = "";
		for (int i = 0; i < selectedTags.size(); i++) {
			debugString += (selectedTags.get(i).getTagName() + ",");
		}
		System.out.println(debugString);
		// Read from the caller's commodity, since copyCommodity does not copy the map.
		Map<Integer, Integer> map = commodity.getMap();
		if (map == null) {
			// Without a map, the count controls start enabled only when the commodity has no
			// matching tag groups.
			hasTags = selectedTags.isEmpty();
			confirmButton.setClickable(false);
			this.selectedTags = new HashMap<Integer, Integer>();

			// Each group starts at -1, so refreshConfirmButton keeps confirm disabled until every
			// group has a choice. With no groups the map stays empty and confirm is enabled.
			for (int i = 0; i < selectedTags.size(); i++) {
				this.selectedTags.put(selectedTags.get(i).getId(), -1);
			}
		} else {
			// An existing map is taken as the working selection, and the count controls are
			// enabled at once.
			hasTags = true;
			this.selectedTags = commodity.getMap();
		}

		tagAdapter = new SpTagAdapter(this, activity,
				R.layout.item_order_goods_tag);
		// With more than three tag groups, the list gets a fixed height of 180 dp instead of its
		// layout height.
		if (selectedTags.size() > 3) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					DpToPxUtils.dipTopx(activity, 180));
			tagList.setLayoutParams(params);
		}

		tagList.setOnItemClickListener(null);
		tagList.setAdapter(tagAdapter);
		tagAdapter.addAll(selectedTags);

		confirmButton.setOnClickListener(new CommodityConfirmListener(this,
				activity));
		// Sets the confirm button's look and clickability from the initial map.
		refreshConfirmButton();
		Picasso.with(activity)
				.load(this.commodity.getPic() + "/preview.jpg")
				.placeholder(R.drawable.pic)
				.into(picView);
		// Creates a focusable popup as wide as the screen and as tall as the screen minus
		// App.statusHeight. For example, a 1080×1920 screen with statusHeight 72 gives a 1080×1848
		// popup.
		popup = new PopupWindow(contentView,
				Utils.getDisplayScreenResolution(activity)[0],
				Utils.getDisplayScreenResolution(activity)[1] - App.statusHeight,
				true);

		// Any touch that reaches the root layout itself closes the popup.
		rootLayout.setOnTouchListener(new CommodityPopupTouchListener(this));
		popup.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Copies the listed fields into a new Commodity; the tag map is not among them.
	 */
	private void copyCommodity(Commodity source) {
		this.commodity = new Commodity();
		commodity.setCount(source.getCount());
		commodity.setId(source.getId());
		commodity.setIsDrinks(source.getIsDrinks());
		commodity.setName(source.getName());
		commodity.setPdTagIds(source.getPdTagIds());
		commodity.setPic(source.getPic());
		commodity.setPrice(source.getPrice());
		commodity.setShopid(source.getShopid());
		commodity.setShopSign(source.getShopSign());
		commodity.setTypeid(source.getTypeid());
	}

	private void bindViews() {
		tagList = (ListView) contentView.findViewById(R.id.lv_order_local_good);
		drinkIcon = (ImageView) contentView.findViewById(R.id.tv_order_tag_2);
		picView = (ImageView) contentView.findViewById(R.id.iv_order_good);
		nameView = (TextView) contentView.findViewById(R.id.tv_order_name);
		priceView = (TextView) contentView.findViewById(R.id.tv_order_price);
		minusView = (ImageView) contentView.findViewById(R.id.iv_order_reduce);
		plusView = (ImageView) contentView.findViewById(R.id.iv_order_add);
		countView = (TextView) contentView
				.findViewById(R.id.tv_order_item_count);
		countLayout = (RelativeLayout) contentView.findViewById(R.id.rl_item_count);
		rootLayout = (RelativeLayout) contentView
				.findViewById(R.id.ll_commodity_popup_root);

		confirmButton = (Button) contentView
				.findViewById(R.id.btn_order_confirm);
		closeButton = (ImageView) contentView.findViewById(R.id.iv_popup_close);
	}

	/**
	 * Enables confirm only when no value in selectedTags is -1, so an empty map counts as all
	 * chosen. For example, {4: 11, 5: -1} leaves confirm disabled.
	 */
	void refreshConfirmButton() {
		Collection<Integer> values = selectedTags.values();
		boolean allChosen = true;
		for (Integer value : values) {
			if (value == -1) {
				allChosen = false;
				break;
			}
		}
		if (allChosen) {
			confirmButton.setClickable(true);
			confirmButton.setBackground(activity.getResources().getDrawable(
					R.drawable.button_shape));
		} else {
			confirmButton.setBackground(activity.getResources().getDrawable(
					R.drawable.button_shape_cancel));
			confirmButton.setClickable(false);
		}
		// Clears any padding that the new background drawable applied.
		confirmButton.setPadding(0, 0, 0, 0);
	}

	/**
	 * Centres the popup in the window of anchorView, shifted down by App.statusHeight.
	 */
	public void show() {
		popup.showAtLocation(anchorView, Gravity.CENTER, 0, App.statusHeight);
	}
}
