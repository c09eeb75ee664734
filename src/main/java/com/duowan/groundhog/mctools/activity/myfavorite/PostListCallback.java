/*
 * Applies one page of favorite posts to the post favorites fragment. It ends the loading states,
 * sets hasMore from the page size and advances page. The first page replaces the list and later
 * pages are appended. An empty first page swaps the list for a no-favorites message.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostList;

class PostListCallback implements ResultCallback {
    final PostFavoriteFragment fragment;

    PostListCallback(final PostFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    public void handleList(final PostList data) {
        if (!fragment.isAdded())
            return;

        fragment.loading = false;
        fragment.hideLoading();
        fragment.listView.onLoadMoreComplete();
        // A page of 20 or more items means another may follow: for example, 20 items set hasMore,
        // while 19 items or a null list clear it.
        if (data.items != null && data.items.size() >= 20) {
            fragment.hasMore = true;
        } else {
            fragment.hasMore = false;
        }
        // Example: a request sent with page 1 leaves page at 2 here, so the test below is true; a
        // later request with page 2 moves it to 3 and its items are appended.
        fragment.page++;
        // the first page has just been loaded: replace the old items
        if (fragment.page == 2) {
            fragment.posts.clear();
            if (data.items == null || data.items.size() <= 0) {
                fragment.bottomBar.setVisibility(View.GONE);
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.getView().findViewById(R.id.retry_btn)
                        .setVisibility(View.GONE);
                // The hint differs between the user's own favorites and another user's.
                if (fragment.isMe) {
                    fragment.emptyText.setText(fragment.getResources()
                            .getString(R.string.empty_no_my_post));
                } else {
                    fragment.emptyText.setText(fragment.getResources()
                            .getString(R.string.empty_no_other_post));
                }
                return;
            }
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.emptyLayout.setVisibility(View.GONE);
            if (fragment.isMe)
                fragment.bottomBar.setVisibility(View.VISIBLE);
        }
        if (data.items != null)
            fragment.posts.addAll(data.items);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onApiFailure(int code, String msg) {
        // A failure only stops the spinners. There is no isAdded check here, so any exception is
        // printed rather than thrown.
        try {
            fragment.hideLoading();
            fragment.listView.onLoadMoreComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        handleList((PostList) data);
    }
}
