/*
 * Adapter for the world list in MyResourceFragment2, where each row is one WorldItem from
 * worldItems. Each world is matched by id to a published resource or, failing that, to a review
 * converted to a resource. Review rows show a review icon or cover and a verification label, and
 * other resources show their cover, brief description and version. A world with no match gets a
 * default image and a red local tip. In select mode the normal row view gives way to a select icon
 * tied to selectedPositions, and each bind attaches new action, menu and toggle listeners.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.persistence.McResources;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;

class ResourceListAdapter2 extends BaseAdapter {
    final MyResourceFragment2 fragment;

    ResourceListAdapter2(MyResourceFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Creates an empty worldItems while it is still null, so the list can be counted before
        // onActivityCreated builds it.
        if(fragment.worldItems==null){
            fragment.worldItems=new ArrayList<WorldItem>();
        }
        return fragment.worldItems.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.worldItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row returns the list view's id, not an id of its own.
        return fragment.listView.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceItemHolder holder;
        // Rows are inflated once and their views cached in ResourceItemHolder. A recycled row
        // reuses that holder, so anything not reset below carries over from the previous world.
        if (convertView == null) {
            convertView = fragment.inflater.inflate(R.layout.resource_worlditem3, null);
            holder = new ResourceItemHolder(fragment,
                    (ImageView) convertView.findViewById(R.id.iv_itemCover),//item cover
                    (TextView) convertView.findViewById(R.id.tv_title),//title
                    (TextView) convertView.findViewById(R.id.tv_worldname),//world name
                    (TextView) convertView.findViewById(R.id.tv_desc),//desc
                    (TextView) convertView.findViewById(R.id.tv_typename),//type name
                    convertView.findViewById(R.id.ll_item),
                    (ImageView) convertView.findViewById(R.id.iv_more),
                    (TextView) convertView.findViewById(R.id.version),
                    (ImageView) convertView.findViewById(R.id.select_indicator));
            convertView.setTag(holder);
        } else {
            holder = (ResourceItemHolder) convertView.getTag();
        }
        if (fragment.selectMode) {
            holder.normalView.setVisibility(View.GONE);
            holder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            holder.normalView.setVisibility(View.VISIBLE);
            holder.selectIcon.setVisibility(View.GONE);
        }
        // Hidden first on every bind; only the non-review branch passes it to setMapVersion.
        holder.versionText.setVisibility(View.GONE);
        WorldItem item = (WorldItem) getItem(position);
        // When neither list has the id, convertToResources is called with null, and its result
        // decides whether the row is treated as unmatched.
        McResources r = fragment.findResourceById(item.getId());
        if (r == null) {
            r = fragment.reviewDao.convertToResources(fragment.findReviewById(item.getId()));
        }

        if (r != null) {
            if (r.isReview) {
                String coverImg = r.getCoverImage();
                Integer verify = r.verify;
                if (StringUtil.isBlank(coverImg)) {
                    ImageLoader.displayResource(fragment.activity, R.drawable.tbs_review_empty_icon, holder.coverImage);
                } else {
                    if (coverImg.contains("http://") == false) {
                        coverImg = "http://img.cdn.example" + coverImg;
                    }
                    ImageLoader.displayUrlTransformed(fragment.activity, coverImg, holder.coverImage, true, null, null, fragment.getResources().getDrawable(R.drawable.tbs_review_empty_icon), null);
                }
                // A null verify or -1 shows the not-yet-reviewed label in red markup; any other
                // value shows the reviewed label.
                if (verify == null || verify.intValue() == -1) {
                    holder.descText.setText(Html.fromHtml("助审资源<font color=\"red\">(未审核)</font>"));
                } else {
                    holder.descText.setText(String.format("助审资源(%s)", "已审核"));
                }
            } else {
                String coverImg = r.getCoverImage();
                // With no cover the image is cleared, so a recycled row does not show the previous
                // picture.
                if (StringUtil.isBlank(coverImg)) {
                    holder.coverImage.setImageBitmap(null);
                } else {

                    if (coverImg.contains("http://") == false) {
                        coverImg = "http://img.cdn.example" + coverImg;
                    }
                    ImageLoader.displayUrlTransformed(fragment.activity, coverImg, holder.coverImage, true, null, null, null, null);
                }
                String briefDesc = r.getBriefDesc();
                if (!StringUtil.isBlank(briefDesc)) {
                    holder.descText.setText(briefDesc);
                } else {
                    holder.descText.setText("");
                }
                StoragePaths.setMapVersion(AppHelper.parseServerVersions(r.getResVersion()), r.getBaseTypeId().intValue(), holder.versionText);
            }
            // The type label is hidden when blank. Its colour is reset on each bind because
            // unmatched rows turn it red.
            String typeName = r.getTypeName();
            if (!StringUtil.isBlank(typeName)) {
                holder.typeText.setVisibility(View.VISIBLE);
                holder.typeText.setText(typeName);
                holder.typeText.setTextColor(0xff8f8e8b);
            } else {
                holder.typeText.setVisibility(View.GONE);
            }
        } else {
            // Unmatched worlds get the default image and the tips_local_published text in opaque
            // red.
            ImageLoader.displayResource(fragment.activity, R.drawable.defaultimage, holder.coverImage);
            holder.typeText.setVisibility(View.VISIBLE);
            holder.typeText.setTextColor(0xffff0000);
            holder.typeText.setText(fragment.getResources().getString(R.string.tips_local_published));
            holder.descText.setText("");
        }
        holder.titleText.setText(item != null ? item.getShowName() : "");
        holder.actionButton.setVisibility(View.VISIBLE);
        // The action button works in both modes. The row click opens the menu only outside select
        // mode and is removed inside it.
        holder.actionButton.setOnClickListener(new ResourceActionClickListener(this, position, r, item));
        if (!fragment.selectMode) {
            convertView.setOnClickListener(new ResourceMenuClickListener(this, position, r, item));
        } else {
            convertView.setOnClickListener(null);
        }
        // Selection is by row position, so a recycled view shows the state of the position it now
        // holds.
        if (fragment.selectedPositions.contains(position)) {
            holder.selectIcon.setBackgroundResource(R.drawable.map_selected);
        } else {
            holder.selectIcon.setBackgroundResource(R.drawable.map_no_selected);
        }
        holder.selectIcon.setOnClickListener(new SelectToggleClickListener(this, position));
        return convertView;
    }

}
