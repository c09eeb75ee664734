/*
 * Drives a looping banner ViewPager. setAds copies the ads and builds one ImageView per ad, with a
 * copy of the last ad in front and a copy of the first at the end, so n ads give n + 2 pages. The
 * constructor registers the adapter as the pager's page-change listener. When the pager lands on
 * either copy, onPageSelected jumps without animation to the matching real page and reports the
 * zero-based ad index to the Task listener. Each instantiated page gets a click listener that
 * carries its page position.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.util.Task;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 循环广告栏适配器
 */
class AdPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    final CommunityHotFragment fragment;

    private List<AdInfo> ads = new ArrayList<AdInfo>();

    private LinkedList<View> pageViews = new LinkedList<View>();

    Activity activity;

    private ViewPager viewPager;

    private Task listener;

    private String source;

    public AdPagerAdapter(CommunityHotFragment fragment, Activity activity, String source, ViewPager viewPager, Task listener) {
        this.fragment = fragment;
        this.activity = activity;
        this.viewPager = viewPager;
        this.listener = listener;
        this.source = source;
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Example: ads A, B, C give pages C, A, B, C, A. With no ads the old pages stay, but the pager
     * is still notified.
     */
    private void rebuildPages() {
        if (ads.size() > 0) {
            pageViews.clear();
            //ad最后一张
            addPageView(ads.get(ads.size() - 1));
            for (AdInfo adImageInfo : ads) {
                addPageView(adImageInfo);
            }
            addPageView(ads.get(0));
        }
        notifyDataSetChanged();
    }

    /**
     * From page 1 upward, pages run one ahead of ad indices because page 0 holds the leading copy.
     * An index outside the list throws inside the try, and null is returned.
     */
    public AdInfo getAdInfo(int position) {
        AdInfo adImageInfo = null;
        try {
            if (position == 0) {
                adImageInfo = ads.get(position);
            } else {
                adImageInfo = ads.get(position - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adImageInfo;
    }

    public void addPageView(AdInfo adImageInfo) {
        String url = adImageInfo.getImgUrl();

        int id = adImageInfo.getId();
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setId(id);
        ImageLoader.displayUrl(activity, url, imageView);
        pageViews.add(imageView);
    }

    /**
     * A null or empty list is ignored, so the previous banner stays in place.
     */
    public void setAds(List<AdInfo> ads) {
        if (ads != null && ads.size() > 0) {
            this.ads.clear();
            this.ads.addAll(ads);
            rebuildPages();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager pViewPager = ((ViewPager) container);
        pViewPager.removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are built ahead of time, so the same View object is added again each time it is
        // instantiated. destroyItem must remove it before the pager can add it back.
        View view = pageViews.get(position);
        view.setOnClickListener(new AdPageClickListener(this, position));
        ((ViewPager) container).addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * With ads A, B, C (pages 0 to 4), selecting page 0 jumps to page 3 (C) and selecting page 4
     * jumps to page 1 (A). The listener then gets position - 1, so C reports 2 and A reports 0.
     * With a single page nothing jumps.
     */
    @Override
    public void onPageSelected(int position) {
        if (pageViews.size() > 1) {
            if (position < 1) {
                position = ads.size();
                viewPager.setCurrentItem(position, false);
            } else if (position > ads.size()) {
                position = 1;
                viewPager.setCurrentItem(position, false);
            }
        }

        if (listener != null && position >= 1) {
            listener.execute(position - 1);
        }
    }

}
