/*
 * List adapter for WorksListFragment's items, which mixes String entries drawn as plain section
 * headers with PersonalWorksSummary entries drawn as work rows. getItemViewType gives 0 for a
 * String and 1 otherwise, and getViewTypeCount reports these two types so the list recycles each
 * kind separately. Work rows keep their widgets in a WorksItemViewHolder tag. Each bind resizes
 * the cover for the work's base type, fills in tags, counts and status, and attaches a
 * WorkClickListener for the item.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.StringUtil;

class WorksAdapter extends BaseAdapter {
    final WorksListFragment parent;

    WorksAdapter(WorksListFragment worksListFragment) {
        this.parent = worksListFragment;
    }

    @Override
    public int getCount() {
        return this.parent.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.parent.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a String counts as type 1 and is later cast to
        // PersonalWorksSummary, so items may hold only these two kinds.
        return this.parent.items.get(position) instanceof String ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        WorksItemViewHolder holder;
        View textView;
        if (getItemViewType(position) == 0) {
            // A header reuses convertView only if it is already a TextView; otherwise a new one is
            // built in code with a fixed text size, colour and padding.
            if (convertView == null || !(convertView instanceof TextView)) {
                TextView newTextView = new TextView(this.parent.activity);
                textView = newTextView;
                newTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                newTextView.setTextColor(-3951980);
                newTextView.setPadding(DensityUtil.dip2px(this.parent.activity, 16), DensityUtil.dip2px(this.parent.activity, 10), DensityUtil.dip2px(this.parent.activity, 16), 0);
            } else {
                textView = convertView;
            }
            // Headers take no clicks, so any listener left on a reused view is removed.
            textView.setOnClickListener(null);
            ((TextView) textView).setText((String) this.parent.items.get(position));
            return textView;
        }
        // A work-row view is reused only when its tag is a WorksItemViewHolder; any other view is
        // inflated again.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof WorksItemViewHolder)) {
            convertView = LayoutInflater.from(this.parent.activity).inflate(R.layout.work_list_item, null);
            holder = new WorksItemViewHolder(this.parent);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.icon);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.work_tag_img);
            holder.titleText = (TextView) convertView.findViewById(R.id.title);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.countText = (TextView) convertView.findViewById(R.id.count);
            holder.statusText = (TextView) convertView.findViewById(R.id.textview_status);
            holder.extraText = (TextView) convertView.findViewById(R.id.extra);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.desc);
            convertView.setTag(holder);
        } else {
            holder = (WorksItemViewHolder) convertView.getTag();
        }
        PersonalWorksSummary item = (PersonalWorksSummary) this.parent.items.get(position);
        // A null item returns the view with its earlier contents and click listener still in
        // place.
        if (item != null) {
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
            // Skins get a 70 by 70 dp square cover, and every other type gets 110 by 65 dp. The
            // chosen pixel width is also the resize width passed to ImageLoader.
            if (item.baseTypeId == McResourceBaseTypeEnums.Skin.getCode()) {
                p.width = DensityUtil.dip2px(this.parent.activity, 70);
                p.height = DensityUtil.dip2px(this.parent.activity, 70);
            } else {
                p.width = DensityUtil.dip2px(this.parent.activity, 110);
                p.height = DensityUtil.dip2px(this.parent.activity, 65);
            }
            holder.coverImage.setLayoutParams(p);
            if (!StringUtil.isBlank(item.coverImage)) {
                ImageLoader.displayUrlResized(this.parent.activity, ImageLoader.toAbsoluteUrl(item.coverImage), holder.coverImage, p.width, 0, true);
            } else {
                // A blank cover clears the image, so a recycled row does not keep the previous
                // work's picture.
                holder.coverImage.setImageDrawable(null);
            }
            // For a skin whose ext1 is exactly "1", the title view shows a fixed tag on the skin
            // tag background. Every other item has its tag set by StoragePaths.setVersionTag from
            // its versions and base type.
            if (item.baseTypeId == McResourceBaseTypeEnums.Skin.getCode() && item.ext1 != null && item.ext1.equals("1")) {
                holder.titleText.setBackgroundColor(this.parent.getResources().getColor(R.color.skin_tag_bg));
                holder.titleText.setText("双层");
                holder.titleText.setVisibility(View.VISIBLE);
            } else {
                StoragePaths.setVersionTag(item.versions, item.baseTypeId, holder.titleText);
            }
            // Only textures show definitions, in the view held as timeText; all other types hide
            // that view.
            if (item.baseTypeId == McResourceBaseTypeEnums.Texture.getCode()) {
                StoragePaths.showDefinitions(item.definitions, holder.timeText);
            } else {
                holder.timeText.setVisibility(View.GONE);
            }
            // The type icon needs a markLabel with a non-blank attributeIcon, and that path is
            // made absolute before loading.
            if (item.markLabel == null || StringUtil.isBlank(item.markLabel.attributeIcon)) {
                holder.typeIcon.setVisibility(View.GONE);
            } else {
                holder.typeIcon.setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(this.parent.activity, ImageLoader.toAbsoluteUrl(item.markLabel.attributeIcon), holder.typeIcon, true);
            }

            // The title goes into the view held as countText, and the type name into statusText.
            holder.countText.setText(item.title);
            holder.statusText.setText(item.typeName);
            // recommend equal to 1 takes priority over collect, so a work that is both recommended
            // and collected shows only the recommend drawable. A work that is neither has any
            // leftover drawable removed.
            if (item.recommend == 1) {
                holder.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.status_recommend, 0, 0, 0);
            } else {
                if (item.collect) {
                    holder.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.status_collected, 0, 0, 0);
                } else {
                    holder.statusText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
            // A missing statDl shows an empty string. encryptType 2 makes the view INVISIBLE, so
            // it keeps its space in the layout.
            holder.extraText.setText(item.statDl == null ? "" : ToolUtils.formatCount(item.statDl.getTotalCount()));
            holder.extraText.setVisibility(item.encryptType == 2 ? View.INVISIBLE : View.VISIBLE);
            holder.subtitleText.setText(item.briefDesc);
            convertView.setOnClickListener(new WorkClickListener(this, item));
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the two values getItemViewType returns, 0 and 1.
        return 2;
    }
}
