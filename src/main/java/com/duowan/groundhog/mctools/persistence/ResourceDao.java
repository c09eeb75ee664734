/*
 * Wraps the cached McResources DAO from DbManager with lookups, deletes and an insert-or-update,
 * catching SQL errors and returning null, -1 or false instead. create() stamps databaseTime before
 * writing. list(int) and listByBaseTypeId sort on that field in descending order, so the most
 * recently saved resources come first. Most methods check that the DAO was obtained before using
 * it.
 */
package com.duowan.groundhog.mctools.persistence;

import android.content.Context;

import com.duowan.groundhog.mctools.persistence.model.McResources;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public class ResourceDao {

    private Context                 context;
    private Dao<McResources, Integer> dao;

    public ResourceDao(Context context) {
        this.context = context;
        try {
            dao = DbManager.getHelper(this.context).getDao(McResources.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Looks up the id first, updates the row if it exists and inserts it otherwise. Any exception,
     * including one from the lookup, is printed and swallowed.
     */
    public void create(McResources resources) {
        try {
            if(dao!=null) {
                resources.setDatabaseTime(System.currentTimeMillis());
                McResources resourcesOld = getById(resources.getId());
                if(resourcesOld!=null) {
                    dao.update(resources);
                } else {
                    dao.create(resources);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the number of rows deleted, 0 if no row had that id, or -1 when the DAO is missing
     * or the delete throws.
     */
    public int deleteById(int id) {
        try {
            if(dao!=null) {
                return dao.deleteById(id);
            }
        } catch(SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    public boolean deleteByIds(Collection<Integer> ids) {
        boolean result = true;
        try {
            if(dao.deleteIds(ids)<=-1) result = false;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public McResources getById(int id) {
        McResources resources = null;
        try {
            resources = dao.queryForId(id);
        } catch(SQLException e) {
            e.printStackTrace();
        }
        return resources;
    }
    
    /**
     * A negative type id or a null or empty title returns null without querying. Both conditions
     * must match, and only the first row found is returned.
     */
    public McResources getByTypeIdAndTitle(int baseTypeId, String title) {
        if(baseTypeId < 0 || title == null || title.isEmpty()) return null;
        try {
            List<McResources> outList = dao.queryBuilder().where().eq("baseTypeId", baseTypeId).eq("title", title).query();
            if (outList != null && outList.size() > 0) {
                return outList.get(0);
            }
        } catch(SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<McResources> list(int id) {
        try {
            if(dao!=null) {
                // Returns rows whose id column equals the argument, newest databaseTime first.
                // Returns null if the DAO is missing or the query fails.
                return dao.queryBuilder().orderBy("databaseTime", false).where().eq("id",id).query();
            }
        } catch(SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public List<McResources> listAll() {
        try {
            if(dao!=null) {
                // Unlike the other list methods, this applies no ordering.
                return dao.queryForAll();
            }
        } catch(SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public List<McResources> listByBaseTypeId(int baseTypeId) {
        try {
            if(dao!=null) {
                QueryBuilder<McResources, Integer> qb = dao.queryBuilder();
                // The filter and sort are set on the builder before prepare(), which fixes both
                // into the prepared query.
                qb.where().eq("baseTypeId", baseTypeId);
                qb.orderBy("databaseTime", false);
                PreparedQuery<McResources> pq=qb.prepare();
                return dao.query(pq);
            }
        } catch(SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
