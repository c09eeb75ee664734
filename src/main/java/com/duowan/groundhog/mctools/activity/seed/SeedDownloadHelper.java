/*
 * A single process-wide instance starts seed downloads. It drops a null entity or one without ext2
 * or baseTypeId, then runs DialogFactory's version compatibility check for the Seed type with a
 * SeedCreateCallback as the task; exceptions from that call are swallowed.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.app.Activity;

import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

public class SeedDownloadHelper {
    public static SeedDownloadHelper instance = new SeedDownloadHelper();

    public static SeedDownloadHelper getInstance() {
        return instance;
    }

    public void startDownload(final ResourceDetailEntity entity, final Activity activity) {
        if (entity == null || entity.getExt2() == null || entity.getBaseTypeId() == null)
            return;
        try {
            DialogFactory.checkVersionCompatible(activity, McResourceBaseTypeEnums.Seed.getCode(),
                    "", new SeedCreateCallback(this, entity, activity));
        } catch (Exception e) {
        }
    }
}
