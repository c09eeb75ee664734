/*
 * Opens the topic detail screen at the tapped reply when the row's main area is tapped. It logs
 * two analytics events, then passes the post id, the reply's floor and its comment id as string
 * extras built by concatenating with an empty string. A null reply does nothing.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.selbezo.model.entity.community.PostReply;
import com.selbezo.util.AnalyticsUtil;

import java.util.Map;

class ReplyClickListener
        implements View.OnClickListener
{
    final ReplyAdapter adapter;
    final PostReply reply;

    ReplyClickListener(ReplyAdapter adapter, PostReply reply)
    {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View view)
    {
        if (reply != null)
        {
            AnalyticsUtil.onEvent(adapter.fragment.getActivity(), "m_mypostreply_view_post", (Map) null);
            AnalyticsUtil.onEvent(adapter.fragment.getActivity(), "m_all_view_post", (Map) null);
            adapter.fragment.startActivity(new Intent(adapter.fragment.getActivity(), TopicDetailActivity.class)
                    .putExtra("postId", "" + reply.tieId)
                    .putExtra("floorCount", "" + reply.floorCount)
                    .putExtra("commentId", "" + reply.commentId));
        }
    }
}
