/*
 * Handles download broadcasts for several resource kinds: it records per-id progress while a
 * download runs and drops that record, plus any partial map archive, when the download fails or
 * ends. Each action string picks the progress store: a StoragePaths map or the texture or sound
 * pack manager. Each broadcast is then passed to the handler given to the constructor as a
 * Message. A receiver built with the no-argument constructor ignores every broadcast.
 */
package com.duowan.groundhog.mctools.activity.brocast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.selbezo.core.settings.StoragePaths;
import com.selbezo.core.sound.SoundPackManager;
import com.selbezo.core.texture.TexturePackManager;

import java.io.File;
import java.io.IOException;

public class ResourceDownloadBrocast extends BroadcastReceiver {
	/**
	 * Null unless the one-argument constructor supplied it; onReceive only acts when it is set.
	 */
	Handler handler = null;

	public ResourceDownloadBrocast() {
		super();
	}

	public ResourceDownloadBrocast(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (handler != null) {
			String action = intent.getAction();
			// A missing "result" extra reads as -1 and a missing "progress" as 100, so an intent
			// with no result goes down the removal branch.
			int resultCode = intent.getIntExtra("result", -1);
			int progress = intent.getIntExtra("progress", 100);
			long id = intent.getLongExtra("id", -1);
			String mapName = intent.getStringExtra("mapName");
			String version = intent.getStringExtra("version");
			// Codes 0 and 10 store the current progress; any other code, including the -1 default,
			// clears the entry for this id.
			if (resultCode == 0 || resultCode == 10) {
				if (action.equals("PROGRESS_DOWNLOAD_MAP")) {
					StoragePaths.mapProgress.put(id, progress);
				} else if (action.equals("PROGRESS_DOWNLOAD_SKIN") || action.equals("PROGRESS_DOWNLOAD_JS")) {
					StoragePaths.otherProgress.put(id, progress);
				} else if (action.equals("PROGRESS_DOWNLOAD_TEXTURE")) {
					TexturePackManager.getInstance().putStatus(id, progress);
				} else if (action.equals("PROGRESS_DOWNLOAD_SOUND")) {
					SoundPackManager.getInstance().putStatus(Long.valueOf(id), Integer.valueOf(progress));
				} else if (action.equals("PROGRESS_DOWNLOAD_ADDON")) {
					StoragePaths.otherProgress.put(id, progress);
				}
			} else {
				if (action.equals("PROGRESS_DOWNLOAD_MAP")) {
					// On failure the partly written archive named after mapName is removed from
					// the map folder.
					File mapDir = new File(Environment.getExternalStorageDirectory(), "mctools/map");
					File collFile = new File(mapDir, mapName + ".zip");
					// The canonical check skips deletion when mapName resolves outside mapDir, for
					// example a name such as "../x".
					if (isInsideDir(mapDir, collFile) && collFile.exists()) {
						collFile.delete();
					}
					StoragePaths.mapProgress.remove(id);
				} else if (action.equals("PROGRESS_DOWNLOAD_SKIN") || action.equals("PROGRESS_DOWNLOAD_JS")) {
					StoragePaths.otherProgress.remove(id);
				} else if (action.equals("PROGRESS_DOWNLOAD_TEXTURE")) {
					TexturePackManager.getInstance().removeStatus(id);
				} else if (action.equals("PROGRESS_DOWNLOAD_SOUND")) {
					SoundPackManager.getInstance().removeStatus(id);
				} else if (action.equals("PROGRESS_DOWNLOAD_ADDON")) {
					StoragePaths.otherProgress.remove(id);
				}
			}
			Message msg = handler.obtainMessage();
			msg.arg1 = resultCode;
			msg.arg2 = progress;
			// The receiver splits this string on ';', e.g. id 42, mapName "castle", version "1.0"
			// give "42;castle;1.0"; a null extra appears as the text "null".
			msg.obj = id + ";" + mapName + ";" + version;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Appending the separator keeps a sibling such as "mapX" from matching a base of "map"; if a
	 * canonical path cannot be resolved it returns false, so nothing is deleted.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

}
