/*
 * Pages a caller-supplied list of prebuilt views in a ViewPager. Instantiating a page attaches its
 * view at index 0 and returns the view itself as the page key. isViewFromObject then matches by
 * identity, and destroyItem detaches the same view.
 */
package com.quamevo.zhaoyixia.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PagerViewAdapter extends PagerAdapter {

	/**
	 * The list is held, not copied, so the page views are reused rather than rebuilt each time.
	 */
	private List<View> pages;

	public PagerViewAdapter(List<View> pages) {
	    this.pages = pages;
	}
	@Override
	public void destroyItem(ViewGroup container, int position,
	        Object object) {
	    container.removeView(pages.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
	    container.addView(pages.get(position), 0);
	    return pages.get(position);
	}

	@Override
	public int getCount() {
	    return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
	    return view == object;
	}
}
