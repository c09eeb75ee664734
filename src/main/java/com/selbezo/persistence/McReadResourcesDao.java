/*
 * Keeps read resources in an ORMLite table keyed by an Integer id and grouped by a type column.
 * listByType feeds getNamesJoined, which flattens one type's names into a delimited string, and
 * deleteExpired prunes rows by age. SQL errors are printed and turned into null, "" or false.
 */
package com.selbezo.persistence;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.selbezo.model.persistence.McReadResources;

import java.sql.SQLException;
import java.util.List;

public class McReadResourcesDao {

    private Dao<McReadResources, Integer> dao;

    private Context context;

    public McReadResourcesDao(Context context) {
        this.context = context;
        try {
            dao = DatabaseHelper.getInstance(context).getDao(McReadResources.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows come newest first by createTime; null when the query fails.
     */
    public List<McReadResources> listByType(int type) {
        List<McReadResources> list = null;

        try {
            list = dao.queryBuilder().orderBy("createTime", false).where().eq("type", type).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    public void deleteExpired() {
        try {
            DeleteBuilder<McReadResources, Integer> db = dao.deleteBuilder();
            // The trailing long literal makes the last multiplication long. 30*24*60*60 is
            // 2,592,000 as an int, and times 1000L it gives 2,592,000,000 ms (30 days), which
            // would not fit in an int. Rows created before now minus that span are removed.
            db.where().lt("createTime", System.currentTimeMillis() - 30*24*60*60*1000l);
            db.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public boolean insertResources(McReadResources resources) {
        try {
            dao.createIfNotExists(resources);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a string that starts with ";" and has ";" after every name, so each name sits between
     * two semicolons. Names a and b give ";a;b;", an empty list gives ";", and a failed lookup
     * gives "".
     */
    public String getNamesJoined(int type) {
        try {
            List<McReadResources> resourses = this.listByType(type);
            if (resourses != null) {
                StringBuffer sb = new StringBuffer();
                sb.append(";");
                for (McReadResources res : resourses) {
                    sb.append(res.getName() + ";");
                }
                return sb.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    public boolean saveOrUpdate(McReadResources resource) {
        try {
            // A null id, or an id with no row, goes to create; only an id already in the table is
            // updated.
            if (resource.getId() != null && dao.idExists(resource.getId())) {
                dao.update(resource);
            } else {
                dao.create(resource);
            }
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }
}
