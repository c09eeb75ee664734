/*
 * Stores official messages per userId in an ORMLite table. It offers a newest-first list by
 * sendDate, lookup by messageId, delete by id, and a save that creates or updates depending on
 * whether id is null. SQL errors are printed and turned into null or false.
 */
package com.selbezo.persistence;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.selbezo.model.persistence.MessageOfficialList;

import java.sql.SQLException;
import java.util.List;

public class MessageOfficialListDao {

    private Dao<MessageOfficialList, Integer> dao;

    private Context context;

    public MessageOfficialListDao(Context context) {
        this.context = context;
        try {
            dao = DatabaseHelper.getInstance(context).getDao(MessageOfficialList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows come newest sendDate first; null when the query fails.
     */
    public List<MessageOfficialList> listByUser(long userId) {
        List<MessageOfficialList> list = null;

        try {
            list = dao.queryBuilder().orderBy("sendDate", false).where().eq("userId", userId).query();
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
     * A null id leads to create and any other id to update. A null argument returns false and
     * touches nothing.
     */
    public boolean save(MessageOfficialList list) {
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
     * A negative messageId returns null without a query. Otherwise the first row with that
     * messageId is returned, or null.
     */
    public MessageOfficialList findByMessageId(int messageId) {
        if (messageId<0)
            return null;
        try {
            List<MessageOfficialList> list = dao.queryBuilder().where().eq("messageId", messageId).query();
            if(list!=null && list.size()>0){
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
