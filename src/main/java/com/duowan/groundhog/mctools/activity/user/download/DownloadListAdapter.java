/*
 * Binds the fragment's downloaded-resource list to ListView rows. Each row position indexes into
 * the fragment's downloadItems, and the row shows the ResourceDetailEntity wrapped in that item.
 * getView inflates a row once, caches its child views in a ViewHolder stored as the view's tag,
 * and refills them on every call. Cover width comes from the fragment's precomputed skinWidth or
 * coverWidth. A click on the row hands the entity back to the fragment, which opens its detail
 * screen.
 */
package com.duowan.groundhog.mctools.activity.user.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.DateUtil;

class DownloadListAdapter extends BaseAdapter {

    /**
     * The adapter keeps no list of its own; it reads the fragment's downloadItems, widths and
     * activity on every call.
     */
    final UserDownloadFragment fragment;

    DownloadListAdapter(UserDownloadFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Can return null; getView handles that case.
     */
    public ResourceDetailEntity getEntity(int position) {
        return fragment.downloadItems.get(position).getDlObject();
    }

    @Override
    public int getCount() {
        return fragment.downloadItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //用于优化ListView（避免视图的重复载入）
        ViewHolder holder = null;
        View vi = convertView;
        // Inflate and look up children only when no recycled row is given; a recycled row brings
        // its holder in the tag.
        if (convertView == null) {
            LayoutInflater li = LayoutInflater.from(fragment.activity);
            vi = li.inflate(R.layout.resourcelistview_listitem, null);

            holder = new ViewHolder(this);
            holder.itemLayout = (RelativeLayout) vi.findViewById(R.id.listitem);//单个item布局
            holder.coverImage = (ImageView) vi.findViewById(R.id.image);
            holder.actionButton = (Button) vi.findViewById(R.id.buttonUpdate);
            holder.statusText = (TextView) vi.findViewById(R.id.statusText);
            holder.titleText = (TextView) vi.findViewById(R.id.artical_title);
            holder.infoLayout = (LinearLayout) vi.findViewById(R.id.layout_resourceinfo);
            holder.typeText = (TextView) vi.findViewById(R.id.typetext);
            holder.subtitleText = (TextView) vi.findViewById(R.id.subtitletext);
            holder.timeText = (TextView) vi.findViewById(R.id.timetext);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }
        try {
            final ResourceDetailEntity entity = getEntity(position);

            if (entity != null) {
                {

                    // Skins use the narrower skinWidth and all other types use coverWidth; the
                    // width is set on every bind because a recycled row may have the other width.
                    RelativeLayout.LayoutParams parama = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
                    if (entity.getBaseTypeId() == McResourceBaseTypeEnums.Skin.getCode()) {
                        parama.width = fragment.skinWidth;
                    } else {
                        parama.width = fragment.coverWidth;
                    }
                    holder.coverImage.setLayoutParams(parama);
                    // Reset state a recycled row may carry: no subtitle, no action button, and
                    // status and info shown.
                    holder.subtitleText.setText("");
                    holder.actionButton.setVisibility(View.GONE);
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.infoLayout.setVisibility(View.VISIBLE);
                    if (entity.getMcType() != null) {
                        holder.typeText.setText(entity.getMcType().getTypeName());
                    }
                    holder.titleText.setText(entity.getTitle());
                    String timeText = "";

                    // The time comes from the item's userDl record as a relative date plus the
                    // word for download; it is blank when there is no record.
                    if (fragment.downloadItems.get(position).userDl != null) {
                        timeText = DateUtil.formatRelativeDate(fragment.downloadItems.get(position).userDl.getCreateTime());
                        holder.timeText.setText(String.format("%s下载", timeText));
                    } else {
                        holder.timeText.setText("");
                    }

                    String cover = entity.getCoverImage();
                    // Clearing the image when there is no cover URL keeps a recycled row from
                    // showing another resource's picture.
                    if (cover != null && !cover.isEmpty()) {
                        ImageLoader.displayUrl(fragment.activity, cover, holder.coverImage);
                    } else {
                        holder.coverImage.setImageDrawable(null);
                    }

                    holder.itemLayout.setOnClickListener(new ItemClickListener(this, entity));

                }
            } else {
                // Null entity: remove the click listener and image so the row does nothing.
                holder.itemLayout.setOnClickListener(null);
                holder.coverImage.setImageDrawable(null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return vi;
    }

}
