/*
 * Pages through a fixed list of prebuilt views for a ViewPager, adding each view to the container
 * when its page is created and removing it when the page is destroyed. Page 0 is titled
 * high_building and every other page low_building.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.R;

import java.util.ArrayList;
import java.util.List;

public class BuildingPagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * A private copy of the caller's list, so later changes to that list do not add or remove
     * pages; a null or empty list gives zero pages.
     */
    private List<View> viewList = new ArrayList<View>();

    public BuildingPagerAdapter(List<View> pager, Context context) {
        mContext = context;
        if (pager != null && pager.size() > 0) {
            viewList.addAll(pager);
        }
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The same View instances are reused, so a page must be removed in destroyItem before it
        // can be added again.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewList.get(position));
    }

    /**
     * Returns the title of the page at the given position.
     *
     * @param position The position of the title requested
     * @return A title for the requested page
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? mContext.getResources().getString(R.string.high_building) : mContext.getResources().getString(R.string.low_building);
    }
}
