/*
 * Dismisses an InputPopup's window when its close icon is clicked.
 */
package la.shaomai.android.view;

import android.view.View;

class InputPopupCloseListener implements View.OnClickListener
{
    final InputPopup popup;
    InputPopupCloseListener(InputPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.popupWindow != null)
            popup.popupWindow.dismiss();
    }
}
