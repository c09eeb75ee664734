/*
 * Opens WorkshopHomePageActivity for the tapped workshop room, passing the room's id as the
 * "workshopId" extra.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selbezo.model.entity.workshop.WorkRoomSimpleItems;

class WorkRoomItemClickListener3 implements AdapterView.OnItemClickListener {
    final WorkshopListFragment fragment;

    WorkRoomItemClickListener3(WorkshopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the list view because click positions count the header row. The
        // instanceof check skips any row that is not a WorkRoomSimpleItems, such as the header.
        Object item = fragment.listView.getItemAtPosition(position);
        if (item != null && item instanceof WorkRoomSimpleItems) {
            fragment.startActivity(new Intent(fragment.context,WorkshopHomePageActivity.class).putExtra("workshopId",((WorkRoomSimpleItems) item).id));
        }
    }
}
