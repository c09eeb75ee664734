/*
 * Adapter for the activity member ranking, reading the activity's members list. Each row shows the
 * rank number, avatar, nickname, optional auth badge and heat score, with the first three rows
 * drawn in their own background and text color. Tapping a row that has a user opens that user's
 * home page through RankItemClickListener.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.EntityTextUtil;
import com.selbezo.model.entity.community.VfansMemberItem;

class VFansRankAdapter
extends BaseAdapter {
    final VFansActivitymemberActivity activity;

    VFansRankAdapter(VFansActivitymemberActivity vFansActivitymemberActivity) {
        this.activity = vFansActivitymemberActivity;
    }

    @Override
    public int getCount() {
        return this.activity.members.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects a position within members, since get throws for any other index.
        return this.activity.members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0L;
    }

    @Override
    public View getView(int n, View view, ViewGroup viewGroup) {
        RankViewHolder rankViewHolder;
        // A row is inflated and its views looked up only when there is no view to reuse; recycled
        // rows get their holder back from the tag.
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.v_fans_rank_adapter_item, null);
            rankViewHolder = new RankViewHolder(this);
            rankViewHolder.rankText = (TextView)view.findViewById(R.id.rank_num);
            rankViewHolder.avatarImage = (ImageView)view.findViewById(R.id.head);
            rankViewHolder.nickNameText = (TextView)view.findViewById(R.id.nickname);
            rankViewHolder.heatText = (TextView)view.findViewById(R.id.activity_value);
            rankViewHolder.authImage = (ImageView)view.findViewById(R.id.auth_type_image);
            view.setTag(rankViewHolder);
        } else {
            rankViewHolder = (RankViewHolder)view.getTag();
        }
        // Rank is the position plus one, so position 0 shows 1.
        rankViewHolder.rankText.setText(String.valueOf(n + 1));
        // Positions 0 to 2, ranks 1 to 3, get the first background and color, and rank 4 onward
        // gets the second. Both are set on every bind, so recycled rows switch correctly.
        if (n < 3) {
            rankViewHolder.rankText.setBackgroundResource(R.drawable.v_fans_rank_adapter_bg);
            rankViewHolder.nickNameText.setTextColor(-1466839);
            rankViewHolder.heatText.setTextColor(-1466839);
        } else {
            rankViewHolder.rankText.setBackgroundResource(R.drawable.v_fans_rank_adapter_bg_2);
            rankViewHolder.nickNameText.setTextColor(-3036538);
            rankViewHolder.heatText.setTextColor(-3036538);
        }
        VfansMemberItem vfansMemberItem = (VfansMemberItem)this.getItem(n);
        if (vfansMemberItem != null) {
            // Avatar and nickname are cleared first because a recycled row may still hold another
            // member's, and they are set again only when the data is present.
            rankViewHolder.avatarImage.setImageDrawable(null);
            rankViewHolder.nickNameText.setText("");
            if (vfansMemberItem.user != null) {
                view.setOnClickListener(new RankItemClickListener(this, vfansMemberItem));
                if (!EntityTextUtil.isEmpty(vfansMemberItem.user.getAvatarUrl())) {
                    ImageLoader.displayCircle(this.activity, vfansMemberItem.user.getAvatarUrl(), rankViewHolder.avatarImage);
                }
                // The badge needs both an authed user and a non-blank URL; otherwise it is hidden.
                if (vfansMemberItem.user.isAuthed() && !com.selbezo.util.StringUtil.isBlank(vfansMemberItem.user.authTypeImgUrl)) {
                    ImageLoader.displayUrl(this.activity, vfansMemberItem.user.authTypeImgUrl, rankViewHolder.authImage, true);
                    rankViewHolder.authImage.setVisibility(View.VISIBLE);
                } else {
                    rankViewHolder.authImage.setVisibility(View.GONE);
                }
                if (!EntityTextUtil.isEmpty(vfansMemberItem.user.getNickName())) {
                    rankViewHolder.nickNameText.setText(vfansMemberItem.user.getNickName());
                }
            }
            // The heat score is shown even when the item has no user.
            rankViewHolder.heatText.setText(String.valueOf(vfansMemberItem.heatScore));
        }
        return view;
    }
}
