/*
 * Supplies one page per channel of NewestVideosActivity, each a ListView that the activity builds
 * and fills with its own adapter. The page object is the ListView itself, which is why
 * isViewFromObject compares by identity and destroyItem removes it directly.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

class NewestVideosPagerAdapter extends PagerAdapter {

    final NewestVideosActivity activity;

    NewestVideosPagerAdapter(final NewestVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return activity.channels.size();
    }

    @Override
    public int getItemPosition(final Object object) {
        // Reporting every page as gone makes the pager rebuild all pages on each data change, for
        // example when the channel list changes.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final ListView view = activity.createChannelView(position);
        final ListAdapter adapter = activity.createItemAdapter(position);
        view.setAdapter(adapter);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }
}
