/*
 * Opens a workshop's home page when a row in a workshop list is tapped. The item is read from the
 * list view by position. Only a WorkRoomSimpleItems entry starts the page, and its id is passed as
 * the "workshopId" extra; taps that yield null or any other type are ignored.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selbezo.model.entity.workshop.WorkRoomSimpleItems;

class WorkRoomItemClickListener implements AdapterView.OnItemClickListener {
    final WorkRoomListFragment fragment;

    WorkRoomItemClickListener(WorkRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object item = fragment.listView.getItemAtPosition(position);
        if (item != null && (item instanceof WorkRoomSimpleItems)) {
            fragment.startActivity(new Intent(fragment.context, WorkshopHomePageActivity.class).putExtra("workshopId", ((WorkRoomSimpleItems) item).id));
        }
    }
}
