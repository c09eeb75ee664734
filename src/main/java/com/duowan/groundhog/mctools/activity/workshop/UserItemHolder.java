/*
 * Caches the image, text and button views of one invitation row so a recycled row is bound without
 * repeated view lookups.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class UserItemHolder {
    ImageView avatarView;
    ImageView authIconView;
    ImageView genderView;
    TextView nameView;
    TextView signatureView;
    Button inviteButton;
    final InviteUserAdapter adapter;

    UserItemHolder(InviteUserAdapter adapter) {
        this.adapter = adapter;
    }
}
