/*
 * Holds and fills one collection cell. The constructor finds the views, turns on the episode-count
 * badge and attaches a click listener, once per holder. bind then writes a VideoGroupInfo's cover,
 * name, view and comment counts and episode count into those views.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.video.VideoGroupInfo;

class VideoCollectionViewHolder extends RecyclerView.ViewHolder {
    final VideoCollectionListActivity activity;

    ImageView coverView;
    TextView nameView;
    TextView pvView;
    TextView commentView;
    TextView videoCountView;

    public VideoCollectionViewHolder(final VideoCollectionListActivity activity, final View itemView) {
        super(itemView);
        this.activity = activity;

        coverView = (ImageView) itemView.findViewById(R.id.cover);
        nameView = (TextView) itemView.findViewById(R.id.name);
        pvView = (TextView) itemView.findViewById(R.id.pv);
        commentView = (TextView) itemView.findViewById(R.id.comment);
        videoCountView = (TextView) itemView.findViewById(R.id.video_count);
        videoCountView.setVisibility(View.VISIBLE);
        videoCountView.setBackgroundResource(R.drawable.play_icon);
        // Attached here rather than in bind, so a recycled holder keeps a single listener that
        // reads its current adapter position.
        itemView.setOnClickListener(new VideoCollectionClickListener(this, activity));
    }

    public void bind(VideoGroupInfo item) {
        if (!TextUtils.isEmpty(item.coverImage)) {
            ImageLoader.displayUrl(activity, item.coverImage, coverView, true);
        } else {
            // Clears a recycled cell's previous cover when the group has none.
            coverView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        nameView.setText(item.name);
        pvView.setText(ToolUtils.formatCount2((int) item.pvCounts, "%s"));
        commentView.setText(ToolUtils.formatCount2((int) item.commentCounts, "%s"));
        // For example, 12 videos give "共12集".
        videoCountView.setText(String.format("共%d集", item.videoCounts));
        // The played check uses the group id. Both colours are set because a recycled cell keeps
        // its old colour.
        if (PlayRecordManager.getInstance().isPlayed(item.id)) {
            nameView.setTextColor(activity.getResources().getColor(R.color.video_list_item_text_played));
        } else {
            nameView.setTextColor(activity.getResources().getColor(R.color.video_list_item_text));
        }
    }
}
