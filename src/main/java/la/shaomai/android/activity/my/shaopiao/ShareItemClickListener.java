/*
 * When a friend row itself is tapped, toggles that row's checkbox and stores the new state in the
 * adapter's static map under the row position. It then moves the activity's selected count up or
 * down by one and refreshes the count display.
 */
package la.shaomai.android.activity.my.shaopiao;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import la.shaomai.android.adapter.FriendAdapter;
import la.shaomai.android.adapter.FriendViewHolder;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareShaoPiaoActivity activity;

    ShareItemClickListener(ShareShaoPiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CheckBox checkBox = ((FriendViewHolder) view.getTag()).checkBox;
        checkBox.toggle();
        FriendAdapter.getCheckedMap().put(position, checkBox.isChecked());
        if (checkBox.isChecked()) {
            activity.selectedCount++;
        } else {
            activity.selectedCount--;
        }
        activity.updateSelectedCount();
    }
}
