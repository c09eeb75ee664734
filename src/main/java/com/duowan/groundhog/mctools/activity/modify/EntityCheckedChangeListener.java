/*
 * Mirrors one row's check box into the activity's selectedTypes set, using the row's entity type.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.widget.CompoundButton;

import com.duowan.groundhog.mctools.activity.item.DataItem;
import com.selbezo.pesdk.archive.entity.EntityType;

class EntityCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final DataItemAdapter adapter;
    final int position;

    EntityCheckedChangeListener(DataItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position is capped at the last index, e.g. position 4 with 3 items reads index 2.
        Integer i = Math.min(position, adapter.activity.dataItems.size() - 1);
        DataItem item = adapter.activity.dataItems.get(i);

        if (item != null && item.getEntityType() != null) {

            EntityType type = item.getEntityType();

            // Rows sharing a type share one set entry, so unchecking any of them drops the type
            // for all.
            if (isChecked) {
                if (type != null) {
                    adapter.activity.selectedTypes.add(type);
                }
            } else {
                adapter.activity.selectedTypes.remove(type);
            }
        }
    }
}
