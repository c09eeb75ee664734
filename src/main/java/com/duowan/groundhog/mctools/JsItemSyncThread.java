/*
 * Moves script items into the resource table and records which scripts are open, on a background
 * thread. Each item from findAllOnline is saved as McResources and removed from the script table,
 * and the original ids are joined into a comma list for cacheResourceDetails. Active items then
 * supply the names passed to AppHelper, and a preference flag is set last. An exception stops all
 * remaining steps, so the flag is written only when nothing before it threw and preferences is not
 * null.
 */
package com.duowan.groundhog.mctools;

import android.content.SharedPreferences;

import com.selbezo.app.util.AppHelper;
import com.selbezo.model.persistence.JsItem;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.JsItemRepository;
import com.selbezo.persistence.McResourcesDao;

import java.util.ArrayList;
import java.util.List;

class JsItemSyncThread extends Thread {
    final MyApplication app;
    final JsItemRepository jsItemDao;
    final McResourcesDao resourceDao;
    final SharedPreferences preferences;

    JsItemSyncThread(MyApplication a, JsItemRepository jid, McResourcesDao rd, SharedPreferences pref) {
        app = a;
        jsItemDao = jid;
        resourceDao = rd;
        preferences = pref;
    }

    public void run() {
        try {
            List<JsItem> serverItems = jsItemDao.findAllOnline();
            // Both queries run before any deletion below.
            List<JsItem> localItems = jsItemDao.findActive();
            ArrayList<String> nameStrings = new ArrayList<String>();
            StringBuffer ids = new StringBuffer();
            for (JsItem item : serverItems) {
                McResources record = item.toMCResources();
                resourceDao.saveOrUpdate(record);
                jsItemDao.deleteById(item.getId().intValue());
                ids.append(String.valueOf(item.getOriId())).append(",");
            }
            String idStr = ids.toString();
            // Drops the trailing comma: ids 5 and 9 give "5,9," and then "5,9"; with no online
            // items the string stays empty and is still passed on.
            if (idStr.length() > 0) {
                idStr = idStr.substring(0, idStr.length() - 1);
            }
            app.cacheResourceDetails(resourceDao, idStr);

            // Every active item adds its full name whichever branch it takes; only non-local items
            // with a negative original id are also deleted.
            for (JsItem item : localItems) {
                if (item.getLocal()) {
                    nameStrings.add(item.getFullName());
                } else if (item.getOriId() < 0) {
                    nameStrings.add(item.getFullName());
                    jsItemDao.deleteById(item.getId().intValue());
                } else {
                    nameStrings.add(item.getFullName());
                }
            }
            AppHelper.saveJsOpenedList(nameStrings);
            if (preferences != null) {
                preferences.edit().putBoolean("js_table_update", true).apply();
            }
        } catch (Exception e) {
        }
    }
}
