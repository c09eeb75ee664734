/*
 * Feeds a ViewPager with one ImageView per ad and makes the banner loop. The page list holds a
 * copy of the last ad before the real ads and a copy of the first ad after them. When the pager
 * lands on either copy, onPageSelected jumps without animation to the matching real page. setAds
 * replaces the ads and rebuilds the pages, and instantiateItem attaches an AdClickListener to each
 * page as it is shown. The constructor registers the adapter as the pager's page-change listener,
 * and the Task passed in receives the zero-based ad index of each selected page.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.util.Task;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

class AdPagerAdapter extends PagerAdapter implements OnPageChangeListener {

    /**
     * Filled by rebuildPages; for n ads it holds n + 2 views, so getCount returns n + 2.
     */
    private LinkedList<View> pageViews = new LinkedList<View>();
    Activity activity;

    private List<AdInfo> ads = new ArrayList<AdInfo>();
    final MapReflashFragment outer;
    private String source;
    private ViewPager viewPager;
    private Task listener;

    public AdPagerAdapter(final MapReflashFragment outer, Activity activity, String source, ViewPager viewPager, Task listener) {
        this.outer = outer;
        this.activity = activity;
        this.viewPager = viewPager;
        this.listener = listener;
        this.source = source;
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Example with ads A, B, C: the pages become C, A, B, C, A at indices 0 to 4. With no ads the
     * page list is left as it was, but the pager is still notified.
     */
    private void rebuildPages() {
        if (ads.size() > 0) {
            pageViews.clear();
            addPageView(ads.get(ads.size() - 1));
            for (AdInfo ad : ads) {
                addPageView(ad);
            }
            addPageView(ads.get(0));
        }
        notifyDataSetChanged();
    }

    /**
     * Page p above 0 maps to ad p - 1, and page 0 maps to ad 0. With 3 ads, page 4 asks for ad 3,
     * the index error is caught and null is returned, which AdClickListener treats as nothing to
     * do.
     */
    public AdInfo getAdInfo(int position) {
        try {
            if (position == 0) {
                return ads.get(position);
            }
            return ads.get(position - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each page's view id is set to the ad id, and the image is loaded from the ad's image URL.
     */
    public void addPageView(AdInfo adInfo) {
        String url = adInfo.getImgUrl();
        int id = adInfo.getId();
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setId(id);
        ImageLoader.displayUrl(activity, url, imageView);
        pageViews.add(imageView);
    }

    /**
     * A null or empty list is ignored, so the previous ads and pages stay in place.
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
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {

        // Wrapping only happens when there is more than one page. With 3 ads (5 pages), selecting
        // page 0 jumps to page 3 and selecting page 4 jumps to page 1; each pair shows the same
        // ad.
        if (pageViews.size() > 1) {
            if (index < 1) {
                index = ads.size();// 然后跳转
                viewPager.setCurrentItem(index, false);
            } else if (index > ads.size()) {
                index = 1;// 越过最后一页，跳回第一页
                viewPager.setCurrentItem(index, false);
            }
        }

        // The listener gets index - 1, so pages 1 to n report ads 0 to n - 1.
        if (listener != null && index >= 1) {
            listener.execute(index - 1);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view object is handed out each time its position is shown; destroyItem only
        // detaches it from the pager.
        View pageView = pageViews.get(position);
        pageView.setOnClickListener(new AdClickListener(this, position));
        ((ViewPager) container).addView(pageView, 0);
        return pageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
