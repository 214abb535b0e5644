/*
 * Keeps the friend-selection state in step with one checkbox. Checking it writes true for every
 * row index 0 to size-1 into the adapter's static checked map and sets the activity's selected
 * count to the list size. Unchecking writes false and sets the count to zero, and the count
 * display is refreshed either way.
 */
package la.shaomai.android.activity.my.shaopiao;

import android.widget.CompoundButton;

import la.shaomai.android.adapter.FriendAdapter;

class ShareCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ShareShaoPiaoActivity activity;

    ShareCheckChangeListener(ShareShaoPiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            for (int i = 0; i < activity.friendList.size(); i++) {
                FriendAdapter.getCheckedMap().put(i, true);

            }
            activity.selectedCount = activity.friendList.size();
            activity.updateSelectedCount();
        } else {
            for (int i = 0; i < activity.friendList.size(); i++) {
                FriendAdapter.getCheckedMap().put(i, false);

            }
            activity.selectedCount = 0;
            activity.updateSelectedCount();
        }
    }
}
