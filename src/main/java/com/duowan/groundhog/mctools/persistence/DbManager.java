/*
 * Provides one process-wide OrmLite helper for the "mctools.db" SQLite file at schema version 7,
 * and creates the McResources and LocalSkin tables when the database is first created. Callers get
 * the helper through getHelper, then ask for DAOs by entity class. Each DAO is built once and
 * cached by the class's simple name. The DAOs are built on DatabaseHelper's connection source
 * rather than this helper's own.
 */
package com.duowan.groundhog.mctools.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.persistence.model.LocalSkin;
import com.duowan.groundhog.mctools.persistence.model.McResources;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.selbezo.persistence.DatabaseHelper;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DbManager extends OrmLiteSqliteOpenHelper {
    private static DbManager         instance;
    public static final int           DATABASE_VERSION = 7;
    /**
     * Cache of DAOs keyed by entity simple name, read and written only inside the synchronized
     * getDao.
     */
    private Map<String, Dao> daoMap           = new HashMap<String, Dao>();

    public DbManager(Context context) {
        super(context.getApplicationContext(), "mctools.db", null, DATABASE_VERSION);
    }

    public DbManager(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int ver) {
        super(context, databaseName, factory, ver);
    }

    /**
     * Keeps the application context so the singleton does not hold an Activity alive. Once the
     * instance exists, the context passed on later calls is ignored.
     */
    public static synchronized DbManager getHelper(Context context) {
        context = context.getApplicationContext();
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) instance = new DbManager(context);
            }
        }
        return instance;
    }

    @Override
    public void close() {
        super.close();
        for (String key : daoMap.keySet()) {
            Dao dao = daoMap.get(key);
        }
    }

    @Override
    public synchronized Dao getDao(Class className) throws SQLException {
        Dao dao = null;
        // Because the key is getSimpleName, two entity classes with the same simple name in
        // different packages would share one cached DAO.
        String className1 = className.getSimpleName();

        if (daoMap.containsKey(className1)) {
            dao = daoMap.get(className1);
        }
        if (dao == null) {
            dao = DaoManager.createDao(DatabaseHelper.getInstance(MyApplication.getInstance()).getConnectionSource(), className);
            daoMap.put(className1, dao);
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists lets this run against a file whose tables already exist. A
            // failure is only printed, leaving the database without those tables.
            TableUtils.createTableIfNotExists(connectionSource, McResources.class);
            TableUtils.createTableIfNotExists(connectionSource, LocalSkin.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
