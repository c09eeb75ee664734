/*
 * Feeds an expandable list in which each group is one period of reward detail items and each child
 * is one order in that period. The caller sets the group list with setDetailItems and may later
 * fill a group's orders with setOrders. The adapter keeps no copy of that list, so counts and
 * views are read straight from the list it was given. Group and child rows are inflated once and
 * then reused through holder objects stored as view tags. Tapping a group row reports its
 * position, year and month to the listener given at construction, while taps inside a child row
 * open its entrance link or the payer's home page.
 */
package com.duowan.groundhog.mctools.activity.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.reward.RewardDetailResult;

import java.util.List;

public class RewardDetailAdapter extends BaseExpandableListAdapter {

    private Activity activity;
    /**
     * Receives the tapped group's position together with the year and month stored on that group
     * item, so the listener can load that period's orders and hand them back through setOrders.
     */
    public interface OnPeriodClickListener {
        void onPeriodClick(int index, int year, int month);
    }

    private List<RewardDetailResult.RewardDetailItem> detailItems;
    private OnPeriodClickListener groupListener;
    public RewardDetailAdapter(Activity context, OnPeriodClickListener listener) {
        this.activity = context;
        this.groupListener = listener;
    }

    /**
     * Indexes straight into the stored list, so the group and its orders must already exist at
     * these positions.
     */
    public RewardDetailResult.OrderItem getOrderItem(int groupPosition, int childPosition) {
        return detailItems.get(groupPosition).orders.get(childPosition);
    }

    public RewardDetailResult.RewardDetailItem getGroupItem(int groupPosition) {
        // Returns null while no list has been set, which lets the count and group-view code treat
        // that state as empty.
        return detailItems == null ? null : detailItems.get(groupPosition);
    }

    /**
     * Replaces the order list on the group item in place; the list only shows the new children
     * when it next asks the adapter for counts and views.
     */
    public void setOrders(int groupPosition, List<RewardDetailResult.OrderItem> orders) {
        detailItems.get(groupPosition).orders = orders;
    }

    public void setDetailItems(List<RewardDetailResult.RewardDetailItem> detailItems) {
        this.detailItems = detailItems;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getOrderItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only the position within the group, and hasStableIds returns false, so ids
        // are not used to track rows across data changes.
        return childPosition;
    }

    class ChildViewHolder {
        ImageView avatar;
        TextView name;
        TextView from;
        TextView payMoney;
        TextView date;
        View separator;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A row is inflated only when the list offers no recycled view; otherwise the holder saved
        // in the tag spares the findViewById lookups.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.reward_detail_child_item,null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.profile);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.from = (TextView) convertView.findViewById(R.id.from);
            holder.payMoney = (TextView) convertView.findViewById(R.id.pay_money);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.separator = convertView.findViewById(R.id.sep_line);
            convertView.setTag(holder);
        }else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final RewardDetailResult.OrderItem order  = getOrderItem(groupPosition, childPosition);
        // The separator line is hidden under the last child of a group and shown under every other
        // child.
        if(isLastChild){
            holder.separator.setVisibility(View.GONE);
        }else{
            holder.separator.setVisibility(View.VISIBLE);
        }
        if(order != null){
           // Each field is written only when the order's value is non-empty, so on a reused row an
           // empty field leaves the earlier text or image in place.
           if (!TextUtils.isEmpty(order.avatarUrl)) {
               ImageLoader.displayUrl(activity,order.avatarUrl,holder.avatar);
            }
            if(!TextUtils.isEmpty(order.nickName)){
                holder.name.setText(order.nickName);
            }
            if(!TextUtils.isEmpty(order.dealTime)){
                holder.date.setText(order.dealTime);
            }
            if(!TextUtils.isEmpty(order.entranceDescn)){
                holder.from.setText(order.entranceDescn);
            }
            if(!TextUtils.isEmpty(order.payMoney)){
                holder.payMoney.setText(order.payMoney);
            }
        }
        // Listeners are attached again on every bind, so a reused row acts on the order now shown
        // and not on the one it was first built for.
        holder.from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(order.entranceLink != null){
                    AppHelper2.handleUrlClick((Context) activity, order.entranceLink);
                }
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the payer's home page, passing the order's userId under the "userId"
                // extra.
                activity.startActivity(new Intent(activity, UserHomePageActivity.class).putExtra("userId", order.userId));
            }
        });
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        try
        {
            // Gives 0 when no list is set, the group is null or its orders are not loaded yet. For
            // example, a group whose orders is still null shows no children until setOrders fills
            // it.
            return getGroupItem(groupPosition) != null && getGroupItem(groupPosition).orders != null ? getGroupItem(groupPosition).orders.size() : 0;
        }   catch (Exception e)   {
            e.printStackTrace();
        }
        return 0 ;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Gives 0 groups before setDetailItems is called.
        return detailItems == null ? 0 : detailItems.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    class GroupViewHolder {
        TextView date;
        TextView totalMoney;
        CheckBox spreadCheck;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.reward_detail_group_item, null);
            holder = new GroupViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.totalMoney = (TextView) convertView.findViewById(R.id.month_total_money);
            holder.spreadCheck = (CheckBox) convertView.findViewById(R.id.spread_group);
            convertView.setTag(holder);
        }else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        final RewardDetailResult.RewardDetailItem item = getGroupItem(groupPosition);
        if(item != null){
            // The period text is set without an empty check, unlike the total amount below.
            holder.date.setText(item.periods);
            if(!TextUtils.isEmpty(item.totalMoney)){
                holder.totalMoney.setText(item.totalMoney);
            }
        }
        // Sets the check box to match the expansion state, since a reused group row may still
        // carry the state of another group.
        if(isExpanded){
            holder.spreadCheck.setChecked(true);
        }else{
            holder.spreadCheck.setChecked(false);
        }
        // The whole group row takes the tap and passes the period to the listener; nothing happens
        // if no listener was given.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(groupListener != null){
                    groupListener.onPeriodClick(groupPosition, item.year, item.month);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        // Only delegates to the base class.
        super.onGroupCollapsed(groupPosition);
    }
}
