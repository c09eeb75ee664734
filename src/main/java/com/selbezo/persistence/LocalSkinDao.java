/*
 * Manages local skin rows through a Long-keyed Dao from the shared DatabaseHelper. It provides
 * name lookups, a newest-first listing, an update of the single sex column, and saves that stamp
 * create and update times.
 */
package com.selbezo.persistence;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.selbezo.model.persistence.LocalSkin;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

/**
 * 本地皮肤数据库操作
 * 
 */
public class LocalSkinDao {
	private Dao<LocalSkin, Long> dao;
	private Context context;

	public LocalSkinDao(Context ctx) {
		this.context = ctx;
		try {
			DatabaseHelper helper = DatabaseHelper.getInstance(ctx);
			dao = helper.getDao(LocalSkin.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Issues one UPDATE that writes only the sex column of the row with this id, leaving the
	 * update time and the other columns as they were. It returns the changed row count: 0 when no
	 * row has the id, or -1 after an SQLException.
	 */
	public int updateSex(long id, String sex) {
		int changedRows = -1;
		try {
			UpdateBuilder<LocalSkin, Long> updateBuilder = dao.updateBuilder();
			updateBuilder.where().eq("id", id);
			updateBuilder.updateColumnValue("sex", sex);
			changedRows = updateBuilder.update();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return changedRows;
	}

	public LocalSkin findByName(String name) {
		LocalSkin item = null;
		// A null or empty name returns null without a query. When names repeat, the first row
		// returned wins.
		if (name != null && !name.isEmpty()) {
			try {

				List<LocalSkin> items = dao.queryBuilder().where()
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

	public List<LocalSkin> findAll() {
		List<LocalSkin> items = null;
		try {
			items = dao.queryBuilder().orderBy("createTime", false).query();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return items;
	}

	public boolean save(LocalSkin info) {
		boolean saved = false;
		if (info != null) {
			try {

				if (info.getId() == null) {
					info.setCreateTime(System.currentTimeMillis());
					info.setUpdateTime(System.currentTimeMillis());
					dao.create(info);

				} else {
					info.setUpdateTime(System.currentTimeMillis());
					dao.update(info);

				}
				// This is reached only when create or update did not throw, so false means either
				// a null argument or an SQLException.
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
}
