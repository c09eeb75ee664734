/*
 * Shows the fragment's forumList in a RecyclerView as small avatar items, each with a rounded icon
 * and a short label. onCreateViewHolder and onBindViewHolder delegate to the typed
 * createItemViewHolder and bindItemViewHolder. The item count reads the fragment's list on each
 * call.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.community.Forum;
import com.selbezo.util.DensityUtil;

class ForumListAdapter extends RecyclerView.Adapter {
    final ForumListFragment fragment;

    ForumListAdapter(ForumListFragment fragment) {
        this.fragment = fragment;
    }

    public AvatarItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.avatar_item_mini, parent, false);
        return new AvatarItemViewHolder(fragment, itemView);
    }

    public void bindItemViewHolder(AvatarItemViewHolder holder, int position) {
        // A null entry is skipped, so a recycled holder keeps whatever it last showed.
        Forum fm = fragment.forumList.get(position);
        if (fm != null) {
            // Relative icon paths get the image host prepended, as in the grid cells.
            if (fm.iconUrl != null && fm.iconUrl.startsWith("http")) {
                ImageLoader.displayRounded(fragment.context, fm.iconUrl, holder.avatar, DensityUtil.dpToPx(fragment.context, 45), DensityUtil.dpToPx(fragment.context, 45), -1.0F);
            } else {
                ImageLoader.displayRounded(fragment.context, "http://img.imagehost.example" + fm.iconUrl, holder.avatar, DensityUtil.dpToPx(fragment.context, 45), DensityUtil.dpToPx(fragment.context, 45), -1.0F);
            }
            holder.label.setText(fm.name.length() > 4 ? fm.name.substring(0, 4) : fm.name);//最多4个字符
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before the fragment sets the list.
        return fragment.forumList == null ? 0 : fragment.forumList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((AvatarItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
