/*
 * Merges a page of hot posts into the fragment's shared data source and updates the list. The data
 * source's page field drives the flow. Page 1, set by HotRefreshListener, clears the old posts and
 * triggers a request for post ads, and each non-empty page advances it by one. A new item is
 * appended only if no held post has the same id, and hasMore stays true only when exactly 20 items
 * arrive. Success and failure both end the load-more and pull-to-refresh indicators, but only
 * while the fragment is still added.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.app.task.AdTaskLoader;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.Post;
import com.selbezo.model.entity.community.PostList;

import java.util.ArrayList;

class HotPostsCallback implements ResultCallback {
    final CommunityHotFragment fragment;

    HotPostsCallback(CommunityHotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApiSuccess(Object result) {
        // The cast assumes the request delivers a PostList; a null result is passed on and handled
        // by the null checks below.
        onPostListLoaded((PostList) result);
    }

    @Override
    public void onApiFailure(int errorCode, String message) {
        if (fragment.isAdded()) {
            Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
            fragment.listView.onLoadMoreComplete();
            fragment.refreshListView.onRefreshComplete();
        }
    }

    public void onPostListLoaded(PostList postList) {
        // page that was requested; 1 means the list was refreshed
        int oldDataState = fragment.dataSource.page;
        // A response arriving after the fragment is detached is dropped, leaving the data source
        // and views untouched.
        if (!fragment.isAdded()) {
            return;
        }
        // A full page of 20 means more may follow. A page of 19 or fewer, or a null list, stops
        // further load-more requests.
        fragment.dataSource.hasMore = postList != null && postList.items != null && postList.items.size() == 20;
        if (fragment.dataSource.posts == null) {
            fragment.dataSource.posts = new ArrayList<>();
        } else {
            // Page 1 marks a refresh, so the previous posts are cleared before the new page is
            // merged.
            if (fragment.dataSource.page == 1) {
                fragment.dataSource.posts.clear();
            }
        }
        if (postList != null && postList.items != null && postList.items.size() > 0) {
            // The duplicate check compares ids one by one, so merging n new posts into m held ones
            // costs about n times m comparisons; it runs only when posts are already held.
            if (fragment.dataSource.posts.size() > 0) {
                for (Post p : postList.items) {
                    boolean exist = false;
                    for (Post post : fragment.dataSource.posts) {
                        if (post.id == p.id) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        fragment.dataSource.posts.add(p);
                    }
                }
            } else {
                fragment.dataSource.posts.addAll(postList.items);
            }
            if (fragment.dataSource.page == 1) {
                // Runs only for the first page. With more than four posts, ads are requested with
                // 4 as the last argument, otherwise with -1; for example, a refresh returning 20
                // posts uses 4 and one returning 3 uses -1.
                if (fragment.dataSource.posts.size() > 4) {
                    new AdTaskLoader().loadPostAds(fragment, fragment.requestCode, fragment.adapter,
                            fragment.dataSource.posts, 4);
                } else {
                    new AdTaskLoader().loadPostAds(fragment, fragment.requestCode, fragment.adapter,
                            fragment.dataSource.posts, -1);
                }
            }
            // Advanced only after a non-empty page, so an empty response leaves page unchanged.
            fragment.dataSource.page++;
        }
        fragment.adapter.notifyDataSetChanged();
        // oldDataState was read before the increment, so this runs for a refresh result; the flag
        // is toggled and left false so the list lays out from the top with the new data.
        if (oldDataState == 1) {
            if (!fragment.listView.isStackFromBottom()) {
                fragment.listView.setStackFromBottom(true);
            }
            fragment.listView.setStackFromBottom(false);
        }
        fragment.listView.onLoadMoreComplete();
        fragment.refreshListView.onRefreshComplete();
    }
}
