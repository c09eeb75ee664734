/*
 * Opens the workshop home page for the work room a row was bound to. It passes the item's id under
 * the workshopId extra and starts the activity from the owning fragment.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.workshop.WorkshopHomePageActivity;
import com.selbezo.model.entity.workshop.WorkRoomSimpleItems;

class WorkRoomClickListener implements View.OnClickListener {
    final WorkRoomAdapter adapter;
    final WorkRoomSimpleItems workRoomItem;

    WorkRoomClickListener(WorkRoomAdapter adapter, WorkRoomSimpleItems workRoomItem) {
        this.adapter = adapter;
        this.workRoomItem = workRoomItem;
    }

    @Override
    public void onClick(View view) {
        adapter.owner.startActivity((new Intent(adapter.owner.context, WorkshopHomePageActivity.class)).putExtra("workshopId", workRoomItem.id));
    }
}
