/*
 * A text field that shows a clear icon in its right compound-drawable slot only while it has focus
 * and contains text. A tap inside that icon's column empties the field. The icon is shown and
 * hidden by swapping only the right drawable, which keeps the other three. The shake methods play
 * one horizontal jiggle animation to flag empty input.
 */
package la.shaomai.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

/**
 * EditText with a clear icon on the right while it has focus and text; tapping the icon empties
 * it. Empty input is signalled by shaking the field.
 */
public class ClearEditText extends EditText {

	private Drawable clearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Index 2 is the right drawable. A drawable set there in XML is reused as the clear icon,
		// and the system clear icon is used only when none was set.
		Drawable right = getCompoundDrawables()[2];
		clearDrawable = right != null ? right : getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// Bounds are required because setCompoundDrawables draws each drawable with the bounds it
		// already has.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		setClearIconVisible(false);
	}

	private void setClearIconVisible(boolean visible) {
		Drawable[] d = getCompoundDrawables();
		setCompoundDrawables(d[0], d[1], visible ? clearDrawable : null, d[3]);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The accepted x range lies between the total right padding, which includes the drawable,
		// and the plain right padding. That range is exactly the icon's column, and it counts only
		// while the icon is shown.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
			setText("");
		}
		// The event still goes to the superclass, so the tap also moves focus and the caret as
		// usual.
		return super.onTouchEvent(event);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		setClearIconVisible(focused && length() > 0);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// The superclass constructor sets text before clearDrawable is assigned, so this callback
		// can run while the field is still null.
		if (clearDrawable != null) {
			setClearIconVisible(hasFocus() && text.length() > 0);
		}
	}

	public void showEmptyWarning() {
		// Moves the field 10 px along x. With CycleInterpolator(5) it swings back and forth five
		// times over 1000 ms, about 200 ms per swing, and then ends at rest.
		TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
		shake.setInterpolator(new CycleInterpolator(5));
		shake.setDuration(1000);
		startAnimation(shake);
	}

	/**
	 * notifyEmptyInput, onEmptyInput and warnEmpty all play the same shake.
	 */
	public void notifyEmptyInput() {
		showEmptyWarning();
	}

	public void onEmptyInput() {
		showEmptyWarning();
	}

	public void warnEmpty() {
		showEmptyWarning();
	}
}
