/*
 * List item click handler that looks up the post by position in the activity's posts list and
 * opens it through openPost. A null entry is ignored.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.model.entity.community.Post;

class PostItemClickListener2 implements AdapterView.OnItemClickListener {

    final PostSearchActivity activity;

    PostItemClickListener2(PostSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index lines up with the rows because PostAdapter2 reads this same posts list.
        Object post = this.activity.posts.get(position);
        if (post != null) {
            this.activity.openPost((Post) post);
        }
    }
}
