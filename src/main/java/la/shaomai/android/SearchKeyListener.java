/*
 * Key listener on the search input that runs a search when Enter is pressed, hiding the keyboard
 * and showing the result count label. Other keys are passed on unhandled.
 */
package la.shaomai.android;

import android.view.KeyEvent;
import android.view.View;

import la.shaomai.android.Utils.Utils;
import la.shaomai.android.config.ValidationUtils;

class SearchKeyListener  implements View.OnKeyListener {
    final SearchDialogListener owner;
    SearchKeyListener(SearchDialogListener owner){
        this.owner=owner;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only Enter's ACTION_DOWN is handled, so one press searches once; the matching up event
        // returns false.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            Utils.hideKeyBoard(owner.activity);
            // Spaces are trimmed before the search, and unlike ShanghuSearchHandler, an empty
            // query still searches here.
            owner.activity.searchShops(ValidationUtils.trimSpaces(owner.activity.searchInput.getText().toString()));
            owner.activity.countView.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }
}
