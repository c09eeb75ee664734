/*
 * Click listener for the delete icon of a row: it passes the captured bulletin to the fragment's
 * confirmDelete, which shows a confirmation dialog before any delete request is sent.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.selbezo.model.entity.workshop.WorkshopBulletin;

class BulletinDeleteClickListener implements View.OnClickListener {
    final BulletinAdapter adapter;
    final WorkshopBulletin bulletin;

    BulletinDeleteClickListener(BulletinAdapter bulletinadapter, WorkshopBulletin workshopbulletin) {
        adapter = bulletinadapter;
        bulletin = workshopbulletin;
    }

    @Override
    public void onClick(View v) {
        adapter.owner.confirmDelete(bulletin);
    }
}
