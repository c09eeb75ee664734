/*
 * Wraps the cached LocalSkin DAO from DbManager with create, read, update and delete helpers. They
 * catch SQL errors, print them, and return null or a boolean instead of throwing. save() inserts
 * or updates depending on whether the skin already has an id, and stamps creation and update times
 * in milliseconds. listAll() returns skins newest first by createTime.
 */
package com.duowan.groundhog.mctools.persistence;

import android.content.Context;

import com.duowan.groundhog.mctools.persistence.model.LocalSkin;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public class LocalSkinDao {

    private Context context;
    /**
     * Stays null if the lookup fails in the constructor. Later calls then throw
     * NullPointerException, which most methods here do not catch.
     */
    private Dao<LocalSkin, Integer> dao;

    public LocalSkinDao(Context context) {
        this.context = context;
        try {
            dao = DbManager.getHelper(this.context).getDao(LocalSkin.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true even when the delete fails with SQLException.
     */
    public boolean delete(int id) {
        try {
            dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return true;
    }

    public boolean deleteByIds(Collection<Integer> ids) {
        boolean result = true;
        try {
            // deleteIds returns a row count, so only a negative count marks failure. An exception
            // leaves the result true.
            if (dao.deleteIds(ids) <= -1) result = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public LocalSkin get(int id) {
        LocalSkin skin = null;
        try {

            skin = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return skin;
    }
    
    public LocalSkin getByName(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        try {

            // If several skins share a name, the first match is returned. Null or empty names
            // return null without running a query.
            List<LocalSkin> skins = dao.queryBuilder().where().eq("name", name).query();
            if (skins != null && skins.size() > 0) {
                return skins.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<LocalSkin> listAll() {
        List<LocalSkin> skins = null;
        try {
            skins = dao.queryBuilder().orderBy("createTime", false).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return skins;
    }

    public boolean save(LocalSkin skin) {
        boolean type = false;
        if (skin != null) {

            try {
                // A null id means the skin has not been stored yet, so both timestamps get the
                // current time. Otherwise only updateTime changes and createTime keeps its value.
                if (skin.getId() == null) {
                    skin.setCreateTime(System.currentTimeMillis());
                    skin.setUpdateTime(System.currentTimeMillis());
                    dao.create(skin);
                } else {
                    skin.setUpdateTime(System.currentTimeMillis());
                    dao.update(skin);
                }

                type = true;
            } catch (SQLException e) {
                e.printStackTrace();
            }

        }
        return type;
    }
}
