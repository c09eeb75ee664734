/*
 * Syncs local resources of one base type with the server on a background thread. With no ids
 * given, it builds a comma-separated id list. For type 1 the list holds local worlds that have no
 * row yet in the resource table, and for type 6 every stored row of that type. It then asks the
 * main API for details of those ids and saves each returned entity whose verify status is null, 0
 * or 8. It sends message 8 to the handler when the reply had items, and any exception is printed
 * and ends the run.
 */
package com.selbezo.app.task;

import android.content.Context;
import android.os.Handler;

import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.model.entity.LocalRes2onlineRespone;
import com.selbezo.model.entity.McServerVersion;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.pesdk.archive.WorldItem;

import java.util.List;

public class ResourceSyncThread extends Thread {
    private Context context;
    private int resourceType;
    /**
     * Null makes run gather ids itself; a given value skips that step, and an empty one ends the
     * run without a request.
     */
    private String resourceIds = null;

    /**
     * Set only when type 1 ids are gathered; otherwise it stays null.
     */
    public List<WorldItem> worldItems;
    List<McResources> localResources;
    private Handler handler;

    McResourcesDao dbHelper;

    public ResourceSyncThread() {
    }

    public ResourceSyncThread(Context context, int resourceType, String resourceIds, Handler handler) {
        this.context = context;
        this.resourceType = resourceType;
        this.resourceIds = resourceIds;
        this.handler = handler;
    }


    @Override
    public void run() {
        LocalRes2onlineRespone responeData = null;
        try {
            dbHelper = new McResourcesDao(context);
            if (resourceIds == null) {
                StringBuffer resourceIdsBuffer = new StringBuffer();
                if (resourceType == 1) {//地图
                    localResources = dbHelper.listByBaseType(1);
                    worldItems = WorldUtil.getWorldItemsOrdered(context);
                    // Collect ids of local worlds that are not yet stored in the database
                    for (WorldItem item : worldItems) {
                        if (item.getId() < 0) continue;
                        boolean serched = false;
                        for (McResources localResource : localResources) {
                            if (item.getId().equals(localResource.getId())) {
                                serched = true;
                                break;
                            }
                        }
                        if (!serched) {
                            resourceIdsBuffer.append(item.getId()).append(",");
                        }
                    }
                } else if (resourceType == 6) {
                    List<McResources> localSkinList = dbHelper.listByBaseType(6);
                    for (McResources mcResources : localSkinList) {
                        resourceIdsBuffer.append(mcResources.getId());
                        resourceIdsBuffer.append(",");
                    }
                    resourceIds = resourceIdsBuffer.toString();
                }
                // For types other than 1 and 6 the buffer stays empty, so resourceIds becomes
                // empty and the run stops before any request.
                resourceIds = resourceIdsBuffer.toString();
                if (resourceIds != null && resourceIds.length() > 0) {
                    // Every id was followed by a comma, so the last character is dropped: ids 12
                    // and 40 give "12,40," and then "12,40".
                    resourceIds = resourceIds.substring(0, resourceIds.length() - 1);
                }
            }

            if (resourceIds == null || resourceIds.length() == 0) return;


            Object[] args = {"ids", resourceIds};
            responeData = ApiClient.getMainApi().localResToOnline(resourceType, null, args);
            if (responeData != null && responeData.getDataItems() != null && responeData.getDataItems().size() > 0) {
                List<ResourceDetailEntity> detailEntities = responeData.getDataItems();
                if (detailEntities != null && detailEntities.size() > 0) {
                    for (ResourceDetailEntity entity : detailEntities) {
                        if (entity == null) continue;
                        // Entities with any other verify status, for example 3, are skipped and
                        // not written to the table.
                        if (entity.verifyStatus != null && entity.verifyStatus != 0 && entity.verifyStatus != 8) {
                            continue;
                        }
                        if (entity.getMcType() != null) {
                            entity.setTypeName(entity.getMcType().getTypeName());
                        }
                        List<McServerVersion> versions = entity.getVersions();
                        if (versions != null) {
                            entity.setResVersion(AppHelper.serializeServerVersions(versions));
                        }
                        entity.setStatus(1);
                        dbHelper.saveOrUpdate(entity);
                    }
                    // The handler is told once per reply, even if every entity was skipped.
                    if (handler != null) {
                        handler.sendEmptyMessage(8);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
