/*
 * Holds a Long-keyed Dao for AddonItem. Because DatabaseHelper caches by class name, this is the
 * same Dao object that AddonItemDao declares with Integer keys.
 */
package com.selbezo.persistence;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.selbezo.model.persistence.AddonItem;

/**
 * key 为Long 的插件DAO
 * 
 * 
 */
public class LongKeyAddonItemDao {
	private Dao<AddonItem, Long> dao;
	private Context context;

	public LongKeyAddonItemDao(Context ctx) {
		this.context = ctx;
		try {
			DatabaseHelper helper = DatabaseHelper.getInstance(ctx);
			dao = helper.getDao(AddonItem.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
