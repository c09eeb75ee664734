/*
 * Records usage statistics for the worlds directory on external storage: one event bucketing the
 * total size and one bucketing the number of entries. The size is divided by 1024 each time it
 * exceeds 900, at most twice. For example, 950000 bytes becomes about 927.7 KB and then about
 * 0.906 MB, which falls in bucket 1. Any exception records the /0 event for both.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.os.Environment;

import com.selbezo.util.FileUtil;
import com.selbezo.util.StatisticsUtil;

import java.io.File;

class StorageStatsRunnable implements Runnable {
	final MyResourceActivity activity;

	StorageStatsRunnable(MyResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			File dataDir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftWorlds");
			// 文件数量
			int fileCount = 0;
			if (dataDir.isDirectory()) {
				// Counts direct children only, files and folders alike; a missing directory leaves
				// the count at 0.
				fileCount = dataDir.listFiles().length;
			}
			long length = FileUtil.getTotalSize(dataDir);
			// The size event is sent only for a positive total, while the count event is always
			// sent.
			if (length > 0) {
				float sizeFloat = length;// float是单精度
				String unit = "B";
				if (sizeFloat > 900) {
					sizeFloat /= 1024;
					unit = "KB";
				}
				if (sizeFloat > 900) {
					sizeFloat /= 1024;
					unit = "MB";
				}

				// MB values below 50, 100, 200 and 500 map to buckets 1 to 4, and larger values to
				// 5; values still in B or KB always go to bucket 1.
				if (unit.equals("MB")) {
					if (sizeFloat < 50) {
						StatisticsUtil.recordEvent(activity, "resource_map_total_size/1", sizeFloat + unit);
					} else if (sizeFloat < 100) {
						StatisticsUtil.recordEvent(activity, "resource_map_total_size/2", sizeFloat + unit);

					} else if (sizeFloat < 200) {
						StatisticsUtil.recordEvent(activity, "resource_map_total_size/3", sizeFloat + unit);

					} else if (sizeFloat < 500) {
						StatisticsUtil.recordEvent(activity, "resource_map_total_size/4", sizeFloat + unit);

					} else {
						StatisticsUtil.recordEvent(activity, "resource_map_total_size/5", sizeFloat + unit);

					}
				} else {
					StatisticsUtil.recordEvent(activity, "resource_map_total_size/1", sizeFloat + unit);
				}

			}
			// 记录地图文件总数
			if (fileCount < 5) {
				StatisticsUtil.recordEvent(activity, "resource_map_file_count/1", null);
			} else if (fileCount < 10) {
				StatisticsUtil.recordEvent(activity, "resource_map_file_count/2", null);
			} else if (fileCount < 20) {
				StatisticsUtil.recordEvent(activity, "resource_map_file_count/3", null);
			} else if (fileCount < 50) {
				StatisticsUtil.recordEvent(activity, "resource_map_file_count/4", null);
			} else {
				StatisticsUtil.recordEvent(activity, "resource_map_file_count/5", null);
			}
		} catch (Exception e) {
			StatisticsUtil.recordEvent(activity, "resource_map_total_size/0", null);
			StatisticsUtil.recordEvent(activity, "resource_map_file_count/0", null);
			e.printStackTrace();
		}
	}
}
