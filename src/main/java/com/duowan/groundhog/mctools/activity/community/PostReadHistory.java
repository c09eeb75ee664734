/*
 * Singleton that remembers which posts the user has opened, each keyed as the post id, a dash and
 * the title. Records live in a database table through McReadResourcesDao. They are mirrored in
 * memory as one joined string, loaded lazily from the store while it is blank and extended with
 * the record plus a semicolon after each insert. Lookups are substring checks on that string.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.model.entity.community.Post;
import com.selbezo.model.persistence.McReadResources;
import com.selbezo.persistence.McReadResourcesDao;
import com.selbezo.util.StringUtil;

public class PostReadHistory {

    /**
     * Created eagerly when the class loads.
     */
    private static PostReadHistory instance = new PostReadHistory();

    /**
     * In-memory joined records; while blank, loadHistory queries the store again on every call.
     */
    private String history;

    /**
     * Created on first use with the application instance as its context.
     */
    private McReadResourcesDao store;

    public static PostReadHistory getInstance() {
        return instance;
    }

    public void appendRecord(String newRecord) {
        String oldRecords = history;
        String records = oldRecords + newRecord + ";";
        history = records;
    }

    public boolean isRead(Post post) {
        if (post != null) {
            // Example: post id 42 titled Hello gives the key 42-Hello.
            String id = post.id + "-" + post.title;
            String records = loadHistory();
            if (!StringUtil.isBlank(records)) {
                // The check is a substring match against the joined records.
                return records.contains(id);
            }
        }
        return false;
    }

    public String loadHistory() {
        if (StringUtil.isBlank(history)) {
            if (store == null) {
                store = new McReadResourcesDao(MyApplication.getInstance());
            }
            history = store.getNamesJoined(McReadResources.ResourceReadType.post.getCode());
        }
        return history;
    }

    public void markRead(Post post) {
        if (post != null) {
            String id = post.id + "-" + post.title;
            saveRecord(id);
        }
    }

    public void saveRecord(String record) {
        if (!StringUtil.isBlank(record)) {
            String history = loadHistory();
            // The insert is skipped when the key already appears, so the same key is not stored
            // twice.
            if (StringUtil.isBlank(history) || (!history.contains(record))) {
                if (store == null) {
                    store = new McReadResourcesDao(MyApplication.getInstance());
                }
                McReadResources res = new McReadResources();
                res.setName(record);
                res.setCreateTime(System.currentTimeMillis());
                res.setType(McReadResources.ResourceReadType.post.getCode());
                store.insertResources(res);

                // 同步内存中的已读记录
                appendRecord(record);
            }
        }
    }

}
