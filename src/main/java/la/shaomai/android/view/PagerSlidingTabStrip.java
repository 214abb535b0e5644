/*
 * A scrollable tab strip for a ViewPager. setViewPager creates one equal-width text tab per page
 * title and installs TabPageChangeListener on the pager, along with a click listener per tab and a
 * global-layout listener. onDraw places an underline between the current tab and the next one by
 * currentPositionOffset, then draws dividers between the tabs. scrollToChild scrolls so that the
 * tab being moved to stays in view.
 */
package la.shaomai.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import la.shaomai.android.Utils.Utils;

/**
 * Tab strip for a ViewPager: one text tab per page title, an indicator under the current tab
 * that follows the scrolling, and dividers between tabs.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	LinearLayout tabsContainer;
	ViewPager pager;
	ViewPager.OnPageChangeListener delegatePageListener;
	/**
	 * onDraw places the indicator by this page and its fraction toward the next page. Neither
	 * value is assigned in this class, so both stay 0 until something outside the class sets them.
	 */
	int currentPosition;
	float currentPositionOffset;
	private int tabCount;
	/**
	 * The last x passed to scrollTo, kept so that repeated calls with the same target do nothing.
	 */
	private int lastScrollX;
	private int indicatorColor = 0xFF666666;
	private int dividerColor = 0x1A000000;
	/**
	 * The current tab is kept this many pixels (52 dp) in from the left edge, so part of the tab
	 * before it stays visible.
	 */
	private int scrollOffset = Utils.dpToPx(52, getResources());
	private int indicatorHeight = Utils.dpToPx(3, getResources());
	private int dividerPadding = Utils.dpToPx(12, getResources());
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// fillViewport stretches the tab container to at least the strip's width, so a few
		// weighted tabs fill it evenly.
		setFillViewport(true);
		// Without this, a HorizontalScrollView skips onDraw and the indicator and dividers would
		// never be drawn.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Replaces any page-change listener already set on the pager.
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
		tabsContainer.removeAllViews();
		// The adapter must already be set, because tabs are built from its count and page titles.
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setTextColor(0xFF666666);
			tab.setFocusable(true);
			tab.setPadding(Utils.dpToPx(12, getResources()), 0, Utils.dpToPx(12, getResources()), 0);
			tab.setOnClickListener(new TabClickListener(this, i));
			// A width of 0 with weight 1 gives every tab an equal share of the container.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		// Tab positions are known only after layout, so this listener is registered to run once
		// layout has happened.
		getViewTreeObserver().addOnGlobalLayoutListener(new TabStripLayoutListener(this));
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setDividerColorResource(int resId) {
		setDividerColor(getResources().getColor(resId));
	}

	void scrollToChild(int position, int offset) {
		if (tabCount == 0) {
			return;
		}
		// Example: tab 2 at left 400 with offset 30 aims for 430. At 3x density, 52 dp is 156 px,
		// which gives 274.
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		// Only the first tab with no offset is scrolled flush to 0. Every other position leaves
		// scrollOffset before it.
		if (position > 0 || offset > 0) {
			newScrollX -= scrollOffset;
		}
		if (newScrollX != lastScrollX) {
			lastScrollX = newScrollX;
			scrollTo(newScrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tabCount == 0) {
			return;
		}
		int height = getHeight();
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			// The underline moves linearly toward the next tab. For example, with tabs at 0–200
			// and 200–400 and an offset of 0.25, it spans 50–250.
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, paint);
		paint.setColor(dividerColor);
		// Draws tabCount - 1 dividers at the right edge of each tab except the last. Each is inset
		// by dividerPadding at the top and bottom.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, paint);
		}
	}
}
