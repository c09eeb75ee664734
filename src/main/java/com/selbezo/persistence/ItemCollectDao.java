/*
 * Stores collected items through a Dao taken from the shared DatabaseHelper. findAll lists them
 * newest first by createTime, and save inserts or updates depending on whether the id is set.
 */
package com.selbezo.persistence;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.selbezo.model.persistence.ItemCollect;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public class ItemCollectDao {
	private Dao<ItemCollect, Integer> dao;
	private Context context;

	public ItemCollectDao(Context ctx) {
		this.context = ctx;
		try {
			DatabaseHelper helper = DatabaseHelper.getInstance(ctx);
			dao = helper.getDao(ItemCollect.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public List<ItemCollect> findAll() {
		List<ItemCollect> items = null;
		try {
			items = dao.queryBuilder().orderBy("createTime", false).query();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return items;
	}

	public void save(ItemCollect info) {
		if (info != null) {
			try {

				// createTime is reset on every save, updates included, so findAll's newest-first
				// order follows each item's last save, not its first.
				info.setCreateTime(System.currentTimeMillis());
				if (info.getId() == null) {
					dao.create(info);

				} else {
					info.setCreateTime(System.currentTimeMillis());
					dao.update(info);

				}

			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * deleted starts true and an exception leaves it true; any non-negative count also gives true.
	 */
	public boolean deleteByIds(Collection<Integer> ids) {
		boolean deleted = true;
		try {
			int deletedCount = dao.deleteIds(ids);
			deleted = deletedCount > -1;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return deleted;

	}
}
