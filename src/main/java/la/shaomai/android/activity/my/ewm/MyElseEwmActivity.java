/*
 * Shows a scanned code's raw text. The text comes from the "resultString" intent extra on first
 * launch, or from the "data" key on recreation, and is saved back under "data".
 */
package la.shaomai.android.activity.my.ewm;

import android.os.Bundle;
import android.widget.TextView;

import la.shaomai.android.R;
import la.shaomai.android.base.MyBaseActivity;

public class MyElseEwmActivity extends MyBaseActivity {

	/**
	 * 展示扫描结果的TextView
	 */
	private TextView resultView, titleView;
	private TextView backButton;
	/**
	 * 保存传递过来的扫描结果
	 */
	String scanResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ewm_result_page_3);

		// 初始化UI控件
		resultView = (TextView) this.findViewById(R.id.result_view);
		titleView = (TextView) this.findViewById(R.id.title_common);
		backButton = (TextView) this.findViewById(R.id.back_common);
		backButton.setText("返回");
		titleView.setText("扫描结果");

		// 首次进入页面，未保存实例状态,则取出Intent对象中的扫描结果
		if (savedInstanceState == null) {

			// Intent key and saved-state key differ: "resultString" on first entry, "data"
			// afterwards.
			scanResult = this.getIntent().getStringExtra("resultString");
		} else {
			scanResult = savedInstanceState.getString("data");
		}

		// The view is filled only here, so later changes to scanResult are not displayed.
		resultView.setText(scanResult);

		backButton.setOnClickListener(new FinishClickListener(this));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// 取出保存的数据
		if (savedInstanceState != null) {

			// onRestoreInstanceState runs after onCreate, so this only refreshes the field with
			// the value onCreate already read.
			scanResult = savedInstanceState.getString("data");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		// 把实例状态保存下来
		outState.putString("data", scanResult);
		super.onSaveInstanceState(outState);
	}
}
