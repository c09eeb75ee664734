/*
 * Backs a RecyclerView grid of numbered entries that it reads straight from the fragment's
 * gridItems list. RecyclerView calls onCreateViewHolder and onBindViewHolder, which cast and
 * forward to createHolder and bindHolder. The entry whose article id equals the fragment's
 * targetArticleId is drawn selected, so after changing either field the fragment has to notify the
 * adapter.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.video.VideoGroupItemInfo;

class GroupedVideosAdapter extends RecyclerView.Adapter {
    final GroupedVideosFragment fragment;

    GroupedVideosAdapter(GroupedVideosFragment fragment) {
        this.fragment = fragment;
    }

    public TitleViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new TitleViewHolder(fragment, inflater.inflate(R.layout.grid_title_item, parent, false));
    }

    public void bindHolder(TitleViewHolder holder, int position) {
        VideoGroupItemInfo item = fragment.gridItems.get(position);
        // A null entry or a null article leaves the recycled holder with the text and selected
        // state of whatever position it showed before.
        if (item != null && item.article != null) {
            holder.title.setText(String.valueOf(item.orderNum));
            holder.itemView.setSelected(item.article.id == fragment.targetArticleId);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty grid instead of failing.
        if (fragment.gridItems != null) {
            return fragment.gridItems.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((TitleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }
}
