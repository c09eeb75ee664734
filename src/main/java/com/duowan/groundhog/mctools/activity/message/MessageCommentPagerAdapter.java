package com.duowan.groundhog.mctools.activity.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The two pages of MessageCommentAllReplyActivity: community replies, then comment replies.
 */
class MessageCommentPagerAdapter extends FragmentPagerAdapter {
    final MessageCommentAllReplyActivity activity;

    MessageCommentPagerAdapter(MessageCommentAllReplyActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new MessageCommentReplyFragment() : new MessageReplyFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
