/*
 * RecyclerView adapter that shows the fragment's imagePaths list as a grid of upload cells. Each
 * path string picks the kind of cell: the marker "-2" is an empty placeholder, "-1" is the add
 * button, a path starting with http is loaded from the web, and any other path is read as a local
 * file. Local cells get preview and delete clicks, which carry their position back to the fragment
 * through small listener classes. Only the first cell shows the badge.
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

class ImageAdapter2 extends RecyclerView.Adapter {
    final ContributeFragment2 fragment;

    ImageAdapter2(ContributeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid shows no cells.
        if (fragment.imagePaths == null) {
            return 0;
        }
        return fragment.imagePaths.size();
    }

    public ImageViewHolder3 createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.grid_item_contribute_image_upload, parent, false);
        return new ImageViewHolder3(fragment, view);
    }

    public void bindViewHolder(ImageViewHolder3 holder, int position) {
        String imagePath = fragment.imagePaths.get(position);
        // Setting the badge in both branches also resets recycled holders that showed the first
        // cell before.
        if (position == 0) {
            holder.badgeView.setVisibility(View.VISIBLE);
        } else {
            holder.badgeView.setVisibility(View.GONE);
        }
        // A recycled holder keeps the click of the cell it showed before until it is cleared here.
        holder.imageView.setOnClickListener(null);
        // Placeholder cells get no click and no delete button.
        if (imagePath.equals("-2")) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.imageView.setImageResource(R.drawable.contribute_pic_empty);
            holder.deleteButton.setVisibility(View.GONE);
        } else if (imagePath.equals("-1")) {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.imageView.setImageResource(R.drawable.contribute_pic_plus);
            holder.imageView.setOnClickListener(new AddImageClickListener3(this));
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Remote images are only displayed; no click or delete handler is attached in this
            // branch.
            if (imagePath.startsWith("http")) {
                ImageLoader.displayUrl(fragment.getActivity(), imagePath, holder.imageView);
            } else {
                int width = 0;
                int height = 0;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, the decode reads only the image size and allocates
                // no bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                width = options.outWidth;
                height = options.outHeight;
                // A file that cannot be decoded leaves the sizes non-positive, so it is not
                // displayed and gets no preview click, but it still gets a delete button.
                if (width > 0 && height > 0) {
                    int targetHeight = DensityUtil.dipToPx(fragment.context, 100);
                    // The width keeps the image's aspect ratio at a height of 100 dp; for example,
                    // an 800x600 file with a target height of 300 px gives 800/600*300 = 400 px.
                    int targetWidth = (int) (width / ((float) height) * targetHeight);
                    ImageLoader.displayFile(fragment.getActivity(), new File(imagePath), holder.imageView, targetWidth, targetHeight, true, null);
                    holder.imageView.setOnClickListener(new ImagePreviewClickListener(this, position));
                }
                holder.deleteButton.setVisibility(View.VISIBLE);
                // The captured position stays correct because a removal calls
                // notifyDataSetChanged, which rebinds every cell with its new position.
                holder.deleteButton.setOnClickListener(new ImageRemoveClickListener(this, position));
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemHolder, so the cast always holds.
        bindViewHolder((ImageViewHolder3) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
}
