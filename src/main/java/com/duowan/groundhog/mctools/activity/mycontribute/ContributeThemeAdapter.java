/*
 * Turns the fragment's themeList into rows that show a title, last-update and creation dates, a
 * status icon, and two status labels whose colours depend on verifyStatus. Like the state adapter,
 * it reads the fragment's list on every call, so the fragment must call notifyDataSetChanged after
 * changing it. Rows are recycled through a ContributeThemeViewHolder stored as the view's tag.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.ContributeThemeDataItem;

class ContributeThemeAdapter extends BaseAdapter {

    private final ContributeListFragment fragment;

    ContributeThemeAdapter(ContributeListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null only for a null list; an out-of-range position throws from List.get.
     */
    public ContributeThemeDataItem getThemeItem(int position) {
        if (fragment.themeList == null) {
            return null;
        }
        return fragment.themeList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return fragment.themeList == null ? 0 : fragment.themeList.size();
    }

    @Override
    public Object getItem(int position) {
        return getThemeItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContributeThemeViewHolder holder = null;
        // Subviews are looked up once per inflated row; recycled rows reuse the holder from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.contribute_item, null);
            holder = new ContributeThemeViewHolder(this);
            holder.titleView = convertView.findViewById(R.id.title);
            holder.updateTimeView = convertView.findViewById(R.id.update_time);
            holder.createTimeView = convertView.findViewById(R.id.create_time);
            holder.statusIcon = convertView.findViewById(R.id.checklist_status_icon);
            holder.hiddenBadgeView = convertView.findViewById(R.id.hidden_text);
            holder.leftStatusView = convertView.findViewById(R.id.status_left);
            holder.extraView = convertView.findViewById(R.id.status_share_img);
            holder.rightStatusView = convertView.findViewById(R.id.status_right);
            convertView.setTag(holder);
        } else {
            holder = (ContributeThemeViewHolder)convertView.getTag();
        }
        // Binding errors are printed and the row is returned partly updated.
        try {
            ContributeThemeDataItem detailItem = getThemeItem(position);
            // For a null item no field is rebound, so a recycled row keeps the previous item's
            // content.
            if (detailItem != null) {
                // Joins the theme name and the item title with " : ", e.g. a theme "A" and a title
                // "B" give "A : B".
                holder.titleView.setText(detailItem.themeName + " : " + detailItem.getTitle());
                // Only a positive timestamp is formatted through ContributeHelper.formatDate and
                // appended; zero or negative shows the label text alone.
                if (detailItem.lastUpdateTime > 0L) {
                    holder.updateTimeView.setText(fragment.activity.getResources().getString(R.string.last_update_time) +
                                                  ContributeHelper.formatDate(detailItem.lastUpdateTime));
                } else {
                    holder.updateTimeView.setText(fragment.activity.getResources().getString(R.string.last_update_time));
                }
                if (detailItem.getCreateTime() > 0L) {
                    holder.createTimeView.setText(fragment.activity.getResources().getString(R.string.create_time) +
                                                  ContributeHelper.formatDate(detailItem.getCreateTime()));
                } else {
                    holder.createTimeView.setText(fragment.activity.getResources().getString(R.string.create_time));
                }
                // Reset on every bind so recycled rows don't carry them over; INVISIBLE keeps the
                // extra view's space in the layout, while GONE removes the badge's.
                holder.hiddenBadgeView.setVisibility(View.GONE);
                holder.extraView.setVisibility(View.INVISIBLE);
                // Fallback icon for any status not listed below, in which case the label colours
                // also stay as the recycled row left them.
                int statusIconResourceID = R.drawable.vip_share;
                switch (detailItem.getVerifyStatus()) {
                    case 1:
                        // Status 1 gives the left label "#80c269" and the right "#ddc4a2";
                        // statuses 8, -1 and 9 swap them, and 10 gives both "#ddc4a2".
                        holder.leftStatusView.setTextColor(Color.parseColor("#80c269"));
                        holder.rightStatusView.setTextColor(Color.parseColor("#ddc4a2"));
                        statusIconResourceID = R.drawable.vip_to_publish;
                        break;
                    case 8:
                        holder.leftStatusView.setTextColor(Color.parseColor("#ddc4a2"));
                        holder.rightStatusView.setTextColor(Color.parseColor("#80c269"));
                        statusIconResourceID = R.drawable.vip_inreview;
                        break;
                    case -1:
                        holder.leftStatusView.setTextColor(Color.parseColor("#ddc4a2"));
                        holder.rightStatusView.setTextColor(Color.parseColor("#80c269"));
                        statusIconResourceID = R.drawable.vip_invalid;
                        break;
                    case 9:
                        holder.leftStatusView.setTextColor(Color.parseColor("#ddc4a2"));
                        holder.rightStatusView.setTextColor(Color.parseColor("#80c269"));
                        statusIconResourceID = R.drawable.vip_tobe_snap;
                        break;
                    case 10:
                        holder.leftStatusView.setTextColor(Color.parseColor("#ddc4a2"));
                        holder.rightStatusView.setTextColor(Color.parseColor("#ddc4a2"));
                        // Status 10 reuses the same icon as status 1.
                        statusIconResourceID = R.drawable.vip_to_publish;
                        break;
                }
                holder.statusIcon.setImageResource(statusIconResourceID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
