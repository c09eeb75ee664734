/*
 * Starts ad requests through the ad API, one per call, and hands each reply to a callback built
 * with this loader, the caller's fragment and a target. Post and headline ads go into a list at a
 * given position, resource ads are appended to an expandable list, and banner ads are drawn into a
 * view group. The methods return at once, and all changes to lists, adapters and views happen
 * later in the callbacks.
 */
package com.selbezo.app.task;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiClient;
import com.selbezo.model.entity.HeadlineEntity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.community.Post;

import java.util.List;

/**
 * Each method sends one ad request for the given ad id and passes the result to a callback that
 * updates the given list, adapter or container.
 */
public class AdTaskLoader {
    /**
     * A negative adPosition makes the callback append the ad instead of inserting it at that
     * index.
     */
    public void loadPostAds(LoadingFragment activity, int adId, final BaseAdapter baseAdapter, final List<Post> list, final int adPosition) {
        ApiClient.getAdApi().loadAd(adId, new PostAdCallback(this, activity, adPosition, list, baseAdapter));
    }


    public void loadResourceAds(LoadingFragment activity, int adId, final BaseExpandableListAdapter baseAdapter, final List<ResourceDetailEntity> list) {
        ApiClient.getAdApi().loadAd(adId, new ResourceAdCallback(this, activity, list, baseAdapter));
    }


    public void showBannerAd(LoadingFragment activity, Context context, int adId, ViewGroup viewGroup, int viewWidth, int viewHeight, int marginLeft, int marginTop, int marginRight, float scaleRatio) {
        ApiClient.getAdApi().loadAd(adId, new AdBannerCallback(this, activity, context, viewGroup, viewWidth, viewHeight, marginLeft, marginTop, marginRight, scaleRatio));

    }


    /**
     * Same position rule as posts, but the callback skips the ad if one already sits at that
     * place.
     */
    public void loadHeadlineAds(LoadingFragment activity,int adId, final BaseAdapter baseAdapter, final List<HeadlineEntity> list, final int adPosition) {
        ApiClient.getAdApi().loadAd(adId, new HeadlineAdCallback(this, activity, adPosition, list, baseAdapter));
    }


}
