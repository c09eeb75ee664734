/*
 * Keeps a process-wide set of resource ids marked as downloaded, backed by a string set in
 * SharedPreferences. Both public methods first load the cache lazily; markDownloaded then adds the
 * id and rewrites the whole set with commit.
 */
package com.duowan.groundhog.mctools.activity.resource;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class DownloadedIdStore {
    private static HashSet<Long> ids;

    private static void loadIds(Context context) {
        if (ids == null) {
            ids = new HashSet<>();
        }
        // The preferences are read only while the cache is empty, so once any id is present they
        // are not read again. Entries that fail Long parsing are skipped silently.
        if (ids.size() < 1) {
            SharedPreferences preferences = context.getSharedPreferences("resource_download_ids", Context.MODE_PRIVATE);
            Set<String> dataStrings = preferences.getStringSet("NotLoginDownloadedResourceIds", null);
            if (dataStrings!=null && dataStrings.size() >0) {
                for (String idStr: dataStrings
                     ) {
                    try {
                        Long id = Long.valueOf(idStr);
                        ids.add(id);
                    }catch (Exception ex) {

                    }
                }
            }
        }
    }

    public static boolean isDownloaded(Context context, long id) {
        loadIds(context);
        return ids.contains(id);
    }

    private static void saveIds(Context context) {
        // A new string set is built on every save from the current cache. An empty or null cache
        // writes an empty set.
        HashSet<String> data = new HashSet<>();
        if (ids!=null && ids.size() > 0) {
            for (Long id: ids
                    ) {
                data.add(String.valueOf(id));
            }
        }
        SharedPreferences preferences = context.getSharedPreferences("resource_download_ids", Context.MODE_PRIVATE);
        preferences.edit().putStringSet("NotLoginDownloadedResourceIds", data).commit();
    }

    public static void markDownloaded(Context context, long id) {
        loadIds(context);
        ids.add(id);
        saveIds(context);
    }
}
