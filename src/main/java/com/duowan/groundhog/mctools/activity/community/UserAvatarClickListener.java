/*
 * Opens the home page of the user who wrote a reply when the avatar is tapped, passing the user's
 * id as the "userId" extra. Nothing happens when the reply or its user is null, as on rows blanked
 * for a null reply.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.community.PostReply;

class UserAvatarClickListener
        implements View.OnClickListener
{
    final ReplyAdapter adapter;
    final PostReply reply;

    UserAvatarClickListener(ReplyAdapter adapter, PostReply reply)
    {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View view)
    {
        if (reply != null && reply.user != null)
        {
            adapter.fragment.startActivity(new Intent(adapter.fragment.getActivity(), UserHomePageActivity.class)
                    .putExtra("userId", reply.user.getUserId()));
        }
    }
}
