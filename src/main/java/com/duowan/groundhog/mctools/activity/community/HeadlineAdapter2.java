/*
 * Binds the owning HeadlineListFragment's headlines list to rows of the headline_item layout. The
 * count and item lookups read that shared list directly and give 0 or null while it is null. The
 * fragment therefore only has to change the list and call notifyDataSetChanged. getView reuses a
 * HeadlineViewHolder kept in the row's tag and fills cover, title, intro, time, an optional badge
 * and a view count. It also attaches a HeadlineClickListener for the row's entity.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.HeadlineEntity;
import com.selbezo.model.entity.HeadlineMarksItem;
import com.selbezo.util.DateUtil;

import java.util.Iterator;
import java.util.List;

class HeadlineAdapter2 extends BaseAdapter {
    /**
     * When true, getView fills typeText with the headline's typeName and shows it. When false,
     * typeText keeps whatever state the layout or a recycled row left.
     */
    private boolean showTypeName = false;

    /**
     * Package-visible so HeadlineClickListener can reach the fragment's activity.
     */
    final HeadlineListFragment owner;

    HeadlineAdapter2(HeadlineListFragment owner) {
        this.owner = owner;
    }

    /**
     * Returns true when any mark has the attribute code "sp". The loop keeps scanning after a
     * match, but found stays true. Example: codes ["hot", "sp"] give true, and ["hot"] gives
     * false. marks must not be null.
     */
    private boolean hasSpecialMark(List<HeadlineMarksItem> marks) {
        boolean found = false;
        Iterator iterator = marks.iterator();
        for (; ; ) {
            if (!iterator.hasNext()) {
                return found;
            }
            if (!"sp".equals(((HeadlineMarksItem) iterator.next()).getAttributeCode()))
                continue;
            found = true;
        }
    }

    public HeadlineEntity getItemAt(int position) {
        if (this.owner.headlines == null) {
            return null;
        }
        // An out-of-range position throws from List.get; getView catches that.
        return this.owner.headlines.get(position);
    }

    public int getCount() {
        if (this.owner.headlines == null) {
            return 0;
        }
        return this.owner.headlines.size();
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        HeadlineViewHolder holder;
        // Inflating once and caching the looked-up views in the tag means findViewById runs only
        // once per row view.
        if (convertView == null) {
            view = LayoutInflater.from(this.owner.getActivity()).inflate(R.layout.headline_item, null);
            holder = new HeadlineViewHolder(this);
            holder.coverImage = (ImageView) view.findViewById(R.id.headline_cover_img);
            holder.badgeImage = (ImageView) view.findViewById(R.id.headline_badge_img);
            holder.titleText = (TextView) view.findViewById(R.id.headline_title);
            holder.tagImage = (ImageView) view.findViewById(R.id.headline_tag_img);
            holder.introText = (TextView) view.findViewById(R.id.headline_short_intro);
            holder.statText = (TextView) view.findViewById(R.id.headline_stat);
            holder.timeText = (TextView) view.findViewById(R.id.headline_pub_time);
            holder.itemView = view.findViewById(R.id.dailyselection_item_layout);
            holder.typeText = (TextView) view.findViewById(R.id.headline_type);
            view.setTag(holder);
        } else {
            holder = (HeadlineViewHolder) convertView.getTag();
        }
        try {
            HeadlineEntity headline = getItemAt(position);
            if (headline != null) {
                // The cover is loaded resized to 85 by 65 dp, converted to pixels for the screen's
                // density.
                int width = DisplayUtil.dipToPx(this.owner.getActivity(), 85.0F);
                int height = DisplayUtil.dipToPx(this.owner.getActivity(), 65.0F);
                String coverImage = headline.getCoverImage();
                Context context = this.owner.getActivity();
                ImageLoader.displayUrlResized(context, coverImage, holder.coverImage, width, height, true);
                // Badge and tag are hidden first, because a recycled row may still show them from
                // its previous headline.
                holder.badgeImage.setVisibility(View.GONE);
                holder.tagImage.setVisibility(View.GONE);
                holder.titleText.setText(headline.getTitle());
                holder.introText.setText(headline.getIntroduction());
                holder.timeText.setText(DateUtil.formatTime(headline.getPublishTime()));
                if (this.showTypeName) {
                    holder.typeText.setText(headline.typeName);
                    holder.typeText.setVisibility(View.VISIBLE);
                }
                List<HeadlineMarksItem> marks = headline.getMarks();
                // The badge is shown only when the marks list is non-empty and holds an "sp" mark.
                if ((marks != null) && (marks.size() > 0)) {
                    if (hasSpecialMark(marks)) {
                        holder.badgeImage.setVisibility(View.VISIBLE);
                    }
                }
                // page views are shown only for items without an external redirect
                String redirectUrl = headline.getRedirectUrl();
                if (redirectUrl == null || "".equals(redirectUrl.trim()) || headline.getRedirectUrl().startsWith("selbezo://9/")) {
                    holder.statText.setVisibility(View.VISIBLE);
                    if (headline.getStatPv() != null) {
                        // formatCount fills the Headline_pv template with the total; a null stat
                        // shows the same template filled with "0".
                        String statText = ToolUtils.formatCount(headline.getStatPv().getTotalCount(), this.owner.getActivity().getResources().getString(R.string.Headline_pv));
                        holder.statText.setText(statText);
                    } else {
                        holder.statText.setText(String.format(this.owner.getActivity().getResources()
                                .getString(R.string.Headline_pv), "0"));
                    }
                } else {
                    holder.statText.setVisibility(View.INVISIBLE);
                }
                holder.itemView.setOnClickListener(new HeadlineClickListener(this, headline));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return view;
        }
        return view;
    }
}
