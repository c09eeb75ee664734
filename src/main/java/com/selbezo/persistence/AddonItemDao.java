/*
 * Reads and writes AddonItem rows through an ORMLite Dao fetched once from the shared
 * DatabaseHelper in the constructor. The lookups by id, by address, and by pack id plus version
 * each return the first matching row, or null, and only print an SQLException. save treats the
 * pack id and version pair as a row's identity: it inserts when no row matches, and otherwise
 * copies the incoming fields onto the stored row and updates it.
 */
package com.selbezo.persistence;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.selbezo.model.persistence.AddonItem;

import java.sql.SQLException;
import java.util.List;

public class AddonItemDao {
    /**
     * Remains null when the constructor's getDao call throws, because that exception is only
     * printed.
     */
    private Dao<AddonItem, Integer> dao;

    public AddonItemDao(Context context) {
        DatabaseHelper helper = DatabaseHelper.getInstance(context
                .getApplicationContext());
        try {
            dao = helper.getDao(AddonItem.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public AddonItem findById(Long id) {
        AddonItem item = null;

        // A null id skips the query and returns null. If several rows share the id, only the first
        // in query order is returned.
        if (id != null) {
            try {
                List<AddonItem> items = dao.queryBuilder().where()
                        .eq("id", id).query();

                if (items != null && items.size() > 0) {
                    item = items.get(0);
                }

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return item;

    }

    public AddonItem findByAddress(String address) {
        AddonItem item = null;

        if (address != null) {
            try {
                List<AddonItem> items = dao.queryBuilder().where()
                        .eq("address", address).query();

                if (items != null && items.size() > 0) {
                    item = items.get(0);
                }

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return item;

    }

    /**
     * This finder has no null check, so a null id or version goes straight into the eq clauses.
     */
    public AddonItem findByPackIdAndVersion(String id, String version) {
        AddonItem item = null;

        try {
            List<AddonItem> items = dao.queryBuilder().where()
                    .eq("addonPackId", id).and().eq("addonPackVersion", version)
                    .query();

            if (items != null && items.size() > 0) {
                item = items.get(0);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return item;
    }

    public void deleteAll() {
        try {
            // The raw SQL names the table directly, so this string must match the table AddonItem
            // is mapped to, which DatabaseHelper's upgrade steps also name.
            dao.executeRaw("delete from tb_local_addon");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void save(AddonItem item) {
        if (item == null) {
            return;
        }
        // Because rows are matched on pack id and version, saving the same pack and version twice
        // updates one row. A different version of the same pack gets its own row.
        AddonItem old = findByPackIdAndVersion(item.getAddonPackId(),
                item.getAddonPackVersion());
        if (old == null) {
            try {
                dao.create(item);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Only the fields set below change, and the update time comes from the clock
                // rather than the incoming item. The stored row keeps its own id, so dao.update
                // writes to that row.
                old.setUpdateTime(System.currentTimeMillis());
                 old.setName(item.getName());
                 old.setComeFrom(item.getComeFrom());
                old.setCoverImage(item.getCoverImage());
                old.setResVersion(item.getResVersion());
                old.setCreateTime(item.getCreateTime());
                old.setDatabaseTime(item.getDatabaseTime());
                old.setResTag(item.getResTag());
                old.setZipPath(item.getZipPath());
                old.setAddress(item.getAddress());

                old.setDependentTexturePackId(item.getDependentTexturePackId());
                old.setDependentPackVersion(item.getDependentPackVersion());

                dao.update(old);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    public void deleteItems(List<AddonItem> items) {
        // A null or empty list returns without touching the database.
        if (items != null && items.size() > 0) {
            try {
                dao.delete(items);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }
}
