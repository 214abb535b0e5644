/*
 * Shows a static about screen without a window title. Its return text view is wired to
 * AboutUsCloseListener, which finishes this activity when tapped.
 */
package la.shaomai.android.activity.my.set;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import la.shaomai.android.R;
import la.shaomai.android.base.MyBaseActivity;

public class My_AboutUs extends MyBaseActivity {
	TextView closeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_aboutus);
		closeView = (TextView) findViewById(R.id.m_guanyuwomen_return);
		closeView.setOnClickListener(new AboutUsCloseListener(this));
	}

}
