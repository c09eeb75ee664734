/*
 * Holds the views of one forum cell and fills them from a Forum. The constructor looks up the
 * child views and attaches one click listener. bind is then called on each reuse and swaps the
 * current forum, which that listener reads when the cell is clicked.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.community.Forum;
import com.selbezo.util.DensityUtil;

class ForumItemHolder {
    final ForumGridAdapter adapter;
    View itemView;
    ImageView iconView;
    TextView nameView;
    TextView todayCountView;
    TextView tieCountView;
    Forum forum;

    ForumItemHolder(ForumGridAdapter adapter, View convertView) {
        this.adapter = adapter;
        itemView = convertView;
        iconView = (ImageView) convertView.findViewById(R.id.iconView);
        nameView = (TextView) convertView.findViewById(R.id.nameView);
        todayCountView = (TextView) convertView.findViewById(R.id.todayCountView);
        tieCountView = (TextView) convertView.findViewById(R.id.tieCountView);

        convertView.setOnClickListener(new ForumItemClickListener2(this, adapter));
    }

    /**
     * A null forum hides the cell with INVISIBLE rather than GONE, so the cell still takes its
     * half of the row.
     */
    final void bind(Forum forum) {
        this.forum = forum;
        if (forum == null) {
            itemView.setVisibility(View.INVISIBLE);
        } else {
            itemView.setVisibility(View.VISIBLE);

            nameView.setText(forum.name);
            // Icon URLs that do not start with http are treated as paths and get the image host
            // prepended.
            if (forum.iconUrl != null && forum.iconUrl.startsWith("http")) {
                ImageLoader.displayRounded(adapter.fragment.context, forum.iconUrl, iconView, DensityUtil.dpToPx(adapter.fragment.context, 45), DensityUtil.dpToPx(adapter.fragment.context, 45), DensityUtil.dpToPx(adapter.fragment.context, 5));
            } else {
                ImageLoader.displayRounded(adapter.fragment.context, "http://img.imagehost.example" + forum.iconUrl, iconView, DensityUtil.dpToPx(adapter.fragment.context, 45), DensityUtil.dpToPx(adapter.fragment.context, 45), DensityUtil.dpToPx(adapter.fragment.context, 5));
            }
            tieCountView.setText(String.format("%d个帖子", forum.tieCounts));

            // The badge shows the count ForumRecordStore returns for this forum at the current
            // time. Values over 99 show as 99+, and the badge is hidden when the count is zero or
            // below.
            int remainingDailyCount = ForumRecordStore.getInstance().getRemainingDailyCount(forum.id, System.currentTimeMillis(), forum.dailyTieCounts);
            todayCountView.setText(remainingDailyCount > 99 ? "99+" : "" + remainingDailyCount);
            todayCountView.setVisibility(remainingDailyCount > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
