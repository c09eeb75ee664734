/*
 * Feeds the resource groups of ResourceGroupActivity into a list view, one row per group, reading
 * the activity's groups list directly so rows follow whatever that list holds when the view
 * refreshes. Each row shows the sender of a group message, workshop or user, with title and
 * relative time, followed by a card for the attached work. A row's views are looked up once into a
 * ViewHolder kept as its tag and reused when the list recycles rows. Taps on the avatar and on the
 * card go to GroupMsgClickListener and ResourceDetailClickListener.
 */
package com.duowan.groundhog.mctools.activity.user;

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
import com.selbezo.model.entity.StringUtil;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;
import com.selbezo.model.entity.resource.ResourceGroup;
import com.selbezo.model.entity.resource.ResourceGroupItemInfo;
import com.selbezo.model.entity.workshop.WorkshopInfo;
import com.selbezo.util.DateUtil;

class ResourceGroupAdapter extends BaseAdapter
{
    final ResourceGroupActivity activity;

    ResourceGroupAdapter(ResourceGroupActivity act)
    {
        activity = act;
    }

    public ResourceGroup getGroup(int position)
    {
        return activity.groups.get(position);
    }

    @Override
    public int getCount()
    {
        return activity.groups.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids match items only while the list order stays the
        // same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // New rows are inflated and their child views cached in a ViewHolder set as the tag;
        // recycled rows get that holder back from the tag and skip the lookups.
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder(this);
            convertView = activity.inflater.inflate(R.layout.fr_group_message_item, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.img_user_head);
            holder.authBadgeView = (ImageView) convertView.findViewById(R.id.img_auth_badge);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_msg_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_msg_time);

