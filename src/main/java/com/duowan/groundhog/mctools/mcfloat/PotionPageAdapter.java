/*
 * Pages a fixed set of prebuilt views for the potion screen, with tabs titled positive, negative
 * and chosen in that order.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PotionPageAdapter extends PagerAdapter {

    private List<View> viewList=new ArrayList<View>();
    private Context mContext;

    public PotionPageAdapter(List<View> viewList,Context context) {
        this.mContext=context;
        // Copies the given views into its own list; null or empty gives zero pages.
        if(viewList!=null&&viewList.size()>0){
            this.viewList.addAll(viewList);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instance that instantiateItem added for this position.
        container.removeView(viewList.get(position));
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 and 1 get the positive and negative titles; every later position gets the
        // chosen title.
        return position == 0 ? mContext.getResources().getString(R.string.potion_tab_positve)
                : position == 1 ? mContext.getResources().getString(R.string.potion_tab_negative)
                : mContext.getResources().getString(R.string.potion_tab_choiced);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewList.get(position));
        // The page view itself is returned as the key, so isViewFromObject matches pages by
        // identity.
        return viewList.get(position);
    }

}
