package com.duowan.groundhog.mctools.activity.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.model.persistence.MessageUpdateTimeCounts;
import com.selbezo.persistence.MessageUpdateTimeCountsDao;

import java.util.List;

/**
 * Unread counts and last fetch times of the message center, per user. Both live in the
 * tb_message_update_time_counts table: a fetch time under its type (1 official, 2 system, 3 and 5
 * replies, 4 private list, 6 system list, 7 official list, or the partner's user id), a count in
 * the updateTime column under COUNTS_TYPE plus its key (1, 2, 3, the negative notify ids, or the
 * negated sender id), so the two never share a row. Push counters, intervals and flags are kept in
 * the "message_center" preferences.
 */
public class MessageCenterUtils {
    private static final long COUNTS_TYPE = 1L << 40;
    private static final long DEFAULT_INTERVAL = 5 * 60 * 1000;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("message_center", Context.MODE_PRIVATE);
    }

    private static void saveValue(MessageUpdateTimeCountsDao dao, long userId, long type, long value) {
        MessageUpdateTimeCounts row = dao.findByUserAndType(userId, type);
        if (row == null) {
            row = new MessageUpdateTimeCounts();
            row.userId = userId;
            row.type = type;
        }
        row.updateTime = value;
        dao.save(row);
    }

    public static int getCounts(MessageUpdateTimeCountsDao dao, long userId, int type) {
        MessageUpdateTimeCounts row = dao.findByUserAndType(userId, COUNTS_TYPE + type);
        return row == null ? 0 : (int) row.updateTime;
    }

    public static void setCounts(MessageUpdateTimeCountsDao dao, long userId, int type, int counts) {
        saveValue(dao, userId, COUNTS_TYPE + type, counts);
    }

    /**
     * Type 0 clears every count of the user, as the message center does when it is shown.
     */
    public static void clearCounts(MessageUpdateTimeCountsDao dao, long userId, int type) {
        if (type != 0) {
            setCounts(dao, userId, type, 0);
            return;
        }
        List<MessageUpdateTimeCounts> rows = dao.listByUser(userId);
        if (rows != null) {
            for (MessageUpdateTimeCounts row : rows) {
                if (row.type > COUNTS_TYPE / 2 && row.updateTime != 0) {
                    row.updateTime = 0;
                    dao.save(row);
                }
            }
        }
    }

    public static long getUpdateTime(MessageUpdateTimeCountsDao dao, long userId, long type) {
        MessageUpdateTimeCounts row = dao.findByUserAndType(userId, type);
        return row == null ? 0 : row.updateTime;
    }

    public static void setUpdateTime(MessageUpdateTimeCountsDao dao, long userId, long type, long time) {
        saveValue(dao, userId, type, time);
    }

    /**
     * True when the logged-in user has any unread count.
     */
    public static boolean hasNewMessage(Context context) {
        long userId = ((MyApplication) context.getApplicationContext()).getUserId();
        List<MessageUpdateTimeCounts> rows = new MessageUpdateTimeCountsDao(context).listByUser(userId);
        if (rows != null) {
            for (MessageUpdateTimeCounts row : rows) {
                if (row.type > COUNTS_TYPE / 2 && row.updateTime > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasUnreadMessages(Context context) {
        return hasNewMessage(context);
    }

    /**
     * Notifications posted for one sender (or one notify id) since the last clearPrefs.
     */
    public static int getPushPrivateNum(Context context, long id) {
        return prefs(context).getInt("push_num_" + id, 0);
    }

    public static void setPushPrivateNum(Context context, long id, int num) {
        prefs(context).edit().putInt("push_num_" + id, num).apply();
    }

    public static void clearPrefs(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : prefs(context).getAll().keySet()) {
            if (key.startsWith("push_num_")) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /**
     * The server gives both reload intervals in seconds; 0 or less keeps the 5 minute default.
     */
    public static void setIntervals(Context context, int privateMsgUI, int tabForMe) {
        prefs(context).edit().putLong("private_interval", privateMsgUI * 1000L)
                .putLong("summary_interval", tabForMe * 1000L).apply();
    }

    public static long getPrivateInterval(Context context) {
        long interval = prefs(context).getLong("private_interval", 0);
        return interval > 0 ? interval : DEFAULT_INTERVAL;
    }

    public static long getSummaryInterval(Context context) {
        long interval = prefs(context).getLong("summary_interval", 0);
        return interval > 0 ? interval : DEFAULT_INTERVAL;
    }

    public static boolean isShown(Context context, long userId) {
        return prefs(context).getBoolean("shown_" + userId, false);
    }

    public static void markShown(Context context, long userId) {
        prefs(context).edit().putBoolean("shown_" + userId, true).apply();
    }

    public static long getLastSummaryTime(Context context) {
        return prefs(context).getLong("last_summary_time", 0);
    }

    public static void setLastSummaryTime(Context context, long time) {
        prefs(context).edit().putLong("last_summary_time", time).apply();
    }

    /**
     * The server timestamp of the last summary request; the next one asks for what came after it.
     */
    public static long getLastMessageId(Context context) {
        return prefs(context).getLong("request_time", 0);
    }

    public static void setRequestTime(Context context, long time) {
        prefs(context).edit().putLong("request_time", time).apply();
    }

    public static void setRequestTimestamp(Context context, long time) {
        setRequestTime(context, time);
    }
}
