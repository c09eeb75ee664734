/*
 * Backs an AdapterView of a post's image thumbnails. It keeps its own copy of the image URLs and
 * inflates or reuses one row per position. It marks GIF files with a badge and hands loading of
 * the small image to ImageLoader.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.ImageUrl;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

class ImageListAdapter extends BaseAdapter {
    ArrayList<ImageUrl> images =new ArrayList<>();
    final TopicPostAdapter outerAdapter;
    public ImageListAdapter(TopicPostAdapter outerAdapter,List images) {
        this.outerAdapter=outerAdapter;
        // addAll copies the given elements into this adapter's own list, so later changes to the
        // caller's list are not seen here.
        this.images.addAll(images);
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return images != null && images.size() > position ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageItemViewHolder viewHolder = null;

        // A new row is inflated only when there is no view to reuse. The holder is stored as the
        // row's tag, so reused rows skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ImageItemViewHolder(this);
            convertView = outerAdapter.activity.inflater.inflate(R.layout.post_image_item, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.main_icon);
            viewHolder.gifBadge = (ImageView) convertView.findViewById(R.id.gif_badge);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ImageItemViewHolder) convertView.getTag();
        }

        ImageUrl url = images.get(position);
        if (url != null && !StringUtil.isBlank(url.smallImageUrl)) {
            // The badge follows a case-sensitive suffix test: a.gif shows it, while a.GIF and
            // a.jpg hide it. Hiding it also clears a badge left on a reused row.
            if (url.smallImageUrl.endsWith(".gif")) {
                viewHolder.gifBadge.setVisibility(View.VISIBLE);
            } else {
                viewHolder.gifBadge.setVisibility(View.GONE);
            }
            ImageLoader.displayUrlTransformed(outerAdapter.activity, url.smallImageUrl, viewHolder.image, false, null, null, null, null);
        }

        return convertView;
    }


}
