/*
 * Handles a tap on a reply's praise control. With network and a logged-in user, it asks the
 * adapter's activity to send the praise for the bound reply through sendReply, passing the comment
 * and reply ids as strings. With no network, it shows a toast instead.
 */
package com.duowan.groundhog.mctools.activity.mycomment;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.CommentReplyItem;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

class PraiseClickListener implements View.OnClickListener {
    final CommentExpandableAdapter parent;
    final CommentReplyItem item;

    PraiseClickListener(CommentExpandableAdapter expandableadapter, CommentReplyItem commentreplyitem)
    {
        parent = expandableadapter;
        item = commentreplyitem;
    }

    @Override
    public void onClick(View v)
    {
        if (NetToolUtil.isNetworkAvailable(parent.activity.activity))
        {
            // When online but not logged in, the tap sends nothing and shows no message.
            if (((MyApplication)parent.activity.activity.getApplicationContext()).isLoggedIn())
            {
                parent.activity.sendReply(String.valueOf(item.getCommentId()), String.valueOf(item.getReplyId()));
            }
        }
        else
        {
            ToastUtil.showShortDirect(parent.activity.activity, parent.activity.getResources().getString(R.string.network_anomalies));
        }

        // The amplify animation plays on the tapped view in every case, even when nothing was
        // sent.
        v.startAnimation(AnimationUtils.loadAnimation(parent.activity.activity, R.anim.amplify));
    }
}
