/*
 * Caches the child views of one reply row. ReplyAdapter looks them up once on inflation and stores
 * the holder as the row's tag, so rebinding a recycled row needs no further lookups.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ReplyViewHolder
{
    ImageView avatarView;
    ImageView authIcon;
    View topicArea;
    TextView nicknameView;
    TextView publishTimeView;
    TextView floorView;
    TextView contentView;
    View beUserRow;
    TextView beUserNameView;
    TextView beFloorView;
    TextView beContentView;
    TextView tieTextView;
    final ReplyAdapter adapter;

    ReplyViewHolder(ReplyAdapter adapter)
    {
        this.adapter = adapter;
    }
}
