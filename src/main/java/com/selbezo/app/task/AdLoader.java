/*
 * Asks the ad service held by ServiceLocator for ads of a given category type and the ad space id
 * fixed at construction, and uses only the first AdInfo in the reply. Depending on the entry
 * point, that ad becomes a headline, post or resource entry placed into an adapter's list, a
 * banner image built into a ViewGroup, or an entity handed to an AdCallback. loadAd, the public
 * showBannerAd, loadAdForContext and insertHeadlineAd route through the two private methods, while
 * insertPostAd and loadResourceAd make their own requests. Each success handler acts only when the
 * fragment is null or still added and the reply holds at least one ad; failures are ignored.
 */
package com.selbezo.app.task;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;

import com.duowan.groundhog.mctools.activity.base.BaseLoadingFragment;
import com.selbezo.app.api.ServiceLocator;
import com.selbezo.app.util.AdImageUtil;
import com.selbezo.app.util.GameUtils;
import com.selbezo.core.callback.ApiResponseCallback;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.entity.HeadlineAdEntity;
import com.selbezo.model.entity.HeadlineEntity;
import com.selbezo.model.entity.ResourceAdDetailEntity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.community.Post;
import com.selbezo.model.entity.community.PostAd;
import com.selbezo.model.result.AdResult;
import com.selbezo.netapi.response.ApiResponse;

import java.util.List;

public class AdLoader {
    /**
     * Receives the built entity (HeadlineAdEntity or ResourceAdDetailEntity, typed as Object) when
     * a request succeeds; it is never called on failure.
     */
    public interface AdCallback {
        public void onAdRequestResult(Object adEntity);
    }

    /**
     * Sent as the second argument of every loadAdsByCategory call; the no-argument constructor
     * leaves it at 0.
     */
    private int adSpaceId = 0;

    public AdLoader() {
        super();
    }

    public AdLoader(int type) {
        adSpaceId = type;
    }

