/*
 * Click listener for a whole bulletin row; like the content and read-more listeners, it opens the
 * fragment's detail dialog for the bulletin captured at bind time.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.selbezo.model.entity.workshop.WorkshopBulletin;

class BulletinItemClickListener implements View.OnClickListener {
    final BulletinAdapter adapter;
    final WorkshopBulletin bulletin;

    BulletinItemClickListener(BulletinAdapter bulletinadapter, WorkshopBulletin workshopbulletin) {
        adapter = bulletinadapter;
        bulletin = workshopbulletin;
    }

    @Override
    public void onClick(View v) {
        WorkshopBulletinFragment.openBulletinDialog(adapter.owner, bulletin);
    }
}
