/*
 * Handles search API replies for ReviewSearchActivity. On success it switches to the result list,
 * ends its loading indicator and updates pageNum, hasMore and the total-count text from the page
 * info. It then appends the returned entries to the activity's reviews and refreshes the adapter.
 * On failure it ends loading and shows the error message as a toast. Neither path does anything
 * once the activity is finishing.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.resource.ResourceReviewListEntity;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.ToastUtil;

class SearchResultCallback implements ResultCallback {
    final ReviewSearchActivity activity;

    SearchResultCallback(ReviewSearchActivity reviewSearchActivity) {
        this.activity = reviewSearchActivity;
    }

    public void onSearchSuccess(ApiResponse<ResourceReviewListEntity> res) {
        if (!this.activity.isFinishing()) {
            this.activity.showResultList();
            this.activity.resultList.onLoadComplete();
            if (res == null || res.getPage() == null) {
                // Without page info the status text is cleared, and pageNum and hasMore keep their
                // previous values.
                this.activity.statusText.setText("");
            } else {
                // The next page is one past the returned index, and more pages exist while the
                // results loaded so far, this page included, are fewer than count. The same
                // count feeds the status text.
                this.activity.pageNum = res.getPage().getPageIndex().intValue() + 1;
                ResourceReviewListEntity pageEntity = res.getResult();
                // Worked case: 20 results are already shown, this page brings 20, count is 45 and
                // pageIndex is 2. loaded is 40, so hasMore stays true and pageNum becomes 3. This
                // must be computed before the append below, or this page would be counted twice.
                int loaded = (this.activity.reviews == null ? 0 : this.activity.reviews.size())
                        + (pageEntity == null || pageEntity.dataItems == null ? 0 : pageEntity.dataItems.size());
                this.activity.hasMore = loaded < res.getPage().getCount().intValue();
                this.activity.statusText.setText(String.format("共有%d条结果", new Object[]{res.getPage().getCount()}));
            }
            ResourceReviewListEntity entity = res != null ? res.getResult() : null;
            // An empty page leaves the list and the adapter untouched.
            if (entity == null || entity.dataItems == null || entity.dataItems.size() <= 0) {
                return;
            }
            if (this.activity.reviews == null) {
                // The first page's list object itself becomes reviews, so later pages are appended
                // into it.
                this.activity.reviews = entity.dataItems;
            } else {
                this.activity.reviews.addAll(entity.dataItems);
            }
            this.activity.resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiSuccess(Object object) {
        onSearchSuccess((ApiResponse) object);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        if (!this.activity.isFinishing()) {
            this.activity.showResultList();
            this.activity.resultList.onLoadComplete();
            ToastUtil.showShortDirect(this.activity, errorMsg);
        }
    }
}
