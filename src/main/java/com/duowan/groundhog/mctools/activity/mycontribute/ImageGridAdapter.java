/*
 * Binds the theme fragment's imagePaths list to a grid of image cells. A path is one of four
 * things: "-2", drawn as the add button; "-1", drawn as a refresh button; a URL starting with
 * "http", loaded remotely; or a local file, decoded at a fixed height and given open and delete
 * actions. The list is read live at every bind, so the fragment must notify the adapter after
 * changing it.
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

class ImageGridAdapter extends RecyclerView.Adapter<ContributeViewHolder> {
    final ContributeThemeFragment owner;

    ImageGridAdapter(ContributeThemeFragment owner) {
        this.owner = owner;
    }

    @Override
    public ContributeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // 创建布局
        View convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.item_contribute_images, parent, false);
        ContributeViewHolder holder = new ContributeViewHolder(owner, convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ContributeViewHolder holder, int position) {
        String imagePath = owner.imagePaths.get(position);
        // statusImage is shown only at position 0 and hidden in every other cell, so a recycled
        // cell never carries it to another index.
        if (position == 0)
            holder.statusImage.setVisibility(View.VISIBLE);
        else
            holder.statusImage.setVisibility(View.GONE);
        // A recycled holder keeps the click of the cell it showed before until it is cleared here.
        holder.image.setOnClickListener(null);
        if (imagePath.equals("-2")) {
           // 显示添加按钮
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.image.setImageResource(R.drawable.btn_add_image_selector);
            holder.actionButton.setVisibility(View.GONE);
        } else if (imagePath.equals("-1")) {
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.image.setImageResource(R.drawable.icon_more_refresh);
            holder.image.setOnClickListener(new RefreshClickListener(this));
            holder.actionButton.setVisibility(View.GONE);
        } else {
             // 显示图片
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Remote images get no delete button and no click action, so they cannot be removed or
            // opened from this grid.
            if (imagePath.startsWith("http")) {
                ImageLoader.displayUrl(owner.getActivity(), imagePath, holder.image);
                holder.actionButton.setVisibility(View.GONE);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds makes decodeFile fill only the size fields in options and
                // return no bitmap, so no pixel memory is used for this check.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                int width = options.outWidth;
                int height = options.outHeight;
                // A file that cannot be decoded leaves both sizes at 0 or below, so no image is
                // loaded and no open action is set, yet the delete button below is still shown.
                if (width > 0 && height > 0) {
                    int showHeight = DensityUtil.dpToPx(owner.context, 100);
                    // The width keeps the aspect ratio at the fixed height: a 400x200 file with a
                    // showHeight of 300 px gives 400/200*300 = 600 px.
                    int showWidth = (int) ((float) width / (float) height * showHeight);

                    ImageLoader.displayFile(owner.getActivity(), new File(imagePath), holder.image, showWidth, showHeight, true, null);
                    holder.image.setOnClickListener(new ItemPositionClickListener(this, position));
                }
                holder.actionButton.setVisibility(View.VISIBLE);
                // The position is captured at bind time, so the listener acts on the index this
                // cell held when it was last bound.
                holder.actionButton.setOnClickListener(new DeleteItemClickListener(this, position));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero cells.
        return owner.imagePaths == null ? 0 : owner.imagePaths.size();
    }
}
