/*
 * Shows a feedback screen under a custom title bar whose left button uses the bar's default
 * handler. The submit button only shows a short "提交" toast and sends nothing.
 */
package la.shaomai.android.activity.my.server;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import la.shaomai.android.R;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.base.MyBaseActivity;

/**
 * 意见反馈
 */
public class FeedbackActivity extends MyBaseActivity implements OnClickListener {
	private NewAcitonBar actionBar;
	Button submitButton;

	/**
	 * Must run after setContentView, because findViewById searches the inflated layout and would
	 * return null before it exists.
	 */
	void initViews() {
		submitButton = (Button) findViewById(R.id.fb_submit_btn);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fb_submit_btn:
			Toast.makeText(FeedbackActivity.this, "提交", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 绘制自定义标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.m_feedback);
		actionBar = new NewAcitonBar(this, "意见反馈");
		actionBar.setLeftDefaultOnClickListener();
		initViews();
	}

}
