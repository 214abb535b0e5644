/*
 * Shows the signed-in user's nickname, number and round avatar, read from the "Users" shared
 * preferences, and opens the matching screen when one of twelve rows is tapped. onCreateView wires
 * every row from one id array to this fragment as listener, and the switch in onClick maps each id
 * to an activity class. The user data is read again each time the fragment resumes or becomes
 * visible after being hidden, so values saved on other screens show on return.
 */
package la.shaomai.android.activity.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import la.shaomai.android.R;
import la.shaomai.android.activity.my.MyCardActivity;
import la.shaomai.android.activity.my.My_MyparticularsActivity;
import la.shaomai.android.activity.my.My_SetActivity;
import la.shaomai.android.activity.my.MyserviceActivity;
import la.shaomai.android.activity.my.ShopingCartActivity;
import la.shaomai.android.activity.my.indent.MyOrderActivity;
import la.shaomai.android.activity.my.shaopiao.MyShaoPiaoActivityNew;
import la.shaomai.android.activity.my.shoppingmall.MyMallListActivity;
import la.shaomai.android.activity.my.wallet.My_WalletActivity;
import la.shaomai.android.activity.my.My_ShopListActivity;
import la.shaomai.android.activity.my.MyShopWallerActivity;
import la.shaomai.android.activity.my.deliverorder.MyDeliverOrderActivity;
import la.shaomai.android.base.MyBaseFragment;
import la.shaomai.android.scene.ILoader.DRWABLE;
import la.shaomai.android.scene.ILoader.LOADER_TYPE;
import la.shaomai.android.scene.ILoader.ROUNDANGLE;
import la.shaomai.android.scene.ImageLoader;

/**
 * The "me" page: the user's name and picture, and a row for each of the user's screens.
 */
public class MeFragment extends MyBaseFragment implements OnClickListener {
	private ImageView avatarView;
	private TextView nicknameView, numView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_me, container, false);
		avatarView = (ImageView) view.findViewById(R.id.im_userlogo);
		nicknameView = (TextView) view.findViewById(R.id.tv_my_nickname);
		numView = (TextView) view.findViewById(R.id.tv_my_smh);
		// Each id must exist in fragment_me, because findViewById returning null would throw on
		// setOnClickListener. A new row needs its id here and a case in onClick.
		int[] rows = { R.id.rl_my_tx, R.id.rl_my_indent, R.id.rl_myshaopiao, R.id.rl_my_wallet,
				R.id.rl_My_shopping_cart, R.id.rl_my_shop1, R.id.rl_my_wallet1, R.id.rl_my_mall, R.id.rl_deliver_order, R.id.rl_my_card,
				R.id.rl_my_server, R.id.rl_my_set };
		for (int row : rows) {
			view.findViewById(row).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		showUser();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			showUser();
		}
	}

	private void showUser() {
		// Missing keys fall back to empty strings: the name is blank, the number shows only its
		// label, and the avatar URL becomes "/preview.jpg" alone.
		SharedPreferences prefs = getActivity().getSharedPreferences("Users", Context.MODE_PRIVATE);
		nicknameView.setText(prefs.getString("nickname", ""));
		numView.setText("烧卖号:" + prefs.getString("num", ""));
		// The stored image value is treated as a base URL, and "/preview.jpg" is appended to get
		// the picture that is loaded round.
		new ImageLoader().loadImage(getActivity(), avatarView, prefs.getString("usersimage", "") + "/preview.jpg",
				LOADER_TYPE.ROUND, DRWABLE.SMALL_LOADING_ROUND, ROUNDANGLE.ALL_ROUND);
	}

	@Override
	public void onClick(View v) {
		// Stays null for an id with no case, so such a click starts nothing.
		Class<?> screen = null;
		switch (v.getId()) {
		case R.id.rl_my_mall:
			screen = MyMallListActivity.class;
			break;
		case R.id.rl_my_tx:
			screen = My_MyparticularsActivity.class;
			break;
		case R.id.rl_my_card:
			screen = MyCardActivity.class;
			break;
		case R.id.rl_my_server:
			screen = MyserviceActivity.class;
			break;
		case R.id.rl_my_set:
			screen = My_SetActivity.class;
			break;
		case R.id.rl_myshaopiao:
			screen = MyShaoPiaoActivityNew.class;
			break;
		case R.id.rl_my_wallet:
			screen = My_WalletActivity.class;
			break;
		case R.id.rl_my_shop1:
			screen = My_ShopListActivity.class;
			break;
		case R.id.rl_My_shopping_cart:
			screen = ShopingCartActivity.class;
			break;
		case R.id.rl_my_wallet1:
			screen = MyShopWallerActivity.class;
			break;
		case R.id.rl_deliver_order:
			screen = MyDeliverOrderActivity.class;
			break;
		case R.id.rl_my_indent:
			screen = MyOrderActivity.class;
			break;
		}
		if (screen != null) {
			startActivity(new Intent(getActivity(), screen));
		}
	}
}
