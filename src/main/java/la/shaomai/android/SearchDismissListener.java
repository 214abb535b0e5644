/*
 * Runs when the search dialog closes. It clears the animator's listener, animates the filter
 * panel's parent back to translation 0, hides the keyboard and calls loadFocusShops on the
 * activity.
 */
package la.shaomai.android;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import com.nineoldandroids.view.ViewPropertyAnimator;

import la.shaomai.android.Utils.Utils;

class SearchDismissListener implements DialogInterface.OnDismissListener {
    private final ViewPropertyAnimator animator;
    final SearchDialogListener owner;
    SearchDismissListener(SearchDialogListener owner,ViewPropertyAnimator animator){
        this.owner=owner;
        this.animator=animator;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the listener stops SearchDialogListener from reacting to later animations on
        // this animator.
        animator.setListener(null);
        ViewPropertyAnimator.animate((LinearLayout)owner.activity.filterPanel.getParent()).translationY(0);
        Utils.hideKeyBoard(owner.activity);
        owner.activity.loadFocusShops();
    }
}
