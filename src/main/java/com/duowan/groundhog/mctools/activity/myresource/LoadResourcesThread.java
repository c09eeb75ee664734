/*
 * Loads the fragment's list off the UI thread. It merges resourceDao's entries of base type 4 with
 * local textures converted to McResources, sorts them newest first, lets the texture handler
 * reorder them, and posts the result to the fragment's handler as message 0.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.os.Message;

import com.selbezo.model.persistence.LocalTexture;
import com.selbezo.model.persistence.McResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class LoadResourcesThread extends Thread {
    final MyResourceFragment fragment;

    LoadResourcesThread(MyResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<McResources> allList = new ArrayList<>();
        List<McResources> resultList = new ArrayList<>();
        List<McResources> networkList = fragment.resourceDao.listByBaseType(4);
        if (networkList != null) {
            allList.addAll(networkList);
        }
        List<LocalTexture> localList = fragment.localTextureDao.findAll();
        if (localList != null) {
            for (LocalTexture texture : localList) {
                McResources resources = texture.toMCResources();
                allList.add(resources);
            }
        }
        // Sorting comes first, so sortPacksForTexture gets the list in newest-first order.
        Collections.sort(allList, new DatabaseTimeComparator2(this));
        if (allList.size() > 0) {
            resultList.clear();

            resultList = fragment.textureHandler.sortPacksForTexture(allList);
        } else {
            fragment.textureHandler.disablePacks();
            fragment.textureHandler.clearPacks();
        }
        // The message is sent in both cases, with what set to 0 and obj holding the list.
        Message message = new Message();
        message.what = 0;
        message.obj = resultList;
        fragment.handler.sendMessage(message);
    }
}
