package com.selbezo.persistence;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;
import com.selbezo.model.entity.command.CommandEntity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The float window's custom game commands (tb_command). Failures are printed; a failed query gives
 * an empty list.
 */
public class CommandDao {
    private Dao<CommandEntity, Integer> dao;

    public CommandDao(Context context) {
        try {
            DatabaseHelper helper = DatabaseHelper.getInstance(context);
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), CommandEntity.class);
            dao = helper.getDao(CommandEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<CommandEntity> queryAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<CommandEntity>();
        }
    }

    public void insert(CommandEntity entity) {
        try {
            dao.create(entity);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void delete(int id) {
        try {
            dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
