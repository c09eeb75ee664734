/*
 * Opens ForumActivity when the view it is attached to is tapped, passing the Forum as the "forum"
 * extra. TopicDetailAdapter.bindPost attaches it to the forum name view.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.selbezo.model.entity.community.Forum;

class ForumLinkListener implements View.OnClickListener {
    final TopicDetailAdapter adapter;
    final Forum forum;

    ForumLinkListener(TopicDetailAdapter adapter, Forum forum) {
        this.adapter = adapter;
        this.forum = forum;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, ForumActivity.class);
        intent.putExtra("forum", this.forum);
        adapter.activity.startActivity(intent);
    }
}
