/*
 * Receives the result of the forum list request and fills the forum picker. It stops the loading
 * animation, hides the progress view, and gives the adapter a list that starts with a synthetic
 * entry with id -1. On success the list is also kept on the activity. On failure only the adapter
 * receives a one-entry list. Both paths return early while the activity is finishing, so a closing
 * screen's views are not touched.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.community.Forum;
import com.selbezo.model.entity.community.ForumList;

import java.util.ArrayList;
import java.util.List;

class ForumListCallback implements ResultCallback {
    final PostSearchActivity activity;
    final ForumAdapter adapter;
    final View loadingView;
    final View progressView;

    ForumListCallback(PostSearchActivity activity, View loadingView, View progressView, ForumAdapter adapter) {
        this.activity = activity;
        this.loadingView = loadingView;
        this.progressView = progressView;
        this.adapter = adapter;
    }

    public void onForumsLoaded(ForumList success) {
        ForumList forumList = null;
        if (this.activity.isFinishing())
            return;
        this.loadingView.clearAnimation();
        this.progressView.setVisibility(View.GONE);
        if (success != null) {
            forumList = success;
        }
        // A null result keeps whatever list the activity already held.
        if (forumList != null) {
            this.activity.forums = forumList.items;
        }
        if (this.activity.forums == null) {
            this.activity.forums = new ArrayList();
        }
        Forum allForum = new Forum();
        // Id -1 is the value ForumAdapter uses when no forum is selected, so this entry carries
        // the check in that state.
        allForum.id = -1L;
        allForum.name = "\u5168\u90e8\u793e\u533a";
        // It is inserted at index 0, so it is always the first row.
        this.activity.forums.add(0, allForum);
        this.adapter.forums = this.activity.forums;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onApiFailure(int code, String message) {
        Forum allForum;
        if (this.activity.isFinishing())
            return;
        this.loadingView.clearAnimation();
        this.progressView.setVisibility(View.GONE);
        // The failure list is local, so activity.forums is left as it was.
        List forumList = new ArrayList();
        allForum = new Forum();
        allForum.id = -1L;
        allForum.name = "\u5168\u90e8\u793e\u533a";
        forumList.add(0, allForum);
        this.adapter.forums = forumList;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onApiSuccess(Object result) {
        // The result is cast to ForumList; any other type throws ClassCastException here.
        onForumsLoaded((ForumList) result);
    }
}
