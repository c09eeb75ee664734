/*
 * Handles each page of the primary review list. It keeps only entries that ReviewReadTracker has
 * not marked reviewed, and appends them to the fragment's primaryState. It keeps fetching pages
 * until at least 20 are held or the server runs out. It then refreshes the adapter, ends both load
 * indicators, and shows the empty view if nothing is left. Failures show the server's message as a
 * toast.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.resource.ResourceReviewEntity;
import com.selbezo.model.entity.resource.ResourceReviewListEntity;

import java.util.ArrayList;
import android.view.View;

class ReviewListLoadCallback implements ResultCallback {
    final ReviewListFragment fragment;

    ReviewListLoadCallback(ReviewListFragment fragment) {
        this.fragment = fragment;
    }

    public void onListLoaded(ResourceReviewListEntity resourceReviewListEntity) {
        // Does nothing once the fragment is detached, since its views and resources may be gone.
        if (this.fragment.isAdded()) {
            // A page counts as full at exactly 20 entries. A shorter or missing page means there
            // are no more pages.
            this.fragment.primaryState.hasMore = resourceReviewListEntity != null && resourceReviewListEntity.dataItems != null && resourceReviewListEntity.dataItems.size() == 20;
            if (!(resourceReviewListEntity == null || resourceReviewListEntity.dataItems == null || resourceReviewListEntity.dataItems.size() <= 0)) {
                int newCount = 0;
                ReviewListState state = this.fragment.primaryState;
                if (state.items == null) {
                    state.items = new ArrayList();
                } else if (state.page == 1) {
                    state.items.clear();
                }
                for (ResourceReviewEntity ri : resourceReviewListEntity.dataItems) {
                    if (!ReviewReadTracker.getInstance().isReviewed(ri)) {
                        state.items.add(ri);
                        newCount++;
                    }
                }
                // Worked case: page 1 returns 20 entries, 16 of them already reviewed, so 4 are
                // added and page becomes 2. Since 4 < 20 and hasMore is true, the next page is
                // fetched. If that page returns 12 entries, hasMore turns false and the list is
                // shown. A page that adds none still leads to another fetch while more pages
                // exist.
                state.page++;
                // Not enough unreviewed items yet and more pages exist: load the next page
                if ((state.items.size() >= 20 && newCount != 0) || !state.hasMore) {
                    this.fragment.mapAdapter.notifyDataSetChanged();
                    this.fragment.mapListView.onLoadComplete();
                    this.fragment.mapList.onLoadComplete();
                    if (this.fragment.mapAdapter.getCount() == 0) {
                        this.fragment.emptyView.setVisibility(View.VISIBLE);
                        this.fragment.mapListView.setVisibility(View.INVISIBLE);
                        return;
                    }
                    return;
                }
                this.fragment.fetchPrimaryPage();
                return;
            }
            // A null or empty page ends loading the same way, e.g. a final page of 0 entries.
            this.fragment.mapAdapter.notifyDataSetChanged();
            this.fragment.mapListView.onLoadComplete();
            this.fragment.mapList.onLoadComplete();
            if (this.fragment.mapAdapter.getCount() == 0) {
                this.fragment.emptyView.setVisibility(View.VISIBLE);
                this.fragment.mapListView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onApiSuccess(Object object) {
        onListLoaded((ResourceReviewListEntity) object);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        if (this.fragment.isAdded()) {
            // Uses the application context, so the toast does not depend on the fragment's
            // activity.
            Toast.makeText(MyApplication.getInstance(), errorMsg, Toast.LENGTH_SHORT).show();
            this.fragment.mapAdapter.notifyDataSetChanged();
            this.fragment.mapListView.onLoadComplete();
            this.fragment.mapList.onLoadComplete();
        }
    }
}
