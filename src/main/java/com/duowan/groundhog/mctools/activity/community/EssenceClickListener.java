/*
 * Sends a request to toggle a post's featured state when its button is tapped. It hands the tapped
 * view to EssenceResponseCallback so the label can change once the reply arrives.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.app.api.ApiClient;
import com.selbezo.model.entity.community.Post;

class EssenceClickListener implements View.OnClickListener{
    final TopicPostAdapter outerAdapter;
    final Post post;
    EssenceClickListener(TopicPostAdapter outerAdapter,Post post){
        this.outerAdapter=outerAdapter;
        this.post=post;
    }

    @Override
    public void onClick(View view) {
        ApiClient.api().setEssence(String.valueOf(post.id), new EssenceResponseCallback(this,view));
    }
}
