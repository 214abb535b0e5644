/*
 * Applies a row picked in the delivery-time popup: it stores the row's position as the detail
 * screen's deliveryTimeIndex, writes the matching label into deliveryTimeView, then dismisses the
 * popup.
 */
package la.shaomai.android.activity.my.indent;

import android.view.View;
import android.widget.AdapterView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import la.shaomai.android.Utils.Utils;
import la.shaomai.android.view.ListPopup;

class DeliveryTimeItemClickListener implements AdapterView.OnItemClickListener {
    final DeliveryTimeClickListener opener;
    private final ListPopup popup;

    DeliveryTimeItemClickListener(final DeliveryTimeClickListener opener,
                                  final ListPopup popup) {
        this.opener = opener;
        this.popup = popup;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
        // The row position indexes deliveryTimes directly, which relies on the popup having one
        // row per entry.
        opener.activity.deliveryTimeIndex = position;
        // The immediate text is chosen when the stored value is 0, whereas the popup labels row 0
        // by its position.
        if (opener.activity.deliveryTimes
                .get(opener.activity.deliveryTimeIndex) == 0) {
            opener.activity.deliveryTimeView.setText("立即送达");
        } else {
            final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
            final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            String label = "";
            try {
                // Same HH:mm conversion as the popup labels; on a parse failure the view is set to
                // an empty string.
                label = timeFormat.format(dateTimeFormat.parse(Utils
                        .FormatDate(opener.activity.deliveryTimes
                                .get(opener.activity.deliveryTimeIndex))));
            } catch (final ParseException e) {
                e.printStackTrace();
            }
            opener.activity.deliveryTimeView.setText(label);
        }
        this.popup.dismiss();

    }
}
