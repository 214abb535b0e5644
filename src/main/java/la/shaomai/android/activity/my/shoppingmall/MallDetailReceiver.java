/*
 * Refreshes the mall summary on the mall screen from a broadcast that carries a MallDetail under
 * the "mall" extra, the same extra StoreUpdateResponseHandler sends after a successful save.
 */
package la.shaomai.android.activity.my.shoppingmall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.squareup.picasso.Picasso;

import la.shaomai.android.R;
import la.shaomai.android.bean.mymall.MallDetail;

class MallDetailReceiver extends BroadcastReceiver {

	final MyMallActivity activity;
	
	MallDetailReceiver(MyMallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The cast needs the extra to be a MallDetail; a missing extra leaves mall null and the
		// next line throws.
		activity.mall = (MallDetail) intent.getSerializableExtra("mall");
		activity.nicknameText.setText("掌柜:　" + activity.mall.getNickname());
		activity.storeNameText.setText(activity.mall.getStoreName());
		// The logo is fetched from the stored picture address with "/preview.jpg" appended, and
		// the placeholder drawable shows until it loads.
		Picasso.with(activity).load(activity.mall.getPic() + "/preview.jpg").placeholder(R.drawable.shop_logo_bg).into(activity.logoImage);
	}

}
