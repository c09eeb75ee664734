/*
 * Handles skin list page results for the fragment's secondaryState. hasMore is set only when a
 * page holds exactly 20 items. Page 1 replaces the existing items, only entries that
 * ReviewReadTracker has not marked reviewed are kept, and the page number advances. While the
 * filtered list has fewer than 20 items or the page added nothing, and more pages exist, it
 * fetches again instead of updating the views.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.View;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.resource.ResourceReviewEntity;
import com.selbezo.model.entity.resource.ResourceReviewListEntity;

import java.util.ArrayList;

class SecondaryListCallback implements ResultCallback {

    final ReviewListFragment fragment;

    SecondaryListCallback(ReviewListFragment fragment) {
        this.fragment = fragment;
    }

    public void onListLoaded(ResourceReviewListEntity result) {
        // Results that arrive after the fragment is detached are dropped before any view or state
        // is touched.
        if (!fragment.isAdded())
            return;
        fragment.secondaryState.hasMore = (result != null)
                && (result.dataItems != null)
                && (result.dataItems.size() == 20);
        if ((result != null) && (result.dataItems != null)
                && (result.dataItems.size() > 0)) {

            if (fragment.secondaryState.items == null) {
                fragment.secondaryState.items = new ArrayList<com.selbezo.model.entity.resource.ResourceReviewEntity>();
            } else if (fragment.secondaryState.page == 1) {
                // 第一页刷新，清空本地缓存list数据
                fragment.secondaryState.items.clear();
            }

            int validCount = 0;
            for (ResourceReviewEntity item : result.dataItems) {
                if (!ReviewReadTracker.getInstance().isReviewed(item)) {
                    fragment.secondaryState.items.add(item);
                    validCount++;
                }
            }
            // The page advances even when every item was filtered out, so the follow-up fetch asks
            // for the next page.
            fragment.secondaryState.page++;

            // 如果过滤后列表不足20项或当前页一项都没有,则自动请求下一页
            if ((fragment.secondaryState.items.size() < 20 || validCount == 0)
                    && fragment.secondaryState.hasMore) {
                // For example, page 1 returns 20 items and 15 survive the filter. Since 15 is
                // under 20 and hasMore is true, page 2 is fetched before any view update.
                fragment.fetchSecondaryPage();
                return;
            }
        }
        // An empty or null page also reaches this point, which ends both indicators and can show
        // the empty view.
        fragment.skinAdapter.notifyDataSetChanged();
        fragment.skinListView.finishRefresh();
        fragment.skinList.finishLoadMore();

        if (fragment.skinAdapter.getCount() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.skinListView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMsg) {
        if (!fragment.isAdded())
            return;
        Toast.makeText(MyApplication.getInstance(), errorMsg,
                Toast.LENGTH_SHORT).show();
        // A failure ends both indicators the same way a load does, but it never switches to the
        // empty view.
        fragment.skinAdapter.notifyDataSetChanged();
        fragment.skinListView.finishRefresh();
        fragment.skinList.finishLoadMore();
    }

    @Override
    public void onApiSuccess(Object responseObj) {
        onListLoaded((ResourceReviewListEntity) responseObj);
    }
}
