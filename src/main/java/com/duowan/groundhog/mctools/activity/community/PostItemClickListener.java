/*
 * Handles taps on rows of the fragment's list and chooses what to open by the fragment's content
 * type. In post mode it opens the tapped post by id. In reply mode it opens the post the reply
 * belongs to, passing the reply's floor and comment id as string extras. Both paths log the same
 * two analytics events first.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selbezo.model.entity.community.Post;
import com.selbezo.model.entity.community.PostReply;
import com.selbezo.util.AnalyticsUtil;

import java.util.Map;

class PostItemClickListener
        implements AdapterView.OnItemClickListener
{
    final MyPostReplyFragment fragment;

    PostItemClickListener(MyPostReplyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A position at or past the list size, for example 5 in a list of 5, is ignored rather
        // than read.
        if (fragment.contentType == MyPostReplyFragment.ContentType.Post && fragment.posts.size() > position)
        {
            Post post = fragment.posts.get(position);
            if (post != null)
            {
                AnalyticsUtil.onEvent(fragment.getActivity(), "m_mypostreply_view_post", (Map) null);
                AnalyticsUtil.onEvent(fragment.getActivity(), "m_all_view_post", (Map) null);
                Intent intent = new Intent(fragment.getActivity(), TopicDetailActivity.class);
                // Post ids are passed as strings, matching the string extras used by the reply
                // listeners.
                intent.putExtra("postId", String.valueOf(post.id));
                fragment.startActivity(intent);
            }
        } else
        if (fragment.contentType == MyPostReplyFragment.ContentType.Reply && fragment.replies.size() > position)
        {
            PostReply postreply = fragment.replies.get(position);
            if (postreply != null)
            {
                AnalyticsUtil.onEvent(fragment.getActivity(), "m_mypostreply_view_post", (Map) null);
                AnalyticsUtil.onEvent(fragment.getActivity(), "m_all_view_post", (Map) null);
                fragment.startActivity(new Intent(fragment.getActivity(), TopicDetailActivity.class)
                        .putExtra("postId", "" + postreply.tieId)
                        .putExtra("floorCount", "" + postreply.floorCount)
                        .putExtra("commentId", "" + postreply.commentId));
            }
        }
    }
}
