/*
 * Task that follows the seed version check. When the first result is "1", it creates a game level
 * from the entity's ext2 seed, title, ext3 and converted ext1, then starts the game. On every
 * result it starts a background task for the entity id and sends a "seed_make" statistics event.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.app.Activity;
import android.content.Context;

import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceMapSeedEnums;
import com.selbezo.pesdk.archive.SeedLevelManager;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.Task;

class SeedCreateCallback implements Task {
    final SeedDownloadHelper helper;
    final ResourceDetailEntity entity;
    final Activity activity;

    SeedCreateCallback(SeedDownloadHelper helper, ResourceDetailEntity entity, Activity activity) {
        this.helper = helper;
        this.entity = entity;
        this.activity = activity;
    }

    @Override
    public void execute(Object...result) {
        if (result != null && result[0].toString().equals("1")) {
            // -1 marks a seed that did not parse. For example, "12345" parses and takes the long
            // overload, while "abc" throws, leaves -1 and goes as text, as does the text "-1"
            // itself.
            long seedId = -1;
            try {
                seedId = Long.valueOf(entity.getExt2());
            } catch (Exception e) {
            }
            // numeric seeds use the long overload, anything else is passed as text
            if (seedId != -1) {
                SeedLevelManager.createLevelBySeed(seedId,
                        entity.getTitle(),
                        entity.getExt3(), McResourceMapSeedEnums.getCode(entity.getExt1()));
            } else {
                SeedLevelManager.createLevelBySeed(entity.getExt2(),
                        entity.getTitle(),
                        entity.getExt3(), McResourceMapSeedEnums.getCode(entity.getExt1()));
            }
            ToolUtils.startGame(activity, false);
        }
        // Runs for every result, not only for "1".
        ToolUtils.startBackgroundTask(activity, entity.getId().longValue(),
                100, 1);
        StatisticsUtil.onEvent((Context) activity, "seed_make", null);
    }

}
