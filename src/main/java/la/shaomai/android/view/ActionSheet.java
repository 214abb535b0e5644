/*
 * A bottom sheet of buttons, run as a headless fragment and set up through chained setters that
 * start from createBuilder. createBuilder must be the first call, because show and dismiss use the
 * fragment manager it stores. show adds the fragment in a back-stack transaction. onCreateView
 * then builds a dim background and a button panel in code and attaches them straight to the
 * activity's decor view. Clicks go through onClick, which dismisses the sheet and tells the
 * listener which other button was chosen. onDestroyView reports the dismissal along with whether
 * it counted as a cancel.
 */
package la.shaomai.android.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Sheet of buttons sliding over the bottom of the activity, shown as a fragment. It is its own
 * builder.
 */
public class ActionSheet extends Fragment implements View.OnClickListener {

	/**
	 * The cancel button takes id 100 and the other buttons take 101 upward. None of these ids can
	 * equal the background's 10.
	 */
	private static final int BG_VIEW_ID = 10;
	private static final int CANCEL_BUTTON_ID = 100;
	private FragmentManager manager;
	private String cancelButtonTitle;
	private String[] otherButtonTitles;
	private boolean cancelableOnTouchOutside;
	private ActionSheetListener listener;
	/**
	 * Starts true so that the first show() goes through. show and dismiss flip it, so a repeated
	 * call to either does nothing.
	 */
	private boolean dismissed = true;
	/**
	 * Stays true unless one of the other buttons was clicked. onDestroyView passes this value to
	 * the listener.
	 */
	private boolean isCancel = true;
	/** The window's decor view that holds the sheet. */
	ViewGroup decorView;
	/** The sheet's root view (dim background and button panel). */
	View sheetView;

	public static ActionSheet createBuilder(Context context, FragmentManager fragmentManager) {
		ActionSheet sheet = new ActionSheet();
		sheet.manager = fragmentManager;
		return sheet;
	}

	public ActionSheet setCancelButtonTitle(String title) {
		cancelButtonTitle = title;
		return this;
	}

	public ActionSheet setOtherButtonTitles(String... titles) {
		otherButtonTitles = titles;
		return this;
	}

	public ActionSheet setCancelableOnTouchOutside(boolean cancelable) {
		cancelableOnTouchOutside = cancelable;
		return this;
	}

	/**
	 * Sets the same flag as setCancelableOnTouchOutside. Only a tap on the dim background reads
	 * it, so the buttons always dismiss the sheet.
	 */
	public ActionSheet setCancelable(boolean cancelable) {
		return setCancelableOnTouchOutside(cancelable);
	}

	public ActionSheet setListener(ActionSheetListener listener) {
		this.listener = listener;
		return this;
	}

	public ActionSheet show() {
		if (dismissed) {
			dismissed = false;
			// The back-stack entry lets the Back key pop this transaction, which removes the
			// sheet.
			manager.beginTransaction().add(this, "actionSheet").addToBackStack(null).commitAllowingStateLoss();
		}
		return this;
	}

	public void dismiss() {
		if (!dismissed) {
			dismissed = true;
			// Popping undoes show's back-stack entry, and the explicit remove also covers the case
			// where that entry is gone. Both are only scheduled here, not run at once.
			manager.popBackStack();
			manager.beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		ActionSheetStyle style = new ActionSheetStyle(context);
		FrameLayout root = new FrameLayout(context);
		View bg = new View(context);
		bg.setId(BG_VIEW_ID);
		// Half-transparent black, which dims the screen behind the panel.
		bg.setBackgroundColor(0x88000000);
		bg.setOnClickListener(this);
		root.addView(bg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setPadding(style.titlePadding, style.titlePadding, style.titlePadding, style.titlePadding);
		// The other buttons go first, each with id 101 + i. A null title array leaves only the
		// cancel button, which is added last and so sits at the bottom.
		for (int i = 0; otherButtonTitles != null && i < otherButtonTitles.length; i++) {
			addButton(panel, style, otherButtonTitles[i], CANCEL_BUTTON_ID + 1 + i);
		}
		addButton(panel, style, cancelButtonTitle, CANCEL_BUTTON_ID);
		root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		// The sheet is attached to the decor view and null is returned, so the fragment has no
		// view of its own. The sheet covers the whole window, not just a fragment container.
		decorView = (ViewGroup) getActivity().getWindow().getDecorView();
		sheetView = root;
		decorView.addView(root);
		return null;
	}

	private void addButton(LinearLayout panel, ActionSheetStyle style, String title, int id) {
		Button button = new Button(panel.getContext());
		button.setId(id);
		button.setText(title);
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.titleTextSize);
		button.setTextColor(id == CANCEL_BUTTON_ID ? style.cancelTextColor : style.buttonTextColor);
		button.setBackgroundDrawable(id == CANCEL_BUTTON_ID ? style.getCancelBackground() : style.otherBackground);
		button.setPadding(style.buttonPadding, style.buttonPadding, style.buttonPadding, style.buttonPadding);
		button.setOnClickListener(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The cancel button is set apart by titlePadding, while the other buttons are stacked
		// dividerHeight apart.
		params.topMargin = id == CANCEL_BUTTON_ID ? style.titlePadding : style.dividerHeight;
		panel.addView(button, params);
	}

	@Override
	public void onClick(View v) {
		// A tap on the dim background is ignored unless touch-outside cancelling was enabled.
		if (v.getId() == BG_VIEW_ID && !cancelableOnTouchOutside) {
			return;
		}
		dismiss();
		// Maps the view id back to a title index; for example, id 103 gives 103 - 100 - 1 = 2, the
		// third title. Because dismiss only schedules its transactions, isCancel is already false
		// by the time onDestroyView reports it.
		if (v.getId() != CANCEL_BUTTON_ID && v.getId() != BG_VIEW_ID) {
			isCancel = false;
			listener.onOtherButtonClick(this, v.getId() - CANCEL_BUTTON_ID - 1);
		}
	}

	@Override
	public void onDestroyView() {
		// The task is posted to the sheet view's message queue, so it runs after the current
		// teardown.
		sheetView.post(new ActionSheetDismissTask(this));
		listener.onDismiss(this, isCancel);
		super.onDestroyView();
	}
}
