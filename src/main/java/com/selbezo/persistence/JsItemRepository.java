/*
 * Combines locally stored script items with cloud resources into one list of JsItem objects. The
 * constructor gets a JsItem Dao from the shared DatabaseHelper and an McResourcesDao. findAllLocal
 * queries the local rows, loads base type 6 resources, and converts each with fromMcResources,
 * which looks up a negatively keyed local row to carry over its state. The other methods are
 * single queries, or inserts and updates stamped with the current time.
 */
package com.selbezo.persistence;

import android.content.Context;
import android.os.Environment;

import com.j256.ormlite.dao.Dao;
import com.selbezo.model.persistence.JsItem;
import com.selbezo.model.persistence.McResources;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * js物品库管理
 * 
 * 
 */
public class JsItemRepository {

	private Dao<JsItem, Integer> dao;
	/**
	 * This is unassigned when getDao throws in the constructor, and loadCloudResources then
	 * returns null.
	 */
	McResourcesDao resourceFetcher;
	private Context context;

	public JsItemRepository(Context ctx) {

		this.context = ctx;
		try {
			DatabaseHelper helper = DatabaseHelper.getInstance(ctx);
			dao = helper.getDao(JsItem.class);
			resourceFetcher = new McResourcesDao(this.context);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public int deleteById(int id) {
		try {
			if (dao != null) {
				 
				return dao.deleteById(id);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// -1 is returned both when dao is null and when the delete throws.
		return -1;
	}

	public JsItem findByOriId(long oriId) {
		JsItem item = null;

		try {

			List<JsItem> items = dao.queryBuilder().where().eq("oriId", oriId)
					.query();

			if (items != null && items.size() > 0) {
				item = items.get(0);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return item;
	}

	JsItem fromMcResources(McResources r) {
		JsItem item = new JsItem();

		item.setFromMcResource(true);
		item.setCreateTime(r.getCreateTime());
		item.setDatabaseTime(r.getDatabaseTime());

		item.setUpdateTime(r.getPublishTime());
		item.setOriId(r.getId());

		// The local copy of a cloud resource is found under the negated resource id. For resource
		// 42 this searches oriId -42, and the found row's state, or -1 when there is no such row,
		// becomes this item's state.
		JsItem local = this.findByOriId(-r.getId());

		item.setState(local == null ? -1 : local.getState());

		item.setStatus(r.getStatus());
		item.setTitle(r.getTitle());
		item.setCoverImage(r.getCoverImage());
		item.setTypeName(r.getTypeName());
		item.size = r.getObjectSize();
		item.setBriefDesc(r.getBriefDesc());

		item.resVersion = r.getResVersion();
		item.setEncryptType(r.getEncryptType());
		item.md5 = r.getMd5();

		// The extension runs from the last dot to the end of the address. An address ending in
		// pack.v2.js gives .js, so fullName becomes the scripts folder plus the title plus .js,
		// and name becomes the id plus .js. An address with no dot leaves both unset.
		if (r.getAddress() != null && r.getAddress().indexOf(".") > -1) {
			String ext = r.getAddress().substring(
					r.getAddress().lastIndexOf("."), r.getAddress().length());
			String out = Environment.getExternalStorageDirectory()
					+ "/mctools/scripts" + File.separator;
			item.setFullName(out + r.getTitle() + ext);
			item.setName(r.getId() + ext);
		}

		return item;
	}

	public JsItem findByFullName(String fullName) {
		JsItem item = null;
		if (fullName != null && !fullName.isEmpty()) {
			try {

				List<JsItem> items = dao.queryBuilder().where()
						.eq("fullName", fullName).query();

				if (items != null && items.size() > 0) {
					item = items.get(0);
				}

			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return item;
	}

	public List<JsItem> findAllOnline() {
		List<JsItem> items = null;

		try {

			// gt -1 keeps rows with a non-negative oriId, so the negative ids that fromMcResources
			// looks up are excluded.
			items = dao.queryBuilder().where().gt("oriId", -1).query();

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return items;
	}

	public void save(JsItem info) {
		if (info != null) {
			try {

				if (info.getId() == null) {

					info.setCreateTime(System.currentTimeMillis());
					info.setUpdateTime(System.currentTimeMillis());
					info.setDatabaseTime(System.currentTimeMillis());
					dao.create(info);
				} else {

					info.setUpdateTime(System.currentTimeMillis());
					dao.update(info);
				}

			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public List<JsItem> findAllLocal() {
		List<JsItem> items = null;

		try {

			items = dao.queryBuilder().orderBy("createTime", false).where()
					.eq("isLocal", true).query();

			// Cloud entries are appended after the local rows, so the createTime order covers only
			// the local part. A null result from either source is treated as empty.
			List<McResources> rss = this.loadCloudResources();
			if (items == null) {
				items = new ArrayList<JsItem>();
			}
			for (McResources r : rss == null ? new ArrayList<McResources>() : rss) {
				JsItem item = fromMcResources(r);

				items.add(item);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return items;
	}

	public List<JsItem> findActive() {
		List<JsItem> items = null;

		try {

			// Rows with state -1 are left out; -1 is the value fromMcResources assigns when no
			// local copy exists.
			items = dao.queryBuilder().orderBy("databaseTime", false).where()
					.gt("state", -1).query();

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return items;
	}

	List<McResources> loadCloudResources() {
		List<McResources> rs = null;
		if (resourceFetcher == null)
			return rs;
		rs = resourceFetcher.listAllByBaseType(6);

		return rs;
	}

	public List<JsItem> findLocalOrderedByDatabaseTime() {

		List<JsItem> list = null;
		try {
			list = dao.queryBuilder().orderBy("databaseTime", false).where()
					.eq("isLocal", true).query();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;

	}

}
