/*
 * Shows every backup of one map, taken from the "dataList" extra passed in by the folder list.
 * Tapping a row stores it as selectedBackup, and checkBackupFile works out its zip path. If the
 * file is gone, the record is deleted from the DAO and the row is removed. Otherwise a bottom
 * action dialog shows the backup's name, size and time. The dialog is created once with a
 * BackupMenuCallback bound to this activity and reused after that.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.BottomActionDialog;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.persistence.MapBackup;
import com.selbezo.persistence.MapBackupDao;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MapBackupDetailListActivity extends BaseActionBarActivity
		implements AdapterView.OnItemClickListener {
	private ListView listView;
	BackupListAdapter adapter;
	List<MapBackup> backups = new ArrayList<>();
	WeakHashMap<Integer, Bitmap> bitmapCache = new WeakHashMap<>();
	BottomActionDialog backupInfoDialog;
	/**
	 * Zip of the most recently selected backup, set in checkBackupFile.
	 */
	File backupFile;
	MapBackup selectedBackup;
	MapBackupDao backupDao;
	Activity activity;
	public void checkBackupFile() {
		// Type 1 backups are named by creation time and type 0 by the fixed autoSave name, for
		// example <backup dir>/world1/autoSave.zip. Any other type leaves backupFile as it was
		// from the previous selection.
		if (selectedBackup.type == 1) {
			backupFile = new File(StoragePaths.getBackupDir() + File.separator
					+ selectedBackup.mapFolder + File.separator
					+ selectedBackup.createTime + ".zip");
		} else if (selectedBackup.type == 0) {
			backupFile = new File(StoragePaths.getBackupDir() + File.separator
					+ selectedBackup.mapFolder + File.separator
					+ "autoSave" + ".zip");
		}
		// A missing zip deletes the stale record from the database and from this list, so the row
		// disappears at once.
		if (!backupFile.exists()) {
			backupDao.deleteBackup(selectedBackup.id);
			backups.remove(selectedBackup);
			adapter.notifyDataSetChanged();
			ToastUtil.showShortRes(activity.getApplicationContext(),
					R.string.backup_file_not_exists);
		} else {
			// The dialog is built on the first tap only; later taps just refresh its details.
			if (backupInfoDialog == null) {
				backupInfoDialog = new BottomActionDialog(activity,
						2,
						new BackupMenuCallback(this));

			}
			// The size passed is the zip's length in bytes.
			backupInfoDialog.setDetails(selectedBackup.name, null,
					backupFile.length(), selectedBackup.createTime);
			backupInfoDialog.show();
		}
	}

	public void loadBackups() {
		backupDao = new MapBackupDao(activity);
		backups.clear();
		@SuppressWarnings("unchecked")
		List<MapBackup> list = (List<MapBackup>) getIntent()
				.getSerializableExtra("dataList");
		// A missing or empty extra leaves the list empty.
		if (list != null && list.size() > 0) {
			backups.addAll(list);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource_download_list);
		activity = this;
		// The title is the map name followed by a Chinese suffix meaning "backups".
		setActionBarTitle(getIntent().getStringExtra("title") + "的备份");
		listView = (ListView) findViewById(R.id.resource_download_list);
		adapter = new BackupListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Loaded only once here, not on resume, so after that the list changes only through
		// removals made in checkBackupFile.
		loadBackups();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmapCache != null && bitmapCache.size() > 0) {
			for (Integer i : bitmapCache.keySet()) { // 将缓存的图片进行回收
				Bitmap bitmap = bitmapCache.get(i);
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		selectedBackup = adapter.getBackup(position);
		checkBackupFile();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ToolUtils.recoverSavedMap((Context) activity);
	}
}
