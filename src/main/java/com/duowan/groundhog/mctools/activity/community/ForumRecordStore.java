/*
 * Keeps a per-forum daily post count in the "ForumRecord" shared preferences, mirrored in an
 * in-memory list of entries. Reads load the list lazily when it is empty; each update rewrites the
 * whole preferences file from the list.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.util.DateUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class ForumRecordStore {
    /**
     * Created eagerly, so every caller shares the same list.
     */
    private static ForumRecordStore instance = new ForumRecordStore();
    /**
     * Holds one entry per forum id; updateRecord replaces an existing entry rather than adding a
     * duplicate.
     */
    private ArrayList<ForumRecordEntry> records = new ArrayList();

    public static ForumRecordStore getInstance() {
        return instance;
    }

    /**
     * Rebuilds the list from "ForumIdList", a comma-joined id string, with per-forum keys
     * "UpdateTime_<id>" and "DailyTieCounts<id>".
     */
    private void loadRecords() {
        records.clear();
        SharedPreferences preferences = MyApplication.getInstance()
                .getSharedPreferences("ForumRecord", Context.MODE_PRIVATE);
        // An id that does not parse is skipped; an empty stored string splits into one empty piece
        // that fails to parse, so the list stays empty. Trailing commas add nothing, since split
        // drops trailing empty pieces: "12,34," gives 12 and 34.
        for (String idText : preferences.getString("ForumIdList", "").split(",")) {
            try {
                long forumId = Long.valueOf(idText).longValue();
                ForumRecordEntry record = new ForumRecordEntry(this);
                record.forumId = forumId;
                record.updateTime = preferences.getLong("UpdateTime_" + forumId, 0);
                record.dailyTieCounts = preferences.getInt("DailyTieCounts" + forumId, 0);
                records.add(record);
            } catch (NumberFormatException e) {
            }
        }
    }

    /**
     * Clears the file first, so forums missing from the list are removed from storage.
     */
    private void saveRecords() {
        SharedPreferences.Editor editor = MyApplication.getInstance()
                .getSharedPreferences("ForumRecord", Context.MODE_PRIVATE).edit();
        editor.clear();
        if (records != null && records.size() > 0) {
            StringBuilder idListText = new StringBuilder();
            Iterator i$ = records.iterator();
            while (i$.hasNext()) {
                ForumRecordEntry record = (ForumRecordEntry) i$.next();
                // Each id is followed by a comma, so the stored string ends in one, which
                // loadRecords tolerates.
                idListText.append(record.forumId + ",");
                editor.putLong("UpdateTime_" + record.forumId, record.updateTime);
                editor.putInt("DailyTieCounts" + record.forumId, record.dailyTieCounts);
            }
            editor.putString("ForumIdList", idListText.toString());
        }
        editor.commit();
    }

    /**
     * Returns how many more posts are allowed today for the forum, never below 0.
     */
    public int getRemainingDailyCount(long forumId, long now, int maxDailyCount) {
        // Loads from storage only while the list is empty, so once entries exist storage is not
        // read again.
        if (records == null || records.size() == 0) {
            loadRecords();
        }
        if (records == null || records.size() <= 0) {
            return maxDailyCount <= 0 ? 0 : maxDailyCount;
        } else {
            Iterator i$ = records.iterator();
            while (i$.hasNext()) {
                ForumRecordEntry record = (ForumRecordEntry) i$.next();
                // Only a record from the same day as now counts; for max 10, a count of 4 gives 6
                // and a count of 12 gives 0.
                if (record.forumId == forumId && DateUtil.isSameDay(now, record.updateTime)) {
                    int remains = maxDailyCount - record.dailyTieCounts;
                    if (remains > 0) {
                        return remains;
                    }
                    return 0;
                }
            }
            // No record, or one from another day, gives the full maximum: for max 10 the result is
            // 10, and a max of 0 or less gives 0.
            return maxDailyCount <= 0 ? 0 : maxDailyCount;
        }
    }

    /**
     * Sets the forum's update time and count, adding an entry when the forum is new, then writes
     * every entry back to storage.
     */
    public void updateRecord(long forumId, long updateTime, int tieCounts) {
        if (records == null) {
            records = new ArrayList();
        }
        ForumRecordEntry target = null;
        Iterator i$ = records.iterator();
        while (i$.hasNext()) {
            ForumRecordEntry record = (ForumRecordEntry) i$.next();
            if (record.forumId == forumId) {
                target = record;
                break;
            }
        }
        if (target == null) {
            target = new ForumRecordEntry(this);
            target.forumId = forumId;
            records.add(target);
        }
        target.updateTime = updateTime;
        target.dailyTieCounts = tieCounts;
        saveRecords();
    }
}
