/*
 * A pager with a single page, the browse activity's searchPage, titled with the search_title
 * string. Position is ignored throughout since the count is fixed at one.
 */
package com.duowan.groundhog.mctools.activity.bagitems;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.R;

class SinglePagerAdapter extends PagerAdapter {
    final BrowseItemsActivity activity;

    SinglePagerAdapter(BrowseItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns searchPage itself, so the page view and its key are the same
        // object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.searchPage);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getResources().getString(R.string.search_title);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.searchPage);
        return activity.searchPage;
    }
}
