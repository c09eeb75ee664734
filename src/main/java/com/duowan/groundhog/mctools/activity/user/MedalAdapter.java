/*
 * Shows the medal list held in MedalActivity as rows, reusing inflated views through a
 * MedalViewHolder stored as the view tag. An earned medal shows its big icon and one name colour.
 * A medal not yet earned shows its unavailable icon and a second colour. Each row opens that
 * medal's detail screen when clicked.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.StringUtil;
import com.selbezo.model.entity.loginentity.Medal;

class MedalAdapter extends BaseAdapter {
    final MedalActivity activity;

    MedalAdapter(MedalActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads straight from activity.medals and keeps no copy, so whoever changes that list must
     * then call notifyDataSetChanged.
     */
    public Medal getMedal(int location) {
        return activity.medals.get(location);
    }

    @Override
    public int getCount() {
        return activity.medals.size();
    }

    @Override
    public Object getItem(int position) {
        return getMedal(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MedalViewHolder holder;
        Medal medal;
        if (view == null) {
            view = activity.layoutInflater.inflate(
                    R.layout.medal_adapter_item, null, true);
            holder = new MedalViewHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.row_group_image);
            holder.nameLabel = (TextView) view.findViewById(R.id.tv_category);
            view.setTag(holder);
        } else {
            holder = (MedalViewHolder) view.getTag();
        }
        // For a null entry the row keeps whatever the recycled view last showed, and the click
        // listener still receives the null medal.
        medal = getMedal(position);
        if (medal != null) {
            String icon;
            if (medal.got) {
                icon = medal.bigIconUrl;
            } else {
                icon = medal.unavailableIconUrl;
            }
            // A blank URL hides the image view, so a reused row does not keep showing the previous
            // medal's image.
            if (!StringUtil.isBlank(icon)) {
                holder.icon.setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(activity, icon, holder.icon, true);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
            if (!StringUtil.isBlank(medal.name)) {
                if (medal.got) {
                    holder.nameLabel.setTextColor(0xff724319);
                } else {
                    holder.nameLabel.setTextColor(0xffccb8a1);
                }
                holder.nameLabel.setText(medal.name);
            } else {
                holder.nameLabel.setText("");
            }
        }
        // A new listener on every bind, so the click uses this position's medal and not the one
        // the recycled view held before.
        view.setOnClickListener(new MedalClickListener2(this, medal));
        return view;
    }
}
