// Replacement for the fyales TagCloudLayout: lays out its adapter's views in rows that wrap.
package com.fyales.tagcloud.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public class TagCloudLayout extends ViewGroup {
	private final DataSetObserver observer = new AdapterObserver();
	/**
	 * Fixed at 8 dp for both the gap between tags and the gap between rows, while the fyales
	 * layout reads these from its tagSpacing and lineSpacing attributes, which are ignored here.
	 */
	private final int spacing = (int) (8 * getResources().getDisplayMetrics().density);
	private ListAdapter adapter;

	public TagCloudLayout(Context context) {
		super(context);
	}

	public TagCloudLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		fill();
	}

	private void fill() {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec);
		measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int[] size = arrange(width - getPaddingLeft() - getPaddingRight(), false);
		setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		arrange(r - l - getPaddingLeft() - getPaddingRight(), true);
	}

	/** Places the children left to right, starting a new row when one does not fit; returns the used width and height. */
	private int[] arrange(int width, boolean layout) {
		int x = 0;
		int y = 0;
		int rowHeight = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x > 0 && x + child.getMeasuredWidth() > width) {
				x = 0;
				y += rowHeight + spacing;
				rowHeight = 0;
			}
			if (layout) {
				child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + child.getMeasuredWidth(),
						getPaddingTop() + y + child.getMeasuredHeight());
			}
			usedWidth = Math.max(usedWidth, x + child.getMeasuredWidth());
			x += child.getMeasuredWidth() + spacing;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		return new int[] { usedWidth, y + rowHeight };
	}

	private class AdapterObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			fill();
		}
	}
}
