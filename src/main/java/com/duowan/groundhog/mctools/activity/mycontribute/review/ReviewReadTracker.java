/*
 * Process-wide singleton that caches two delimited strings used to filter and mark review entries.
 * todayReviewIds holds the ids of stored reviews created within the last month, plus ids added in
 * memory. readNames holds the read keys saved in the store. Each cache is loaded lazily from its
 * store whenever it is blank. Later additions are appended in memory, and only read keys are also
 * written to the store.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.model.entity.resource.ResourceReviewEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.McReadResources;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.persistence.McReadResourcesDao;
import com.selbezo.persistence.ReviewStore;
import com.selbezo.util.DateUtil;
import com.selbezo.util.StringUtil;

import java.util.List;

/**
 * 助审供坑数据判重数据
 *
 */
public class ReviewReadTracker {
    private String todayReviewIds;
    private String readNames;
    private ReviewStore reviewDao;
    private McReadResourcesDao readResourceDao;
    /**
     * Created eagerly when the class loads. Both stores are created lazily from the application
     * instance.
     */
    private static ReviewReadTracker instance = new ReviewReadTracker();

    public static ReviewReadTracker getInstance() {
        return instance;
    }

    public void addTodayReviewId(long id) {
        // Wrapping the id in ';' keeps id 12 from matching inside ';112;'. The cache ends in ';',
        // so appending 'id;' keeps that form: ';5;' plus 12 gives ';5;12;'.
        String key = ";" + id + ";";
        String ids = this.loadTodayReviewIds();
        if (StringUtil.isBlank(ids) || !ids.contains(key)) {
            StringBuffer buf = new StringBuffer();
            buf.append(ids);
            buf.append(id + ";");
            this.todayReviewIds = buf.toString();
        }
    }

    public void appendReadName(String name) {
        // Appends 'name;' with no duplicate check; saveReadName makes that check before it calls
        // here.
        StringBuffer buf = new StringBuffer();
        buf.append(this.readNames);
        buf.append(name + ";");
        this.readNames = buf.toString();
    }

    public boolean isReviewed(ResourceReviewEntity entity) {
        if (entity != null) {
            // Only ids in the cache count: reviews stored in the last month, or ids passed to
            // addTodayReviewId.
            String key = ";" + entity.id + ";";
            String ids = this.loadTodayReviewIds();
            if (!StringUtil.isBlank(ids) && ids.contains(key)) {
                return true;
            }
        }
        return false;
    }

    public boolean isRead(ResourceReviewEntity entity,
                          McResourceBaseTypeEnums resType) {
        if (entity != null) {
            // A plain substring test on the joined names, using the same key that markRead writes.
            String key = resType.getName() + "-" + entity.id;
            String value = loadReadNames();
            if (!StringUtil.isBlank(value) && value.contains(key)) {
                return true;
            }
        }
        return false;
    }

    public String loadReadNames() {
        // A blank cache triggers a reload, so an empty store is queried again on every call.
        if (StringUtil.isBlank(this.readNames)) {
            if (this.readResourceDao == null) {
                this.readResourceDao = new McReadResourcesDao(
                        MyApplication.getInstance());
            }
            this.readNames = this.readResourceDao.getNamesJoined(McReadResources.ResourceReadType.review.getCode());
        }
        return readNames;
    }

    public void markRead(ResourceReviewEntity entity,
                         McResourceBaseTypeEnums resType) {
        if (entity != null) {
            String key = resType.getName() + "-" + entity.id;
            saveReadName(key);
        }
    }

    private void saveReadName(String key) {
        if (StringUtil.isBlank(key)) {
            return;
        }
        // Loading first makes the in-memory string reflect the store before the duplicate check,
        // so opening an entry again inserts nothing.
        String loaded = this.loadReadNames();
        if (StringUtil.isBlank(loaded) || !loaded.contains(key)) {
            if (this.readResourceDao == null) {
                this.readResourceDao = new McReadResourcesDao(
                        MyApplication.getInstance());
            }
            McReadResources item = new McReadResources();
            item.setName(key);
            item.setCreateTime(System.currentTimeMillis());
            item.setType(McReadResources.ResourceReadType.review.getCode());
            this.readResourceDao.insertResources(item);
            appendReadName(key);
        }
    }

    public String loadTodayReviewIds() {
        if (StringUtil.isBlank(todayReviewIds)) {
            if (reviewDao == null) {
                reviewDao = new ReviewStore(MyApplication.getInstance());
            }
            try {
                // The string starts with ';' so every id, including the first, has a delimiter on
                // both sides. With ids 3 and 9 in range, the result is ';3;9;'.
                StringBuffer buf = new StringBuffer();
                buf.append(";");
                List<TBReview> reviewList = reviewDao.getAllReviews();
                if (reviewList != null && reviewList.size() > 0) {
                    long timekey = DateUtil.monthAgo(System.currentTimeMillis());
                    for (TBReview review : reviewList) {
                        if (review.getCreateTime() >= timekey) {
                            buf.append(review.getId() + ";");
                        }
                    }
                }
                todayReviewIds = buf.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return todayReviewIds;
    }
}
