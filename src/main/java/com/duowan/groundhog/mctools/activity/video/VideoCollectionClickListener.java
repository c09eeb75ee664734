/*
 * Opens the collection behind a tapped grid cell. It logs a statistics event tagged with the group
 * id. It then opens the video detail screen for the group's article when videoFlag is non-zero, or
 * the headline article screen otherwise.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

import com.duowan.groundhog.mctools.activity.headlines.HeadlineHandler;
import com.selbezo.model.entity.video.VideoGroupInfo;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.util.StatisticsUtil;

class VideoCollectionClickListener implements View.OnClickListener {

    final VideoCollectionViewHolder holder;
    final VideoCollectionListActivity activity;

    VideoCollectionClickListener(final VideoCollectionViewHolder holder, final VideoCollectionListActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so it follows inserts made after the row was bound.
        VideoGroupInfo group = holder.activity.collections.get(holder.getAdapterPosition());
        VideoSimpleInfo article = group.article;

        if (article != null) {
            StatisticsUtil.onEvent(holder.activity, "click_video_collections_item|" + holder.activity.collections.get(holder.getAdapterPosition()).id,
                    "");

            if (article.videoFlag != 0) {
                VideoDetailActivity.launchWithGroup(holder.activity, article.id, group.id);
            } else {
                // The article id is narrowed to int for this call.
                HeadlineHandler.getInstance().toActicleDetail(holder.activity, (int) article.id, article.title,
                        article.coverImage, article.typeId);
            }
        }
    }
}
