/*
 * Loads map backups in the background and groups them in the fragment's backupsByFolder, keyed by
 * each backup's mapFolder, so showItemOptions can read a per-world backup count. It stops early if
 * the fragment is detached or the DAO is not yet created. Any failure is printed and swallowed.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.selbezo.model.persistence.MapBackup;

import java.util.ArrayList;
import java.util.List;

class LoadBackupsThread extends Thread {
    final MyResourceFragment2 fragment;

    LoadBackupsThread(MyResourceFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(!fragment.isAdded())return;
        try{
            if(fragment.backupDao==null){
                return;
            }
            List<MapBackup> backups = fragment.backupDao.listBackups();
            // The map is emptied before grouping, so an empty or null listing leaves no old counts
            // behind.
            fragment.backupsByFolder.clear();
            if (backups != null && backups.size() > 0) {
                List<MapBackup> temp;
                for (MapBackup backup : backups) {
                    if (fragment.backupsByFolder.containsKey(backup.mapFolder)) {
                        temp = fragment.backupsByFolder.get(backup.mapFolder);
                    } else {
                        temp = new ArrayList<MapBackup>();
                    }
                    temp.add(backup);
                    fragment.backupsByFolder.put(backup.mapFolder, temp);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
