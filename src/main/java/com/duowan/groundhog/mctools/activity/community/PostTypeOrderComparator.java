/*
 * Orders post types by their orderNum field.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.model.entity.community.PostType;

import java.util.Comparator;

class PostTypeOrderComparator implements Comparator {
    final ForumActivity activity;

    PostTypeOrderComparator(ForumActivity activity) {
        this.activity = activity;
    }

    public int comparePostTypes(PostType first, PostType second) {
        // Gives ascending order, so orderNum 1 against 3 returns -2 and sorts first.
        return first.orderNum - second.orderNum;
    }

    @Override
    public int compare(Object first, Object second) {
        return comparePostTypes((PostType) first, (PostType) second);
    }
}
