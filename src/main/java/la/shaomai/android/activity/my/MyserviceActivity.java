/*
 * Service center screen with five rows that open other activities. Three rows open
 * My_ConcernServiceActivity, each with a different "Concernid". The other two open the manual
 * service and feedback screens. The activity is the click listener for every row and dispatches by
 * view id.
 */
package la.shaomai.android.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import la.shaomai.android.R;
import la.shaomai.android.Utils.NewAcitonBar;
import la.shaomai.android.activity.my.server.FeedbackActivity;
import la.shaomai.android.activity.my.server.ManualServiceActivity;
import la.shaomai.android.activity.my.server.My_ConcernServiceActivity;
import la.shaomai.android.base.MyBaseActivity;

public class MyserviceActivity extends MyBaseActivity implements View.OnClickListener {
	private NewAcitonBar actionBar;
	RelativeLayout layoutConcernOne,layoutConcernTwo,layoutConcernFive;
	RelativeLayout layoutManualService,layoutFeedback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; Android throws if a feature is
		// requested after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.myservice_layout);
		actionBar=new NewAcitonBar(this,"服务中心");
		actionBar.setLeftDefaultOnClickListener();
		bindViews();
	}
	
	/**
	 * Looks up the rows in myservice_layout, so it has to run after setContentView; an id absent
	 * from the layout would make its setOnClickListener call throw NullPointerException.
	 */
	void bindViews(){
		layoutConcernOne=(RelativeLayout) findViewById(R.id.my_service_concern_one_layout);
		layoutConcernTwo=(RelativeLayout) findViewById(R.id.my_service_concern_two_layout);
		layoutConcernFive=(RelativeLayout) findViewById(R.id.my_service_concern_five_layout);
		layoutManualService=(RelativeLayout) findViewById(R.id.my_help_layout);
		layoutFeedback=(RelativeLayout) findViewById(R.id.my_feedback_layout);
		layoutConcernOne.setOnClickListener(this);
		layoutConcernTwo.setOnClickListener(this);
		layoutConcernFive.setOnClickListener(this);
		layoutManualService.setOnClickListener(this);
		layoutFeedback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids other than the five rows fall through the switch and do nothing.
		switch (v.getId()) {
		case R.id.my_service_concern_one_layout:
			Intent intentOne=new Intent(this,My_ConcernServiceActivity.class);
			// The extra is a char literal ('1', '2' or '5'), so the receiving activity has to read
			// it with getCharExtra; reading it as a String or int yields the default instead.
			intentOne.putExtra("Concernid", '1');
			startActivity(intentOne);
			break;
		case R.id.my_service_concern_two_layout:
			Intent intentTwo=new Intent(this,My_ConcernServiceActivity.class);
			intentTwo.putExtra("Concernid",'2');
			startActivity(intentTwo);
			break;
		case R.id.my_service_concern_five_layout:
			Intent intentFive=new Intent(this,My_ConcernServiceActivity.class);
			intentFive.putExtra("Concernid",'5');
			startActivity(intentFive);
			break;
		case R.id.my_help_layout:
			startActivity(new Intent(this,ManualServiceActivity.class));
			break;
		case R.id.my_feedback_layout:
			startActivity(new Intent(this,FeedbackActivity.class));
			break;
		}
		
	}
}
