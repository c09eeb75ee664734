/*
 * Click listener for the content text of a row: it opens the owning fragment's detail dialog for
 * the bulletin captured when the row was bound, reaching the private dialog method through
 * openBulletinDialog.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.selbezo.model.entity.workshop.WorkshopBulletin;

class BulletinContentClickListener implements View.OnClickListener {
    final BulletinAdapter adapter;
    final WorkshopBulletin bulletin;

    BulletinContentClickListener(BulletinAdapter bulletinadapter, WorkshopBulletin workshopbulletin) {
        adapter = bulletinadapter;
        bulletin = workshopbulletin;
    }

    @Override
    public void onClick(View v) {
        WorkshopBulletinFragment.openBulletinDialog(adapter.owner, bulletin);
    }
}
