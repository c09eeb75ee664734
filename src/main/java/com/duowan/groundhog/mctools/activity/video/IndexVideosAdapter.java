/*
 * Feeds the episode list from the fragment's relatedItems. It inflates one item layout per holder
 * and binds the title, the cover image and the selection mark per position. The selection is
 * derived from the fragment's targetArticleId.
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
 * 分集
 */
class IndexVideosAdapter extends RecyclerView.Adapter<IndexVideoViewHolder> {
    final GroupedVideosFragment fragment;

    IndexVideosAdapter(GroupedVideosFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public IndexVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new IndexVideoViewHolder(fragment, inflater.inflate(R.layout.index_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(IndexVideoViewHolder holder, int position) {
        VideoGroupItemInfo itemInfo = fragment.relatedItems.get(position);
        VideoSimpleInfo info = itemInfo.article;
        if (itemInfo == null || info == null) {
            return;
        }

        // A non-empty alias is shown instead of the article title.
        holder.title.setText(!TextUtils.isEmpty(itemInfo.aliasName) ? itemInfo.aliasName : info.title);
        if (!TextUtils.isEmpty(info.coverImage)) {
            ImageLoader.displayUrl(fragment.getActivity(), info.coverImage, holder.thumbnail, true);
        } else {
            // The transparent drawable clears an image left over in a recycled holder when there
            // is no cover URL.
            holder.thumbnail.setImageDrawable(new ColorDrawable(0));
        }
        // The mark is visible only for the article whose id equals targetArticleId. INVISIBLE
        // rather than GONE keeps the layout the same for every item.
        holder.selectedMark.setVisibility(info.id == fragment.targetArticleId ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setSelected(info.id == fragment.targetArticleId);
    }

    @Override
    public int getItemCount() {
        // A null relatedItems list yields zero items.
        return fragment.relatedItems != null ? fragment.relatedItems.size() : 0;
    }
}
