/*
 * Changes how many entities of one listed type exist in the level, driven by a seek bar. Dragging
 * only stores the progress. On release the progress becomes a target count, the difference is
 * spawned or removed, the level is saved, recounted and redrawn. The updating flag blocks a second
 * release while one is running and is reset on failure.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.widget.SeekBar;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.item.DataItem;
import com.selbezo.core.world.AppUtil;
import com.selbezo.pesdk.archive.entity.Entity;
import com.selbezo.pesdk.archive.entity.EntityType;
import com.selbezo.pesdk.archive.util.Vector3f;

import java.util.List;

class EntityCountSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ModifyCreatureActivity activity;
    private int progress;
    private final Integer position;
    private List<DataItem> items;
    private boolean updating;
    private ModifyCreatureActivity context;
    private CreatureListAdapter adapter;

    public EntityCountSeekBarListener(ModifyCreatureActivity activity, ModifyCreatureActivity context, Integer position, List items, CreatureListAdapter adapter) {
        this.activity = activity;
        progress = 0;
        updating = false;
        this.context = context;
        this.position = position;
        this.items = items;
        this.adapter = adapter;
    }

    /**
     * Scans from the end so removing index i does not shift entries still to visit; stops after
     * count removals, removes fewer if fewer exist, and removes none when count is 0 or less.
     */
    public void removeEntities(EntityType entityType, int count) {
        int removed = 0;
        List<Entity> entities = AppUtil.level.getEntities();
        for (int i = entities.size() - 1; i >= 0; i--) {
            if (removed >= count) {
                break;
            }
            Entity e = entities.get(i);
            if (e.getEntityType().equals(entityType)) {
                entities.remove(i);
                removed++;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            if (!updating) {
                updating = true;
                DataItem item = items.get(position);
                // Progress is a percentage of maxCount with integer division, e.g. 50 and 30 give
                // 15; a result of 0 or less becomes 1.
                Integer count = progress * activity.maxCount / 100;
                if (count <= 0) {
                    count = 1;
                }
                // A spawn failure is printed, but the item's count is still set to the target.
                if (count > item.getCount()) {
                    Vector3f loc = AppUtil.level.getPlayer().getLocation();

                    try {
                        activity.spawnEntities(item.getEntityType(), loc, count - item.getCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    item.setCount(count);
                } else {
                    removeEntities(item.getEntityType(), item.getCount() - count);
                    item.setCount(count);
                }

                activity.showLoading5(activity.getResources().getString(R.string.str_save_ok));

                AppUtil.saveEntities(AppUtil.level,
                        AppUtil.getWorldItem(), context, activity.handler);
                // saveEntities reports through the handler, while the recount and redraw follow
                // straight after the call.
                activity.countEntities();
                adapter.notifyDataSetChanged();

                updating = false;
            }
        } catch (Exception e) {
            updating = false;
        }
    }
}
