/*
 * Animation listener that opens the search dialog on ShanghuActivity once the animation it listens
 * to ends. It stores the dialog's input, count label and result list on the activity, where the
 * search classes read them. It also attaches the text and key listeners that trigger searches.
 * SearchDismissListener, set on close, clears the animator's listener, moves the filter panel's
 * parent back and reloads shops. The other animation callbacks do nothing.
 */
package la.shaomai.android;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import la.shaomai.android.Utils.Utils;
import la.shaomai.android.config.SearchTextWatcher;
import la.shaomai.android.view.ClearEditText;

class SearchDialogListener implements Animator.AnimatorListener {

	private final ViewPropertyAnimator animator;
	final ShanghuActivity activity;
	SearchDialogListener(ShanghuActivity activity,ViewPropertyAnimator animator){
		this.activity=activity;
		this.animator=animator;

	}
	@Override
	public void onAnimationCancel(Animator arg0) {
	}
	@Override
	public void onAnimationEnd(Animator arg0) {
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout content=(LinearLayout)inflater.inflate(R.layout.layout_sms_search, null);
		Dialog searchDialog = Utils.showSearchDialog(activity,content);
		// These fields must be set before any listener fires, since SearchKeyListener and
		// ShanghuSearchHandler read searchInput and countView from the activity.
		activity.searchInput=(ClearEditText)content.findViewById(R.id.search_input);
		activity.countView=(TextView)content.findViewById(R.id.searching_count);
		activity.moreShopList=(ListView)content.findViewById(R.id.more_shop_list);
		activity.moreShopList.setOnItemClickListener(new SearchResultItemClickListener(SearchDialogListener.this));
		// Typed text goes through searchTextHandler, while Enter searches directly through
		// SearchKeyListener.
		activity.searchInput.addTextChangedListener(new SearchTextWatcher(activity.searchTextHandler));
		activity.searchInput.setOnKeyListener(new SearchKeyListener(SearchDialogListener.this));
		searchDialog.show();

		// The same animator is handed on so the dismiss listener can clear its listener before
		// moving the panel back.
		searchDialog.setOnDismissListener(new SearchDismissListener(SearchDialogListener.this,animator));
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
	}

	@Override
	public void onAnimationStart(Animator arg0) {
	}

}
