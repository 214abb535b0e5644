/*
 * Binds MyShaopiaoEntity coupons into swipeable rows showing the shop image, user avatar, shop
 * name, coupon value and minimum spend. Each row's background color and arrow drawable are chosen
 * from the shop id modulo 4. On every bind, the arrow gets a PositionClickListener and the bottom
 * container a RefuseClickListener, each holding the row's position. showShareSheet opens an
 * ActionSheet whose ActionSheetListener receives that position. share builds a OnekeyShare link
 * carrying the coupon id and the current user's id.
 */
package la.shaomai.android.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.text.DecimalFormat;
import java.util.List;

import la.shaomai.android.R;
import la.shaomai.android.bean.MyShaopiaoEntity;
import la.shaomai.android.config.ApiConfig;
import la.shaomai.android.scene.ILoader;
import la.shaomai.android.scene.ImageLoader;
import la.shaomai.android.view.ActionSheet;
import la.shaomai.android.view.SwipeLayout;

public class ShaopiaoAdapter extends BaseAdapter {

	
	/**
	 * Static, so one value is shared by every instance of this adapter and outlives any single
	 * instance.
	 */
	public static int lastSelected = -1;
	List<MyShaopiaoEntity> entities;
	private ImageLoader imageLoader = new ImageLoader();
	Context context;
	FragmentActivity activity;
	SharedPreferences prefs;
	Dialog dialog;

	public ShaopiaoAdapter(Context context, List<MyShaopiaoEntity> entities, FragmentActivity activity) {
		this.entities = entities;
		this.context = context;
		this.activity = activity;
		// Building the adapter changes the host activity's theme as a side effect.
		activity.setTheme(R.style.ActionSheetStyleIOS7);
		// Read by share for the current user's "id".
		prefs = context.getSharedPreferences("Users", context.MODE_PRIVATE);
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public Object getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Always prints two decimals using the default locale's symbols, e.g. 5 gives "5.00" and
		// 0.5 gives "0.50".
		DecimalFormat dec = new DecimalFormat("0.00");
		
		SwipeViewHolder holder;
		
		if (null == convertView) {

			convertView = LayoutInflater.from(context).inflate(R.layout.swipyuse_item, null);
			holder = new SwipeViewHolder(this);
			holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipeLayout);
			holder.root = (RelativeLayout) holder.swipeLayout.findViewById(R.id.coupons_list_item_rot);
			holder.image = (ImageView) holder.swipeLayout.findViewById(R.id.coupons_list_item_img);
			holder.title = (TextView) holder.swipeLayout.findViewById(R.id.coupons_list_item_title);
			holder.avatar = (ImageView) holder.swipeLayout.findViewById(R.id.shop_avatar_iv);
			holder.amount = (TextView) holder.swipeLayout.findViewById(R.id.coupons_list_item_content);
			holder.container = (LinearLayout) holder.swipeLayout.findViewById(R.id.bottom_wrapper);
			holder.subtitle = (TextView) holder.swipeLayout.findViewById(R.id.shao_shop_name);
			holder.arrow = (ImageView) holder.swipeLayout.findViewById(R.id.coupons_arrow);
			convertView.setTag(holder);
		}else{
			holder = (SwipeViewHolder) convertView.getTag();
		}

		// Set on every bind, so swiping always reveals the bottom wrapper from the right edge.
		holder.swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
		MyShaopiaoEntity entity = entities.get(position);

		// Colors cycle through four choices, e.g. shop id 7 gives 7 % 4 = 3, which is blue. A
		// negative id gives a negative remainder that matches no case, so the row keeps its
		// previous colors.
		switch (entity.getShopid() % 4) {
		case 0:
			holder.root.setBackgroundColor(Color.parseColor("#FFB031"));
			holder.arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.coupons_arrow_yellow));
			break;
		case 1:
			holder.root.setBackgroundColor(Color.parseColor("#FA8080"));
			holder.arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.coupons_arrow_red));
			break;
		case 2:
			holder.root.setBackgroundColor(Color.parseColor("#43D5B1"));
			holder.arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.coupons_arrow_green));
			break;
		case 3:
			holder.root.setBackgroundColor(Color.parseColor("#44C8E0"));
			holder.arrow.setImageDrawable(context.getResources().getDrawable(R.drawable.coupons_arrow_blue));
			break;
		}

		// A null or empty image falls back to the default drawable; setting it explicitly also
		// clears an image left on a recycled row.
		if (entity.getShop_image()!=null && !entity.getShop_image().equals("")) {
			imageLoader.loadRoundedImage(this.context,
					holder.image,
					entity.getShop_image() + "/preview.jpg",
					ILoader.LOADER_TYPE.ROUND,
					ILoader.DRWABLE.SMALL_LOADING_ROUND, ILoader.ROUNDANGLE.ALL_ROUND);
		} else {
			holder.image.setImageResource(R.drawable.image_default);
		}

		if (entity.getUser_image() != null && !entity.getUser_image().equals("")) {
			imageLoader.loadRoundedImage(this.context,
					holder.avatar,
					entity.getUser_image() + "/preview.jpg", 
					ILoader.LOADER_TYPE.ROUND, 
					ILoader.DRWABLE.SMALL_LOADING_ROUND,
					ILoader.ROUNDANGLE.ALL_ROUND);
		} else {
			holder.avatar.setImageResource(R.drawable.com_hy_ic_default_avatar_avatar);
		}

		// String.valueOf shows a null shop name as the text "null".
		holder.subtitle.setText(String.valueOf(entity.getShop_name()));
		// The value is shown with a leading space and two decimals, e.g. 10 becomes " 10.00".
		holder.title.setText(" " + dec.format(entity.getValue()));
		holder.amount.setText("消费满"
				+ dec.format(entity.getMin_consume())
				+ "元时可以使用");

		// New listeners are created on every bind so a recycled row acts on its current position,
		// not the one it was inflated for.
		holder.arrow.setOnClickListener(new PositionClickListener(this,position));

		holder.container.setOnClickListener(new RefuseClickListener(this,position));

		return convertView;
	}



	final void share(int position){
		// The SDK is initialised before each share.
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setTitle("点击领取会赚钱的优惠券--烧票");
		oks.setText("烧票分享");
		
		// For a coupon id of 42 and a stored user id of 7, the link ends in
		// "/index.html?shaopiaoid=42&shaomaifrom=7"; with no stored id, shaomaifrom is -1.
		oks.setUrl(ApiConfig.backupBaseUrl+"/index.html?shaopiaoid=" + entities.get(position).getId()+"&shaomaifrom="+prefs.getInt("id", -1));
		
		oks.setImageUrl("http://cdn.example/logo.png/preview.jpg");
		oks.show(context);
	}


	public void showShareSheet(final int position) {
		// The sheet offers two share choices plus cancel, and the listener is told which coupon
		// row opened it.
		ActionSheet.createBuilder(context, activity.getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles("分享到微信", "分享给好友")
				.setCancelable(true)
				.setListener(new ActionSheetListener(this,position)).show();
	}
	
}
