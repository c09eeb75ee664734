/*
 * Groups the five text views and one icon view of a row together with the WorkRoomAdapter that
 * owns the holder.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.widget.ImageView;
import android.widget.TextView;

class MineViewHolder{
    TextView titleView;
    TextView subtitleView;
    TextView descView;
    TextView valueView;
    TextView extraView;
    ImageView iconView;
    final WorkRoomAdapter owner;

    MineViewHolder(WorkRoomAdapter owner){
        this.owner = owner;
    }
}
