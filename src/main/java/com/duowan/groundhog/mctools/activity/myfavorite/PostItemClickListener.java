package com.duowan.groundhog.mctools.activity.myfavorite;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.duowan.groundhog.mctools.activity.community.TopicDetailActivity;
import com.selbezo.model.entity.community.Post;
import com.selbezo.util.StatisticsUtil;

/**
 * Opens the topic detail screen for the tapped favorite post.
 */
class PostItemClickListener implements OnItemClickListener {
    final PostFavoriteFragment fragment;

    PostItemClickListener(final PostFavoriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {

        // Ignore any position that has no matching entry in posts.
        if (position < 0 || position >= fragment.posts.size())
            return;

        Post post = fragment.posts.get(position);

        if (post != null) {
            StatisticsUtil.onEvent(fragment.getActivity(),
                    "m_all_view_post", null);
            Intent intent = new Intent(fragment.activity,
                    TopicDetailActivity.class);
            // The post id is passed as a string. The forum id is read from post.tieba, which is
            // null for a post without a forum; the extra is then left out.
            intent.putExtra("postId", String.valueOf(post.id));
            if (post.tieba != null)
                intent.putExtra("forumId", post.tieba.id);
            fragment.startActivity(intent);
        }
    }
}
