/*
 * Turns the fragment's stateList into list rows that show each contribution's type, title and
 * review progress. The adapter keeps no list of its own and reads fragment.stateList on every
 * call, so the fragment and its callbacks own the data and must call notifyDataSetChanged after
 * changing it. getView inflates a row once and caches its subviews in a ContributeStateViewHolder
 * stored as the view's tag. On every bind it then picks either a two-step review strip or a
 * four-step progress strip. It passes the strip's labels to fragment.setTwoTabColors or
 * setFourTabColors in an order that depends on verifyStatus, and sets icon drawables to match.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.personalworkspace.ContributeStateDetailItem;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

class ContributeStateAdapter extends BaseAdapter {

    /**
     * Source of the row data (stateList) and of the Context (activity) used for inflation and
     * string lookup; the list callbacks change the same fragment fields.
     */
    private final ContributeListFragment fragment;

    ContributeStateAdapter(ContributeListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns null only when the list itself is null; an out-of-range position still throws from
     * List.get, so callers must stay below getCount(). getItem and getView both go through here.
     */
    public ContributeStateDetailItem getDetailItem(int position) {
        if (fragment.stateList == null) {
            return null;
        }
        return fragment.stateList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of failing before the
        // first page arrives.
        return fragment.stateList == null ? 0 : fragment.stateList.size();
    }

    @Override
    public Object getItem(int position) {
        return getDetailItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow list order and change when the list is
        // cleared and refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContributeStateViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.activity).inflate(R.layout.item_contribute_state, null);
            holder = new ContributeStateViewHolder(this);
            holder.typeLabel = convertView.findViewById(R.id.contribute_label);
            holder.titleText = convertView.findViewById(R.id.title);
            holder.contributeBadge = convertView.findViewById(R.id.contribute_badge);

            holder.iconOne = convertView.findViewById(R.id.badge1);
            holder.iconTwo = convertView.findViewById(R.id.badge2);
            holder.iconThree = convertView.findViewById(R.id.badge3);
            holder.iconFour = convertView.findViewById(R.id.badge4);

            holder.stepFirst = convertView.findViewById(R.id.status_left);
            holder.stepSecond = convertView.findViewById(R.id.label2);
            holder.stepThird = convertView.findViewById(R.id.label3);
            holder.stepFourth = convertView.findViewById(R.id.status_right);

            holder.reviewIconOne = convertView.findViewById(R.id.cont2_badge1);
            holder.reviewIconTwo = convertView.findViewById(R.id.cont2_badge2);
            holder.reviewLabel = convertView.findViewById(R.id.cont2_label1);
            holder.reviewResultLabel = convertView.findViewById(R.id.cont2_label2);

            holder.reviewLayout = convertView.findViewById(R.id.contribute_layout2);
            holder.progressLayout = convertView.findViewById(R.id.contribute_layout1);
            convertView.setTag(holder);
        } else {
            holder = (ContributeStateViewHolder)convertView.getTag();
        }
        // The rest of this method rebinds every field of the holder, because a recycled row still
        // shows the previous item's texts, colours and icons.
        ContributeStateDetailItem detailItem = getDetailItem(position);
        // Any exception while binding is printed and the row is returned as it stands, possibly
        // only partly updated.
        try {
            if (detailItem != null) {
                // Stays empty when baseTypeId matches none of the four types, so the label shows
                // nothing, or only the suffix for a non-contribute item.
                String typeStr = "";
                if (detailItem.baseTypeId == McResourceBaseTypeEnums.Map.getCode()) {
                    typeStr = fragment.activity.getResources().getString(R.string.map);
                } else if (detailItem.baseTypeId == McResourceBaseTypeEnums.Skin.getCode()) {
                    typeStr = fragment.activity.getResources().getString(R.string.skin);
                } else if (detailItem.baseTypeId == McResourceBaseTypeEnums.Script.getCode()) {
                    typeStr = fragment.activity.getResources().getString(R.string.mod);
                } else if (detailItem.baseTypeId == McResourceBaseTypeEnums.Texture.getCode()) {
                    typeStr = fragment.activity.getResources().getString(R.string.pacs);
                }
                // A contribute item shows the bare type name; any other item gets the "发布" suffix,
                // e.g. a map that is not a contribution shows the map string followed by "发布".
                if (detailItem.isContribute == 1) {
                    holder.typeLabel.setText(typeStr);
                } else {
                    holder.typeLabel.setText(typeStr + "发布");
                }
                holder.titleText.setText(detailItem.title);
                // Contribute items show the badge; Script and Texture items then use the two-step
                // review strip, and every other type uses the four-step progress strip.
                if (detailItem.isContribute == 1) {
                    holder.contributeBadge.setVisibility(View.VISIBLE);
                    if (detailItem.baseTypeId == McResourceBaseTypeEnums.Script.getCode() ||
                        detailItem.baseTypeId == McResourceBaseTypeEnums.Texture.getCode()) {
                        holder.progressLayout.setVisibility(View.GONE);
                        holder.reviewLayout.setVisibility(View.VISIBLE);
                        holder.reviewLabel.setText("官方审核");
                        holder.reviewResultLabel.setText("结果");
                        // Only the listed statuses change colours and icons; any other value
                        // leaves whatever the recycled row showed, since there is no default
                        // branch.
                        switch (detailItem.verifyStatus) {
                            case 1:
                                // Status 1 passes reviewLabel first, while every other case here
                                // passes reviewResultLabel first, so the emphasis falls on the
                                // opposite label.
                                fragment.setTwoTabColors(holder.reviewLabel, holder.reviewResultLabel);
                                holder.reviewIconOne.setImageResource(R.drawable.progress_item2);
                                holder.reviewIconTwo.setImageResource(R.drawable.progress_item3);
                                break;
                            case 8:
                                fragment.setTwoTabColors(holder.reviewResultLabel, holder.reviewLabel);
                                holder.reviewIconOne.setImageResource(R.drawable.progress_item1);
                                holder.reviewIconTwo.setImageResource(R.drawable.progress_check_error);
                                break;
                            case -1:
                                fragment.setTwoTabColors(holder.reviewResultLabel, holder.reviewLabel);
                                holder.reviewIconOne.setImageResource(R.drawable.progress_item1);
                                holder.reviewIconTwo.setImageResource(R.drawable.progress_verified);
                                break;
                            // Status 9 sets exactly the same colours and icons as status -1.
                            case 9:
                                fragment.setTwoTabColors(holder.reviewResultLabel, holder.reviewLabel);
                                holder.reviewIconOne.setImageResource(R.drawable.progress_item1);
                                holder.reviewIconTwo.setImageResource(R.drawable.progress_verified);
                                break;
                            case 10:
                                fragment.setTwoTabColors(holder.reviewResultLabel, holder.reviewLabel);
                                holder.reviewIconOne.setImageResource(R.drawable.progress_item1);
                                holder.reviewIconTwo.setImageResource(R.drawable.check_failed);
                                break;
                            case 13:
                                fragment.setTwoTabColors(holder.reviewResultLabel, holder.reviewLabel);
                                holder.reviewIconOne.setImageResource(R.drawable.progress_item1);
                                holder.reviewIconTwo.setImageResource(R.drawable.cpntribute_error);
                                break;
                        }
                    } else {
                        holder.progressLayout.setVisibility(View.VISIBLE);
                        holder.reviewLayout.setVisibility(View.GONE);
                        // Reset on every bind before the switch, because statuses 20 and 29
                        // overwrite this label with "发布" and a recycled row would otherwise keep
                        // that text.
                        holder.stepSecond.setText("发布成功");
                        switch (detailItem.verifyStatus) {
                            case 1:
                                // Status 1 hands stepThird to setFourTabColors first, followed by
                                // stepFirst, stepSecond and stepFourth.
                                fragment.setFourTabColors(holder.stepThird, holder.stepFirst,holder.stepSecond, holder.stepFourth);
                                holder.iconOne.setImageResource(R.drawable.progress_item1);
                                holder.iconTwo.setImageResource(R.drawable.progress_in);
                                holder.iconThree.setImageResource(R.drawable.progress_item2);
                                holder.iconFour.setImageResource(R.drawable.progress_item3);
                                break;
                            case 8:
                                // Statuses 8, -1, 9 and 13 share this argument order and the first
                                // three icons, and differ only in the fourth icon.
                                fragment.setFourTabColors(holder.stepFourth, holder.stepThird, holder.stepSecond, holder.stepFirst);
                                holder.iconOne.setImageResource(R.drawable.progress_item1);
                                holder.iconTwo.setImageResource(R.drawable.progress_in);
                                holder.iconThree.setImageResource(R.drawable.progress_item1);
                                holder.iconFour.setImageResource(R.drawable.progress_check_error);
                                break;
                            case -1:
                                fragment.setFourTabColors(holder.stepFourth, holder.stepThird, holder.stepSecond, holder.stepFirst);
                                holder.iconOne.setImageResource(R.drawable.progress_item1);
                                holder.iconTwo.setImageResource(R.drawable.progress_in);
                                holder.iconThree.setImageResource(R.drawable.progress_item1);
                                holder.iconFour.setImageResource(R.drawable.progress_verified);
                                break;
                            case 9:
                                fragment.setFourTabColors(holder.stepFourth, holder.stepThird, holder.stepSecond, holder.stepFirst);
                                holder.iconOne.setImageResource(R.drawable.progress_item1);
                                holder.iconTwo.setImageResource(R.drawable.progress_in);
                                holder.iconThree.setImageResource(R.drawable.progress_item1);
                                holder.iconFour.setImageResource(R.drawable.progress_verified);
                                break;
                            case 10:
                                // Status 10 differs from 8, -1, 9 and 13 in argument order:
                                // stepFirst comes second and stepThird last.
                                fragment.setFourTabColors(holder.stepFourth, holder.stepFirst, holder.stepSecond, holder.stepThird);
                                holder.iconOne.setImageResource(R.drawable.progress_item1);
                                holder.iconTwo.setImageResource(R.drawable.progress_in);
                                holder.iconThree.setImageResource(R.drawable.progress_item1);
                                holder.iconFour.setImageResource(R.drawable.check_failed);
                                break;
                            case 13:
                                fragment.setFourTabColors(holder.stepFourth, holder.stepThird, holder.stepSecond, holder.stepFirst);
                                holder.iconOne.setImageResource(R.drawable.progress_item1);
                                holder.iconTwo.setImageResource(R.drawable.progress_in);
                                holder.iconThree.setImageResource(R.drawable.progress_item1);
                                holder.iconFour.setImageResource(R.drawable.cpntribute_error);
                                break;
                            case 20:
                                // Status 20 is the only four-step case that puts stepFirst first;
                                // it shows progress_item2 on the first icon and progress_item3 on
                                // the other three.
                                holder.stepSecond.setText("发布");
                                fragment.setFourTabColors(holder.stepFirst, holder.stepThird, holder.stepSecond, holder.stepFourth);
                                holder.iconOne.setImageResource(R.drawable.progress_item2);
                                holder.iconTwo.setImageResource(R.drawable.progress_item3);
                                holder.iconThree.setImageResource(R.drawable.progress_item3);
                                holder.iconFour.setImageResource(R.drawable.progress_item3);
                                break;
                            case 28:
                                // Statuses 28 and 29 use the same argument order with stepSecond
                                // first; 29 also renames that step to "发布" and shows
                                // progress_item4 as the second icon.
                                fragment.setFourTabColors(holder.stepSecond, holder.stepThird, holder.stepFirst, holder.stepFourth);
                                holder.iconOne.setImageResource(R.drawable.progress_item1);
                                holder.iconTwo.setImageResource(R.drawable.progress_in);
                                holder.iconThree.setImageResource(R.drawable.progress_item3);
                                holder.iconFour.setImageResource(R.drawable.progress_item3);
                                break;
                            case 29:
                                holder.stepSecond.setText("发布");
                                fragment.setFourTabColors(holder.stepSecond, holder.stepThird, holder.stepFirst, holder.stepFourth);
                                holder.iconOne.setImageResource(R.drawable.progress_item1);
                                holder.iconTwo.setImageResource(R.drawable.progress_item4);
                                holder.iconThree.setImageResource(R.drawable.progress_item3);
                                holder.iconFour.setImageResource(R.drawable.progress_item3);
                                break;
                        }
                    }
                } else {
                    // Non-contribute items hide the badge and always use the two-step strip with
                    // publish-review labels, whatever their base type.
                    holder.contributeBadge.setVisibility(View.GONE);
                    holder.progressLayout.setVisibility(View.GONE);
                    holder.reviewLayout.setVisibility(View.VISIBLE);
                    holder.reviewLabel.setText("发布审核");
                    holder.reviewResultLabel.setText("发布");
                    // Only statuses 28, 29 and 20 are handled here; other values leave the
                    // recycled row's colours and icons.
                    switch (detailItem.verifyStatus) {
                        case 28:
                            fragment.setTwoTabColors(holder.reviewResultLabel, holder.reviewLabel);
                            holder.reviewIconOne.setImageResource(R.drawable.progress_item1);
                            holder.reviewIconTwo.setImageResource(R.drawable.pub_check_error);
                            break;
                        case 29:
                            fragment.setTwoTabColors(holder.reviewResultLabel, holder.reviewLabel);
                            holder.reviewIconOne.setImageResource(R.drawable.progress_item1);
                            holder.reviewIconTwo.setImageResource(R.drawable.progress_item4);
                            break;
                        case 20:
                            // Status 20 passes reviewLabel first, the reverse of 28 and 29.
                            fragment.setTwoTabColors(holder.reviewLabel, holder.reviewResultLabel);
                            holder.reviewIconOne.setImageResource(R.drawable.progress_item2);
                            holder.reviewIconTwo.setImageResource(R.drawable.progress_item3);
                            break;
                    }
                }
            } else {
                // A null item, from a null list or a null element, gets placeholder texts and all
                // three status views hidden, so no earlier row's progress shows through.
                holder.typeLabel.setText("null");
                holder.titleText.setText("数据异常");
                holder.contributeBadge.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.GONE);
                holder.reviewLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned even after a caught exception, so the ListView always receives a view.
        return convertView;
    }
}
