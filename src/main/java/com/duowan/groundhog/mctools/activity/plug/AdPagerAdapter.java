/*
 * Backs a looping ad carousel. setAds stores the ads and builds one ImageView per ad, plus a copy
 * of the last ad in front and a copy of the first at the end. When the pager lands on either
 * padding page, onPageSelected jumps without animation to the matching real page. It then reports
 * the zero-based ad index to itemCallback. Page clicks go through AdClickListener2, which resolves
 * the ad via getAd.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.util.Task;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 广告轮播 viewpager 适配器
 */
class AdPagerAdapter extends PagerAdapter implements OnPageChangeListener {
    /**
     * Real ads in display order; it is replaced only by a non-empty setAds call.
     */
    private List<AdInfo> adList = new ArrayList<>();
    /**
     * Page views. Once ads are set this holds adList.size() + 2 entries, and getCount reports that
     * size, so the pager has no pages before the first setAds.
     */
    private LinkedList<View> viewList = new LinkedList<>();
    /**
     * Receives the zero-based index of the real ad now shown; it may be null.
     */
    private Task itemCallback;
    /**
     * Package-visible so AdClickListener2 can use it as the context for stats, tasks and URL
     * handling.
     */
    Activity activity;
    private ViewPager viewPager;
    final ResourceListFragment outer;

    private String sourceTag;

    public AdPagerAdapter(ResourceListFragment _outer, Activity _activity, String _sourceTag, ViewPager _viewPager,
                          Task _itemCallback) {
        outer = _outer;
        this.activity = _activity;
        this.viewPager = _viewPager;
        this.itemCallback = _itemCallback;
        this.sourceTag = _sourceTag;
        // The adapter listens to its own pager, which is what lets onPageSelected wrap the padding
        // pages around.
        this.viewPager.setOnPageChangeListener(this);
    }

    // 首尾各多放一页，用于循环滑动
    private void refreshViews() {
        // Example: ads A,B,C give views C,A,B,C,A. An empty list keeps the old views and only
        // notifies.
        if (adList.size() > 0) {
            viewList.clear();
            addAdView(adList.get(adList.size() - 1));
            for (AdInfo item : adList) {
                addAdView(item);
            }
            addAdView(adList.get(0));
        }
        notifyDataSetChanged();
    }

    /**
     * Index 0 reads adList[0] and index p reads adList[p-1]. Any index that falls outside adList
     * throws inside the try and returns null.
     */
    public AdInfo getAd(int index) {
        AdInfo ad = null;
        try {
            ad = index == 0 ? adList.get(index) : adList.get(index - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ad;
    }

    /**
     * Each call creates a new ImageView, so the two end copies are separate views. Each view takes
     * the ad id as its view id and loads the image from the ad's image URL.
     */
    public void addAdView(AdInfo ad) {
        String img = ad.getImgUrl();
        int id = ad.getId();
        ImageView view = new ImageView(activity);
        view.setScaleType(ScaleType.FIT_XY);
        view.setId(id);
        ImageLoader.displayUrl(activity, img, view);
        viewList.add(view);
    }

    /**
     * A null or empty list is ignored, so the current ads stay on screen.
     */
    public void setAds(List<AdInfo> list) {
        if (list != null && list.size() > 0) {
            adList.clear();
            adList.addAll(list);
            refreshViews();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object viewObject) {
        ImageView view = (ImageView) viewObject;
        ((ViewPager) container).removeView(view);
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    /**
     * POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so views
     * rebuilt by refreshViews replace the old ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        // The view comes from viewList, and each instantiation attaches a fresh listener bound to
        // this page position.
        view.setOnClickListener(new AdClickListener2(this, position));
        ((ViewPager) container).addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object viewObject) {
        return view.equals(viewObject);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Example with 3 ads (pages 0..4): landing on 0 jumps to 3, the real last ad, and landing on 4
     * jumps to 1, the real first ad. The callback then gets position - 1, so page 3 reports 2. The
     * position >= 1 guard keeps the callback from ever receiving -1.
     */
    @Override
    public void onPageSelected(int position) {
        if (viewList.size() > 1) {
            if (position < 1) {
                position = adList.size();
                viewPager.setCurrentItem(position, false);
            } else if (position > adList.size()) {
                position = 1;
                viewPager.setCurrentItem(position, false);
            }
        }
        if (itemCallback != null && position >= 1) {
            itemCallback.execute(position - 1);
        }
    }
}
