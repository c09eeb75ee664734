/*
 * Pages through the browse activity's prebuilt pageViews, one per material type, adding each view
 * to the pager on demand and removing it when it is paged away.
 */
package com.duowan.groundhog.mctools.activity.bagitems;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.selbezo.pesdk.archive.material.Material;

class MaterialTypePagerAdapter extends PagerAdapter {
    final BrowseItemsActivity activity;

    MaterialTypePagerAdapter(BrowseItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is enough to match a page to
        // its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(activity.pageViews.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Material type keys start at 1, so position 0 shows the name of type 1.
        return Material.materialTypeMaps.get(new Integer(position + 1)).getName();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }
}
