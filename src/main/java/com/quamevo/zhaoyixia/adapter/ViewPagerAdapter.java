/*
 * Pages a list of prebuilt views through the View-based PagerAdapter callbacks, casting the
 * container to ViewPager. Each view is its own page key.
 */
package com.quamevo.zhaoyixia.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    /**
     * Public and held by reference, so any change the caller makes to it changes which views the
     * pager adds and removes.
     */
    public List<View> pages;
    
    public ViewPagerAdapter(List<View> pages) {
        this.pages = pages;
    } 
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
        
    }
    
    /**
     * The update hooks do nothing, because adding and removing happen directly in instantiateItem
     * and destroyItem.
     */
    @Override
    public void finishUpdate(View container) {
    }
    
 
    @Override
    public int getCount() {
        return pages.size();
    }
    
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        return pages.get(position);
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }
    
    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState ignores whatever it is given.
        return null;
    }
    
    @Override
    public void startUpdate(View container) {
    }
    
}
