/*
 * RecyclerView adapter for the photos attached to a post being edited. Paths in the activity's
 * selectedImages fill the leading cells, and while fewer than 9 are chosen one extra cell invites
 * adding more. Remote images take their width from post.imageList at the same position and record
 * that image's id in the holder's tag, which the remove listener reads; local files are measured
 * from disk. Each cell is 100dp high and as wide as its aspect ratio gives.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.util.DensityUtil;

import java.io.File;

class PhotoGridAdapter extends RecyclerView.Adapter {
    final VFansTopicDetailActivity activity;

    PhotoGridAdapter(VFansTopicDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Create photo viewholder
     */
    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        View view = activity.inflater.inflate(R.layout.common_image_item, parent, false);
        return new PhotoViewHolder(activity, view);
    }

    /**
     * Bind photo viewholder
     */
    public void bindPhotoViewHolder(PhotoViewHolder holder, final int position) {
        // Positions below the image count show a photo; the single position after them is the add
        // tile.
        if (position < activity.selectedImages.size()) {
            // Cleared first so a recycled holder does not keep an image id from a previous photo.
            holder.tag = null;
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.indexView.setVisibility(View.GONE);
            // 100dp converted to pixels is the cell height that widths are scaled from.
            int width = DensityUtil.dipToPx(activity.context, 100);
            String imagePath = activity.selectedImages.get(position);
            // Paths starting with "http" are remote images already on the post; others are local
            // files.
            if (imagePath.startsWith("http")) {
                int targetWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (activity.post != null && activity.post.imageList != null && activity.post.imageList.size() > position) {
                    // Width follows the stored aspect ratio: an 800x400 image with a 200px base
                    // gives 400px; without matching post data the width wraps content.
                    targetWidth = (int) ((float) activity.post.imageList.get(position).width / activity.post.imageList.get(position).height * width);
                    holder.tag = activity.post.imageList.get(position).tieImageId;
                }
                RelativeLayout.LayoutParams dynamicParams = (RelativeLayout.LayoutParams) holder.photoView.getLayoutParams();
                dynamicParams.width = targetWidth;
                ImageLoader.displayUrl(activity.context, imagePath, holder.photoView, true);
            } else {
                // Decoding bounds only reads the file's size without loading pixels, giving
                // outWidth and outHeight for the ratio.
                BitmapFactory.Options imageOpts = new BitmapFactory.Options();
                imageOpts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, imageOpts);
                // Same ratio rule as remote images, e.g. 300x600 with a 200px base gives 100px.
                int targetWidth = (int) ((float) imageOpts.outWidth / imageOpts.outHeight * width);
                RelativeLayout.LayoutParams dynamicParams = (RelativeLayout.LayoutParams) holder.photoView.getLayoutParams();
                dynamicParams.width = targetWidth;
                ImageLoader.displayFile(activity.context, new File(imagePath), holder.photoView, targetWidth, width, true, null);
            }
            holder.photoView.setOnClickListener(new PhotoPreviewClickListener(this, position));
            holder.deleteButton.setOnClickListener(new RemovePhotoClickListener(this, holder, position));
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.indexView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams photoViewParams = (RelativeLayout.LayoutParams) holder.photoView.getLayoutParams();
            // The add tile resets width and height so a recycled photo cell does not keep a
            // photo's size.
            photoViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            photoViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.photoView.setImageResource(R.drawable.ic_add_photo);
            holder.photoView.setOnClickListener(new AddPhotoClickListener(this));
        }
    }

    /**
     * Get item count
     */
    @Override
    public int getItemCount() {
        int size = 0;
        if (activity.selectedImages != null) {
            size = activity.selectedImages.size();
        }
        // Example: 3 images give 4 cells including the add tile; at 9 images the tile is dropped
        // and the count stays 9.
        return size < 9 ? size + 1 : 9;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhotoViewHolder((PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createPhotoViewHolder(viewGroup, viewType);
    }
}
