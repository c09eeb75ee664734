/*
 * Receives one page of the posts list from an API request and applies it to MyPostReplyFragment's
 * shared paging state: posts, pageIndex, lastId and hasMore. Both outcomes end the pull-to-refresh
 * and load-more spinners. They then show the list when posts exist, or the empty-state container
 * when none do. Every update is skipped once the fragment is no longer added, so a late response
 * does not touch a detached fragment.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostList;

class PostListCallback
        implements ResultCallback
{
    final MyPostReplyFragment fragment;

    PostListCallback(MyPostReplyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onApiFailure(int code, String message)
    {
        if (fragment.isAdded())
        {
            fragment.pullToRefreshView.onRefreshComplete();
            fragment.listView.onLoadMoreComplete();
            // A failure clears hasMore; only a later successful full page can set it again.
            fragment.hasMore = false;
            if (fragment.posts.size() == 0)
            {
                fragment.pullToRefreshView.setVisibility(View.GONE);
                fragment.containerLayout.setVisibility(View.VISIBLE);
            } else
            {
                fragment.containerLayout.setVisibility(View.GONE);
                fragment.pullToRefreshView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onApiSuccess(Object result)
    {
        onPostListLoaded((PostList) result);
    }

    public void onPostListLoaded(PostList postlist)
    {
        if (fragment.isAdded())
        {
            fragment.hasMore = false;
            fragment.listView.onLoadMoreComplete();
            fragment.pullToRefreshView.onRefreshComplete();
            if (postlist != null)
            {
                // a full page means more posts may follow
                if (postlist.items != null && postlist.items.size() >= 20)
                {
                    fragment.hasMore = true;
                } else
                {
                    fragment.hasMore = false;
                }
                // A pageIndex of 1 marks a load from the first page, so old posts are replaced
                // rather than appended. pageIndex is then advanced for the next request.
                if (fragment.pageIndex == 1)
                {
                    fragment.posts.clear();
                }
                fragment.pageIndex++;
                if (postlist.items != null && postlist.items.size() > 0)
                {
                    // lastId records the id of the page's final post; an empty page leaves both
                    // lastId and the list unchanged.
                    fragment.lastId = postlist.items.get(postlist.items.size() - 1).id;
                    fragment.posts.addAll(postlist.items);
                }
                fragment.postAdapter.notifyDataSetChanged();
            }
            if (fragment.posts.size() == 0)
            {
                fragment.pullToRefreshView.setVisibility(View.GONE);
                fragment.containerLayout.setVisibility(View.VISIBLE);
            } else
            {
                fragment.containerLayout.setVisibility(View.GONE);
                fragment.pullToRefreshView.setVisibility(View.VISIBLE);
            }
        }
    }
}
