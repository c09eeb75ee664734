/*
 * Caches the four child views of one bulletin row, so BulletinAdapter.getView can rebind a
 * recycled row without repeating findViewById lookups.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.widget.ImageView;
import android.widget.TextView;

import com.selbezo.app.widget.ReadMoreTextView;

class BulletinViewHolder {
    final WorkshopBulletinFragment owner;
    ImageView coverView;
    TextView titleView;
    TextView timeView;
    ReadMoreTextView contentView;

    BulletinViewHolder(WorkshopBulletinFragment workshopbulletinfragment) {
        owner = workshopbulletinfragment;
    }
}
