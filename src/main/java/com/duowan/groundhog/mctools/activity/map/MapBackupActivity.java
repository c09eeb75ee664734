/*
 * Lists saved map backups, one row per map folder. On every resume, loadBackups rereads all
 * backups from the DAO and groups them by folder into backupsByFolder. It keeps the first backup
 * found for each folder in folderBackups, which the adapter shows. A tap passes that folder's
 * whole list to the detail screen. A help button opens a web page, and cached bitmaps are recycled
 * on destroy.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.model.persistence.MapBackup;
import com.selbezo.persistence.MapBackupDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class MapBackupActivity extends BaseActionBarActivity implements AdapterView.OnItemClickListener {
	private ListView listView;
	private MapBackupAdapter adapter;
	/**
	 * One representative backup per folder, in the order the folders first appear in the DAO
	 * result.
	 */
	List<MapBackup> folderBackups = new ArrayList<>();
	/**
	 * Weak-keyed bitmap cache; an entry may vanish once its Integer key is no longer referenced
	 * elsewhere. Whatever remains is recycled in onDestroy.
	 */
	WeakHashMap<Integer, Bitmap> bitmapCache = new WeakHashMap<>();
	private MapBackupDao backupDao;
	/**
	 * Maps each folder name to all of its backups, in DAO order.
	 */
	Map<String, List<MapBackup>> backupsByFolder = new HashMap<String, List<MapBackup>>();
	 Button helpButton;
	 /**
	  * Set to this in onCreate. loadBackups uses it as the DAO context, and the help listener
	  * reads it.
	  */
	 Activity activity;
	/**
	 * Built during field initialisation, before onCreate, so it keeps only a reference to this
	 * activity. helpButton and activity are read when the click happens.
	 */
	View.OnClickListener helpClickListener=new BackupHelpClickListener(this);
	 
	public void loadBackups() {
		// Both collections are cleared first so that each resume does not duplicate rows.
		backupsByFolder.clear();
		folderBackups.clear();
		backupDao = new MapBackupDao(activity);
		List<MapBackup> backups= backupDao
				.listBackups();
		if (backups!=null&&backups.size()>0) {
			for (MapBackup entityBackup : backups) {
				List<MapBackup> folderList;
				// Example: backups A(f1), B(f2), C(f1) give folderBackups [A, B] and
				// backupsByFolder {f1:[A, C], f2:[B]}.
				if (backupsByFolder.containsKey(entityBackup.mapFolder)) {
					folderList = backupsByFolder.get(entityBackup.mapFolder);
				} else {
					folderList = new ArrayList<>();
					folderBackups.add(entityBackup);
				}
				folderList.add(entityBackup);
				// For a folder already in the map this puts back the same list object, so only new
				// folders add an entry.
				backupsByFolder.put(entityBackup.mapFolder, folderList);
			}
			// The empty-state tip shows only when the DAO returns no backups.
			findViewById(R.id.tip_layout).setVisibility(View.GONE);
		}else{
			findViewById(R.id.tip_layout).setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource_download_list);
		setActionBarTitle(getResources().getString(
				R.string.backup_resource_title));
		activity = this;
		listView = (ListView) findViewById(R.id.resource_download_list);
		helpButton=(Button)findViewById(R.id.backup_help_button);
		adapter = new MapBackupAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		helpButton.setOnClickListener(helpClickListener);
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
		MapBackup backup = adapter.getBackupAt(position);
		// Looks up the full list for the tapped row's folder; the detail screen opens only when
		// the folder is in the map.
		if (this.backupsByFolder.containsKey(backup.mapFolder)) {
			Intent intent = new Intent(activity,
					MapBackupDetailListActivity.class);
			intent.putExtra("title", backup.mapName);
			// The lists are ArrayLists built in loadBackups, so the cast to Serializable holds and
			// the whole folder list travels in the intent.
			intent.putExtra("dataList",
					(Serializable) this.backupsByFolder.get(backup.mapFolder));
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume picks up records the detail screen deleted because their zip
		// was missing.
		loadBackups();
	}

}
