/*
 * Binds the entries of a ReviewListState to rows of the review_simpleitem layout. getView recycles
 * rows through ReviewListViewHolder and sizes the cover by the fragment's resource type. It picks
 * a cover image source, greys titles that ReviewReadTracker reports as read, and shows either a
 * date or a file size according to the state's showDate flag. removeItem drops one entry, and the
 * change appears after the next notifyDataSetChanged.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.resource.ResourceReviewEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.DateUtil;
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.StringUtil;

import java.util.Iterator;

class ReviewListAdapter extends BaseAdapter {
    final ReviewListFragment fragment;
    /**
     * Items may be null, which getCount and getItem treat as an empty list.
     */
    private ReviewListState holder;

    public ReviewListAdapter(ReviewListFragment fragment, ReviewListState st) {
        this.fragment = fragment;
        this.holder = st;
    }

    /**
     * Removes only the first entry whose id matches res.id. Returning right after remove keeps the
     * iterator from being advanced over the changed list, which could throw
     * ConcurrentModificationException. A null or empty list is left as is.
     */
    public void removeItem(ResourceReviewEntity res) {
        if (this.holder != null && this.holder.items != null && this.holder.items.size() > 0) {
            Iterator iterator = this.holder.items.iterator();
            while (iterator.hasNext()) {
                ResourceReviewEntity i = (ResourceReviewEntity) iterator.next();
                if (i.id == res.id) {
                    this.holder.items.remove(i);
                    return;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return this.holder.items != null ? this.holder.items.size() : 0;
    }

    /**
     * Returns null for a null list or any position outside 0 to size-1, so callers can pass
     * header-shifted positions safely.
     */
    @Override
    public Object getItem(int position) {
        return (this.holder.items == null || position < 0 || position >= this.holder.items.size()) ? null : this.holder.items.get(position);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        ReviewListViewHolder hold;
        // A recycled row is reused only if its tag is a ReviewListViewHolder. Otherwise a fresh
        // row is inflated, and its views are looked up once and kept in the tag.
        if (convertView == null || !(convertView.getTag() instanceof ReviewListViewHolder)) {
            convertView = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.review_simpleitem, null);
            hold = new ReviewListViewHolder(this.fragment);
            hold.cover = (ImageView) convertView.findViewById(R.id.sitem_cover_img);
            hold.title = (TextView) convertView.findViewById(R.id.sitem_title_txt);
            hold.type = (TextView) convertView.findViewById(R.id.sitem_type_txt);
            hold.verifyBadge = (TextView) convertView.findViewById(R.id.sitem_verify_txt);
            hold.size = (TextView) convertView.findViewById(R.id.sitem_size_txt);
            hold.approvedCount = (TextView) convertView.findViewById(R.id.sitem_approved_txt);
            hold.unapprovedCount = (TextView) convertView.findViewById(R.id.sitem_unapproved_txt);
            convertView.setTag(hold);
        } else {
            hold = (ReviewListViewHolder) convertView.getTag();
        }
        // The cover size is set on every bind: maps get 110 by 65 dp, other types 70 by 70 dp.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hold.cover.getLayoutParams();
        if (this.fragment.resType == McResourceBaseTypeEnums.Map) {
            params.width = DisplayUtil.dipToPx(this.fragment.getActivity(), 110.0f);
            params.height = DisplayUtil.dipToPx(this.fragment.getActivity(), 65.0f);
        } else {
            params.width = DisplayUtil.dipToPx(this.fragment.getActivity(), 70.0f);
            params.height = DisplayUtil.dipToPx(this.fragment.getActivity(), 70.0f);
        }
        hold.cover.setLayoutParams(params);
        ResourceReviewEntity info = (ResourceReviewEntity) getItem(position);
        // For a null item the row keeps whatever a recycled view last showed.
        if (info != null) {
            if (StringUtil.isBlank(info.coverImage)) {
                if (this.fragment.resType == McResourceBaseTypeEnums.Map) {
                    hold.cover.setImageResource(R.drawable.resource_map_def);
                } else {
                    hold.cover.setImageResource(R.drawable.resource_skin_def);
                }
            } else if (info.coverImage.startsWith("/")) {
                ImageLoader.displayUrl(this.fragment.getActivity(), "http://img.assets.example" + info.coverImage, hold.cover);
            } else {
                ImageLoader.displayUrl(this.fragment.getActivity(), info.coverImage, hold.cover);
            }
            hold.title.setText(info.title);
            // Both colours are set explicitly because a recycled row may still carry the other
            // one.
            if (ReviewReadTracker.getInstance().isRead(info, this.fragment.resType)) {
                hold.title.setTextColor(this.fragment.getResources().getColor(R.color.text_d));
            } else {
                hold.title.setTextColor(this.fragment.getResources().getColor(R.color.text_3));
            }
            hold.type.setText(info.mcType == null ? "" : info.mcType.getTypeName());
            // With showDate the size field shows the month and day of updateTime instead of the
            // object's file size.
            if (this.holder.showDate) {
                hold.size.setText(DateUtil.monthDayDash.format(Long.valueOf(info.updateTime)));
            } else {
                hold.size.setText(FileSizeUtil.formatFileSize(this.fragment.getActivity(), info.objectSize));
            }
            hold.approvedCount.setText(ToolUtils.formatCount2(Integer.valueOf(info.approvedCounts), "%s"));
            hold.unapprovedCount.setText(ToolUtils.formatCount2(Integer.valueOf(info.unapprovedCounts), "%s"));
        }
        return convertView;
    }
}
