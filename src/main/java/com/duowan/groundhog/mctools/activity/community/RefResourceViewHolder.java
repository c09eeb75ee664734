/*
 * Holds text and layout view references for TopicDetailActivity and builds a container with one
 * row per referenced resource in the activity's refResources. fillResourceList rebuilds the
 * container from scratch on each call and hides it when the list is null or empty. Each row shows
 * a cover image, title, type label, author and formatted size. A thin divider separates rows, and
 * tapping a row opens its resource through RefResourceClickListener.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.community.PostRefResource;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.FileSizeUtil;

class RefResourceViewHolder extends ReplyViewHolder2 {
    public TextView replyCountView;
    public TextView forumNameView;
    public TextView levelView;
    public TextView floorView;
    public TextView tagView;
    public TextView extraView;
    public View dividerView;
    public LinearLayout resourceContainer;
    public View divider;
    public TextView tiebaView, tieTypeView, likeCountView, pvCountView;
    public TextView essenceView, lockView, pinView, muteUserView, recommendView;
    public TextView titleView;
    public TextView authorView;
    public TextView timeView;
    public TextView detailView;
    public TextView viewCountView;
    /**
     * Kept so that rows can be inflated, images loaded and clicks routed to the activity that owns
     * refResources.
     */
    final TopicDetailActivity activity;

    RefResourceViewHolder(TopicDetailActivity topicDetailActivity) {
        super(topicDetailActivity);
        this.activity = topicDetailActivity;
    }

    /**
     * Always removes the old rows first, so calling it again after refResources changes does not
     * duplicate entries.
     */
    final void fillResourceList() {
        this.resourceContainer.removeAllViews();
        if (this.activity.refResources == null || this.activity.refResources.size() == 0) {
            this.resourceContainer.setVisibility(View.GONE);
            return;
        }
        // hasPrevious puts a divider before every added row except the first. Null entries add
        // neither a row nor a divider; for example, entries [A, null, B] give A, divider, B.
        boolean hasPrevious = false;
        // Margin and divider height are converted from dp to pixels: 10 dp of side margin and a 1
        // dp line.
        int margin = DensityUtil.dip2px(this.activity, 10);
        int dividerHeight = DensityUtil.dip2px(this.activity, 1);
        for (int i = 0; i < this.activity.refResources.size(); i++) {
            PostRefResource entry = this.activity.refResources.get(i);
            if (entry != null) {
                if (hasPrevious) {
                    View divider = new View(this.activity);
                    divider.setBackgroundColor(-923949);
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
                    p.setMargins(margin, 0, margin, 0);
                    this.resourceContainer.addView(divider, p);
                }
                hasPrevious = true;
                View convertView = this.activity.getLayoutInflater().inflate(R.layout.post_detail_reply2_ref_resource_item, null);
                ImageView img = (ImageView) convertView.findViewById(R.id.cover_view);
                // A cover path that is missing or does not start with http is treated as relative
                // and prefixed with a fixed image host before loading.
                if (entry.coverImage == null || !entry.coverImage.startsWith("http")) {
                    ImageLoader.displayUrl(this.activity, "http://img.example" + entry.coverImage, img, true);
                } else {
                    ImageLoader.displayUrl(this.activity, entry.coverImage, img, true);
                }
                ((TextView) convertView.findViewById(R.id.title_view)).setText(entry.title);
                TextView label = (TextView) convertView.findViewById(R.id.type_label);
                // The label is set only for the four known base types; any other innerTypeId
                // leaves the label unchanged.
                if (entry.innerTypeId.intValue() == McResourceBaseTypeEnums.Map.getCode()) {
                    label.setText(McResourceBaseTypeEnums.Map.getName());
                } else if (entry.innerTypeId.intValue() == McResourceBaseTypeEnums.Script.getCode()) {
                    label.setText(McResourceBaseTypeEnums.Script.getName());
                } else if (entry.innerTypeId.intValue() == McResourceBaseTypeEnums.Texture.getCode()) {
                    label.setText(McResourceBaseTypeEnums.Texture.getName());
                } else if (entry.innerTypeId.intValue() == McResourceBaseTypeEnums.Skin.getCode()) {
                    label.setText(McResourceBaseTypeEnums.Skin.getName());
                }
                ((TextView) convertView.findViewById(R.id.author_view)).setText("发布者:" + entry.authorUserName);
                ((TextView) convertView.findViewById(R.id.size_view)).setText(FileSizeUtil.formatFileSize(this.activity, entry.objectSize != null ? entry.objectSize.intValue() + "" : ""));
                // Each row fills the container's width and takes its own height.
                this.resourceContainer.addView(convertView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                convertView.setOnClickListener(new RefResourceClickListener(this, entry));
            }
        }
        // Reached only for a non-empty list; if every entry is null, the container is visible but
        // has no rows.
        this.resourceContainer.setVisibility(View.VISIBLE);
    }
}
