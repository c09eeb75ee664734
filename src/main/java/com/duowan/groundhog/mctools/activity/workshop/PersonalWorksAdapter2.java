/*
 * Binds the works list of PersonalWorksFragment into ranked rows. It reads the fragment's works
 * list directly on every call, so changing that list and calling notifyDataSetChanged is all a
 * refresh needs. Each row shows the title, a rank badge, the type name, the download count and the
 * brief. It sizes the cover by resource type and gets its own listener that opens the work's
 * detail screen.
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

class PersonalWorksAdapter2 extends BaseAdapter {
    final PersonalWorksFragment fragment;

    PersonalWorksAdapter2(PersonalWorksFragment fragment) {
        this.fragment = fragment;
    }

    public PersonalWorksSummary getWorkAt(int position) {
        // Reads the fragment's live list, so position must be below getCount. A null list returns
        // null instead of doing a lookup.
        return fragment.works == null ? null : fragment.works.get(position);
    }
    @Override
    public int getCount() {
        return fragment.works == null ? 0 : fragment.works.size();
    }

    @Override
    public Object getItem(int position) {
        return getWorkAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not stay with a work when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View v = view;
        PersonalWorksViewHolder2 holder;
        // A new row is inflated and its views are cached in a holder stored as the row's tag. A
        // recycled row reuses that holder.
        if (v == null) {
            v = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.personal_works_adapter2_item, null);
            holder = new PersonalWorksViewHolder2(this);
            holder.titleView = (TextView) v.findViewById(R.id.title);
            holder.typeView = (TextView) v.findViewById(R.id.type);
            holder.rankView = (TextView) v.findViewById(R.id.sub_title);
            holder.statView = (TextView) v.findViewById(R.id.stat);
            holder.coverView = (ImageView) v.findViewById(R.id.icon);
            holder.briefView = (TextView) v.findViewById(R.id.desc);
            v.setTag(holder);
        } else {
            holder = (PersonalWorksViewHolder2) v.getTag();
        }
        // Any exception during binding is printed, and the row is still returned, possibly only
        // partly bound.
        try {
            PersonalWorksSummary work = getWorkAt(position);
            // A missing work returns the row unchanged, so a recycled row keeps its earlier
            // content.
            if(work == null) {
                return v;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.coverView
                    .getLayoutParams();
            // Skin covers are 70 by 70 dp and all other types are 110 by 65 dp. Both sizes are
            // written on every bind, so a recycled row always takes the shape of its current type.
            if (work.baseTypeId == McResourceBaseTypeEnums.Skin.getCode()) {
                layoutParams.width = DisplayUtil.dpToPx(fragment.getActivity(), 70);
                layoutParams.height = DisplayUtil.dpToPx(fragment.getActivity(), 70);
            } else {
                layoutParams.width = DisplayUtil.dpToPx(fragment.getActivity(), 110);
                layoutParams.height = DisplayUtil.dpToPx(fragment.getActivity(), 65);
            }
            // A blank cover URL loads nothing and leaves the image view as it was.
            if (!StringUtil.isBlank(work.coverImage)) {
                ImageLoader.displayUrl(fragment.context, work.coverImage, holder.coverView, true);
            }
            holder.titleView.setText(work.title);
            // The rank is the position plus one, so position 0 shows 1.
            holder.rankView.setText(position + 1 + "");
            // Positions 0, 1 and 2 each get their own badge drawable, and every later position
            // shares the fourth. This means a recycled top-three row is reset when it shows rank 4
            // or lower.
            switch (position) {
                case 0: {
                    fragment.setBackgroundCompat(holder.rankView, fragment.getResources().getDrawable(R.drawable.personal_works_adapter2_icon));
                    break;
                }
                case 1: {
                    fragment.setBackgroundCompat(holder.rankView, fragment.getResources().getDrawable(R.drawable.personal_works_adapter2_icon_2));
                    break;
                }
                case 2: {
                    fragment.setBackgroundCompat(holder.rankView, fragment.getResources().getDrawable(R.drawable.personal_works_adapter2_icon_3));
                    break;
                }
                default: {
                    fragment.setBackgroundCompat(holder.rankView, fragment.getResources().getDrawable(R.drawable.personal_works_adapter2_icon_4));
                }
            }
            // A new listener captures this row's work and replaces any listener a recycled row
            // held for another work.
            v.setOnClickListener(new ResourceDetailClickListener(this, work));
            if (work.mcType != null) {
                holder.typeView.setText(work.mcType.getTypeName());
            } else {
                holder.typeView.setText("");
            }
            // Shows the formatted total download count, or an empty string when there is no stat
            // object.
            holder.statView.setText(work.statDl == null ? "" : ToolUtils.formatCount(work.statDl.getTotalCount()));
            holder.briefView.setText(work.briefDesc);
        } catch(Exception e) {
            e.printStackTrace();
        }

        return v;
    }
}
