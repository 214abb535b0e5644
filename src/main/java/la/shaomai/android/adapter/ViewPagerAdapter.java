/*
 * Serves a fixed list of prebuilt views as ViewPager pages, adding a page's view when the pager
 * asks for it and removing it when the pager releases it.
 */
package la.shaomai.android.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List<View> pages = new ArrayList<View>();
	
	public ViewPagerAdapter(List<View> pages) {
		// The caller's list itself is kept, so the initial empty list is discarded.
		this.pages = pages;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public float getPageWidth(int position) {
		return super.getPageWidth(position);

	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(pages.get(position));
		// The page view itself is the key object, which is what lets isViewFromObject use an
		// identity comparison.
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// True only when the pager's view is the exact object returned by instantiateItem for that
		// page.
		return view == object;
	}
}
