/*
 * Runs the narrower form of the full cleanup task. It deletes the given file, every base local
 * texture file with its rows, and the pack files and rows of base-type-4 resources for version
 * "0.15" only. Unlike the full task it does not null-check the context and does not touch the 0.16
 * or 1.0 resources, the alternate textures or the game's resource_packs folder.
 */
package com.duowan.groundhog.mctools.activity.texture.handler;

import android.content.Context;
import android.os.Environment;

import com.selbezo.model.persistence.LocalTexture;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.LocalTextureDao;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class TextureCacheCleanTask implements Runnable {
	final File file;
	final Context context;

	TextureCacheCleanTask(File file, Context ctx) {
		this.file = file;
		this.context = ctx;
	}

	@Override
	public void run() {
		FileUtil.deleteFile(file);
		LocalTextureDao localTextureDao = new LocalTextureDao(context);
		// 删除本地贴图文件及其记录
		List<LocalTexture> list = localTextureDao.findBaseTextures();
		List<Long> idlist = new ArrayList<>();
		if (list != null && list.size() > 0) {
			for (LocalTexture model : list) {
				FileUtil.deleteFile(new File(model.getAddress()));
				idlist.add(model.getId());
			}
			localTextureDao.deleteByIds(idlist);
		}
		// 清除0.15版本贴图
		McResourcesDao mcresDao = new McResourcesDao(context);
		List<McResources> listRes = mcresDao.listByBaseTypeAndVersion(4, "0.15");
		if (listRes != null && listRes.size() > 0) {
			// Clearing the shared id list keeps the local texture ids from the first batch out of
			// the McResources delete.
			idlist.clear();
			for (McResources model : listRes) {
				FileUtil.deleteFile(new File(Environment.getExternalStorageDirectory(), "mctools/texture"
						+ File.separator + TexturePackManager.getInstance().getTexturePackFileName(model)));
				idlist.add(model.getId());
			}
			mcresDao.deleteByIds(idlist);
		}
	}
}
