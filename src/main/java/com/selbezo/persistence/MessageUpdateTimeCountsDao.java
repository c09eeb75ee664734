/*
 * Keeps per-user, per-type records in an ORMLite table keyed by an Integer id. findByUserAndType
 * returns one record, listByUser returns all of a user's records, and save creates or updates
 * them. SQL errors are printed and turned into null or false.
 */
package com.selbezo.persistence;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.selbezo.model.persistence.MessageUpdateTimeCounts;

import java.sql.SQLException;
import java.util.List;

public class MessageUpdateTimeCountsDao {

    private Dao<MessageUpdateTimeCounts, Integer> dao;

    private Context context;

    public MessageUpdateTimeCountsDao(Context context) {
        this.context = context;
        try {
            dao = DatabaseHelper.getInstance(context).getDao(MessageUpdateTimeCounts.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The nativeUserId argument is compared with the userId column, together with type. Returns
     * the first match or null.
     */
    public MessageUpdateTimeCounts findByUserAndType(long nativeUserId,long type) {

        try {
            List<MessageUpdateTimeCounts> list = dao.queryBuilder().where().eq("userId", nativeUserId).and().eq("type", type).query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns all rows with this userId in no set order; null on failure.
     */
    public List<MessageUpdateTimeCounts> listByUser(long userId) {
        List<MessageUpdateTimeCounts> list = null;

        try {
            list = dao.queryBuilder().where().eq("userId",userId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * A null id leads to create and any other id to update; a null argument returns false.
     */
    public boolean save(MessageUpdateTimeCounts list) {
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
}
