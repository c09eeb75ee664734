/*
 * RecyclerView adapter for the contribution's image grid, backed directly by the fragment's
 * imagePaths list. Each entry is a marker for a placeholder or add slot, a web URL, or a local
 * file path. Binding uses that to pick the icon, the loader and the click handlers, and the first
 * cell always carries the cover badge. Clicks go to ImageClickListener, ImageDeleteListener and
 * AddImageClickListener2, which call back into the fragment.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import com.duowan.groundhog.mctools.R;
import android.view.View;

class ImageAdapter extends RecyclerView.Adapter {
    final com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment;

    ImageAdapter(com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Inflates one cell without attaching it, because RecyclerView attaches it itself.
     */
    public com.duowan.groundhog.mctools.activity.mycontribute.ImageViewHolder2 createHolder(android.view.ViewGroup parent, int viewType) {
        return new com.duowan.groundhog.mctools.activity.mycontribute.ImageViewHolder2(fragment, LayoutInflater.from(fragment.getActivity()).inflate(R.layout.image_adapter_item, parent, false));
    }

    public void bindHolder(com.duowan.groundhog.mctools.activity.mycontribute.ImageViewHolder2 holder, int position) {
        String item = fragment.imagePaths.get(position);
        // Position 0 is marked as the cover whatever it holds, a marker slot included.
        if (position == 0) {
            holder.coverBadge.setVisibility(View.VISIBLE);
        } else {
            holder.coverBadge.setVisibility(View.GONE);
        }
        // A recycled holder keeps the click of the cell it showed before until it is cleared here.
        holder.photo.setOnClickListener(null);
        // "-2" is an empty placeholder slot, "-1" the add-image slot
        if (item.equals("-2")) {
            holder.photo.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            holder.photo.setImageResource(R.drawable.image_adapter_icon);
            holder.deleteButton.setVisibility(View.GONE);
        } else if (item.equals("-1")) {
            holder.photo.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            holder.photo.setImageResource(R.drawable.image_adapter_icon_2);
            holder.photo.setOnClickListener(new com.duowan.groundhog.mctools.activity.mycontribute.AddImageClickListener2(this));
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.photo.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            // Remote images are loaded by URL and get no preview click.
            if (item.startsWith("http")) {
                com.selbezo.app.util.ImageLoader.displayUrl(fragment.getActivity(), item, holder.photo);
            } else {
                android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                // With inJustDecodeBounds only the size is read, so no bitmap is built just to
                // learn the aspect ratio.
                options.inJustDecodeBounds = true;
                android.graphics.BitmapFactory.decodeFile(item, options);
                int sourceWidth = options.outWidth;
                int sourceHeight = options.outHeight;
                if (sourceWidth > 0 && sourceHeight > 0) {
                    int displayHeight = com.selbezo.util.DensityUtil.dpToPx(fragment.context, 100);
                    // Width keeps the source aspect at a fixed 100 dp height; for a 1200x800 image
                    // with 100 dp = 300 px, the width is 1.5 * 300 = 450 px.
                    int displayWidth = ((int) ((((float) sourceWidth) / ((float) sourceHeight)) * ((float) displayHeight)));
                    com.selbezo.app.util.ImageLoader.displayFile(fragment.getActivity(), new java.io.File(item), holder.photo, displayWidth, displayHeight, true, null);
                    holder.photo.setOnClickListener(new com.duowan.groundhog.mctools.activity.mycontribute.ImageClickListener(this, position));
                }
                // A local file whose size could not be read shows no picture and has no preview
                // click, but it can still be deleted.
                holder.deleteButton.setVisibility(View.VISIBLE);
                // Listeners capture the bound position, which stays current because a delete
                // rebinds every cell.
                holder.deleteButton.setOnClickListener(new com.duowan.groundhog.mctools.activity.mycontribute.ImageDeleteListener(this, position));
            }
        }
    }

    public int getItemCount() {
        return fragment.imagePaths == null ? 0 : fragment.imagePaths.size();
    }

    /**
     * RecyclerView passes a plain ViewHolder; the cast holds because onCreateViewHolder always
     * makes an ImageViewHolder2.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((com.duowan.groundhog.mctools.activity.mycontribute.ImageViewHolder2) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }
}
