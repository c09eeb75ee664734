/*
 * RecyclerView adapter for the fragment's selectedFiles list of image paths. Two sentinel paths
 * get fixed icons: "-2" has no click action, and "-1" opens the image picker. Any other path is a
 * URL or a local file shown with a delete button. Position 0 also shows the cover mark. The click
 * and delete listeners store the position they were bound at.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.util.DensityUtil;

import java.io.File;
import android.view.View;

class ImageAdapter3 extends RecyclerView.Adapter<ImageViewHolder4> {
    final TextureContributeFragment fragment;

    ImageAdapter3(TextureContributeFragment fragment) {
        this.fragment = fragment;
    }

    public int getItemCount() {
        // A null list counts as empty.
        return this.fragment.selectedFiles == null ? 0 : this.fragment.selectedFiles.size();
    }

    public void onBindViewHolder(ImageViewHolder4 holder, int position) {
        String path = this.fragment.selectedFiles.get(position);
        if (position == 0) {
            holder.coverMark.setVisibility(View.VISIBLE);
        } else {
            holder.coverMark.setVisibility(View.GONE);
        }
        // A recycled holder keeps the click of the cell it showed before until it is cleared here.
        holder.image.setOnClickListener(null);
        if (path.equals("-2")) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.image.setImageResource(R.drawable.image_adapter_icon);
            holder.deleteButton.setVisibility(View.GONE);
            return;
        } else if (path.equals("-1")) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.image.setImageResource(R.drawable.image_adapter_icon_2);
            holder.image.setOnClickListener(new AddImageClickListener4(this));
            holder.deleteButton.setVisibility(View.GONE);
            return;
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Paths starting with "http" are loaded as URLs with no size calculation and no
            // preview click.
            if (path.startsWith("http")) {
                ImageLoader.displayUrl(this.fragment.getActivity(), path, holder.image);
            } else {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // inJustDecodeBounds makes decodeFile read only the size into opt, without loading
                // the pixels.
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opt);
                int imgWidth = opt.outWidth;
                int imgHeight = opt.outHeight;
                // A size of zero or less means the file could not be read as an image. Such a cell
                // gets no picture and no preview click, but it still gets a delete button.
                if (!(imgWidth <= 0 || imgHeight <= 0)) {
                    int targetHeight = DensityUtil.dipToPx(this.fragment.context, 100);
                    // Width keeps the image's aspect ratio at a fixed height of 100 dp. For
                    // example, if dipToPx returns 300, an 800x400 file is shown at 600x300.
                    ImageLoader.displayFile(this.fragment.getActivity(), new File(path), holder.image, (int) ((((float) imgWidth) / ((float) imgHeight)) * ((float) targetHeight)), targetHeight, true, null);
                    holder.image.setOnClickListener(new ImageClickListener2(this, position));
                }
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setOnClickListener(new ImageRemoveListener(this, position));
                return;
            }
        }
    }

    public ImageViewHolder4 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder4(this.fragment, LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.image_adapter_item, parent, false));
    }
}
