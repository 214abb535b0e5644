/*
 * Shows one help topic chosen by a char extra from the launching intent, setting both the title
 * bar text and the body text for it. onCreate builds the bar with an empty title before
 * applyConcern fills it in, so the bar must exist first.
 */
package la.shaomai.android.activity.my.server;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import la.shaomai.android.R;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.base.MyBaseActivity;

public class My_ConcernServiceActivity extends MyBaseActivity implements
		OnClickListener {
	private NewAcitonBar actionBar;
	private TextView contentText;

	/**
	 * Reads the "Concernid" char extra, which defaults to '0' when absent. Only '1', '2', '5' and
	 * '7' set a title and text; any other value leaves the empty title and the layout's own text.
	 */
	void applyConcern() {
		contentText = (TextView) findViewById(R.id.m_concern_content);
		Intent intent = getIntent();
		char intentid = intent.getCharExtra("Concernid", '0');
		switch (intentid) {
		case '1':
			actionBar.setTitle("购物问题");
			contentText.setText(R.string.m_shoppingconcern);
			break;
		case '2':
			actionBar.setTitle("退款问题");
			contentText.setText(R.string.m_refundproblem);
			break;
		case '5':
			actionBar.setTitle("代理商合作");
			contentText.setText(R.string.m_cooperation);
			break;
		case '7':
			actionBar.setTitle("注册协议");
			contentText.setText(getString(R.string.m_register));
			break;
		}

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_concern_service);
		actionBar = new NewAcitonBar(this, "");
		actionBar.setLeftDefaultOnClickListener();
		applyConcern();
	}
}
