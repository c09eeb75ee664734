/*
 * Lists the items of a video group. Each row shows the item's article: alias name or title, intro,
 * cover, view count and publish day. The row whose article id equals groupId gets a visible
 * marker, and its texts are coloured by whether PlayRecordManager reports that article as played.
 * Rows are recycled through a GroupedVideoViewHolder kept in the view's tag.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.video.VideoGroupItemInfo;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.util.DateUtil;

import java.util.ArrayList;

public class GroupedVideosAdapter2 extends BaseAdapter {
    /**
     * Holds the caller's list itself, not a copy; null counts as an empty list.
     */
    private ArrayList<VideoGroupItemInfo> items;
    /**
     * Compared with each article's id to decide which row shows the current marker.
     */
    private long groupId = 0;
    private boolean highlightEnabled = true;

    public GroupedVideosAdapter2() {
    }

    public GroupedVideosAdapter2(long groupId, ArrayList<VideoGroupItemInfo> items) {
        this.groupId = groupId;
        this.items = items;
    }

    /**
     * Replaces the whole list and asks attached views to redraw.
     */
    public void setItems(ArrayList<VideoGroupItemInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is none to recycle. Its holder is stored as the
        // tag so the lookup below works for new and recycled rows alike.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item_grid_video_1, parent, false);
            GroupedVideoViewHolder vh = new GroupedVideoViewHolder();
            vh.coverView = (ImageView) convertView.findViewById(R.id.cover);
            vh.nameView = (TextView) convertView.findViewById(R.id.name);
            vh.introView = (TextView) convertView.findViewById(R.id.intro);
            vh.pvView = (TextView) convertView.findViewById(R.id.pv);
            vh.dateView = (TextView) convertView.findViewById(R.id.date);
            vh.currentMarker = convertView.findViewById(R.id.current_marker);
            convertView.setTag(vh);
        }

        GroupedVideoViewHolder vh = (GroupedVideoViewHolder) convertView.getTag();
        VideoGroupItemInfo item = items.get(position);
        VideoSimpleInfo article = item.article;
        if (article != null) {
            // A non-empty alias name wins over the article title.
            vh.nameView.setText(!TextUtils.isEmpty(item.aliasName) ? item.aliasName : article.title);
            vh.introView.setText(article.introduction);
            if (!TextUtils.isEmpty(article.coverImage)) {
                ImageLoader.displayUrl(parent.getContext(), article.coverImage, vh.coverView, true);
            } else {
                // Clears the cover so a recycled row does not keep the previous article's image.
                vh.coverView.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // The total view count is narrowed to int before formatting.
            vh.pvView.setText(ToolUtils.formatCount2((int) article.statPv.totalCount, "%s"));
            vh.dateView.setText(DateUtil.formatDayLabel(article.publishTime));

            // INVISIBLE rather than GONE keeps the marker's space, so every row has the same
            // layout.
            vh.currentMarker.setVisibility(article.id == groupId ? View.VISIBLE : View.INVISIBLE);

            // Both colours are set on every branch because a recycled row keeps whatever colours
            // it had before.
            if (highlightEnabled) {
                if (PlayRecordManager.getInstance().isPlayed(article.id)) {
                    vh.nameView.setTextColor(parent.getResources().getColor(R.color.video_list_item_text_played));
                    vh.introView.setTextColor(parent.getResources().getColor(R.color.video_list_item_subtext_played));
                } else {
                    vh.nameView.setTextColor(parent.getResources().getColor(R.color.video_list_item_text));
                    vh.introView.setTextColor(parent.getResources().getColor(R.color.video_list_item_subtext));
                }
            } else {
                vh.nameView.setTextColor(parent.getResources().getColor(R.color.video_list_item_text));
                vh.introView.setTextColor(parent.getResources().getColor(R.color.video_list_item_subtext));
            }
        }

        return convertView;
    }
}
