/*
 * Keeps a static, process-wide set of resource ids marked as downloaded, backed by a string set in
 * the "resource_download_ids" shared preferences. loadIds lazily fills the set, isDownloaded reads
 * it, and markDownloaded adds an id and then writes the whole set back.
 */
package com.duowan.groundhog.mctools.activity.resource;

import android.content.Context;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DownloadedResourceStore {
    private static HashSet<Long> downloadedIds;

    private static void loadIds(Context context) {
        if (downloadedIds == null)
            downloadedIds = new HashSet<Long>();
        // Preferences are read only while the set is empty. Once it holds an id, the in-memory set
        // stays the working copy and is not re-read.
        if (downloadedIds.size() < 1) {
            Set<String> ids = context.getSharedPreferences("resource_download_ids", Context.MODE_PRIVATE).getStringSet("NotLoginDownloadedResourceIds", null);
            if (ids != null && ids.size() > 0) {
                for (String id : ids) {
                    try {
                        // Ids that do not parse as a long are skipped, so one bad entry does not
                        // block the rest.
                        downloadedIds.add(Long.valueOf(id));
                    } catch (Exception exception) {
                        // skip ids that are not numbers
                    }
                }
            }
        }
    }

    public static boolean isDownloaded(Context context, long resourceId) {
        loadIds(context);
        return downloadedIds.contains(Long.valueOf(resourceId));
    }

    private static void saveIds(Context context) {
        HashSet<String> strIds = new HashSet<String>();
        if (downloadedIds != null && downloadedIds.size() > 0) {
            Long id;
            // The loop body fetches the next id, and the update clause adds its string form to the
            // set to be saved.
            for (Iterator<Long> iterator = downloadedIds.iterator(); iterator.hasNext(); strIds.add(String.valueOf(id)))
                id = iterator.next();

        }
        // commit writes synchronously. When the set is empty, an empty string set is stored.
        context.getSharedPreferences("resource_download_ids", Context.MODE_PRIVATE).edit().putStringSet("NotLoginDownloadedResourceIds", strIds).commit();
    }

    public static void markDownloaded(Context context, long resourceId) {
        loadIds(context);
        downloadedIds.add(Long.valueOf(resourceId));
        saveIds(context);
    }

}
