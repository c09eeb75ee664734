/*
 * Lists the user's personal works on the workroom main screen. setWorks keeps the given list
 * object itself and does not notify, so the caller must call notifyDataSetChanged afterwards. Each
 * row shows cover, title, type, formatted download count and short description, and a tap opens
 * the work's detail screen through PersonalWorksClickListener.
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
import com.selbezo.util.StringUtil;

import java.util.List;

class PersonalWorksAdapter extends BaseAdapter {
    final WorkRoomMainActivity activity;

    PersonalWorksAdapter(WorkRoomMainActivity activity) {
        this.activity = activity;
    }

    private List<PersonalWorksSummary> works;

    public PersonalWorksSummary getWork(int position) {
        // With no list set this gives null, but an index outside a set list throws.
        return works == null ? null : works.get(position);
    }

    public void setWorks(List<PersonalWorksSummary> works) {
        this.works = works;
    }

    @Override
    public int getCount() {
        return works == null ? 0 : works.size();
    }

    @Override
    public Object getItem(int position) {
        return getWork(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PersonalWorksViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity.context).inflate(R.layout.personal_workroom_item, null);

            holder = new PersonalWorksViewHolder(this);
            holder.cover = (ImageView) view.findViewById(R.id.iv_pmw_cover);
            holder.title = (TextView) view.findViewById(R.id.tv_pmw_title);
            holder.desc = (TextView) view.findViewById(R.id.tv_pmw_desc);
            holder.stat = (TextView) view.findViewById(R.id.tv_pmw_dl_counts);
            holder.type = (TextView) view.findViewById(R.id.tv_pmw_type);

            view.setTag(holder);
        } else {
            holder = (PersonalWorksViewHolder) view.getTag();
        }

        PersonalWorksSummary ws = getWork(position);

        if (ws != null) {
            // The cover size is set on every bind because rows are recycled between skins and
            // other works: skins get a 70 by 70 dp square, other works 110 by 65 dp.
            RelativeLayout.LayoutParams coverLayout = (RelativeLayout.LayoutParams) holder.cover.getLayoutParams();
            if (ws.baseTypeId == McResourceBaseTypeEnums.Skin.getCode()) {
                coverLayout.width = DisplayUtil.dpToPx(activity.context, 70.0F);
                coverLayout.height = DisplayUtil.dpToPx(activity.context, 70.0F);
            } else {
                coverLayout.width = DisplayUtil.dpToPx(activity.context, 110.0F);
                coverLayout.height = DisplayUtil.dpToPx(activity.context, 65.0F);
            }
            // When the cover URL is blank no image is requested for this row.
            if (!StringUtil.isBlank(ws.coverImage)) {
                ImageLoader.displayUrl(activity.context, ws.coverImage, holder.cover, true);
            }
            holder.title.setText(ws.title);

            // A new click listener is attached on each bind so a recycled row opens the work it
            // now shows.
            view.setOnClickListener(new PersonalWorksClickListener(this, ws));

            // Type and download count fall back to empty text so a recycled row does not keep the
            // previous work's values.
            if (ws.mcType != null) {
                holder.type.setText(ws.mcType.getTypeName());
            } else {
                holder.type.setText("");
            }
            holder.stat.setText(ws.statDl == null ? "" : ToolUtils.formatCount(ws.statDl.getTotalCount()));
            holder.desc.setText(ws.briefDesc);
        }

        return view;
    }
}
