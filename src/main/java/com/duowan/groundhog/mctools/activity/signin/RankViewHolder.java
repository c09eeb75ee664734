/*
 * Caches the child views of one leaderboard row; RankAdapter stores it in the row's tag and reuses
 * it when the row is recycled.
 */
package com.duowan.groundhog.mctools.activity.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RankViewHolder {
    TextView rankText;
    ImageView avatarView;
    TextView nicknameText;
    View mineMarkView;
    TextView signInfoText;
    final RankAdapter owner;

    RankViewHolder(RankAdapter owner) {
        this.owner = owner;
    }
}
