/*
 * Keeps private messages between two users in an ORMLite table. They are read back as one
 * conversation in time order and written by a save that creates or updates depending on whether id
 * is null. SQL errors are printed and turned into null or false.
 */
package com.selbezo.persistence;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.selbezo.model.persistence.MessagePrivateList;

import java.sql.SQLException;
import java.util.List;

public class MessagePrivateListDao {

    private Dao<MessagePrivateList, Integer> dao;

    private Context context;

    public MessagePrivateListDao(Context context) {
        this.context = context;
        try {
            dao = DatabaseHelper.getInstance(context).getDao(MessagePrivateList.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows come oldest sendDate first, unlike the other message lists, so a conversation reads top
     * to bottom. Both userId and nativeUserId must match. Returns null on failure.
     */
    public List<MessagePrivateList> listByUsers(long userId, long nativeUserId) {
        List<MessagePrivateList> list = null;

        try {
            list = dao.queryBuilder()
                    .orderBy("sendDate", true)
                    .where()
                    .eq("userId", userId)
                    .and()
                    .eq("nativeUserId", nativeUserId)
                    .query();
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
    public boolean save(MessagePrivateList list) {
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
