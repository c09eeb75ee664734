/*
 * Stores map backup rows through ORMLite. The type column splits one table into three kinds of row
 * per map folder: type 1 rows listed as automatic backups, a type 2 row that only carries the
 * auto-backup time, and a type 0 row that saveRecord finds and refreshes. saveAutoTime and
 * getAutoTime read and write that single type 2 row, and listBackups hides it from the general
 * list. SQL errors are caught and printed, and the method then returns null, an empty list, false
 * or 0 instead of throwing.
 */
package com.selbezo.persistence;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.selbezo.model.persistence.MapBackup;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MapBackupDao {

    private Dao<MapBackup, Integer> dao;

    private Context context;

    public MapBackupDao(Context context) {
        // If the DAO lookup throws, the error is printed and dao stays null.
        this.context = context;
        try {
            dao = DatabaseHelper.getInstance(context).getDao(MapBackup.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rows come newest first by createTime. Type 2 rows are left out because they hold only the
     * auto time. Returns null when the query fails.
     */
    public List<MapBackup> listBackups() {
        List<MapBackup> data = null;
        try {
            data = dao
                    .queryBuilder()
                    .orderBy("createTime", false)
                    .where()
                    .ne("type", 2)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Returns the type 1 rows of one folder oldest first, so index 0 is the earliest backup. A
     * failed query yields an empty list rather than null.
     */
    public List<MapBackup> listAutoBackups(String mapFolder) {
        List<MapBackup> data = null;
        try {
            data = dao
                    .queryBuilder()
                    .orderBy("createTime", true)
                    .where()
                    .eq("mapFolder", mapFolder)
                    .and()
                    .eq("type", 1)
                    .query();
        } catch (SQLException e) {
            e.printStackTrace();
            if (data == null) {
                data = new ArrayList<>();
            }
        }
        return data;
    }

    public boolean deleteBackup(int id) {
        boolean result = true;
        try {
            int deletedCount = dao.deleteById(id);
            if (deletedCount <= -1)
                result = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean saveBackup(MapBackup backup) {
        try {
            // createIfNotExists inserts only when no row with the backup's id exists yet; true is
            // returned in both cases.
            dao.createIfNotExists(backup);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Upserts the single type 2 row per folder. The first match gets its autoTime overwritten;
     * otherwise a new row is made with type 2, the time and the folder. Returns false only when a
     * query or write throws.
     */
    public boolean saveAutoTime(String mapFolder, long time) {
        boolean result = true;
        try {
            MapBackup b = dao.queryBuilder().where()
                    .eq("mapFolder", mapFolder)
                    .and()
                    .eq("type", 2)
                    .queryForFirst();
            if (b != null) {
                b.autoTime = time;
                dao.update(b);
            } else {
                b = new MapBackup();
                b.type = 2;
                b.autoTime = time;
                b.mapFolder = mapFolder;
                dao.create(b);
            }

        } catch (SQLException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Looks up the folder's type 0 row. An existing row gets the new createTime and size but keeps
     * its name and mapName. Otherwise a new row is built with the fixed name below, the map name,
     * size, time and folder.
     */
    public boolean saveRecord(String mapFolder, String mapName, String size, long time) {
        boolean result = true;
        try {
            MapBackup b = dao.queryBuilder().where()
                    .eq("mapFolder", mapFolder)
                    .and()
                    .eq("type", 0)
                    .queryForFirst();
            if (b != null) {
                b.createTime = time;
                b.size = size;
                dao.update(b);
            } else {
                b = new MapBackup();
                b.name = "自动";
                b.mapName = mapName;
                b.size = size;
                b.createTime = time;
                b.mapFolder = mapFolder;
                dao.create(b);
            }

        } catch (SQLException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Returns the autoTime of the folder's type 2 row, or 0 when there is no such row or the query
     * fails.
     */
    public long getAutoTime(String mapFolder) {
        try {
            MapBackup b = dao.queryBuilder().where()
                    .eq("mapFolder", mapFolder)
                    .and()
                    .eq("type", 2)
                    .queryForFirst();
            if (b != null) {
                return b.autoTime;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
