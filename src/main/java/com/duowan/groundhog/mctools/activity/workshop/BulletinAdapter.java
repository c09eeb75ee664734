/*
 * Binds the owning fragment's bulletins list to list rows. It reads that list on every call, so
 * after changing it the fragment only has to call notifyDataSetChanged. Each row shows the title,
 * time and content, and shows the delete icon only while the fragment's canDelete is set. Each row
 * also gets fresh listeners that send clicks back to the fragment: content, read-more and row taps
 * open the detail dialog, and the icon asks to delete.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.widget.ReadMoreTextView;
import com.selbezo.model.entity.workshop.WorkshopBulletin;
import com.selbezo.util.DateUtil;

class BulletinAdapter extends BaseAdapter {
    final WorkshopBulletinFragment owner;

    BulletinAdapter(WorkshopBulletinFragment workshopbulletinfragment) {
        owner = workshopbulletinfragment;
    }

    @Override
    public int getCount() {
        return owner.bulletins.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.bulletins.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows report the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BulletinViewHolder holder;

        // A row is reused only when its tag is a BulletinViewHolder; any other recycled view is
        // thrown away and a fresh row is inflated.
        if (convertView != null && convertView.getTag() != null && (convertView.getTag() instanceof BulletinViewHolder)) {
            holder = (BulletinViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(owner.activity).inflate(R.layout.workshop_bulletin_item, null);
            holder = new BulletinViewHolder(owner);
            // The icon with id delete_icon is kept as coverView and acts as the delete button for
            // the row.
            holder.coverView = (ImageView) convertView.findViewById(R.id.delete_icon);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.contentView = (ReadMoreTextView) convertView.findViewById(R.id.bulletin_content);
            convertView.setTag(holder);
        }
        WorkshopBulletin bulletin = (WorkshopBulletin) getItem(position);
        if (bulletin != null) {
            holder.coverView.setVisibility(owner.canDelete ? View.VISIBLE : View.GONE);
            holder.titleView.setText(bulletin.title);
            // Bulletins with topest equal to 1 get a tag drawable on the left; passing 0 clears
            // it, so a recycled row loses a stale tag.
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds((bulletin.topest == 1 ? R.drawable.bulletin_tag : 0), 0, 0, 0);
            holder.timeView.setText(DateUtil.formatWithPattern(bulletin.createTime, DateUtil.dateTimeDash));
            holder.contentView.setText(bulletin.content);
            // The listeners are rebuilt on every bind, so each one holds the bulletin now at this
            // position, not one from an earlier use of the row.
            holder.contentView.setOnClickListener(new BulletinContentClickListener(this, bulletin));
            holder.contentView.setOnReadMoreClickListener(new BulletinReadMoreListener(this, bulletin));
            convertView.setOnClickListener(new BulletinItemClickListener(this, bulletin));
            holder.coverView.setOnClickListener(new BulletinDeleteClickListener(this, bulletin));
        }
        return convertView;
    }
}
