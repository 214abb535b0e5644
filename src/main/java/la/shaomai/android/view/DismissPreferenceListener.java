/*
 * Records a preference flag when an ActionSheet2 popup is dismissed, so the guide can be
 * recognised as already seen.
 */
package la.shaomai.android.view;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

class DismissPreferenceListener implements PopupWindow.OnDismissListener
{
    final ActionSheet2 actionSheet;
    private final Activity activity;
    private final String preferenceKey;

    DismissPreferenceListener(ActionSheet2 actionSheet, Activity activity, String pref)
    {
        this.actionSheet = actionSheet;
        this.activity = activity;
        this.preferenceKey = pref;
    }

    @Override
    public void onDismiss() {
        // Stores true under the given key in the private "Users" preferences. commit writes
        // synchronously on the calling thread, and its boolean result is ignored.
        activity.getSharedPreferences("Users", Context.MODE_PRIVATE).edit().putBoolean(preferenceKey, true).commit();
    }
}
