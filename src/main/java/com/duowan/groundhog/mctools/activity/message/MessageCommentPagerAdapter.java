package com.duowan.groundhog.mctools.activity.message;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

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

    /**
     * The pages reach their activity when they become visible, so the pages added so far are
     * attached before the shown one is told.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        finishUpdate(container);
        super.setPrimaryItem(container, position, object);
    }
}
