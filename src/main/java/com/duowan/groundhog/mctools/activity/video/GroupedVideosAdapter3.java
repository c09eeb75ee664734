/*
 * Feeds the grouped-video list from the fragment's groupItems. It inflates one item layout per
 * holder and binds the title, the cover image and the selection state for each position. It reads
 * groupItems and targetArticleId from the fragment on every bind, so the fragment owns the data.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.video.VideoGroupItemInfo;
import com.selbezo.model.entity.video.VideoSimpleInfo;

/**
 * 视频合集视频缩略图
 */
class GroupedVideosAdapter3 extends RecyclerView.Adapter<GroupedVideoViewHolder2> {
    final GroupedVideosFragment fragment;

    GroupedVideosAdapter3(GroupedVideosFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public GroupedVideoViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new GroupedVideoViewHolder2(fragment, inflater.inflate(R.layout.grouped_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupedVideoViewHolder2 holder, int position) {
        VideoGroupItemInfo itemInfo = fragment.groupItems.get(position);
        VideoSimpleInfo info = itemInfo != null ? itemInfo.article : null;
        // Entries with no article are left unbound. A recycled holder then keeps whatever it
        // showed last.
        if (itemInfo == null || info == null) {
            return;
        }

        // A non-empty alias wins over the article's own title.
        holder.title.setText(!TextUtils.isEmpty(itemInfo.aliasName) ? itemInfo.aliasName : info.title);
        if (!TextUtils.isEmpty(info.coverImage)) {
            ImageLoader.displayUrl(fragment.getActivity(), info.coverImage, holder.thumbnail, true);
        } else {
            // Without a cover, a transparent drawable replaces any image left in a recycled
            // holder.
            holder.thumbnail.setImageDrawable(new ColorDrawable(0));
        }

        // An item counts as selected only when its article id equals the fragment's
        // targetArticleId. Both the selected state and the mark are set on every bind, so recycled
        // views never carry a stale selection.
        holder.itemView.setSelected(info.id == fragment.targetArticleId);
        holder.selectedMark.setVisibility(info.id == fragment.targetArticleId ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return fragment.groupItems != null ? fragment.groupItems.size() : 0;
    }
}
