/*
 * Hides the soft keyboard when Enter is pressed in a view. The key action is not checked, so both
 * the down and the up event of Enter trigger the hide. Returning false leaves the event
 * unconsumed, so the view still handles Enter normally.
 */
package la.shaomai.android.activity.my.indent;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EnterKeyListener implements View.OnKeyListener {
    final MyOrderDetailActivity activity;
    EnterKeyListener(MyOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(
                        activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
        return false;
    }
}
