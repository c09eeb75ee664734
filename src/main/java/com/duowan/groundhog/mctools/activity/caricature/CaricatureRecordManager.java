/*
 * Keeps per-comic reading progress as caricature-type McReadResources records whose name encodes
 * objectId, serial number and image index joined by "-". loadResources lazily opens the DAO and
 * caches the listed records once. findRecordJson and saveRecord call it first, then scan that
 * shared list by the "objectId-" prefix, and saveRecord writes changes through the DAO.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.model.persistence.McReadResources;
import com.selbezo.persistence.McReadResourcesDao;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CaricatureRecordManager {
    private McReadResourcesDao store;
    public static CaricatureRecordManager instance = new CaricatureRecordManager();
    /**
     * Read from the store only once; afterwards saveRecord changes it only in memory, so it is
     * never reloaded.
     */
    private List<McReadResources> resources;

    public static CaricatureRecordManager getInstance() {
        return instance;
    }

    public synchronized String findRecordJson(int objectId) {
        // A negative id, or an id with no record, gives null.
        if (objectId >= 0) {
            String objectIdString = String.valueOf(objectId);
            loadResources();
            for (McReadResources resource : resources) {
                // 记录名格式: objectId-serialNum-imageIndex
                if (resource.getName().startsWith(objectIdString + "-")) {
                    try {
                        // Returns on the first match, with the parts put into the JSON as strings:
                        // name "12-3-7" gives objectId "12", curSerialNum "3", curImageIndex "7".
                        String[] temp = resource.getName().split("-");
                        JSONObject object = new JSONObject();
                        object.put("objectId", temp[0]);
                        object.put("curSerialNum", temp[1]);
                        object.put("curImageIndex", temp[2]);
                        return object.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return resource.getName();
                    }
                }
            }
        }
        return null;
    }

    public void saveRecord(int objectId, int serialNum, int imageIndex) {
        loadResources();
        String tag = String.valueOf(objectId);
        McReadResources targetResource = null;
        for (McReadResources resource : resources) {
            // The trailing "-" keeps id 1 from matching a record for id 12.
            if (resource.getName().startsWith(tag + "-")) {
                targetResource = resource;
                targetResource.setCreateTime(System.currentTimeMillis());
                targetResource.setName(tag + "-" + serialNum + "-" + imageIndex);
            }
        }
        // No record yet, so a new one is created and added to the cache, letting later lookups see
        // it without reloading.
        if (targetResource == null) {
            targetResource = new McReadResources();
            targetResource.setName(tag + "-" + serialNum + "-" + imageIndex);
            targetResource.setCreateTime(System.currentTimeMillis());
            targetResource.setType(McReadResources.ResourceReadType.caricature.getCode());
            resources.add(targetResource);
        }
        // Only the last matching record, or the new one, is persisted.
        store.saveOrUpdate(targetResource);
    }

    public List<McReadResources> loadResources() {
        if (store == null) {
            store = new McReadResourcesDao(MyApplication.getInstance());
        }
        if (resources == null) {
            resources = store.listByType(McReadResources.ResourceReadType.caricature.getCode());
        }
        return resources;
    }
}
