/*
 * Opens the home page of one studio when its list row is tapped, passing the studio's id as the
 * workshopId extra to WorkshopHomePageActivity, started from the main workroom activity.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.content.Intent;
import android.view.View;

import com.selbezo.model.entity.workshop.WorkRoomSimpleItems;

class WorkShopItemClickListener implements View.OnClickListener {
    final WorkShopListAdapter adapter;
    final WorkRoomSimpleItems item;

    WorkShopItemClickListener(WorkShopListAdapter adapter, WorkRoomSimpleItems item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        adapter.activity.startActivity(new Intent(adapter.activity.context, WorkshopHomePageActivity.class).putExtra("workshopId", item.id));
    }
}
