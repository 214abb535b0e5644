/*
 * Receives taps on the search dialog's result list, registered there by SearchDialogListener. The
 * tap handler takes no action.
 */
package la.shaomai.android;

import android.view.View;
import android.widget.AdapterView;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchDialogListener owner;
    SearchResultItemClickListener(SearchDialogListener owner){
        this.owner=owner;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
