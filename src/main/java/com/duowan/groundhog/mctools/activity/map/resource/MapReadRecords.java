/*
 * Keeps a process-wide record of the resource titles the user has opened. Each title is written
 * through a DAO and also held in memory as one string in which every name ends with ";". The DAO
 * is created lazily on the first getNames or saveName call, and getNames reloads from storage
 * whenever the cached string is blank.
 */
package com.duowan.groundhog.mctools.activity.map.resource;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.model.persistence.McReadResources;
import com.selbezo.persistence.McReadResourcesDao;
import com.selbezo.util.StringUtil;

public class MapReadRecords {
    public static MapReadRecords instance = new MapReadRecords();

    private McReadResourcesDao storage;

    public static MapReadRecords getInstance() {
        return instance;
    }

    private String names;

    public void addName(String name) {
        // Appends with a trailing delimiter. For example, a cache of "A;" plus the name "B"
        // becomes "A;B;".
        names = names + name + ";";
    }

    public String getNames() {
        if (storage == null) {
            storage = new McReadResourcesDao(MyApplication.getInstance());
        }

        // The cache is refilled from the map-type rows only. If storage returns nothing, the
        // string stays blank and the query runs again on the next call.
        if (StringUtil.isBlank(names)) {
            names = storage.getNamesJoined(McReadResources.ResourceReadType.map.getCode());
        }
        return names;
    }

    public void saveName(String name) {
        if (storage == null) {
            storage = new McReadResourcesDao(MyApplication.getInstance());
        }
        McReadResources m = new McReadResources();
        m.setName(name);
        m.setCreateTime(System.currentTimeMillis());
        m.setType(McReadResources.ResourceReadType.map.getCode());

        storage.insertResources(m);
        addName(name);
    }

}
