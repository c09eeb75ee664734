/*
 * Binds the fragment's imagePaths list to screenshot cells in a RecyclerView. Each path is a
 * placeholder marker, the add-image marker, an http URL loaded through ImageLoader, or a local
 * file whose bounds are read to size its thumbnail. Listeners capture the bound position and call
 * back into the fragment to pick, preview or delete images. Only position 0 shows the badge.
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

class ScreenshotAdapter extends RecyclerView.Adapter<ImageViewHolder5> {
    final ContributeFragment fragment;

    ScreenshotAdapter(ContributeFragment fragment) {
        this.fragment = fragment;
    }

    public ImageViewHolder5 newImageViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.contribute_image_view, parent, false);
        return new ImageViewHolder5(fragment, view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder5 holder, int position) {
        bindImage(holder, position);
    }

    @Override
    public ImageViewHolder5 onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return newImageViewHolder(viewGroup, viewType);
    }

    public void bindImage(final ImageViewHolder5 holder, final int position) {
        String path = fragment.imagePaths.get(position);
        // Both branches set the visibility because holders are reused; otherwise a recycled holder
        // would keep the badge on a later cell.
        if (position == 0) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }
        // A recycled holder keeps the click of the cell it showed before until it is cleared here.
        holder.imageView.setOnClickListener(null);
        // -2为占位符
        if (path.equals("-2")) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.imageView.setImageResource(R.drawable.ic_placeholder);
            // The delete button is hidden for marker cells, since a reused holder may have shown
            // it for a real image.
            holder.deleteButton.setVisibility(View.GONE);
            return;
        }
        // -1为最后一个增加图片的icon
        if (path.equals("-1")) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.imageView.setImageResource(R.drawable.ic_add_photo);
            holder.imageView.setOnClickListener(new AddImageClickListener5(this));
            holder.deleteButton.setVisibility(View.GONE);
            return;
        }

        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Remote images are loaded by URL and get no delete button.
        if (path.startsWith("http")) {
            // 网络路径
            ImageLoader.displayUrl(fragment.getActivity(), path, holder.imageView);
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 该属性设置true只解析图片的边沿
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int imagewidth = options.outWidth;
            int imageheight = options.outHeight;
            // Thumbnails keep their aspect ratio at a 100dp height. For example, a 1200x800 image
            // at density 2 gives a height of 200 px and a width of 1.5 * 200 = 300 px. A file with
            // unreadable bounds gets no image and no click, but still gets a delete button.
            if (imagewidth > 0 && imageheight > 0) {
                int minHeight = DensityUtil.dpToPx(fragment.context, 100);
                int width = (int) (((float) imagewidth / (float) imageheight) * minHeight);
                ImageLoader.displayFile(fragment.getActivity(), new File(path), holder.imageView, width, minHeight, true,null);
                holder.imageView.setOnClickListener(new ImageClickListener3(this, position));
            }

            holder.deleteButton.setVisibility(View.VISIBLE);
            // The listener holds this bind's position. After a delete, notifyDataSetChanged
            // rebinds every cell, so the positions are current again.
            holder.deleteButton.setOnClickListener(new ImageDeleteListener2(this, position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of throwing.
        return fragment.imagePaths == null ? 0 : fragment.imagePaths.size();
    }
}