            holder.coverView = (ImageView) convertView.findViewById(R.id.img_item_cover);
            holder.workTitleView = (TextView) convertView.findViewById(R.id.tv_item_title);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
            holder.briefView = (TextView) convertView.findViewById(R.id.tv_brief_des);
            holder.versionView = (TextView) convertView.findViewById(R.id.tv_version);
            holder.markView = (ImageView) convertView.findViewById(R.id.img_item_tag);
            holder.definitionView = (TextView) convertView.findViewById(R.id.tv_definition);
            holder.itemView = convertView.findViewById(R.id.rel_module_item);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        ResourceGroup group = getGroup(position);
        if (group != null)
        {
            // Sender block: a workshop sender takes precedence over a user sender.
            ResourceGroupItemInfo info = group.msgInfo;
            if (info != null)
            {
                WorkshopInfo workShopInfo = info.apiStudioSimple;
                if (workShopInfo != null)
                {
                    // Workshops never show the auth badge; it is hidden explicitly because a
                    // recycled row may have shown one for a user.
                    holder.authBadgeView.setVisibility(View.GONE);
                    // Blank icon URLs or names leave the avatar and name views unchanged.
                    if (!StringUtil.isBlank(workShopInfo.iconUrl))
                    {
                        ImageLoader.displayCircle(activity, workShopInfo.iconUrl, holder.avatarView);
                    }

                    if (!StringUtil.isBlank(workShopInfo.name))
                    {
                        holder.nameView.setText(workShopInfo.name);
                    }
                }
                else
                {
                    UserInfo userInfo = group.msgInfo.userSimple;
                    if (userInfo != null)
                    {
                        if (!StringUtil.isBlank(userInfo.getAvatarUrl()))
                        {
                            ImageLoader.displayCircle(activity, userInfo.getAvatarUrl(), holder.avatarView);
                        }
                        if (!StringUtil.isBlank(userInfo.authTypeImgUrl))
                        {
                            holder.authBadgeView.setVisibility(View.VISIBLE);
                            ImageLoader.displayUrl(activity, userInfo.authTypeImgUrl, holder.authBadgeView, true);
                        }
                        else
                        {
                            holder.authBadgeView.setVisibility(View.GONE);
                        }

                        if (!StringUtil.isBlank(userInfo.getNickName()))
                        {
                            holder.nameView.setText(userInfo.getNickName());
                        }
                    }
                }

                if (!StringUtil.isBlank(info.title))
                {
                    holder.titleView.setText(info.title);
                }

                holder.timeView.setText(DateUtil.formatRelativeDate(info.createTime, true));
            }

            // Work card: filled only when the group carries a work summary.
            final PersonalWorksSummary item = group.object;
            if (item != null)
            {
                RelativeLayout.LayoutParams cover_params = (RelativeLayout.LayoutParams) holder.coverView.getLayoutParams();
                // Base type 2 gets cardWidth as its cover width and every other type gets
                // cardHeight; the params object is edited in place and set again below so the
                // layout picks up the change.
                if (item.baseTypeId == 2)
                {
                    cover_params.width = activity.cardWidth;
                }
                else
                {
                    cover_params.width = activity.cardHeight;
                }

                holder.coverView.setLayoutParams(cover_params);

                if (!StringUtil.isBlank(item.coverImage))
                {
                    ImageLoader.displayUrl(activity, item.coverImage, holder.coverView, true);
                }
                if (!StringUtil.isBlank(item.title))
                {
                    holder.workTitleView.setText(item.title);
                }

                if (!StringUtil.isBlank(item.briefDesc))
                {
                    holder.briefView.setText(item.briefDesc);
                }

                // The type, count and mark views are always written, blank or hidden when data is
                // missing, so a recycled row doesn't keep a previous work's values.
                if (item.mcType != null && !StringUtil.isBlank(item.mcType.getTypeName()))
                {
                    holder.typeView.setText(item.mcType.getTypeName());
                }
                else
                {
                    holder.typeView.setText("");
                }
                if (item.statDl != null)
                {
                    holder.countView.setText(ToolUtils.formatCount(item.statDl.getTotalCount()));
                }
                else
                {
                    holder.countView.setText("");
                }
                // Encrypt type 2 hides the count even when download stats exist; it runs after the
                // stats branch so it overrides it, e.g. a present statDl total with encryptType 2
                // still gives an empty count.
                if (item.encryptType == 2)
                {
                    holder.countView.setText("");
                }
                // The icon shows only when a mark label with a nonblank attribute icon exists and
                // the view was found in the layout; a missing label hides the view.
                if (item.markLabel != null && holder.markView != null)
                {
                    if (!com.selbezo.util.StringUtil.isBlank(item.markLabel.attributeIcon))
                    {
                        holder.markView.setVisibility(View.VISIBLE);
                        ImageLoader.displayUrl(activity.activity, item.markLabel.attributeIcon, holder.markView, true);
                    }
                    else
                    {
                        holder.markView.setVisibility(View.GONE);
                    }
                }
                else
                {
                    holder.markView.setVisibility(View.GONE);
                }
                // For base type 2 the version view shows a fixed red label only when ext1 equals
                // "1"; other types hand their versions and base type to StoragePaths.bindVersions
                // to fill the same view.
                if (item.baseTypeId == 2)
                {
                    if (item.ext1 != null && item.ext1.equals("1"))
                    {
                        holder.versionView.setVisibility(View.VISIBLE);
                        holder.versionView.setBackgroundColor(activity.activity.getResources().getColor(R.color.txt_red));
                        holder.versionView.setText("双层");
                    }
                    else
                    {
                        holder.versionView.setVisibility(View.GONE);
                    }
                }
                else
                {
                    StoragePaths.bindVersions(item.versions, item.baseTypeId, holder.versionView);
                }
                StoragePaths.showDefinitions(item.definitions, holder.definitionView);
            }

            // A fresh listener on every bind ties the tap to this position's summary rather than
            // to whatever the recycled row showed before.
            holder.itemView.setOnClickListener(new ResourceDetailClickListener(this, item));
        }

        // The avatar listener is set even for a null group; GroupMsgClickListener ignores taps
        // without a group or message info.
        holder.avatarView.setOnClickListener(new GroupMsgClickListener(this, group));

        return convertView;
    }
}
