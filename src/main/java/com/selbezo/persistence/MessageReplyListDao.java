/*
 * Serves reply messages of one userId grouped by subType. It offers counts and newest-first pages
 * for either one subType or a pair of them. ORMLite's Where applies and/or strictly left to right,
 * and the two-subtype queries use this to group their OR before the userId test. save creates or
 * updates depending on whether id is null, and SQL errors become 0, null or false.
 */
package com.selbezo.persistence;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.selbezo.model.persistence.MessageReplyList;

import java.sql.SQLException;
import java.util.List;

public class MessageReplyListDao {

    private Dao<MessageReplyList, Integer> dao;

    private Context context;

    public MessageReplyListDao(Context context) {
        this.context = context;
        try {
            dao = DatabaseHelper.getInstance(context).getDao(MessageReplyList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public long countBySubTypes(long userId, int subType1, int subType2) {
        long total = 0;
        try {
            // ORMLite combines the clauses left to right, so this reads (subType = subType2 OR
            // subType = subType1) AND userId = userId. With userId 5 and subtypes 1 and 2, a row
            // of user 6 with subType 1 is not counted.
            total = dao.queryBuilder().where().eq("subType", subType2).or().eq("subType",subType1).and().eq("userId",userId).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return total;
    }

    public List<MessageReplyList> listByUserAndSubType(long userId, int subType) {
        List<MessageReplyList> list = null;

        try {
            list = dao.queryBuilder().orderBy("sendDate", false).where().eq("userId", userId).and().eq("subType", subType).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Uses the same left-to-right grouping as countBySubTypes, then sorts newest sendDate first,
     * skips start rows and keeps at most count.
     */
    public List<MessageReplyList> listPageBySubTypes(long userId, int subType1, int subType2,long start, long count) {
        List<MessageReplyList> list = null;

        try {
            list = dao.queryBuilder().offset(start).limit(count).orderBy("sendDate", false).where().eq("subType",subType2).or().eq("subType",subType1).and().eq("userId",userId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns one page for a single subType: start 0 and count 20 give the 20 newest rows of that
     * subType for the user.
     */
    public List<MessageReplyList> listPageBySubType(long userId, int subType,long start, long count) {
        List<MessageReplyList> list = null;

        try {
            list = dao.queryBuilder().offset(start).limit(count).orderBy("sendDate", false).where().eq("userId",userId).and().eq("subType",subType).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    public boolean deleteById(int id) {
        try {
            dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * A null id leads to create and any other id to update; a null argument returns false.
     */
    public boolean save(MessageReplyList list) {
        boolean result = false;
        if (list != null) {
            try {
                if (list.id == null) {
                    dao.create(list);
                } else {
                    dao.update(list);
                }

                result = true;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Counts this user's rows of one subType; 0 on failure.
     */
    public long countBySubType(long userId,int subType) {
        long count = 0;
        try {
            count = dao.queryBuilder().where().eq("userId",userId).and().eq("subType",subType).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * A negative messageId returns null without a query. Otherwise the first row with that
     * messageId is returned, or null.
     */
    public MessageReplyList findByMessageId(int messageId) {
        if (messageId < 0) {
            return null;
        }
        try {
            List<MessageReplyList> list = dao.queryBuilder().where().eq("messageId", messageId).query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
