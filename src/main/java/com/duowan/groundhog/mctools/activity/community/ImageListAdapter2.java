/*
 * Feeds the post editor's image strip. It shows one tile per path in the activity's imagePaths,
 * followed by an add tile while there are fewer than nine images. Paths starting with http are
 * remote images of an existing post, and all other paths are local files. Each image tile gets
 * preview and remove listeners that capture its position at bind time, and the remove listener
 * notifies this adapter so that positions are rebound.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.ImageUrl;
import com.selbezo.util.DensityUtil;

import java.io.File;

class ImageListAdapter2 extends RecyclerView.Adapter {
    final WritePostActivity activity;

    ImageListAdapter2(WritePostActivity activity) {
        this.activity = activity;
    }

    public MediaViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.listitem_image, parent, false);
        MediaViewHolder holder = new MediaViewHolder(activity, itemView);
        return holder;
    }

    public void bindItemViewHolder(final MediaViewHolder holder, final int position) {
        // Positions past the last path are the add tile. Its view is reset here because a recycled
        // holder may have been an image tile.
        if (position >= activity.imagePaths.size()) {
            holder.removeButton.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.coverImage.setImageResource(R.drawable.mcb_app_btn_add);
            holder.coverImage.setOnClickListener(new AddImageClickListener(this));
        } else {
            holder.removeButton.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.GONE);
            // Every image tile is 100dp high, and its width follows the image's aspect ratio.
            int height = DensityUtil.dpToPx(activity, 100);
            String path = activity.imagePaths.get(position);
            int imageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (path.startsWith("http")) {
                // The width comes from the post's ImageUrl at the same index; without one the tile
                // stays WRAP_CONTENT. E.g. an 800x600 image at a 300px height gives (800/600)*300
                // = 400px.
                if (activity.post != null && activity.post.imageList != null && activity.post.imageList.size() > position) {
                    ImageUrl imageUrl = activity.post.imageList.get(position);
                    imageWidth = (int) (((float) imageUrl.width / imageUrl.height) * height);
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
                lp.width = imageWidth;
                ImageLoader.displayUrl(activity, path, holder.coverImage, true);
            } else {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true; // 只解码出outWidth outHeight
                BitmapFactory.decodeFile(path, options);
                // Applies the same ratio rule to the decoded bounds, and the loader gets that
                // width and height as its target size.
                imageWidth = (int) (((float) options.outWidth / options.outHeight) * height);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
                lp.width = imageWidth;
                ImageLoader.displayFile(activity, new File(path), holder.coverImage, imageWidth, height, true, null);
            }
            holder.coverImage.setOnClickListener(new PreviewImageClickListener(this, position));
            holder.removeButton.setOnClickListener(new RemoveImageClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        int count = activity.imagePaths == null ? 0 : activity.imagePaths.size();
        // Caps the strip at nine tiles: 3 paths give 4 items with the add tile last, and 9 or more
        // paths give 9 items with no add tile.
        if (count >= 9) {
            count = 9;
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
