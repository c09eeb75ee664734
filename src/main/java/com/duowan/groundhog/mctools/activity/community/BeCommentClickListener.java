/*
 * Opens the topic detail screen for the comment a reply answered when a row's quoted comment row
 * is tapped. It logs two analytics events, then passes the post id and the quoted comment's floor
 * and id as string extras.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.selbezo.model.entity.community.PostReply;
import com.selbezo.util.AnalyticsUtil;

import java.util.Map;

class BeCommentClickListener
        implements View.OnClickListener
{
    final ReplyAdapter adapter;
    final PostReply reply;

    BeCommentClickListener(ReplyAdapter adapter, PostReply reply)
    {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View view)
    {
        // Nothing happens for a null reply or for a reply without a quoted comment, so tapping an
        // empty quoted row does nothing.
        if (reply != null && reply.beComment != null)
        {
            AnalyticsUtil.onEvent(adapter.fragment.getActivity(), "m_mypostreply_view_post", (Map) null);
            AnalyticsUtil.onEvent(adapter.fragment.getActivity(), "m_all_view_post", (Map) null);
            Intent intent = new Intent(adapter.fragment.getActivity(), TopicDetailActivity.class).putExtra("postId", "" + reply.tieId);
            if (reply.beComment != null)
            {
                intent.putExtra("floorCount", "" + reply.beComment.floorCount)
                        .putExtra("commentId", "" + reply.beComment.commentId);
            }
            adapter.fragment.startActivity(intent);
        }
    }
}
