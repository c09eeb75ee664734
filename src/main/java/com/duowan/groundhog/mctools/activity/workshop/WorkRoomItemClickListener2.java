/*
 * Opens the workshop home page for the clicked search result, passing the item's id as the
 * workshopId extra. The Intent uses the search activity's activity field as its context.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.content.Intent;
import android.view.View;

import com.selbezo.model.entity.workshop.WorkRoomSimpleItems;

class WorkRoomItemClickListener2 implements View.OnClickListener {
    final WorkRoomSearchAdapter adapter;
    final WorkRoomSimpleItems item;

    WorkRoomItemClickListener2(WorkRoomSearchAdapter a, WorkRoomSimpleItems i) {
        adapter = a;
        item = i;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.startActivity(new Intent(adapter.activity.activity,
                WorkshopHomePageActivity.class).putExtra("workshopId", item.id));
    }
}
