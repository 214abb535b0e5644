package la.shaomai.android;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter bar of the contacts: press or drag shows the tip and scrolls, any other action hides it.
 */
class IndexBarTouchListener implements View.OnTouchListener {
	final ContactsFragment fragment;

	IndexBarTouchListener(ContactsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_DOWN) {
			v.setBackgroundResource(R.drawable.bar_bg);
			if (event.getX() > 0 && event.getY() > 0) {
				fragment.scrollToSection(event.getY());
			}
			fragment.headerLayout.setVisibility(View.VISIBLE);
		} else {
			v.setBackgroundColor(Color.TRANSPARENT);
			fragment.headerLayout.setVisibility(View.GONE);
		}
		return true;
	}
}
