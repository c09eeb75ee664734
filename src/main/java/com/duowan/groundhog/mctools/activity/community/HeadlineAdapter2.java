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

/**
 * Binds owner.headlines to headline_item rows. It reads the list live, so the fragment must call
 * notifyDataSetChanged after changing it.
 */
class HeadlineAdapter2 extends BaseAdapter {
    private boolean showTypeName = false;

    final HeadlineListFragment owner;

    HeadlineAdapter2(HeadlineListFragment paramHeadlineListFragment) {
        this.owner = paramHeadlineListFragment;
    }

    /**
     * True if any mark has attribute code "sp"; an empty list gives false. It scans the whole list
     * rather than stopping at the first match.
     */
    private boolean hasSpecialMark(List<HeadlineMarksItem> paramList) {
        boolean i = false;
        Iterator localIterator = paramList.iterator();
        for (; ; ) {
            if (!localIterator.hasNext()) {
                return i;
            }
            if (!"sp".equals(((HeadlineMarksItem) localIterator.next()).getAttributeCode()))
                continue;
            i = true;
        }
    }

    /**
     * Returns null when the list is null; an index outside the list throws.
     */
    public HeadlineEntity getItemAt(int paramInt) {
        if (this.owner.headlines == null) {
            return null;
        }
        return this.owner.headlines.get(paramInt);
    }

    public int getCount() {
        if (this.owner.headlines == null) {
            return 0;
        }
        return this.owner.headlines.size();
    }

    public Object getItem(int paramInt) {
        return getItemAt(paramInt);
    }

    /**
     * The position doubles as the id, so ids do not stay stable when the list changes.
     */
    public long getItemId(int paramInt) {
        return paramInt;
    }

    public View getView(int paramInt, View paramView, ViewGroup parent) {
        View localView = paramView;
        HeadlineViewHolder localViewHolder;
        if (paramView == null) {
            // Inflated without a parent, so layout params on the root of headline_item are not
            // applied.
            localView = LayoutInflater.from(this.owner.getActivity()).inflate(R.layout.headline_item, null);
            localViewHolder = new HeadlineViewHolder(this);
            localViewHolder.coverImage = (ImageView) localView.findViewById(R.id.headline_cover_img);
            localViewHolder.badgeImage = (ImageView) localView.findViewById(R.id.headline_badge_img);
            localViewHolder.titleText = (TextView) localView.findViewById(R.id.headline_title);
            localViewHolder.tagImage = (ImageView) localView.findViewById(R.id.headline_tag_img);
            localViewHolder.introText = (TextView) localView.findViewById(R.id.headline_short_intro);
            localViewHolder.statText = (TextView) localView.findViewById(R.id.headline_stat);
            localViewHolder.timeText = (TextView) localView.findViewById(R.id.headline_pub_time);
            localViewHolder.itemView = localView.findViewById(R.id.dailyselection_item_layout);
            localViewHolder.typeText = (TextView) localView.findViewById(R.id.headline_type);
            localView.setTag(localViewHolder);
        } else {
            localViewHolder = (HeadlineViewHolder) paramView.getTag();
        }
        // Any binding error is logged and the row is returned as it is, so one bad item cannot
        // crash the list.
        try {
            HeadlineEntity localHeadlineEntity = getItemAt(paramInt);
            if (localHeadlineEntity != null) {
                // The cover is requested at 85x65 dp converted to pixels.
                int width = DisplayUtil.dipToPx(this.owner.getActivity(), 85.0F);
                int height = DisplayUtil.dipToPx(this.owner.getActivity(), 65.0F);
                String coverImage = localHeadlineEntity.getCoverImage();
                Context context = this.owner.getActivity();
                ImageView localImageView1 = localViewHolder.coverImage;
                ImageLoader.displayUrlResized(context, coverImage, localImageView1, width, height, true);
                // Badge and tag are hidden first because a recycled row may still show them from
                // its previous item.
                localViewHolder.badgeImage.setVisibility(View.GONE);
                localViewHolder.tagImage.setVisibility(View.GONE);
                localViewHolder.titleText.setText(localHeadlineEntity.getTitle());
                localViewHolder.introText.setText(localHeadlineEntity.getIntroduction());
                localViewHolder.timeText.setText(DateUtil.formatTime(localHeadlineEntity.getPublishTime()));
                if (this.showTypeName) {
                    localViewHolder.typeText.setText(localHeadlineEntity.typeName);
                    localViewHolder.typeText.setVisibility(View.VISIBLE);
                }
                List<HeadlineMarksItem> marks = localHeadlineEntity.getMarks();
                if ((marks != null) && (marks.size() > 0)) {
                    boolean hasSpecial = hasSpecialMark(marks);
                    if (hasSpecial) {
                        localViewHolder.badgeImage.setVisibility(View.VISIBLE);
                    }
                }
                // page views are shown only for items without an external redirect
                String redirectUrl = localHeadlineEntity.getRedirectUrl();
                // Blankness is tested on the trimmed URL, but the prefix is tested on the raw
                // value.
                if (redirectUrl == null || "".equals(redirectUrl.trim()) || localHeadlineEntity.getRedirectUrl().startsWith("selbezo://9/")) {
                    localViewHolder.statText.setVisibility(View.VISIBLE);
                    if (localHeadlineEntity.getStatPv() != null) {
                        String statText = ToolUtils.formatCount(localHeadlineEntity.getStatPv().getTotalCount(), this.owner.getActivity().getResources().getString(R.string.Headline_pv));
                        localViewHolder.statText.setText(statText);
                    } else {
                        // Without stats, the pv string is formatted with "0".
                        localViewHolder.statText.setText(String.format(this.owner.getActivity().getResources()
                                .getString(R.string.Headline_pv), "0"));
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the row's layout the same with or without
                    // the count.
                    localViewHolder.statText.setVisibility(View.INVISIBLE);
                }
                // A new listener is set on each bind, so a recycled row opens its current item.
                localViewHolder.itemView.setOnClickListener(new HeadlineClickListener(this, localHeadlineEntity));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return localView;
        }
        return localView;
    }
}
