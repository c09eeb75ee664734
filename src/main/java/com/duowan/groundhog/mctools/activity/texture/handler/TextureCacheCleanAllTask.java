/*
 * Clears downloaded texture data in a single pass. It deletes the given file first. It then
 * removes each local texture the DAO lists as base, and then each it lists as base-and-alternate,
 * deleting the file and then the database rows. Next it removes the pack files and rows of
 * base-type-4 resources for versions "0.15", "0.16" and "1.0". Last, it deletes the game's
 * resource_packs folder under external storage. Within each group files go before rows, so a
 * failure part way through leaves rows whose files are gone.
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

/**
 * Runnable that carries the context used to open both DAOs and one file to delete before the
 * database-driven cleanup.
 */
final class TextureCacheCleanAllTask implements Runnable {
    final Context context;
    final File file;

    TextureCacheCleanAllTask(Context ctx, File file) {
        this.context = ctx;
        this.file = file;
    }

    @Override
    public void run() {
        // Everything hangs off this check, including the first file delete, so a null context
        // makes the task do nothing at all.
        if (context != null) {
            FileUtil.deleteFile(file);
            LocalTextureDao localTextureDao = new LocalTextureDao(context);
            //删除本地贴图文件及其记录
            List<LocalTexture> list = localTextureDao.findBaseTextures();
            // Ids are gathered while files are deleted, so each group's rows go in one deleteByIds
            // call.
            List<Long> idlist = new ArrayList<>();
            if (list != null && list.size() > 0) {
                for (LocalTexture model : list) {
                    FileUtil.deleteFile(new File(model.getAddress()));
                    idlist.add(model.getId());
                }
                localTextureDao.deleteByIds(idlist);
            }

            // This second query keeps its own id list, so the ids already removed from the first
            // batch are not passed to deleteByIds a second time.
            List<LocalTexture> listMc = localTextureDao.findBaseAndAlternateTextures();
            List<Long> idlistMc = new ArrayList<>();
            if (listMc != null && listMc.size() > 0) {
                for (LocalTexture model : listMc) {
                    FileUtil.deleteFile(new File(model.getAddress()));
                    idlistMc.add(model.getId());
                }
                localTextureDao.deleteByIds(idlistMc);
            }
            //清除0.15版本贴图
            McResourcesDao mcresDao = new McResourcesDao(context);
            List<McResources> listRes = mcresDao.listByBaseTypeAndVersion(4, "0.15");
            if (listRes != null && listRes.size() > 0) {
                // idlistMc is reused for every version group, and clearing it here keeps
                // LocalTexture ids and earlier groups' ids out of the McResources delete.
                idlistMc.clear();
                for (McResources model : listRes) {
                    // The path is external storage plus "mctools/texture" plus the file name the
                    // pack manager derives from the resource, so it must match where packs are
                    // saved.
                    FileUtil.deleteFile(new File(Environment.getExternalStorageDirectory(), "mctools/texture"
                            + File.separator + TexturePackManager.getInstance().getTexturePackFileName(model)));
                    idlistMc.add(model.getId());
                }
                mcresDao.deleteByIds(idlistMc);
            }
            //清除0.16版本贴图
            List<McResources> listRes016 = mcresDao.listByBaseTypeAndVersion(4, "0.16");
            if (listRes016 != null && listRes016.size() > 0) {
                idlistMc.clear();
                for (McResources model : listRes016) {
                    FileUtil.deleteFile(new File(Environment.getExternalStorageDirectory(), "mctools/texture"
                            + File.separator + TexturePackManager.getInstance().getTexturePackFileName(model)));
                    idlistMc.add(model.getId());
                }
                mcresDao.deleteByIds(idlistMc);
            }

            //清除1.0贴图
            List<McResources> listRes10 = mcresDao.listByBaseTypeAndVersion(4, "1.0");
            if (listRes10 != null && listRes10.size() > 0) {
                idlistMc.clear();
                for (McResources model : listRes10) {
                    FileUtil.deleteFile(new File(Environment.getExternalStorageDirectory(), "mctools/texture"
                            + File.separator + TexturePackManager.getInstance().getTexturePackFileName(model)));
                    idlistMc.add(model.getId());
                }
                mcresDao.deleteByIds(idlistMc);
            }

            //删除游戏资源包目录
            File dirTexture = new File(Environment.getExternalStorageDirectory(),"games/com.mojang/resource_packs/");

            // The folder is deleted only when it exists, and deleteFile is handed the whole
            // directory.
            if(dirTexture.exists())
                FileUtil.deleteFile(dirTexture);
        }

    }
}
