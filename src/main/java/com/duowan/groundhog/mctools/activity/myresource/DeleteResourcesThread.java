/*
 * Background thread that deletes the fragment's selected resources. It splits the selection by
 * base type id, putting type 4 ids in one set and type 104 ids in a texture set, and deletes each
 * set through its DAO. Only if the texture delete succeeds does it remove, for each selected
 * resource, the pack zip from the texture directory, the unpacked folder from the resource pack
 * directory and the cached pack. It then posts message 1 so the handler reloads the list, and
 * clears the selection. Each read or change of the shared selection map in this thread holds the
 * map's lock.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.texture.handler.TextureActionHandler;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.FileUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

class DeleteResourcesThread extends Thread {
    final MyResourceFragment fragment;
    DeleteResourcesThread(MyResourceFragment fragment){
        this.fragment = fragment;
    }
	@Override
	public void run() {
		Set<Long> ids = new HashSet<Long>();
		Set<Long> texIds = new HashSet<Long>();
		StringBuilder idBuilder = new StringBuilder();
		// Ids are copied out under the lock, so the DAO calls below work on fixed sets instead of
		// the live map.
		synchronized (fragment.selectedResources) {
		    McResources res;
			for(Iterator<McResources> it=fragment.selectedResources.values().iterator();it.hasNext();){
			    res = it.next();
			    if(res.getBaseTypeId()==4){
			        ids.add(res.getId());
                    idBuilder.append(res.getId()).append(",");
                }else if(res.getBaseTypeId()==104){
                    texIds.add(res.getId());
                }
			}
		}
        fragment.resourceDao.deleteByIds(ids);
        if(fragment.localTextureDao.deleteByIds(texIds)){
            //仅当数据库中删除应用包成功之后再执行下面的删除文件和缓存的操作
            File texPackRoot = TexturePackManager.getInstance().getTextureDirectory();
            File resPackRoot = TexturePackManager.getInstance().getResourcePackDirectory();
            synchronized (fragment.selectedResources) {
                McResources res;
                // This loop visits every selected resource, not only type 104, so names derived
                // for type 4 entries are also looked up and deleted if present.
                for(Iterator<McResources> it=fragment.selectedResources.values().iterator();it.hasNext();){
                    res = it.next();
                    String texPackFile = TexturePackManager.getInstance().getTexturePackFileName(res);
                    File texPackFilePath = new File(texPackRoot,texPackFile);
                    if(texPackFilePath.exists()){
                        texPackFilePath.delete();
                    }
                    // The unpacked folder uses the zip name without ".zip"; for example
                    // "stone.zip" gives folder and cache key "stone".
                    texPackFile = texPackFile.replace(".zip", "");
                    texPackFilePath = new File(resPackRoot,texPackFile);
                    if(texPackFilePath.exists()){
                        FileUtil.deleteDirectory(texPackFilePath);
                    }
                    TextureActionHandler.deleteCachedPack(texPackFile);
                }
            }
        }else{
            //如果删除本地表中应用包信息失败，则安装文件和缓存都不做操作，并在消息提醒框中提醒用户
            Message msg = new Message();
            // What 2 makes the handler show obj as a toast.
            msg.what=2;
            msg.obj=fragment.getResources().getString(R.string.str_batch_delete_addon_error);
            fragment.handler.sendMessage(msg);
        }
        // Message 1 makes the handler reload the list, once the texture rows and files are removed.
        fragment.handler.sendEmptyMessage(1);

        // Cleared after both branches, so a failed texture delete still empties the selection.
        synchronized (fragment.selectedResources) {
            fragment.selectedResources.clear();
        }

	}
}
