/*
 * Binds search results from the activity's reviews list to review_simpleitem rows, recycling them
 * through ReviewSearchViewHolder. Each bind sizes the cover by the activity's current
 * resourceType, picks the cover image source and greys titles that ReviewReadTracker marks read.
 * It shows the verify badge for verify values 0 and 1, and always shows the file size rather than
 * a date. It reads activity.reviews on every call, so appended results appear after
 * notifyDataSetChanged.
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
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.StringUtil;

class ReviewSearchAdapter extends BaseAdapter {
    final ReviewSearchActivity activity;

    ReviewSearchAdapter(ReviewSearchActivity reviewSearchActivity) {
        this.activity = reviewSearchActivity;
    }

    @Override
    public int getCount() {
        return this.activity.reviews != null ? this.activity.reviews.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or any position outside 0 to size-1.
        return (this.activity.reviews == null || position < 0 || position >= this.activity.reviews.size()) ? null : this.activity.reviews.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReviewSearchViewHolder hold;
        // A recycled row is reused only when its tag is a ReviewSearchViewHolder. Otherwise a
        // fresh row is inflated and its views are stored in the tag.
        if (convertView == null || !(convertView.getTag() instanceof ReviewSearchViewHolder)) {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.review_simpleitem, null);
            hold = new ReviewSearchViewHolder(this.activity);
            hold.cover = (ImageView) convertView.findViewById(R.id.sitem_cover_img);
            hold.title = (TextView) convertView.findViewById(R.id.sitem_title_txt);
            hold.type = (TextView) convertView.findViewById(R.id.sitem_type_txt);
            hold.verifyBadge = (TextView) convertView.findViewById(R.id.sitem_verify_txt);
            hold.size = (TextView) convertView.findViewById(R.id.sitem_size_txt);
            hold.approvedCount = (TextView) convertView.findViewById(R.id.sitem_approved_txt);
            hold.unapprovedCount = (TextView) convertView.findViewById(R.id.sitem_unapproved_txt);
            convertView.setTag(hold);
        } else {
            hold = (ReviewSearchViewHolder) convertView.getTag();
        }
        // resourceType changes when another type is selected, so the cover size is recomputed on
        // each bind: maps get 110 by 65 dp, other types 70 by 70 dp.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hold.cover.getLayoutParams();
        if (this.activity.resourceType == McResourceBaseTypeEnums.Map) {
            params.width = DisplayUtil.dipToPx(this.activity, 110.0f);
            params.height = DisplayUtil.dipToPx(this.activity, 65.0f);
        } else {
            params.width = DisplayUtil.dipToPx(this.activity, 70.0f);
            params.height = DisplayUtil.dipToPx(this.activity, 70.0f);
        }
        hold.cover.setLayoutParams(params);
        ResourceReviewEntity info = (ResourceReviewEntity) getItem(position);
        // For a null item the row keeps whatever a recycled view last showed.
        if (info != null) {
            if (StringUtil.isBlank(info.coverImage)) {
                if (this.activity.resourceType == McResourceBaseTypeEnums.Map) {
                    hold.cover.setImageResource(R.drawable.resource_map_def);
                } else {
                    hold.cover.setImageResource(R.drawable.resource_skin_def);
                }
            } else if (info.coverImage.startsWith("/")) {
                ImageLoader.displayUrl(this.activity, "http://img.assets.example" + info.coverImage, hold.cover);
            } else {
                ImageLoader.displayUrl(this.activity, info.coverImage, hold.cover);
            }
            hold.title.setText(info.title);
            // Both colours are set explicitly because a recycled row may still carry the other
            // one.
            if (ReviewReadTracker.getInstance().isRead(info, this.activity.resourceType)) {
                hold.title.setTextColor(this.activity.getResources().getColor(R.color.text_d));
            } else {
                hold.title.setTextColor(this.activity.getResources().getColor(R.color.text_3));
            }
            // The badge shows only when verify is exactly 0 or 1. A null or any other value, such
            // as 2, hides it with GONE, which also frees its space.
            if (info.verify == null || !(info.verify.intValue() == 0 || info.verify.intValue() == 1)) {
                hold.verifyBadge.setVisibility(View.GONE);
            } else {
                hold.verifyBadge.setVisibility(View.VISIBLE);
            }
            hold.type.setText(info.mcType == null ? "" : info.mcType.getTypeName());
            hold.size.setText(FileSizeUtil.formatFileSize(this.activity, info.objectSize));
            hold.approvedCount.setText(ToolUtils.formatCount2(Integer.valueOf(info.approvedCounts), "%s"));
            hold.unapprovedCount.setText(ToolUtils.formatCount2(Integer.valueOf(info.unapprovedCounts), "%s"));
        }
        return convertView;
    }
}
