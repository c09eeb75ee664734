/*
 * Owns the single SQLite database for this package and hands out cached ORMLite Dao objects to the
 * DAO classes. getInstance builds one helper on the application context, and each DAO then calls
 * getDao, which caches by the entity's simple class name. onCreate creates every entity table that
 * is missing. onUpgrade reruns onCreate first, then applies column changes chosen by the version
 * being upgraded from, and it can broadcast intents through the stored context.
 */
package com.selbezo.persistence;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.selbezo.model.persistence.AddonItem;
import com.selbezo.model.persistence.ItemCollect;
import com.selbezo.model.persistence.JsItem;
import com.selbezo.model.persistence.LocalSkin;
import com.selbezo.model.persistence.LocalTexture;
import com.selbezo.model.persistence.MapBackup;
import com.selbezo.model.persistence.McPeServer;
import com.selbezo.model.persistence.McReadResources;
import com.selbezo.model.persistence.McResources;
import com.selbezo.model.persistence.MessageCenterList;
import com.selbezo.model.persistence.MessageOfficialList;
import com.selbezo.model.persistence.MessagePrivateList;
import com.selbezo.model.persistence.MessageReplyList;
import com.selbezo.model.persistence.MessageSystemList;
import com.selbezo.model.persistence.MessageUpdateTimeCounts;
import com.selbezo.model.persistence.PlayerLocation;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.model.persistence.VideoDownLoadItem;
import com.selbezo.model.persistence.VideoPlayRecord;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	/**
	 * This is the shared singleton; it is assigned only inside getInstance.
	 */
	private static DatabaseHelper instance;
	private Context context;

	private Map<String, Dao> daoCache;
	/**
	 * onUpgrade sets this to the version being upgraded from so other code can read it later. It
	 * stays 0 in a process where no upgrade ran.
	 */
	public static int oldVersion;

	public DatabaseHelper(Context ctx) {
		// These are the database file name and schema version 36. When the stored database has a
		// lower version, onUpgrade runs the next time the database is opened, with that older
		// version.
		super(ctx.getApplicationContext(), "mctools.db", null, 36);
		this.context = ctx;
		daoCache = new HashMap<String, Dao>();
	}

	/**
	 * A static synchronized method locks DatabaseHelper.class, the same monitor as the inner
	 * block, so at most one helper is ever created. The helper is built on the application
	 * context, not on the caller's context.
	 */
	public synchronized static DatabaseHelper getInstance(Context context) {
		Context applicationContext = context.getApplicationContext();
		if (instance == null) {

			synchronized (DatabaseHelper.class) {

				if (instance == null)
					instance = new DatabaseHelper(applicationContext);

			}
		}

		return instance;
	}

	private boolean columnExists(SQLiteDatabase db, String tableName,
			String columnName) {
		Cursor cursor = null;
		boolean exists = false;
		try {
			// LIMIT 0 returns no rows, but the cursor still carries the table's column names, so
			// getColumnIndex shows whether the column exists. Any failure, such as a missing
			// table, is logged and reported as false.
			String sql = "SELECT * FROM " + tableName + " LIMIT 0";
			cursor = db.rawQuery(sql, null);
			exists = (cursor != null && cursor.getColumnIndex(columnName) != -1);
		} catch (Exception e) {
			Log.e("DbManager", "checkColumnExists1..." + e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return exists;
	}

	@Override
	public void close() {
		super.close();
		for (String key : daoCache.keySet()) {
			Dao d = daoCache.get(key);
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public synchronized Dao getDao(Class dao) throws SQLException {
		Dao d = null;
		String className = dao.getSimpleName();

		// Entries are keyed by simple class name. AddonItemDao and LongKeyAddonItemDao both ask
		// for AddonItem and receive the same cached Dao object, whatever key type each one
		// declares. Because the method is synchronized, concurrent first calls store a single Dao.
		if (daoCache.containsKey(className)) {
			d = daoCache.get(className);
		}
		if (d == null) {
			d = super.getDao(dao);
			daoCache.put(className, d);
		}

		return d;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {

		// Each call skips a table that already exists, which lets onUpgrade rerun this method. If
		// one create throws, the exception is printed and the creates after it are not attempted.
		try {
			TableUtils.createTableIfNotExists(connectionSource,
					ItemCollect.class);
			TableUtils.createTableIfNotExists(connectionSource,
					PlayerLocation.class);
			TableUtils.createTableIfNotExists(connectionSource,
					McResources.class);

			TableUtils.createTableIfNotExists(connectionSource,
					LocalSkin.class);
			TableUtils.createTableIfNotExists(connectionSource, JsItem.class);

			TableUtils.createTableIfNotExists(connectionSource,
					McPeServer.class);
			TableUtils.createTableIfNotExists(connectionSource,
					LocalTexture.class);
			TableUtils.createTableIfNotExists(connectionSource,
					McReadResources.class);
			TableUtils.createTableIfNotExists(connectionSource,
					VideoDownLoadItem.class);

            TableUtils
                    .createTableIfNotExists(connectionSource, MessageCenterList.class);

            TableUtils
                    .createTableIfNotExists(connectionSource, MessagePrivateList.class);

            TableUtils
                    .createTableIfNotExists(connectionSource, MessageReplyList.class);
            TableUtils
                    .createTableIfNotExists(connectionSource, MessageSystemList.class);

            TableUtils
                    .createTableIfNotExists(connectionSource, MessageOfficialList.class);
            TableUtils
                    .createTableIfNotExists(connectionSource, MessageUpdateTimeCounts.class);

			TableUtils
					.createTableIfNotExists(connectionSource, MapBackup.class);
            TableUtils
                    .createTableIfNotExists(connectionSource, TBReview.class);
			TableUtils
					.createTableIfNotExists(connectionSource, VideoPlayRecord.class);
			TableUtils.createTableIfNotExists(connectionSource, AddonItem.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {

		DatabaseHelper.oldVersion = oldVersion;
		// This runs before the ALTER steps, so any table absent from the old database is created
		// here with its full current columns. Several blocks below have a lower bound on
		// oldVersion, which limits their ALTERs to older versions.
		onCreate(db, connectionSource);

		// The blocks are independent checks, so every range that contains oldVersion applies. For
		// example, from version 30 the 30-to-31 block runs, then the blocks for below 33, 34 and
		// 35; none of the earlier blocks run, and neither does the tb_local_addon block.
		if (oldVersion < 18) {
			db.execSQL("ALTER TABLE tb_resources ADD resVersion TEXT");
		}

		if (oldVersion > 16 && oldVersion < 20) {
			db.execSQL("ALTER TABLE tb_items_collect ADD ext1 TEXT");
		}

		// This sends the movedata action through the stored context. sendBroadcast is
		// asynchronous, so the upgrade continues without waiting for receivers.
		if (oldVersion < 20) {
			Intent intent = new Intent("com.selbezo.persistence.update.movedata");
			context.sendBroadcast(intent);

		}
		// Only this block checks a column before adding it. The three columns are added together,
		// but the check covers floorCount alone.
		if (oldVersion > 21 && oldVersion < 25) {
			boolean hasFloorCount = columnExists(db, "tb_message_reply_list",
					"floorCount");

			if (!hasFloorCount) {
				db.execSQL("ALTER TABLE tb_message_reply_list ADD floorCount INTEGER");
				db.execSQL("ALTER TABLE tb_message_reply_list ADD ext INTEGER");
				db.execSQL("ALTER TABLE tb_message_reply_list ADD ext2 TEXT");
			}
		}

		if (oldVersion >= 18 && oldVersion < 27) {
			// For old versions 18 to 26, tb_local_map is dropped outright and the clearclouddata
			// action is broadcast.
			db.execSQL("DROP TABLE tb_local_map");
			Intent intent = new Intent(
					"com.selbezo.persistence.update.clearclouddata");
			context.sendBroadcast(intent);
		}

		if (oldVersion >= 21 && oldVersion < 27) {
			db.execSQL("ALTER TABLE tb_video_download ADD definitionType INTEGER");
		}

		if (oldVersion < 28) {
			db.execSQL("ALTER TABLE tb_local_skin ADD sex TEXT");
			db.execSQL("ALTER TABLE tb_resources ADD sex TEXT");
		}
		if (oldVersion < 29) {
			db.execSQL("ALTER TABLE tb_message_system_list ADD linkList TEXT");
		}
		if (oldVersion >= 30 && oldVersion < 31) {
			db.execSQL("ALTER TABLE video_play_records ADD viewTime INTEGER");
		}
		if (oldVersion < 33) {
			db.execSQL("ALTER TABLE tb_resources ADD encryptType INTEGER");
			db.execSQL("ALTER TABLE tb_resources ADD md5 TEXT");
		}
		if (oldVersion < 34) {
			db.execSQL("ALTER TABLE tb_local_plugin ADD encryptType INTEGER");
			db.execSQL("ALTER TABLE tb_local_plugin ADD md5 TEXT");
		}
		if (oldVersion < 35) {
			// SQLite accepts the LONG type name and gives the column numeric affinity.
			db.execSQL("ALTER TABLE tb_resources ADD userId LONG");
			db.execSQL("ALTER TABLE tb_local_texture ADD encryptType INTEGER");
			db.execSQL("ALTER TABLE tb_local_texture ADD md5 TEXT");
			db.execSQL("ALTER TABLE tb_local_skin ADD encryptType INTEGER");
			db.execSQL("ALTER TABLE tb_local_skin ADD md5 TEXT");
		}
		if (oldVersion > 32 && oldVersion < 36) {
			db.execSQL("ALTER TABLE tb_local_addon ADD userId LONG");
			db.execSQL("ALTER TABLE tb_local_addon ADD encryptType INTEGER");
			db.execSQL("ALTER TABLE tb_local_addon ADD md5 TEXT");
		}
	}
}
