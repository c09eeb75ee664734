package com.duowan.groundhog.mctools.activity.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one blacklisted user's row, kept in the row's tag.
 */
class BlacklistViewHolder {
    final BlacklistManage manage;
    ImageView avatar;
    ImageView authIcon;
    TextView nickname;
    Button ageButton;
    TextView signature;
    Button attendButton;
    View attendedIcon;

    BlacklistViewHolder(BlacklistManage manage, ImageView avatar, ImageView authIcon, TextView nickname,
                        Button ageButton, TextView signature, Button attendButton, View attendedIcon) {
        this.manage = manage;
        this.avatar = avatar;
        this.authIcon = authIcon;
        this.nickname = nickname;
        this.ageButton = ageButton;
        this.signature = signature;
        this.attendButton = attendButton;
        this.attendedIcon = attendedIcon;
    }
}
