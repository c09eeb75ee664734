/*
 * Holds paging data for one review list: its entries, the next page number, whether rows show a
 * date, and whether more pages exist.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import com.selbezo.model.entity.resource.ResourceReviewEntity;

import java.util.List;

class ReviewListState {
    final ReviewListFragment fragment;
    List<ResourceReviewEntity> items;
    int page;
    boolean showDate;

    boolean hasMore;

    public ReviewListState(ReviewListFragment fragment, boolean showDateText) {
        this.fragment = fragment;
        this.showDate = showDateText;
    }
}
