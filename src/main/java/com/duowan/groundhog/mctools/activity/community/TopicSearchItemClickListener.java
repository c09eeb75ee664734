/*
 * Click handler for one row of the topic search list. It passes the row's topic, which may be
 * null, to the search activity's returnSelectedTopic.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.model.entity.community.MTopic;

class TopicSearchItemClickListener implements View.OnClickListener
{
    final TopicSearchAdapter adapter;

    final MTopic topic;

    TopicSearchItemClickListener(TopicSearchAdapter adapter, MTopic mtopic)
    {
        this.adapter = adapter;
        topic = mtopic;
    }

    public void onClick(View view)
    {
        adapter.activity.returnSelectedTopic(topic);
    }
}
