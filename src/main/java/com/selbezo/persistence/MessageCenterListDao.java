/*
 * Reads and writes message center entries filtered on nativeUserId, with userId and type as
 * further keys. There are counts, single lookups and newest-first lists by sendDate, and save
 * chooses insert or update by whether id is null. SQL errors are printed and become 0, null or
 * false.
 */
package com.selbezo.persistence;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.selbezo.model.persistence.MessageCenterList;

import java.sql.SQLException;
import java.util.List;

public class MessageCenterListDao {

    private Dao<MessageCenterList, Integer> dao;

    private Context context;

    public MessageCenterListDao(Context context) {
        this.context = context;
        try {
            dao = DatabaseHelper.getInstance(context).getDao(MessageCenterList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the rows with this nativeUserId; 0 when the count fails.
     */
    public long countByUser(long nativeUserId){
        long total = 0;
        try {
            total = dao.queryBuilder().where().eq("nativeUserId",nativeUserId).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return total;
    }


    public long countByType(long nativeUserId,int type) {

        long count = 0;
        try {
            count = dao.queryBuilder().where().eq("type", type).and().eq("nativeUserId", nativeUserId).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Returns the first row for this pair of userId and nativeUserId, or null when there is none
     * or on error.
     */
    public MessageCenterList findByUser(long nativeUserId,long userId) {

        try {
            List<MessageCenterList> list = dao.queryBuilder().where().eq("userId", userId).and().eq("nativeUserId", nativeUserId).query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Returns one page, newest sendDate first, skipping start rows and keeping at most count. For
     * example, start 20 and count 10 give the 21st to 30th newest rows.
     */
    public List<MessageCenterList> listPage(long nativeUserId, long start, long count) {
        List<MessageCenterList> list = null;

        try {
            list = dao.queryBuilder().offset(start).limit(count).orderBy("sendDate", false).where().eq("nativeUserId", nativeUserId).query();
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
     * A null id leads to create and any other id to update. A null argument returns false without
     * touching the table.
     */
    public boolean save(MessageCenterList list) {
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
     * Returns the first row of this type for the user with no ordering applied, or null.
     */
    public MessageCenterList findByType(long nativeUserId, int type) {

        try {
            List<MessageCenterList> list = dao.queryBuilder().where().eq("type", type).and().eq("nativeUserId", nativeUserId).query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Returns all rows with this nativeUserId, newest sendDate first; null on failure.
     */
    public List<MessageCenterList> listByUser(long nativeUserId) {
        List<MessageCenterList> list = null;

        try {
            list = dao.queryBuilder().orderBy("sendDate", false).where().eq("nativeUserId", nativeUserId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }
}
