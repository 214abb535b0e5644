/*
 * Shows the first-run welcome pager: three inflated pages with a row of indicator dots, the first
 * dot focused. The user leaves either by the enter button or by releasing a drag on the last page
 * without the pager settling. Both paths set the First flag in ConfigPrefs to false, which
 * SplashActivity reads to skip this screen next time, and then open MainActivity.
 */
package la.shaomai.android.activity.init;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import la.shaomai.android.ConfigPrefs;
import la.shaomai.android.MainActivity;
import la.shaomai.android.R;
import la.shaomai.android.adapter.ViewPagerAdapter;
import la.shaomai.android.base.MyBaseActivity;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends MyBaseActivity implements
		OnPageChangeListener, View.OnClickListener {

	private Context context;
	/**
	 * Its length sizes indicatorDots, so it must hold as many entries as pageViews has pages;
	 * onCreate sets it before initViews.
	 */
	private int[] pageImages;
	private ViewPager viewPager;
	private LinearLayout enterButton;
	private LinearLayout indicatorLayout;
	private ArrayList<View> pageList;
	private ImageView[] indicatorDots = null;
	private View[] pageViews;
	private PagerAdapter pagerAdapter;

	private void initViews() {
		this.viewPager = ((ViewPager) findViewById(R.id.welcomeViewpager));
		this.enterButton = ((LinearLayout) findViewById(R.id.enter_button));
		this.enterButton.setOnClickListener(this);
		this.indicatorLayout = ((LinearLayout) findViewById(R.id.dots));
		this.pageList = new ArrayList<View>();
		this.indicatorDots = new ImageView[this.pageImages.length];
		getLayoutInflater();
		LayoutInflater inflater = LayoutInflater.from(this);
		View page1 = inflater.inflate(R.layout.adapter_welcome1,
				null);
		// The second and third pages use the welcome3 and welcome2 layouts, in that order.
		View page2 = inflater.inflate(R.layout.adapter_welcome3,
				null);
		View page3 = inflater.inflate(R.layout.adapter_welcome2,
				null);
		this.pageViews = new View[] { page1, page2, page3 };
		for (int i = 0; i < this.pageViews.length; i++) {
			this.pageList.add(this.pageViews[i]);
			// 设置图片
			this.indicatorDots[i] = new ImageView(this.context);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					30, 30);
			layoutParams.leftMargin = 40;
			this.indicatorDots[i].setBackgroundResource(R.drawable.dot_blur);
			this.indicatorDots[i].setLayoutParams(layoutParams);
			if (i == 0) {
				this.indicatorDots[i].setBackgroundResource(R.drawable.dot_focus);
			}
			this.indicatorLayout.addView(this.indicatorDots[i]);
		}
		this.pagerAdapter = new ViewPagerAdapter(this.pageList);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.enter_button) {
			ConfigPrefs configPrefs = new ConfigPrefs(this);
			SharedPreferences.Editor editor = configPrefs.getPrefs().edit();
			editor.putBoolean("First", false);
			editor.commit();
			startActivity(new Intent(this, MainActivity.class));
			overridePendingTransition(
					R.anim.anim_activity_enter_slide_right_in,
					R.anim.anim_activity_exit_scale_fade_out);
			finish();
		}
	}

	private final int scrollThreshold = 120;
	/**
	 * True once the pager starts settling and reset when a new drag begins, which keeps the
	 * last-page exit from firing when the pager merely arrives there.
	 */
	boolean isSettling = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);

		this.context = this;
		this.pageImages = new int[] { R.drawable.com_se_ic_splash_splash1,
				R.drawable.com_se_ic_splash_splash2,
				R.drawable.com_se_ic_splash_splash3 };
		initViews();
	}

	public void onPageScrollStateChanged(int state) {
		switch (state) {
		case ViewPager.SCROLL_STATE_IDLE:
			// Example: a swipe onto the last page goes dragging, settling, idle, so isSettling is
			// true and nothing happens; a further drag on the last page goes dragging then idle
			// without settling, and the screen exits.
			if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1
					&& !isSettling) {
				this.enterButton.setVisibility(View.VISIBLE);

				ConfigPrefs configPrefs = new ConfigPrefs(this);
				SharedPreferences.Editor editor = configPrefs.getPrefs().edit();
				editor.putBoolean("First", false);
				editor.commit();
				startActivity(new Intent(this, MainActivity.class));
				finish();
			}
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			isSettling = false;
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			isSettling = true;
			break;
		}
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		// Focuses the dot at position and blurs every other dot; the focus call inside the loop
		// repeats for each i with the same result.
		for (int i = 0; i < this.indicatorDots.length; i++) {
			this.indicatorDots[position].setBackgroundResource(R.drawable.dot_focus);
			if (position != i)
				this.indicatorDots[i].setBackgroundResource(R.drawable.dot_blur);
		}
	}
}
