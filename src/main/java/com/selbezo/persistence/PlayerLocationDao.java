/*
 * Records player locations per world in an ORMLite table. insert adds rows one at a time,
 * listByWorld reads a world's rows back, and deleteByIds removes a set of them by id. SQL errors
 * are printed rather than thrown.
 */
package com.selbezo.persistence;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.selbezo.model.persistence.PlayerLocation;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PlayerLocationDao {

    private Dao<PlayerLocation, Integer> dao;

    private Context context;

    public PlayerLocationDao(Context context) {
        this.context = context;
        try {
            dao = DatabaseHelper.getInstance(context).getDao(PlayerLocation.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns rows whose worldName equals the argument, in no set order. A failed query yields an
     * empty list rather than null.
     */
    public List<PlayerLocation> listByWorld(String world) {
        List<PlayerLocation> list  = null;

        try {
            list = dao.queryBuilder()
                    .where()
                    .eq("worldName", world)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            if(list==null){
                list= new ArrayList<PlayerLocation>();
            }
        }

        return list;
    }


    public void insert(PlayerLocation location){
        try {
            // create inserts a new row rather than updating an existing one; a failure is only
            // printed, and the caller gets no result.
            dao.create(location);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean deleteByIds(Collection<Integer> ids) {
        boolean result = true;
        try {
            // All ids go to one deleteIds call, which removes them in a single statement.
            int deletedCount = dao.deleteIds(ids);
            if(deletedCount<=-1)
                result =  false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
