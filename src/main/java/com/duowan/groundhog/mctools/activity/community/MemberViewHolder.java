/*
 * Plain view holder shared by two lists: the adapter constructor serves MemberGridAdapter rows,
 * which fill authIcon, avatar and nickName after inflating; the other constructor fills the member
 * activity's row fields directly and leaves adapter null.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class MemberViewHolder {
    final MemberGridAdapter adapter;
    ImageView authIcon;
    ImageView avatar;
    TextView nickName;

    MemberViewHolder(MemberGridAdapter adapter) {
        this.adapter = adapter;
    }

    // Row of VFansMemberActivity's admin and blacklist lists (UserListAdapter).
    ImageView avatarImage;
    ImageView authImage;
    TextView nickNameText;
    Button ageText;
    TextView signatureText;
    Button removeButton;
    View relationView;

    MemberViewHolder(VFansMemberActivity activity, ImageView avatarImage, ImageView authImage, TextView nickNameText,
            Button ageText, TextView signatureText, Button removeButton, View relationView) {
        // adapter is final, so this constructor must set it; the activity argument is not stored.
        this.adapter = null;
        this.avatarImage = avatarImage;
        this.authImage = authImage;
        this.nickNameText = nickNameText;
        this.ageText = ageText;
        this.signatureText = signatureText;
        this.removeButton = removeButton;
        this.relationView = relationView;
    }
}
