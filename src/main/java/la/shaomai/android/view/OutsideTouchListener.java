/*
 * Dismisses an InputPopup's window on the first touch event that reaches the outer frame.
 */
package la.shaomai.android.view;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {
    final InputPopup popup;

    OutsideTouchListener(InputPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (popup.popupWindow != null)
            popup.popupWindow.dismiss();

        // Returning false leaves the event unconsumed for the view's other handling.
        return false;
    }
}
