/*
 * Sets up a title-less deal screen and wires its two text buttons: the first to
 * AddShopClickListener and the second to FinishClickListener, each constructed with this activity.
 * The window feature is requested before setContentView, as Android requires.
 */
package la.shaomai.android;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import la.shaomai.android.base.MyBaseActivity;

public class MyDealActivity extends MyBaseActivity {
	private TextView firstButton;
	private TextView secondButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mydeal);
		firstButton=(TextView) findViewById(R.id.mydeal_forsale);
		secondButton=(TextView)findViewById(R.id.mydeal_forbug);
		firstButton.setOnClickListener(new AddShopClickListener(this));
		secondButton.setOnClickListener(new FinishClickListener(this));
	};
}
