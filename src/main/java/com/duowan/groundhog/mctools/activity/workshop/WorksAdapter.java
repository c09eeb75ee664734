/*
 * Shows the owning fragment's works list, reading owner.works on each call, so WorksLoadCallback
 * only has to change the list and notify. getView reuses recycled rows through a WorksViewHolder
 * tag and sizes the cover by resource type. It then fills in the title, date, type, download count
 * and description, and attaches a WorksItemOpenListener that opens the work's detail screen.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.DateUtil;
import com.selbezo.util.StringUtil;

class WorksAdapter extends BaseAdapter {
    final WorkshopWorksFragment owner;

    WorksAdapter(WorkshopWorksFragment worksfragment) {
        owner = worksfragment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of throwing.
        return owner.works == null ? 0 : owner.works.size();
    }

    public PersonalWorksSummary getItemAt(int position){
        return owner.works == null ? null : owner.works.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable across refreshes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorksViewHolder holder;
        // Every row inflated here gets its holder as its tag, so a non-null convertView from this
        // list can be cast directly.
        if (convertView == null) {
            convertView = LayoutInflater.from(owner.getActivity()).inflate(R.layout.workshop_works_item, null);
            holder = new WorksViewHolder(this);
            holder.titleView = (TextView)convertView.findViewById(R.id.title);
            holder.typeView = (TextView)convertView.findViewById(R.id.type);
            holder.timeView = (TextView)convertView.findViewById(R.id.time);
            holder.countView = (TextView)convertView.findViewById(R.id.count);
            holder.coverView = (ImageView)convertView.findViewById(R.id.cover);
            holder.descView = (TextView)convertView.findViewById(R.id.description);
            convertView.setTag(holder);
        } else {
            holder = (WorksViewHolder) convertView.getTag();
        }
        try {
            PersonalWorksSummary item = getItemAt(position);

            if (item != null) {
                RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) holder.coverView.getLayoutParams());
                // Skin covers are square at 70 by 70 dp; every other type uses a box of 110 by 65
                // dp, converted to pixels with DisplayUtil.dip2px.
                if (item.baseTypeId == McResourceBaseTypeEnums.Skin.getCode()) {
                    params.width = DisplayUtil.dip2px(owner.getActivity(), 70.0F);
                    params.height = DisplayUtil.dip2px(owner.getActivity(), 70.0F);
                } else {
                    params.width = DisplayUtil.dip2px(owner.getActivity(), 110.0F);
                    params.height = DisplayUtil.dip2px(owner.getActivity(), 65.0F);
                }
                holder.coverView.setLayoutParams(params);
                if (!StringUtil.isBlank(item.coverImage)) {
                    ImageLoader.displayUrl(owner.context, item.coverImage, holder.coverView, true);
                }
                holder.titleView.setText(item.title);
                holder.timeView.setText(DateUtil.monthDayDash.format(item.publishTime));
                // A new listener on every bind holds the current item, so a recycled row opens the
                // right work.
                convertView.setOnClickListener(new WorksItemOpenListener(this,item));
                // Type and count fall back to empty text, so a recycled row does not keep the
                // previous item's values.
                if (item.mcType != null) {
                    holder.typeView.setText(item.mcType.getTypeName());
                } else {
                    holder.typeView.setText("");
                }
                holder.countView.setText(item.statDl == null ? "" : ToolUtils.formatCount(item.statDl.getTotalCount()));
                holder.descView.setText(item.briefDesc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
