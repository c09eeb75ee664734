/*
 * One forum's stored posting record: forum id, update time and the post count for that day.
 */
package com.duowan.groundhog.mctools.activity.community;

public class ForumRecordEntry {
    long forumId;
    long updateTime;
    int dailyTieCounts;
    final ForumRecordStore store;

    public ForumRecordEntry(ForumRecordStore store) {
        this.store = store;
    }
}
