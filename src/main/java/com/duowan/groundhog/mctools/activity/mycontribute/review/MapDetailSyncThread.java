/*
 * Background thread that copies a reviewed map into the local resource table. It fetches the
 * detail list for the review's id and fills in each entry's type name and serialized versions.
 * Each entry is then marked status 1 and saved, and finally the local review record is deleted. It
 * reads activity.reviewDetails, so that must be loaded before start().
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper;
import com.selbezo.model.entity.LocalRes2onlineRespone;
import com.selbezo.model.entity.McServerVersion;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.persistence.ReviewStore;

import java.util.List;

class MapDetailSyncThread extends Thread {

    final MapDetailActivity activity;

    MapDetailSyncThread(MapDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        McResourcesDao dao = new McResourcesDao(activity.context);
        ReviewStore store = new ReviewStore(activity.context);
        // Parameters are key/value pairs: the key "ids" followed by the review id as a string.
        Object[] params = {"ids", String.valueOf(activity.reviewDetails.getId())};
        LocalRes2onlineRespone response = ApiClient.getInstance().getResourceDetailList(1, null, params);
        // One retry when the first call returns null; a second null ends the thread without
        // touching the database.
        if (response == null) {
            response = ApiClient.getInstance().getResourceDetailList(1, null, params);
        }
        // A missing or empty list also ends here, so the review record is kept when nothing came
        // back.
        if (response == null || response.getDataItems() == null || response.getDataItems().size() <= 0) {
            return;
        }

        List<ResourceDetailEntity> resource = response.getDataItems();
        if (resource != null && resource.size() > 0) {
            for (ResourceDetailEntity tempResource : resource) {
                if (tempResource != null) {
                    if (tempResource.getMcType() != null) {
                        tempResource.setTypeName(tempResource.getMcType().getTypeName());
                    }
                    List<McServerVersion> versions = tempResource.getVersions();
                    if (versions != null) {
                        tempResource.setResVersion(AppHelper.serializeServerVersions(versions));
                    }
                    // Every saved entry gets status 1, whatever the server sent.
                    tempResource.setStatus(1);
                    dao.saveOrUpdate(tempResource);
                }
            }
            // Runs once after the loop, as long as the list had at least one element.
            store.deleteReviewById(activity.reviewDetails.getId());
        }

    }

}
