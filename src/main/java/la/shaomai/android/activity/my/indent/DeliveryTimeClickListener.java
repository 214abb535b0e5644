/*
 * Builds labels for a delivery-time picker from the detail screen's deliveryTimes and shows them
 * in a ListPopup anchored to the action bar's left text view. The picked row goes to
 * DeliveryTimeItemClickListener, which receives this listener and the popup.
 */
package la.shaomai.android.activity.my.indent;

import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import la.shaomai.android.Utils.Utils;
import la.shaomai.android.view.ListPopup;

class DeliveryTimeClickListener implements View.OnClickListener {
    final MyOrderDetailActivity activity;

    DeliveryTimeClickListener(final MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        final List<String> timeLabels = new ArrayList<String>();
        for (int i = 0; i < activity.deliveryTimes.size(); i++) {
            // Row 0 is always the immediate-delivery label whatever its value, which keeps rows
            // aligned with deliveryTimes indices.
            if (i == 0) {
                timeLabels.add("立即配送");
            } else {
                final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");
                String label = "";
                try {
                    // Later values go through Utils.FormatDate, are parsed with the full date
                    // pattern and reformatted to HH:mm; a parse failure still adds an empty label.
                    label = timeFormat.format(dateTimeFormat.parse(Utils.FormatDate(activity.deliveryTimes
                            .get(i))));
                } catch (final ParseException e) {
                    e.printStackTrace();
                }
                timeLabels.add(label);
            }
        }
        final ListPopup popup = new ListPopup(activity, timeLabels,
                activity.mAcitonBar.getTv_publictop_left());
        popup.setOnItemClickListener(new DeliveryTimeItemClickListener(this,
                popup));

    }
}
