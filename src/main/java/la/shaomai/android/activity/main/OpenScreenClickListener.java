/*
 * Starts a fixed activity from the given context when a view is clicked. The bundle's extras are
 * copied into the intent only when a bundle was supplied, so a null bundle means a plain start.
 */
package la.shaomai.android.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Opens the screen, handing on the extras when there are any.
 */
class OpenScreenClickListener implements View.OnClickListener {
	private final Context context;
	private final Class<?> screen;
	private final Bundle extras;

	OpenScreenClickListener(Context context, Class<?> screen, Bundle extras) {
		this.context = context;
		this.screen = screen;
		this.extras = extras;
	}

	@Override
	public void onClick(View v) {
		// A fresh intent is built on each click, so nothing from one launch carries over to the
		// next.
		Intent intent = new Intent(context, screen);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}
}
