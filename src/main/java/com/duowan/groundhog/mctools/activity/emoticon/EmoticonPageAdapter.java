/*
 * A pager adapter over a fixed list of prebuilt page views. instantiateItem adds the view at a
 * position to the ViewPager and returns that same view as the key, which isViewFromObject matches
 * by identity. destroyItem removes the view again. A null list gives a count of 0.
 */
package com.duowan.groundhog.mctools.activity.emoticon;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class EmoticonPageAdapter extends PagerAdapter {
    final EmoticonLayout layout;

    public EmoticonPageAdapter(EmoticonLayout layout, List<View> pageViews) {
        super();
        this.layout = layout;
        this.pageViews = pageViews;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews != null ? pageViews.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // The default reports POSITION_UNCHANGED, so showing different page views needs a new
        // adapter, which setEmoticons provides.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    private List<View> pageViews;


}
