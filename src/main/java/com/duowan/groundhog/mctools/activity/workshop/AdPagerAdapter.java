/*
 * Drives an endlessly looping ad banner on a ViewPager. setAds copies the ads and rebuilds one
 * ImageView per page, with a copy of the last ad in front and a copy of the first ad at the end,
 * so three ads A, B, C give the five pages C, A, B, C, A. When a padding page is selected,
 * onPageSelected jumps without animation to the matching real page and then passes the zero-based
 * ad index to the optional callback. Taps go through AdClickListener, which reads the ad back with
 * getAd.
 */
package com.duowan.groundhog.mctools.activity.workshop;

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

class AdPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{

    private List<AdInfo> ads = new ArrayList<>();
    private LinkedList<View> pageViews = new LinkedList<View>();
    final WorkRoomMainActivity workRoomActivity;
    Activity activity;
    private ViewPager viewPager;

    private Task pageCallback;
    private String pageName;

    public AdPagerAdapter(WorkRoomMainActivity workRoomActivity, Activity activity, String pageName, ViewPager viewPager, Task pageCallback) {
        this.workRoomActivity = workRoomActivity;
        this.activity = activity;
        this.viewPager = viewPager;
        this.pageCallback = pageCallback;
        this.pageName = pageName;
        // The adapter registers itself here, so page changes reach onPageSelected from
        // construction on.
        this.viewPager.setOnPageChangeListener(this);
    }

    /**
     * 构建实际的多个page，需要重构头尾
     */
    private void refreshPages() {
        if (ads.size() > 0) {
            // Old views are dropped before rebuilding, so the page count becomes ads.size() plus
            // two.
            pageViews.clear();
            // 放在头部的尾页
            addPageView(ads.get(ads.size() - 1));
            for (AdInfo ad : ads) {
                addPageView(ad);
            }
            // 放在尾部的头页
            addPageView(ads.get(0));
        }
        this.notifyDataSetChanged();
    }

    public AdInfo getAd(int position){
        try {
            // Page p above 0 reads ads index p-1, skipping the leading padding page; page 0 reads
            // index 0, and any out-of-range index is caught and gives null.
            return position == 0 ? ads.get(position) : ads.get(position-1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void addPageView(AdInfo ad) {
        String imgUrl = ad.getImgUrl();
        int adId = ad.getId();
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);// 设置充满
        imageView.setId(adId);
        ImageLoader.displayUrl(activity, imgUrl, imageView);
        pageViews.add(imageView);
    }

    public void setAds(List<AdInfo> newAds){
        // A null or empty list is ignored, so the banner keeps its previous ads.
        if (newAds != null && newAds.size() > 0) {
            ads.clear();
            ads.addAll(newAds);
            refreshPages();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // 自动循环切换处理
        if (pageViews.size() > 1) {
            // With three ads, selecting page 0 jumps to page 3 and selecting page 4 jumps to page
            // 1.
            if (index < 1) {
                index = ads.size();
                viewPager.setCurrentItem(index, false);
            } else if (index > ads.size()) {
                index = 1;
                viewPager.setCurrentItem(index, false);
            }
        }
        if(pageCallback != null && index >= 1){
            pageCallback.execute(index-1);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View newviewIndex = pageViews.get(position);
        // A fresh listener carrying this page's position is attached each time the page is
        // created.
        newviewIndex.setOnClickListener(new AdClickListener(this, position));
        ((ViewPager) container).addView(newviewIndex, 0);
        return newviewIndex;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