    /**
     * With a null adapter or list, only the callback and stat report run. Otherwise a negative
     * index appends and any other index inserts at that position. For a list [A, B, C] and index 1
     * the result is [A, ad, B, C], and a repeat call with index 1 finds the ad already there and
     * stops.
     */
    private void loadHeadlineAd(final BaseLoadingFragment fragment, int type,
            final BaseAdapter adapter, final List<HeadlineEntity> headlineList, final int index, final AdCallback callback) {
        ServiceLocator.getAdService().loadAdsByCategory(type, adSpaceId, new ApiResponseCallback<AdResult>() {
            @Override
            public void onApiSuccess(ApiResponse<AdResult> response) {
                // The fragment check runs before the data check, so a detached fragment drops the
                // ad without any callback.
                if (fragment == null || fragment.isAdded()) {
                    if (response != null && response.getResult() != null && response.getResult().getData() != null
                            && response.getResult().getData().size() > 0) {
                        HeadlineAdEntity ad = new HeadlineAdEntity();
                        AdInfo adInfo = response.getResult().getData().get(0);
                        ad.imgUrl = adInfo.getImgUrl();
                        ad.linkUrl = adInfo.getOrgUrl();
                        ad.adCode = adInfo.getId();
                        ad.setTitle(adInfo.title);
                        ad.brief = adInfo.brief;
                        ad.position = adInfo.position;
                        ad.showType = adInfo.showType;

                        if (adapter != null && headlineList != null) {
                            // The duplicate checks return before notifying, calling back or
                            // reporting, so a skipped ad produces no callback. A non-negative
                            // index must be below the list size, since get(index) runs before the
                            // insert.
                            if (index < 0) {
                                if (headlineList.size() > 0 && (headlineList.get(headlineList.size() - 1) instanceof HeadlineAdEntity))
                                    return;
                                headlineList.add(ad);
                            } else {
                                if (headlineList.get(index) instanceof HeadlineAdEntity)
                                    return;
                                headlineList.add(index, ad);
                            }
                            // Runs after the list change so the adapter redraws with the ad in
                            // place.
                            adapter.notifyDataSetChanged();
                        }
                        if (callback != null)
                            callback.onAdRequestResult(ad);
                        if (fragment != null)
                            GameUtils.reportUserStat(fragment.getActivity(), 1, ad.adCode, 300, 1, null);
                    }
                }
            }

            // Reports the request as canceled when there is no fragment at all, even though
            // onApiSuccess itself accepts a null fragment.
            @Override
            public boolean isCanceled() {
                return (fragment == null || !fragment.isAdded());
            }

            @Override
            public void onApiFailure(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Puts the first ad's image into adView through AdImageUtil when a view is given, and passes a
     * ResourceAdDetailEntity to the callback when one is given. The stat is reported with the
     * context rather than the fragment's activity, so it runs even without a fragment.
     */
    private void showBannerAd(final BaseLoadingFragment fragment, final Context context, int type, final ViewGroup adView, final int fixedWidth,
            final int fixedHeight, final int magrinBottom, final int computeWidth, final int margingLeft, final float computeRatio,
            final AdCallback callback) {
        ServiceLocator.getAdService().loadAdsByCategory(type, adSpaceId, new ApiResponseCallback<AdResult>() {
            @Override
            public void onApiSuccess(ApiResponse<AdResult> response) {
                if (fragment == null || fragment.isAdded()) {
                    if (response != null && response.getResult() != null && response.getResult().getData() != null
                            && response.getResult().getData().size() > 0) {
                        if (adView != null) {
                            AdImageUtil.create(context, adView, response.getResult().getData().get(0).getOrgUrl(), fixedWidth, fixedHeight, magrinBottom,
                                    computeWidth, margingLeft, response.getResult().getData().get(0).getId())
                                    .loadImage(context, response.getResult().getData().get(0).getImgUrl(), computeRatio);
                        }
                        if (callback != null) {
                            AdInfo adInfo = response.getResult().getData().get(0);
                            ResourceAdDetailEntity ad = new ResourceAdDetailEntity();
                            ad.setTitle(adInfo.title);
                            ad.brief = adInfo.brief;
                            ad.showType = adInfo.showType;
                            ad.position = adInfo.position;
                            ad.imgUrl = adInfo.getImgUrl();
                            ad.linkUrl = adInfo.getOrgUrl();
                            ad.adCode = adInfo.getId();
                            callback.onAdRequestResult(ad);
                        }
                        GameUtils.reportUserStat(context, 1, response.getResult().getData().get(0).getId(), 300, 1, null);
                    }
                }
            }

            // Without a fragment, cancellation follows the Activity's finishing state, and a
            // non-Activity context is never treated as canceled.
            @Override
            public boolean isCanceled() {
                return fragment == null ? ((context instanceof Activity) ? ((Activity) context).isFinishing() : false) : !fragment.isAdded();
            }

            @Override
            public void onApiFailure(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Unlike the headline path there is no duplicate check and no null check on adapter or adList,
     * so both must be non-null. A negative index appends; otherwise the ad goes in at index. Only
     * the image, link and id are copied.
     */
    public void insertPostAd(final BaseLoadingFragment fragment, int aType, final BaseAdapter adapter, final List<Post> adList, final int index) {
        ServiceLocator.getAdService().loadAdsByCategory(aType, adSpaceId, new ApiResponseCallback<AdResult>() {
            @Override
            public void onApiSuccess(ApiResponse<AdResult> response) {
                if (fragment == null || fragment.isAdded()) {
                    if (response != null && response.getResult() != null && response.getResult().getData() != null
                            && response.getResult().getData().size() > 0) {
                        PostAd ad = new PostAd();
                        ad.imgUrl = response.getResult().getData().get(0).getImgUrl();
                        ad.linkUrl = response.getResult().getData().get(0).getOrgUrl();
                        ad.adCode = response.getResult().getData().get(0).getId();
                        if (index < 0) {
                            adList.add(ad);
                        } else {
                            adList.add(index, ad);
                        }
                        adapter.notifyDataSetChanged();
                        if (fragment != null)
                            GameUtils.reportUserStat(fragment.getActivity(), 1, ad.adCode, 300, 1, null);
                    }
                }
            }

            @Override
            public boolean isCanceled() {
                return (fragment == null || !fragment.isAdded());
            }

            @Override
            public void onApiFailure(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * When a callback is supplied the ad goes only to it. Without one, the ad is appended to
     * adList and the expandable adapter is refreshed, so adapter and adList are needed only in
     * that case.
     */
    public void loadResourceAd(final BaseLoadingFragment fragment, int aType, final BaseExpandableListAdapter adapter,
            final List<ResourceDetailEntity> adList, final AdCallback callback) {
        ServiceLocator.getAdService().loadAdsByCategory(aType, adSpaceId, new ApiResponseCallback<AdResult>() {
            @Override
            public void onApiSuccess(ApiResponse<AdResult> response) {
                if (fragment == null || fragment.isAdded()) {
                    if (response != null && response.getResult() != null && response.getResult().getData() != null
                            && response.getResult().getData().size() > 0) {
                        AdInfo adInfo = response.getResult().getData().get(0);
                        if (adInfo != null) {
                            ResourceAdDetailEntity ad = new ResourceAdDetailEntity();
                            ad.setTitle(adInfo.title);
                            ad.brief = adInfo.brief;
                            ad.showType = adInfo.showType;
                            ad.position = adInfo.position;
                            ad.imgUrl = adInfo.getImgUrl();
                            ad.linkUrl = adInfo.getOrgUrl();
                            ad.adCode = adInfo.getId();
                            if (callback != null) {
                                callback.onAdRequestResult(ad);
                            } else {
                                adList.add(ad);
                                adapter.notifyDataSetChanged();
                            }
                            if (fragment != null)
                                GameUtils.reportUserStat(fragment.getActivity(), 1, ad.adCode, 300, 1, null);
                        }
                    }
                }
            }

            @Override
            public boolean isCanceled() {
                return (fragment == null || !fragment.isAdded());
            }

            @Override
            public void onApiFailure(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Passes no adapter or list, so the index of 0 is never used and the ad reaches only the
     * callback.
     */
    public void loadAd(BaseLoadingFragment fragment, int type, AdCallback callback) {
        loadHeadlineAd(fragment, type, null, null, 0, callback);
    }

    public void showBannerAd(final BaseLoadingFragment fragment, final Context context, int type, final ViewGroup adView, final int fixedWidth,
            final int fixedHeight, final int magrinBottom, final int computeWidth, final int margingLeft, final float computeRatio) {
        showBannerAd(fragment, context, type, adView, fixedWidth, fixedHeight, magrinBottom, computeWidth, margingLeft, computeRatio, null);
    }

    /**
     * With no view, the zero sizes are never read and the request yields only the callback and the
     * stat report.
     */
    public void loadAdForContext(final BaseLoadingFragment fragment, final Context context, int type, final AdCallback callback) {
        showBannerAd(fragment, context, type, null, 0, 0, 0, 0, 0, 0, callback);
    }

    /**
     * Same as loadHeadlineAd with no callback; the ad is delivered solely through the list and
     * adapter.
     */
    public void insertHeadlineAd(final BaseLoadingFragment fragment, int type, final BaseAdapter adapter, final List<HeadlineEntity> headlineList,
            final int index) {
        loadHeadlineAd(fragment, type, adapter, headlineList, index, null);
    }
}
