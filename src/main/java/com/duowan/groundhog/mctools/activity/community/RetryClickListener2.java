/*
 * Retries loading when tapped by calling showListAndRefresh on the fragment that owns it.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class RetryClickListener2
        implements View.OnClickListener
{
    final MyPostReplyFragment fragment;

    RetryClickListener2(MyPostReplyFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        fragment.showListAndRefresh();
    }
}
