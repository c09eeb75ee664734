/*
 * Feeds the post editor's resource strip. It shows one tile per entry in the activity's resources
 * list, each with a cover image and title, followed by an add tile while there are fewer than five
 * resources. Tiles reuse MediaViewHolder and the listitem_image layout, as the image strip does.
 * Each resource tile gets preview and remove listeners holding its bind-time position, and the
 * remove listener notifies this adapter so that positions are rebound.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.DensityUtil;

class ResourceListAdapter extends RecyclerView.Adapter {
    final WritePostActivity activity;

    ResourceListAdapter(WritePostActivity activity) {
        this.activity = activity;
    }

    public MediaViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.listitem_image, parent, false);
        MediaViewHolder holder = new MediaViewHolder(activity, itemView);
        return holder;
    }

    public void bindItemViewHolder(final MediaViewHolder holder, final int position) {
        // Positions past the last resource are the add tile, so a recycled holder's remove button,
        // title and size are reset here.
        if (position >= activity.resources.size()) {
            holder.removeButton.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.GONE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.coverImage.setImageResource(R.drawable.mcb_app_btn_add);
            holder.coverImage.setOnClickListener(new AddResourceClickListener(this));
        } else {
            holder.removeButton.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.VISIBLE);
            holder.titleText.setText(activity.resources.get(position).getTitle());
            int imageWidth = DensityUtil.dpToPx(activity, 170);
            int height = DensityUtil.dpToPx(activity, 100);
            int width;
            // Skin covers are square at 100dp by 100dp; every other type is 170dp wide by 100dp
            // high.
            if (activity.resources.get(position).getBaseTypeId() == McResourceBaseTypeEnums.Skin.getCode()) {//皮肤
                width = height;
            } else {
                width = imageWidth;
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
            lp.width = width;
            lp.height = height;
            // Cover images are always loaded by URL here, unlike the image strip, which also loads
            // local files.
            ImageLoader.displayUrl(activity, activity.resources.get(position).getCoverImage(), holder.coverImage, true);
            holder.coverImage.setOnClickListener(new PreviewResourceClickListener(this, position));
            holder.removeButton.setOnClickListener(new RemoveResourceClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        int count = activity.resources == null ? 0 : activity.resources.size();
        // Caps the strip at five tiles: 2 resources give 3 items with the add tile last, and 5 or
        // more give 5 items with no add tile.
        if (count >= 5) {
            count = 5;
        } else {
            count++;
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((MediaViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
