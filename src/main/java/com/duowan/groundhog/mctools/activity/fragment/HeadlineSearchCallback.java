/*
 * Handles replies to a paged headline search started by ResourceSearchFragment, appending each
 * later page to the fragment's headlines list. The callback keeps the classify id and keyword it
 * was created with. Both methods act only while the fragment is attached and still shows that same
 * search, so replies to a replaced search are ignored. It reads and writes the fragment's page,
 * hasMore, headlines, adapter and list view directly.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;

import com.duowan.groundhog.mctools.activity.headlines.adapter.HeadlineAdapter;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.HeadlineEntity;
import com.selbezo.model.entity.HeadlineItemsListEntity;
import com.selbezo.util.ToastUtil;

import java.util.List;

class HeadlineSearchCallback implements ResultCallback {

    private final ResourceSearchFragment fragment;

    /**
     * Category sent with the request; it is compared with the fragment's current classifyId to
     * recognise replies that belong to an older search.
     */
    private final int classifyId;

    private final String keyword;

    HeadlineSearchCallback(ResourceSearchFragment fragment, int classifyId, String keyword) {
        this.fragment = fragment;
        this.classifyId = classifyId;
        this.keyword = keyword;
    }

    @Override
    public void onApiFailure(int errorCode, String failureMessage) {
        try {
            // Drops the failure when the fragment is detached, or when a newer search with another
            // classify id or keyword has replaced this one.
            if (fragment.getActivity() != null && fragment.isAdded() && classifyId == fragment.classifyId && this.keyword.equals(fragment.keyword)) {
                // While page is 1 nothing is touched here; invoke raises page before each
                // load-more request, so only load-more failures reach the lines below.
                if (fragment.page == 1) {
                    return;
                }
                fragment.activity.requestProgressView.setVisibility(View.GONE);
                ToastUtil.showShortDirect(fragment.activity, failureMessage);
                // Tells the list that the pending load-more request has finished, after the toast
                // has been shown.
                fragment.listView.onLoadMoreComplete();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiSuccess(Object response) {
        // The response is cast without a check; a reply of any other type throws here, outside the
        // catch in handleHeadlines.
        handleHeadlines((HeadlineItemsListEntity) response);
    }

    public void handleHeadlines(HeadlineItemsListEntity resource) {
        try {
            if (fragment.getActivity() != null && fragment.isAdded() && classifyId == fragment.classifyId && this.keyword.equals(fragment.keyword)) {
                if (fragment.page == 1) {
                    return;
                }
                fragment.activity.requestProgressView.setVisibility(View.GONE);
                fragment.listView.onLoadMoreComplete();
                // A missing or empty page leaves hasMore and the headline list unchanged; only the
                // progress view and load-more state are reset above.
                if (resource != null && resource.dataItems != null && resource.dataItems.size() > 0) {
                    List<HeadlineEntity> ps = resource.dataItems;


                    // A page shorter than 20 items is taken as the last one: 12 items sets hasMore
                    // false, while exactly 20 sets it true.
                    if (ps.size() < 20) {
                        fragment.hasMore = false;
                    } else {
                        fragment.hasMore = true;
                    }
                    // New items go after the earlier pages, then the whole list is handed to the
                    // adapter again and redrawn.
                    fragment.headlines.addAll(ps);
                    ((HeadlineAdapter) fragment.adapter).setData(fragment.headlines);
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
