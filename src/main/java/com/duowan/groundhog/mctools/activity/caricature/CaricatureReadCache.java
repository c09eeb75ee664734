/*
 * Stores reading progress for comics as records whose name is "objectId-serialNum-imageIndex",
 * e.g. "17-3-5". The records are loaded once from the DAO and kept in memory. saveProgress updates
 * or adds the record for an object, and findResourceJson turns a stored name back into a small
 * JSON object.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.model.persistence.McReadResources;
import com.selbezo.model.persistence.McReadResources.ResourceReadType;
import com.selbezo.persistence.McReadResourcesDao;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CaricatureReadCache {

    /**
     * Single shared instance; getInstance always returns this object.
     */
    public static CaricatureReadCache INSTANCE = new CaricatureReadCache();

    public static CaricatureReadCache getInstance() {
        return INSTANCE;
    }

    private McReadResourcesDao store;
    private List<McReadResources> resources;

    /**
     * A negative id, or no record whose name starts with the id and a dash, gives null. The dash
     * keeps id 1 from matching "12-…". For "17-3-5" it returns
     * {"objectId":"17","curSerialNum":"3","curImageIndex":"5"}, with every value stored as a
     * string. If building the JSON throws, the raw name is returned.
     */
    public synchronized String findResourceJson(int objectId) {
        if (objectId >= 0) {
            McReadResources rs = null;
            String oid = String.valueOf(objectId);
            loadResources();
            for (McReadResources r : resources) {
                if (r.getName().startsWith(oid + "-")) {
                    rs = r;
                    break;
                }
            }
            if (rs != null) {
                String[] parts = rs.getName().split("-");
                JSONObject object = new JSONObject();
                try {
                    object.put("objectId", parts[0]);
                    object.put("curSerialNum", parts[1]);
                    object.put("curImageIndex", parts[2]);
                    return object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return rs.getName();
                }
            }
        }
        return null;
    }

    /**
     * The loop does not stop at the first match, so every record with this prefix is renamed and
     * the last one is the one persisted. With no match, a new caricature-type record is added to
     * the in-memory list and saved.
     */
    public void saveProgress(int objectId, int serialNum, int imageIndex) {
        McReadResources rs = null;
        loadResources();
        String oid = String.valueOf(objectId);
        for (McReadResources r : resources) {
            if (r.getName().startsWith(oid + "-")) {
                rs = r;
                rs.setCreateTime(System.currentTimeMillis());
                rs.setName(oid + '-' + serialNum + '-' + imageIndex);
            }
        }
        if (rs == null) {
            rs = new McReadResources();
            rs.setName(oid + '-' + serialNum + '-' + imageIndex);
            rs.setCreateTime(System.currentTimeMillis());
            rs.setType(ResourceReadType.caricature.getCode());
            resources.add(rs);
        }
        store.saveOrUpdate(rs);
    }

    /**
     * The DAO and the list are created on first use; after that the same list is returned without
     * querying again, and saveProgress changes it in place.
     */
    public List<McReadResources> loadResources() {
        if (store == null) {
            store = new McReadResourcesDao(MyApplication.getInstance());
        }
        if (resources == null) {
            resources = store.listByType(ResourceReadType.caricature.getCode());
        }
        return resources;
    }

}
