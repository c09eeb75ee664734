/*
 * Fills a fragment's forum list from a server reply, replacing the previous contents. The list and
 * a companion view are shown only when at least one forum came back, and on failure both are
 * hidden. All work is skipped once the fragment is no longer attached.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.ForumList;

class ForumListCallback2
implements ResultCallback {
    final ForumListFragment fragment;

    ForumListCallback2(ForumListFragment forumListFragment) {
        this.fragment = forumListFragment;
    }

    public void handleForumList(ForumList forumList) {
        if (this.fragment.isAdded()) {
            // Clearing first means a null or empty reply leaves an empty list rather than stale
            // forums.
            this.fragment.forums.clear();
            if (forumList != null && forumList.items != null && forumList.items.size() > 0) {
                this.fragment.forums.addAll(forumList.items);
                // Visibility 0 is VISIBLE and 8 is GONE, so the view with this id and the list are
                // always shown or hidden together.
                this.fragment.getView().findViewById(2131625041).setVisibility(0);
                this.fragment.forumListView.setVisibility(0);
            } else {
                this.fragment.getView().findViewById(2131625041).setVisibility(8);
                this.fragment.forumListView.setVisibility(8);
            }
            // The adapter is notified in both branches, because the backing list changed either
            // way.
            this.fragment.forumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onApiFailure(int n, String string) {
        if (this.fragment.isAdded()) {
            this.fragment.forumListView.setVisibility(8);
            this.fragment.getView().findViewById(2131625041).setVisibility(8);
        }
    }

    @Override
    public void onApiSuccess(Object object) {
        this.handleForumList((ForumList)object);
    }
}
