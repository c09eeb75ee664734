/*
 * Manages local texture rows through a Long-keyed Dao from the shared DatabaseHelper. Besides name
 * lookup, a newest-first listing, timestamped saves and deletes, two finders select textures by
 * the exact text of the remark column, built from the Texture base type code plus a suffix.
 */
package com.selbezo.persistence;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.LocalTexture;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

/**
 * 本地材质数据库操作
 * 
 */
public class LocalTextureDao {

    private Dao<LocalTexture, Long> dao;
    private Context context;

    public LocalTextureDao(Context ctx) {
        this.context = ctx;
        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(ctx);
            dao = helper.getDao(LocalTexture.class);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public LocalTexture findByName(String name) {
        LocalTexture item = null;
        if (name != null && !name.isEmpty()) {
            try {

                List<LocalTexture> items = dao.queryBuilder().where()
                        .eq("name", name).query();

                if (items != null && items.size() > 0) {
                    item = items.get(0);
                }

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return item;
    }

    public List<LocalTexture> findAll() {
        List<LocalTexture> items = null;
        try {
            // Rows come back newest first by createTime; the result is null if the query throws.
            items = dao.queryBuilder().orderBy("createTime", false).query();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return items;
    }

    public boolean save(LocalTexture info) {
        boolean saved = false;
        if (info != null) {
            try {

                // One clock reading serves both stamps, so a new row gets equal createTime and
                // updateTime.
                long time = System.currentTimeMillis();
                if (info.getId() == null) {

                    info.setCreateTime(time);
                    info.setUpdateTime(time);
                    dao.create(info);

                } else {
                    info.setUpdateTime(time);
                    dao.update(info);

                }
                saved = true;

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return saved;
    }

    /**
     * deleted starts true and an exception leaves it true; any non-negative count also gives true.
     */
    public boolean deleteByIds(Collection<Long> ids) {
        boolean deleted = true;
        try {
            int deletedCount = dao.deleteIds(ids);
            deleted = deletedCount > -1;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return deleted;

    }

    public List<LocalTexture> findBaseTextures() {
        List<LocalTexture> list = null;

        try {

            QueryBuilder<LocalTexture, Long> qb = dao.queryBuilder();
            // eq compares the whole string, so only a remark exactly equal to the Texture code
            // followed by ,0.15 matches. A remark with anything appended does not match.
            qb.where().eq("remark",
                    McResourceBaseTypeEnums.Texture.getCode() + ",0.15");
            list = dao.query(qb.prepare());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public List<LocalTexture> findBaseAndAlternateTextures() {
        List<LocalTexture> list = null;

        try {

            QueryBuilder<LocalTexture, Long> qb = dao.queryBuilder();
            // A row matches either the Texture code followed by ,0.16 or the fixed literal
            // 4,0.16,4,1.0. The second literal is not built from the enum, so a change to the
            // Texture code alters only the first branch.
            qb.where().eq("remark",
                    McResourceBaseTypeEnums.Texture.getCode() + ",0.16").or()
                    .eq("remark", "4,0.16,4,1.0");
            list = dao.query(qb.prepare());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Removes the given rows. Returns the rows removed, or -1 when dao is null or the delete fails.
     */
    public int deleteList(List<LocalTexture> list) {
        try {
            if (dao != null) {
                // dao.delete removes rows by the ids of the given objects and returns how many
                // rows were removed.
                return dao.delete(list);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
