/*
 * Dismisses an ActionSheet2's popup when its cancel button is clicked.
 */
package la.shaomai.android.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
    final ActionSheet2 actionSheet;
    CancelClickListener(ActionSheet2 actionSheet)
    {
        this.actionSheet = actionSheet;
    }

    @Override
    public void onClick(View v) {
        actionSheet.popupWindow.dismiss();
    }
}
