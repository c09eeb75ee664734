/*
 * Receives one page of the user's replies from an API request and merges it into
 * MyPostReplyFragment's shared paging state: replies, pageIndex, lastId and hasMore. Both outcomes
 * finish the refresh and load-more spinners. They then show the list if any replies are held, or
 * the hint view if none are. Nothing is touched when the fragment is no longer added.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.PostReplyList;

class PostReplyListCallback
        implements ResultCallback
{
    final MyPostReplyFragment fragment;

    PostReplyListCallback(MyPostReplyFragment fragment)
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
            // On failure, replies already loaded stay visible; only an empty list switches to the
            // hint view.
            fragment.hasMore = false;
            if (fragment.replies.size() == 0)
            {
                fragment.pullToRefreshView.setVisibility(View.GONE);
                fragment.hintView.setVisibility(View.VISIBLE);
            } else
            {
                fragment.hintView.setVisibility(View.GONE);
                fragment.pullToRefreshView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onApiSuccess(Object result)
    {
        onPostReplyListLoaded((PostReplyList) result);
    }

    public void onPostReplyListLoaded(PostReplyList replyList)
    {
        if (fragment.isAdded())
        {
            fragment.hasMore = false;
            fragment.listView.onLoadMoreComplete();
            fragment.pullToRefreshView.onRefreshComplete();
            if (replyList != null)
            {
                // a full page means more replies may follow
                if (replyList.items != null && replyList.items.size() >= 20)
                {
                    fragment.hasMore = true;
                } else
                {
                    fragment.hasMore = false;
                }
                // A first-page load empties the old replies before adding the new ones, and every
                // non-null response advances pageIndex.
                if (fragment.pageIndex == 1)
                {
                    fragment.replies.clear();
                }
                fragment.pageIndex++;
                if (replyList.items != null && replyList.items.size() > 0)
                {
                    // For replies, lastId takes the comment id of the final reply on the page
                    // rather than a post id.
                    fragment.lastId = replyList.items.get(replyList.items.size() - 1).commentId;
                    fragment.replies.addAll(replyList.items);
                }
                fragment.replyAdapter.notifyDataSetChanged();
            }
            if (fragment.replies.size() == 0)
            {
                fragment.pullToRefreshView.setVisibility(View.GONE);
                fragment.hintView.setVisibility(View.VISIBLE);
            } else
            {
                fragment.hintView.setVisibility(View.GONE);
                fragment.pullToRefreshView.setVisibility(View.VISIBLE);
            }
        }
    }
}
