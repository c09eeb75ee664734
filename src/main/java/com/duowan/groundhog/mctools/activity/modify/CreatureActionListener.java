/*
 * Handles clicks on the buttons in one creature group's child row. It looks up the row's entity
 * type in the shared items list, then does one of three things: it removes every entity of that
 * type from the loaded level, sets the age of all of them, or opens a sheep color picker. Every
 * action except the color picker then saves the level's entities with a loading dialog shown. Each
 * click recounts entities and refreshes the list.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.adapter.ColorItemAdapter;
import com.duowan.groundhog.mctools.activity.item.ColorItem;
import com.duowan.groundhog.mctools.activity.item.DataItem;
import com.selbezo.core.world.AppUtil;
import com.selbezo.pesdk.archive.entity.Animal;
import com.selbezo.pesdk.archive.entity.DataConstants;
import com.selbezo.pesdk.archive.entity.Entity;
import com.selbezo.pesdk.archive.entity.EntityType;
import com.selbezo.pesdk.archive.entity.Sheep;

import java.util.ArrayList;
import java.util.List;

class CreatureActionListener implements View.OnClickListener {
	final ModifyCreatureActivity activity;
	private ModifyCreatureActivity context;
	/**
	 * Group index into items, read on every click, so it names whichever type sits at that index
	 * when the click happens.
	 */
	private final Integer position;
	private List<DataItem> items;
	private CreatureListAdapter adapter;

	public CreatureActionListener(ModifyCreatureActivity activity,
			ModifyCreatureActivity context, Integer position, List items,
			CreatureListAdapter adapter) {
		this.activity = activity;
		this.context = context;
		this.position = position;
		this.items = items;
		this.adapter = adapter;
	}

	private List<ColorItem> buildColorList() {
		List<ColorItem> colorList = new ArrayList<ColorItem>();
		for (DataConstants.ColorDataItem item : DataConstants.ColorDataItem
				.values()) {
			ColorItem colorItem = new ColorItem();
			colorItem.setColorName(item.getColorName());
			colorItem.setId(item.getId());
			colorItem.setColorId(item.getColorId());
			colorItem.setSelected(false);
			colorList.add(colorItem);
		}
		return colorList;
	}

	/**
	 * Walks the list from the end so that removing by index never shifts an entry not yet checked;
	 * for [pig, cow, pig] it removes index 2 and then index 0, and returns 2.
	 */
	public int removeAnimals(EntityType type) {
		int removed = 0;

		List<Entity> entities = AppUtil.level.getEntities();

		for (int ei = entities.size() - 1; ei >= 0; ei--)
			if (entities.get(ei).getEntityType().equals(type)) {
				entities.remove(ei);
				removed++;
			}

		return removed;
	}

	/**
	 * Gives every sheep in the level the same color byte, whichever row opened the picker.
	 */
	public void setSheepColor(byte color) {
		for (Entity ent : AppUtil.level.getEntities()) {
			if (ent instanceof Sheep) {
				((Sheep) ent).setColor(color);
			}
		}
	}

	/**
	 * Fills a grid with one unselected entry per ColorDataItem value, and wires the grid's item
	 * clicks and the confirm button to helpers that receive this listener.
	 */
	public void showColorPicker(Context context) {
		Dialog dialog = new Dialog(context);
		dialog.setTitle(activity.getResources()
				.getString(R.string.title_sheep_color));
		dialog.show();
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = layoutInflater.inflate(R.layout.color_picker_dialog,
				null);
		dialog.setContentView(dialogView);
		Button button = (Button) dialogView.findViewById(R.id.color_confirm);
		GridView gridView = (GridView) dialogView.findViewById(R.id.color_gridview);
		List<ColorItem> colorItems = this.buildColorList();
		ColorItemAdapter colorAdapter = new ColorItemAdapter(context,
				colorItems);
		gridView.setAdapter(colorAdapter);
		gridView.setOnItemClickListener(new CreatureItemClickListener(this,
				gridView, colorItems, context));
		button.setOnClickListener(new DismissDialogListener(this, dialog));
	}

	/**
	 * Casts each matching entity to Animal, so it must only be called for types whose entity class
	 * is an Animal; the adapter wires these buttons only for such types.
	 */
	public void setAnimalAge(EntityType entityType, int age) {
		for (Entity entity : AppUtil.level.getEntities()) {
			if (entity.getEntityType() == entityType) {
				((Animal) entity).setAge(age);
			}
		}
	}

	public void onClick(View v) {

		EntityType type = items.get(position).getEntityType();
		switch (v.getId()) {
		// After removal all groups are collapsed, because the group list is rebuilt by the recount
		// below.
		case R.id.creaturelist_child_btnRemoveAll:
			removeAnimals(type);
			activity.collapseAllGroups();
			break;
		// The title button sets age 10 and the shrink button sets age 0 for every entity of the
		// type.
		case R.id.creaturelist_child_titleText:
			setAnimalAge(type, 10);
			break;
		case R.id.creaturelist_child_btnShrink:
			setAnimalAge(type, 0);
			break;
		case R.id.creaturelist_child_btnColor:
			showColorPicker(context);
			break;

		}
		// the color button only opens the picker, so nothing is saved yet
		if (R.id.creaturelist_child_btnColor != v.getId()) {
			activity.showLoading5(activity.getResources().getString(
					R.string.wating));
			AppUtil.saveEntities(AppUtil.level, AppUtil.getWorldItem(), context, activity.handler);
		}
		// The recount rebuilds items from the entity list before the adapter redraws.
		activity.countEntities();
		adapter.notifyDataSetChanged();
	}
}
