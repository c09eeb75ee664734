/*
 * Callback for the read-more action of a ReadMoreTextView, implementing ViewClickCallback rather
 * than View.OnClickListener. It opens the fragment's detail dialog, which shows the bulletin's
 * full title and content.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.selbezo.app.widget.ViewClickCallback;
import com.selbezo.model.entity.workshop.WorkshopBulletin;

class BulletinReadMoreListener implements ViewClickCallback {
    final BulletinAdapter adapter;
    final WorkshopBulletin bulletin;

    BulletinReadMoreListener(BulletinAdapter bulletinadapter, WorkshopBulletin workshopbulletin) {
        adapter = bulletinadapter;
        bulletin = workshopbulletin;
    }

    @Override
    public void onViewClick(View v) {
        WorkshopBulletinFragment.openBulletinDialog(adapter.owner, bulletin);
    }
}
