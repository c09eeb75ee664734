package com.duowan.groundhog.mctools.activity.community;

/**
 * Tag object for one grid row, holding the left and right forum cell holders.
 */
class ForumRowHolder {
    ForumItemHolder leftHolder;
    ForumItemHolder rightHolder;
    final ForumGridAdapter adapter;

    ForumRowHolder(ForumGridAdapter adapter) {
        this.adapter = adapter;
    }
}
