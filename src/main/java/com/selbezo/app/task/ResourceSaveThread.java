/*
 * Records the resource held by the given ResourceDownloadTask on its own thread. A contribution
 * with verifyStatus 8 is dropped from the review store and replaced by the details fetched from
 * the main API. Other contributions are saved back into the review store. Any other resource is
 * saved to the resource table and, for a logged-in user, reported to the server. Each branch ends
 * by clearing the per-resource download status held by the store matching the base type.
 */
package com.selbezo.app.task;

import com.duowan.groundhog.mctools.MyApplication;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper;
import com.selbezo.core.sound.SoundPackManager;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.model.entity.ContributeReviewDetailsEntity;
import com.selbezo.model.entity.LocalRes2onlineRespone;
import com.selbezo.model.entity.McServerVersion;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.persistence.ReviewStore;

import java.util.List;

class ResourceSaveThread extends Thread {

    /**
     * The task's resource object is changed in place here (type name, status, version), so the
     * task sees those changes.
     */
    final ResourceDownloadTask task;

    ResourceSaveThread(ResourceDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.resource instanceof ContributeReviewDetailsEntity) {
            if (((ContributeReviewDetailsEntity) task.resource).verifyStatus == 8) {
                McResourcesDao mrDao = new McResourcesDao(task.activity);
                new ReviewStore(task.activity).deleteReviewById(task.resource.getId());
                // The id is sent as the single value of the ids argument, and the returned items
                // go to the resource table, not the review store.
                Object[] args = {"ids", String.valueOf(task.resource.getId())};
                // The resource's own base type is passed here.
                LocalRes2onlineRespone responeData = ApiClient.getMainApi().localResToOnline(task.resource.getBaseTypeId(), null, args);
                // One retry when the first request returns nothing
                if (responeData == null)
                    responeData = ApiClient.getMainApi().localResToOnline(task.resource.getBaseTypeId(), null, args);

                if (responeData != null && responeData.getDataItems() != null && responeData.getDataItems().size() > 0) {
                    List<ResourceDetailEntity> detailEntities = responeData.getDataItems();
                    if (detailEntities != null && detailEntities.size() > 0) {
                        for (ResourceDetailEntity entity : detailEntities) {
                            if (entity != null) {
                                if (entity.getMcType() != null) {
                                    // Each returned entity gets its type name from its McType and
                                    // its versions serialized into one version value before being
                                    // stored with status 1.
                                    entity.setTypeName(entity.getMcType().getTypeName());
                                }
                                List<McServerVersion> versions = entity.getVersions();
                                if (versions != null) {
                                    entity.setResVersion(AppHelper.serializeServerVersions(versions));
                                }
                                entity.setStatus(1);
                                mrDao.saveOrUpdate(entity);
                            }
                        }
                    }
                }
            } else {
                ReviewStore rs = new ReviewStore(task.activity);
                if (task.resource.getMcType() != null) {
                    task.resource.setTypeName(task.resource.getMcType().getTypeName());
                }
                task.resource.setStatus(1);
                TBReview re = rs.convertToReview(task.resource);
                // The cast holds because the outer check already matched
                // ContributeReviewDetailsEntity.
                re.verify = ((ContributeReviewDetailsEntity) task.resource).verify;
                rs.saveReview(re);
            }
        } else {
            McResourcesDao mrDao = new McResourcesDao(task.activity);
            if (task.resource.getMcType() != null) {
                task.resource.setTypeName(task.resource.getMcType().getTypeName());
            }
            // Only ResourceDetailEntity carries a versions list, so other resource classes keep
            // their current version value.
            if (task.resource instanceof ResourceDetailEntity) {
                List<McServerVersion> versions = ((ResourceDetailEntity) task.resource).getVersions();
                if (versions != null) {
                    task.resource.setResVersion(AppHelper.serializeServerVersions(versions));
                }
            }
            task.resource.setUserId(MyApplication.getInstance().getUserId());
            task.resource.setStatus(1);
            mrDao.saveOrUpdate(task.resource);
            // The row is saved whether or not the user is logged in, and the server report follows
            // only afterwards and only when logged in.
            if (((MyApplication) task.activity.getApplication()).isLoggedIn()) {
                Object[] args = {"oids", String.valueOf(task.resource.getId())};
                ApiClient.getMainApi().reportResources(100, task.resource.getBaseTypeId(), null, args);
            }
        }
        // Clear the download state kept for this resource
        switch (task.resource.getBaseTypeId()) {
            // Types 1, 2, 6 and 77 share the progress map, 4 and 9 use their own managers, and any
            // other type keeps no status here.
            case 1:
            case 2:
            case 6:
                StoragePaths.DownloadProgressMap.remove(task.resource.getId());
                break;
            case 4:
                TexturePackManager.getInstance().removeStatus(task.resource.getId());
                break;
            case 9:
                SoundPackManager.getInstance().removeStatus(task.resource.getId());
                break;
            case 77:
                StoragePaths.DownloadProgressMap.remove(task.resource.getId());
                break;
            default:
                break;
        }
    }
}
