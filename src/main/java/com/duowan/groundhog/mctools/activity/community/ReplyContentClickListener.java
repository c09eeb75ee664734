/*
 * Opens the post a reply belongs to when the row's title line is tapped, adding the forum id when
 * the reply has a forum.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selbezo.model.entity.community.PostReply;
import com.selbezo.util.AnalyticsUtil;

import java.util.Map;

class ReplyContentClickListener
        implements View.OnClickListener
{
    final ReplyAdapter adapter;
    final PostReply reply;

    ReplyContentClickListener(ReplyAdapter adapter, PostReply reply)
    {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View view)
    {
        // The cast relies on the listener being attached only to a TextView, as ReplyAdapter does
        // with the title line.
        TextView textview = (TextView) view;
        // ignore clicks that landed on a span (the span sets a selection)
        if (textview.getSelectionStart() == -1 && textview.getSelectionEnd() == -1 && reply != null)
        {
            AnalyticsUtil.onEvent(adapter.fragment.getActivity(), "m_mypostreply_view_post", (Map) null);
            AnalyticsUtil.onEvent(adapter.fragment.getActivity(), "m_all_view_post", (Map) null);
            Intent intent = new Intent(adapter.fragment.getActivity(), TopicDetailActivity.class).putExtra("postId", "" + reply.tieId);
            if (reply.tieba != null)
            {
                // Unlike the other extras, the forum id is not converted to a string.
                intent.putExtra("forumId", reply.tieba.id);
            }
            adapter.fragment.startActivity(intent);
        }
    }
}
