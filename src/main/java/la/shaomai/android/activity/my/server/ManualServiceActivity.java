/*
 * Shows a manual-service screen with three tappable rows, and this activity is the single click
 * listener that dispatches by view id. Two rows open the system dialer prefilled with a fixed
 * number, and the third opens a fixed web address in whichever app handles viewing it. onCreate
 * removes the window title, inflates the layout, builds the title bar and only then wires the
 * rows, since the lookups need the layout.
 */
package la.shaomai.android.activity.my.server;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;

import la.shaomai.android.R;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.base.MyBaseActivity;

/**
 * 人工服务
 * 
 */
public class ManualServiceActivity extends MyBaseActivity implements OnClickListener {
	private NewAcitonBar actionBar;
	RelativeLayout xianPhoneLayout, shanghaiPhoneLayout, websiteLayout;

	/**
	 * Binds the three rows to onClick below, which relies on the layout already being set.
	 */
	void initViews() {
		xianPhoneLayout = (RelativeLayout) findViewById(R.id.personalservice_xian_phonelayout);
		shanghaiPhoneLayout = (RelativeLayout) findViewById(R.id.personalservice_shanghai_phonelayout);
		websiteLayout = (RelativeLayout) findViewById(R.id.website_layout);
		xianPhoneLayout.setOnClickListener(this);
		shanghaiPhoneLayout.setOnClickListener(this);
		websiteLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personalservice_xian_phonelayout:
			// ACTION_DIAL only fills the number into the dialer and the user still places the
			// call, so no call permission is needed.
			Intent xianIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:010-55500001"));
			// NEW_TASK starts the dialer in a task of its own rather than in this activity's task.
			xianIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(xianIntent);
			break;
		case R.id.personalservice_shanghai_phonelayout:
			Intent shanghaiIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:010-55500002"));
			shanghaiIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(shanghaiIntent);
			break;
		case R.id.website_layout:
			// The system resolves ACTION_VIEW with an http URI to an app that can show it; if no
			// app can, startActivity throws ActivityNotFoundException.
			Uri uri = Uri.parse("http://www.service.example");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 绘制自定义标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_manualservice);
		actionBar = new NewAcitonBar(this, "人工服务");
		actionBar.setLeftDefaultOnClickListener();
		initViews();
	}
}
