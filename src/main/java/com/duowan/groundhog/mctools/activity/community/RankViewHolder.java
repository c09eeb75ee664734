/*
 * Holds the views of one rank row so VFansRankAdapter can rebind a recycled row without looking
 * the views up again.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.widget.ImageView;
import android.widget.TextView;

class RankViewHolder {
    ImageView authImage;
    ImageView avatarImage;
    TextView heatText;
    final VFansRankAdapter owner;
    TextView nickNameText;
    TextView rankText;

    RankViewHolder(VFansRankAdapter vFansRankAdapter) {
        this.owner = vFansRankAdapter;
    }
}
