/*
 * Manages resource rows in an ORMLite table keyed by a Long id and filtered by baseTypeId, status,
 * encryptType, resVersion and userId. Several lists are ordered newest first by databaseTime,
 * which saveOrUpdate stamps with the current time on every save, so a re-saved row moves to the
 * front. findActiveById(long) counts status 1 and 3 as active, and deleteFinished removes status 2
 * and 4. Some methods test dao for null before using it, and SQL errors are printed and replaced
 * by null, -1 or false.
 */
package com.selbezo.persistence;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.selbezo.model.persistence.McResources;

import java.sql.SQLException;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class McResourcesDao {

    private Dao<McResources,Long> dao;

    private Context context;

    public McResourcesDao(Context context) {
        this.context = context;
        try {
            dao = DatabaseHelper.getInstance(context).getDao(McResources.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int deleteFinished(){
        DeleteBuilder<McResources, Long> deleteBuilder = null;
        try {
            if(dao!=null) {
                deleteBuilder = dao.deleteBuilder();
                // One delete statement removes every row whose status is 4 or 2.
                deleteBuilder.where().eq("status", 4).or().eq("status", 2);
                deleteBuilder.delete();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns the count deleteById reports, or -1 when dao is null or the delete throws.
     */
    public int deleteById(long id){
        try {
            if(dao!=null) {
                return dao.deleteById(id);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Sets only the sex column of the row with this id and returns the number of rows changed.
     * Returns -1 when dao is null or the update fails.
     */
    public int updateSex(long id, String sex){
        try {
            if(dao!=null) {
                UpdateBuilder<McResources,Long> ub = dao.updateBuilder();
                ub.where().eq("id",id);
                ub.updateColumnValue("sex",sex);
                return ub.update();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * A negative baseTypeId or a null or empty id returns null without a query. Otherwise the
     * first row matching baseTypeId, id and encryptType is returned, or null. Status is not part
     * of this filter.
     */
    public McResources findActiveById(int baseTypeId, String id, int encrypt){
        if(baseTypeId<0 || id==null || id.isEmpty())
            return null;
        try {
            List<McResources> list = dao.queryBuilder().where().eq("baseTypeId", baseTypeId).and().eq("id", id).and().eq("encryptType",encrypt).query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns all rows of one base type, newest databaseTime first; null when dao is null or the
     * query fails.
     */
    public List<McResources> listByBaseType(int baseType){
        try {
            if(dao!=null) {
                QueryBuilder<McResources, Long> qb = dao.queryBuilder();
                qb.where().eq("baseTypeId", baseType);
                qb.orderBy("databaseTime", false);
                PreparedQuery<McResources> preparedQuery = qb.prepare();
                return dao.query(preparedQuery);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rows must match both base type and encryptType and come in no set order. An empty result is
     * turned into null, so callers see null both for no rows and for an error.
     */
    public List<McResources> listByBaseTypeAndEncrypt(int baseType,int encrypt){
        try {
            List<McResources> list = dao.queryBuilder().where().eq("baseTypeId", baseType).and().eq("encryptType",encrypt).query();
            if (list != null && list.size() > 0) {
                return list;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * resVersion is matched as a substring: version "1.2" matches "1.2", "1.20" or "v1.2.5". No
     * ordering is applied.
     */
    public List<McResources> listByBaseTypeAndVersion(int baseType,String mcVersion){
        try {
            if(dao!=null) {
                QueryBuilder<McResources, Long> qb = dao.queryBuilder();
                qb.where().eq("baseTypeId", baseType).and().like("resVersion", "%" + mcVersion + "%");
                PreparedQuery<McResources> preparedQuery = qb.prepare();
                return dao.query(preparedQuery);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveOrUpdate(McResources mc){
        try {
            if(dao!=null) {
                // databaseTime is stamped before the write so the databaseTime-ordered lists put
                // this row first. The lookup by id then decides between update and create, and any
                // exception, not only SQL ones, is printed and swallowed.
                mc.setDatabaseTime(System.currentTimeMillis());
                McResources old = getById(mc.getId());
                if(old!=null){
                    dao.update(mc);
                }else{
                    dao.create(mc);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean deleteByIds(Collection<Long> ids) {
        boolean result = true;
        try {
            // deleteIds removes all listed ids in one statement.
            int deletedCount = dao.deleteIds(ids);
            if(deletedCount<=-1)
                result =  false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int resetStatus(){
        try {
            UpdateBuilder<McResources, Long> ub = dao.updateBuilder();
            //condition
            ub.where().eq("status", 3);
            //values; the update is prepared but not executed
            ub.updateColumnValue("status",1);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * queryForId returns null when no row has this id; a failed query also leaves null.
     */
    public McResources getById(long id){
        McResources mcr = null;
        try {
            mcr = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return mcr;
    }

    /**
     * Uses the same filter and newest-first databaseTime order as listByBaseType.
     */
    public List<McResources> listAllByBaseType(int baseType) {
        try {
            if(dao!=null) {
                QueryBuilder<McResources, Long> qb = dao.queryBuilder();
                qb.where().eq("baseTypeId",baseType);
                qb.orderBy("databaseTime", false);
                PreparedQuery<McResources> preparedQuery = qb.prepare();
                return dao.query(preparedQuery);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Active means status 1 or 3, and the id must also match. Returns the first such row, or null
     * when none exists or the query fails.
     */
    public McResources findActiveById(long id) {
        McResources resource = null;
        try {
            Set<Integer> status = new HashSet<>();
            status.add(1);
            status.add(3);
            resource = dao.queryBuilder().where().in("status",status).and().eq("id",id).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return resource;
    }

    /**
     * Selects rows of the base type whose encryptType is anything but 0, newest databaseTime
     * first.
     */
    public List<McResources> listByBaseTypeNotEncrypted(int baseType) {
        try {
            if(dao!=null) {
                QueryBuilder<McResources, Long> qb = dao.queryBuilder();
                qb.where().not().eq("encryptType",0).and().eq("baseTypeId", baseType);
                qb.orderBy("databaseTime", false);
                PreparedQuery<McResources> preparedQuery = qb.prepare();
                return dao.query(preparedQuery);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns rows with encryptType 2 whose userId differs from the given one; null on failure.
     */
    public List<McResources> listEncryptedNotByUser(long userId) {
        List<McResources> data = null;
        try {
            data = dao.queryBuilder().where().eq("encryptType",2).and().not().eq("userId", userId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Removes the given rows. Returns the rows removed, or -1 when dao is null or the delete fails.
     */
    public int deleteList(List<McResources> list) {
        try {
            if (dao != null) {
                return dao.delete(list);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
