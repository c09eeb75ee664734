/*
 * Expandable list adapter for the creature screen. It shows one group per entity type in the
 * activity's items list, and each group has a single child row of action buttons. Group rows show
 * the name, the animal age, the count and a count seek bar. Child rows show grow, shrink, color
 * and remove buttons according to the type. Both kinds of row reuse recycled views through holders
 * stored as tags. Each bind attaches fresh listeners that carry the current group position, so a
 * recycled row acts on the type it now shows.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.item.DataItem;
import com.selbezo.core.world.AppUtil;
import com.selbezo.pesdk.archive.entity.Animal;
import com.selbezo.pesdk.archive.entity.Entity;
import com.selbezo.pesdk.archive.entity.EntityType;

class CreatureListAdapter extends BaseExpandableListAdapter {
	/**
	 * activity supplies items, resources, maxCount and the adapter handed to listeners; owner is
	 * used for inflating and is passed to listeners as their context.
	 */
	final ModifyCreatureActivity activity;
	private ModifyCreatureActivity owner;

	public CreatureListAdapter(ModifyCreatureActivity activity,
			ModifyCreatureActivity owner) {
		this.activity = activity;
		this.owner = owner;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		DataItem item = (DataItem) getGroup(groupPosition);
		ChildViewHolder viewHolder = null;
		// Only new rows inflate the layout and look up buttons; recycled rows take their holder
		// from the view tag.
		if (convertView == null) {
			LayoutInflater mInflater = LayoutInflater.from(owner);
			convertView = mInflater.inflate(R.layout.creature_list_item_child,
					null);
			viewHolder = new ChildViewHolder(this);
			viewHolder.growButton = (Button) convertView
					.findViewById(R.id.creaturelist_child_titleText);
			viewHolder.shrinkButton = (Button) convertView
					.findViewById(R.id.creaturelist_child_btnShrink);
			viewHolder.colorButton = (Button) convertView
					.findViewById(R.id.creaturelist_child_btnColor);
			viewHolder.removeButton = (Button) convertView
					.findViewById(R.id.creaturelist_child_btnRemoveAll);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChildViewHolder) convertView.getTag();
		}
		if (item.getEntityType().equals(EntityType.SHEEP))
			viewHolder.colorButton.setVisibility(View.VISIBLE);
		// The remove button is wired for every type; the other three are wired only for Animal
		// types.
		viewHolder.removeButton.setOnClickListener(new CreatureActionListener(
				activity, owner, groupPosition, activity.items, activity.adapter));
		// For non-animal types grow, shrink and color are hidden, leaving only remove.
		if (Animal.class.isAssignableFrom(item.getEntityType().getEntityClass())) {
			viewHolder.growButton.setOnClickListener(new CreatureActionListener(
					activity, owner, groupPosition, activity.items, activity.adapter));
			viewHolder.growButton.setVisibility(View.VISIBLE);
			viewHolder.shrinkButton
					.setOnClickListener(new CreatureActionListener(activity, owner,
							groupPosition, activity.items, activity.adapter));
			viewHolder.shrinkButton.setVisibility(View.VISIBLE);
			viewHolder.colorButton.setOnClickListener(new CreatureActionListener(
					activity, owner, groupPosition, activity.items, activity.adapter));
			// Among animals only sheep show the color button; for other animals it stays wired but
			// invisible.
			viewHolder.colorButton.setVisibility(item.getEntityType().equals(
					EntityType.SHEEP) ? View.VISIBLE : View.INVISIBLE);
		} else {
			viewHolder.growButton.setVisibility(View.INVISIBLE);
			viewHolder.shrinkButton.setVisibility(View.INVISIBLE);
			viewHolder.colorButton.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Returns the age of the first entity of this type found in the level, or -1 when there is
	 * none; it casts to Animal, so callers pass only Animal types.
	 */
	public int getAnimalAge(EntityType type) {
		for (Entity entity : AppUtil.level.getEntities()) {
			if (entity.getEntityType() == type) {
				return ((Animal) entity).getAge();
			}
		}
		return -1;
	}

	/**
	 * Each group has exactly one child, the button row, and getChild returns the group's own item.
	 */
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	public Object getGroup(int groupPosition) {
		return activity.items.get(groupPosition);
	}

	public int getGroupCount() {
		return activity.items.size();
	}

	/**
	 * Ids are plain positions, reported as stable by hasStableIds.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		DataItem item = (DataItem) getGroup(groupPosition);
		GroupViewHolder viewHolder = null;
		if (convertView == null) {
			LayoutInflater mInflater = LayoutInflater.from(owner);
			convertView = mInflater.inflate(R.layout.creature_list_item_group,
					null);
			viewHolder = new GroupViewHolder(this);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.creaturelist_group_titleText);
			viewHolder.countText = (TextView) convertView
					.findViewById(R.id.creaturelist_group_countText);
			viewHolder.countSeekBar = (SeekBar) convertView
					.findViewById(R.id.creaturelist_group_countSeekBar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GroupViewHolder) convertView.getTag();
		}
		// Animal names get the age label and age appended; a type with no entity left shows -1.
		if (Animal.class.isAssignableFrom(item.getEntityType().getEntityClass())) {
			viewHolder.nameText
					.setText(item.getName()
							+ activity.getResources().getString(
									R.string.animal_age)
							+ getAnimalAge(item.getEntityType()));
		} else {
			viewHolder.nameText.setText(item.getName());
		}
		viewHolder.countText.setText(activity.getResources().getString(
				R.string.animal_count)
				+ item.getCount().toString());
		// With maxCount at 100, the progress formula count*100/maxCount equals the count: 7
		// entities give 700/100 = 7 on a 0 to 100 bar.
		viewHolder.countSeekBar.setMax(activity.maxCount);

		viewHolder.countSeekBar.setProgress(item.getCount() * 100
				/ activity.maxCount);

		// A new listener is made on each bind so it carries this row's group position.
		viewHolder.countSeekBar
				.setOnSeekBarChangeListener(new EntityCountSeekBarListener(activity,
						owner, groupPosition, activity.items, activity.adapter));

		return convertView;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return activity.items.get(groupPosition);
	}

	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Child rows are not selectable; their buttons handle the clicks.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
