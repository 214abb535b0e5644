/*
 * Opens ShippingSelectAddressActivity for the detail screen's shop, passing the screen's shopid as
 * the "shopid" extra.
 */
package la.shaomai.android.activity.my.indent;

import android.content.Intent;
import android.view.View;

import la.shaomai.android.activity.my.address.ShippingSelectAddressActivity;

class ShippingAddressClickListener implements View.OnClickListener {
    final MyOrderDetailActivity activity;

    ShippingAddressClickListener(final MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final Intent intent = new Intent(activity,
                ShippingSelectAddressActivity.class);
        intent.putExtra("shopid", activity.shopid);
        // The result comes back to the activity's onActivityResult tagged with request code 101.
        activity.startActivityForResult(intent, 101);

    }
}
