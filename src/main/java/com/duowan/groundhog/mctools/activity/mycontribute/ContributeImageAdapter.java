/*
 * RecyclerView adapter for the publish fragment's image grid; it reads its rows directly from
 * fragment.imagePaths. Each path is either a marker or an image. "-2" shows a placeholder, "-1"
 * shows the add button that opens the picker, an http path is loaded from the network, and any
 * other path is treated as a local file that can be previewed and deleted. Click listeners capture
 * the bound position, so the list must be rebound with notifyDataSetChanged whenever it changes,
 * as the delete listener does.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.util.DensityUtil;

import java.io.File;

class ContributeImageAdapter extends RecyclerView.Adapter {

    final ContributePublishFragment fragment;

    ContributeImageAdapter(ContributePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImageView((ImageViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null path list gives zero rows instead of failing.
        return fragment.imagePaths == null ? 0 : fragment.imagePaths.size();
    }

    public ImageViewHolder createImageView(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(fragment.getActivity())
                .inflate(R.layout.contribute_publish_image_item, parent, false);
        // Each holder keeps the fragment, so cells and their listeners reach shared state through
        // it.
        return new ImageViewHolder(fragment, v);
    }

    public void bindImageView(ImageViewHolder holder, int position) {
        String imagePath = fragment.imagePaths.get(position);
        // Position 0 is treated as the cover whatever its path holds, including a marker.
        if (position == 0) {
            holder.coverBadge.setVisibility(View.VISIBLE);
        } else {
            holder.coverBadge.setVisibility(View.GONE);
        }

        // A recycled holder keeps the click of the cell it showed before until it is cleared here.
        holder.imageView.setOnClickListener(null);
        // "-2" marks a placeholder picture, "-1" the add button
        if (imagePath.equals("-2")) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.imageView.setImageResource(R.drawable.default_image_picture);
            holder.deleteButton.setVisibility(View.GONE);
        } else if (imagePath.equals("-1")) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.imageView.setImageResource(R.drawable.default_image_add);
            holder.imageView.setOnClickListener(new AddImageClickListener(this));
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imagePath.startsWith("http")) {
                ImageLoader.displayUrl(fragment.getActivity(), imagePath, holder.imageView);
                // Remote images get no delete button; only local files can be removed from the
                // grid.
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Only the image bounds are decoded here, no pixels, so the size can be read
                // without loading the bitmap.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, opts);
                int imgW = opts.outWidth;
                int imgH = opts.outHeight;
                // When the file cannot be decoded the reported sizes are not positive. In that
                // case no image is loaded and no preview click is set, but the delete button still
                // appears so the entry can be removed.
                if (imgW > 0 && imgH > 0) {
                    int thumbH = DensityUtil.dpToPx(fragment.context, 100);
                    // The thumbnail is 100dp high and its width follows the aspect ratio. For
                    // example, a 1200x800 image with 100dp = 300px gives a width of 1200/800*300 =
                    // 450px.
                    int thumbW = (int) ((float) imgW / imgH * thumbH);
                    ImageLoader.displayFile(fragment.getActivity(), new File(imagePath), holder.imageView, thumbW, thumbH,
                            true, null);
                    holder.imageView.setOnClickListener(new ImageItemClickListener(this, position));
                }
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setOnClickListener(new ImageDeleteClickListener(this, position));
            }
        }
    }
}
