/*
 * Shows the player's inventory slots numbered above 8 that have a known material, and lets the
 * user edit, delete and add them. initViews starts InventoryLoader on a worker thread, which fills
 * level, inventory and bagSlots and then refreshes ItemSlotAdapter, which draws straight from
 * bagSlots. Until then bagSlots is null, so the handlers check for that. Taps open
 * EditInventorySlotActivity and the add button opens BrowseItemsActivity; onActivityResult routes
 * both results by request code. Slot edits, removals and additions save the level through
 * AppUtil.saveLevelData and redraw the grid.
 */
package com.duowan.groundhog.mctools.activity.bagitems;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.core.world.AppUtil;
import com.selbezo.pesdk.archive.InventorySlot;
import com.selbezo.pesdk.archive.ItemStack;
import com.selbezo.pesdk.archive.Level;
import com.selbezo.pesdk.archive.material.Material;
import com.selbezo.pesdk.archive.material.MaterialKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BagItemsEditActivity extends BaseActionBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	Activity context;
	private Button backButton;
	private Button editButton;
	private Button confirmButton;
	/**
	 * The player's full slot list as loaded, including slots numbered 8 or lower; onItemsSelected
	 * replaces it with the list it hands to the player.
	 */
	List<InventorySlot> inventory;

	/**
	 * The part of inventory shown in the grid, holding the same slot objects, in grid order; a
	 * row's position is its index here.
	 */
	List<InventorySlot> bagSlots;
	ItemSlotAdapter adapter;
	Level level;
	boolean editMode = false;

	/**
	 * Tries the slot's exact type and durability first, then durability 0. For example, type t
	 * with durability 3 that is missing from the map is retried as (t, 0). Returns null for a null
	 * slot or when both lookups fail.
	 */
	Material findMaterial(InventorySlot item) {
		if (item == null) {
			return null;
		}

		ItemStack stack = item.getContents();

		Material m = Material.materialMap.get(new MaterialKey(stack.getTypeId(), stack.getDurability()));
		if (m == null) {
			m = Material.materialMap.get(new MaterialKey(stack.getTypeId(), (short) 0));
		}

		return m;
	}

	private void initViews() {
		setContentView(R.layout.bag_items_edit_layout);
		context = this;
		setActionBarTitle(getResources().getString(R.string.bag_items_title));
		GridView gridView = (GridView) findViewById(R.id.bag_items);
		gridView.setOnItemClickListener(this);
		editButton = (Button) findViewById(R.id.bagItemsEdit);
		editButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.bagItemsConfirm);
		confirmButton.setOnClickListener(this);
		adapter = new ItemSlotAdapter(this);
		gridView.setAdapter(adapter);

		Thread loadDataThread = new Thread(new InventoryLoader(this));
		loadDataThread.start();

	}

	/**
	 * Passes the slot's values and its index in bagSlots to the editor; an unknown material gets
	 * an empty name. The literal 5346 equals REQUEST_EDIT_ITEM, so the result comes back to
	 * onSlotEdited.
	 */
	private void openSlotEditor(int index, InventorySlot inventorySlot) {
		Intent intent = new Intent(context, EditInventorySlotActivity.class);
		ItemStack stack = inventorySlot.getContents();
		Material m = Material.materialMap.get(new MaterialKey(stack.getTypeId(), stack.getDurability()));
		if (m == null) {
			m = Material.materialMap.get(new MaterialKey(stack.getTypeId(), (short) 0));

		}
		intent.putExtra("TypeId", stack.getTypeId());
		intent.putExtra("Damage", stack.getDurability());
		intent.putExtra("Count", stack.getAmount());
		intent.putExtra("Slot", inventorySlot.getSlot());
		intent.putExtra("Index", index);
		intent.putExtra("name", m == null ? "" : m.getName());
		context.startActivityForResult(intent, 5346);
	}

	private static final int REQUEST_EDIT_ITEM = 5346;
	private static final int REQUEST_ADD_ITEM = 5566;

	/**
	 * Writes the edited count and type id into the stack of the slot at the returned index, a slot
	 * object the loader took from the level's list. A missing index reads as -1 and is ignored;
	 * other indexes must lie within bagSlots.
	 */
	private void onSlotEdited(Intent data) {
		int index = data.getIntExtra("Index", -1);
		if (index < 0) {
			System.err.println("wrong slot index");
			return;
		}
		ItemStack stack = bagSlots.get(index).getContents();
		stack.setAmount(data.getIntExtra("Count", 0));
		stack.setTypeId(data.getShortExtra("TypeId", (short) 0));
		AppUtil.saveLevelData(this);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Acts only when slot, level and bagSlots are all set. position must be the slot's index in
	 * bagSlots, because the level's list is searched by object while bagSlots is cut by index.
	 */
	void removeSlot(InventorySlot slot, int position) {
		if (slot != null) {
			if (level != null) {
				if (bagSlots != null) {
					level.getPlayer().getInventory().remove(slot);
					AppUtil.saveLevelData(this);
					bagSlots.remove(position);
					if (adapter != null)
						adapter.notifyDataSetChanged();
				}
			}
		}
	}

	private void openItemBrowser() {
		Intent intent = new Intent(context, BrowseItemsActivity.class);
		context.startActivityForResult(intent, REQUEST_ADD_ITEM);
	}

	private void onItemsSelected(Intent data) {
		try {
			if (bagSlots == null) {
				Toast.makeText(context, R.string.addItemFail, Toast.LENGTH_SHORT).show();
				return;
			} else if (bagSlots.size() > 35) {
				Toast.makeText(context, R.string.beyondLimitToAddItem, Toast.LENGTH_SHORT).show();
				return;
			}
			HashMap<String, Material> newItem = (HashMap) data.getSerializableExtra("newItem");
			if (newItem == null || newItem.size() == 0) {
				Toast.makeText(context, R.string.addItemFail, Toast.LENGTH_SHORT).show();
				return;
			}
			// Slots below 9, and slots the loader skipped, are kept as they are; the bag slots are
			// appended after them
			List<InventorySlot> newInventory = new ArrayList<InventorySlot>();
			for (int i = 0; i < inventory.size(); i++) {
				if (inventory.get(i).getSlot() < 9 || !bagSlots.contains(inventory.get(i))) {
					newInventory.add(inventory.get(i));
				}
			}

			if (newItem != null && !newItem.isEmpty()) {
				// HashMap order is unspecified, so the picks are appended in no set order. Each
				// non-null material becomes a new slot holding one item; its slot number is
				// rewritten by renumberSlots below.
				for (String id : newItem.keySet()) {
					Material m = newItem.get(id);
					if (m != null) {

						InventorySlot slot = new InventorySlot((byte) (bagSlots.size() + 9), new ItemStack((short) 0, (short) 0, 1));
						ItemStack stack = slot.getContents();
						stack.setAmount(1);
						stack.setDurability(m.getDamage());
						stack.setTypeId((short) m.getId());
						bagSlots.add(slot);
					}
				}
			}
			renumberSlots();
			adapter.notifyDataSetChanged();

			// Slots above 8 that InventoryLoader skipped (unknown or unnamed material) are not in
			// bagSlots. They were copied into newInventory above and are kept, numbered after the
			// bag slots so that no two share a slot.
			int next = bagSlots.size() + 9;
			for (InventorySlot kept : newInventory) {
				if (kept.getSlot() > 8) {
					kept.setSlot((byte) next++);
				}
			}
			newInventory.addAll(bagSlots);
			AppUtil.level.getPlayer().setInventory(newInventory);
			// removeSlot edits the level's list, so the next add must start from that list too.
			inventory = newInventory;
			AppUtil.saveLevelData(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Numbers bag slots from 9 in list order, so 3 slots get 9, 10 and 11; the byte cast needs
	 * every number to stay below 128.
	 */
	private void renumberSlots() {
		for (int i = 0; i < bagSlots.size(); i++) {
			bagSlots.get(i).setSlot((byte) (i + 9));
		}
	}

	/**
	 * Edit results are applied only when a level and bagSlots are loaded; add results go to
	 * onItemsSelected, which does its own checks. Results other than RESULT_OK are dropped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_EDIT_ITEM) {
			if (resultCode == Activity.RESULT_OK) {
				if (AppUtil.level != null) {
					if (bagSlots != null) {
						onSlotEdited(data);
					}
				}
			}
		} else if (requestCode == REQUEST_ADD_ITEM) {
			if (resultCode == Activity.RESULT_OK) {
				onItemsSelected(data);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Toggling edit mode relabels the button and redraws, so the adapter shows or hides the
		// delete checkboxes.
		if (v == editButton) {
			if (editMode) {
				editButton.setText(getResources().getString(R.string.edit));
				editMode = false;
				adapter.notifyDataSetChanged();
			} else {
				editButton.setText(getResources().getString(R.string.deleteConfirm));
				editMode = true;
				adapter.notifyDataSetChanged();
			}
		} else if (v == backButton) {
			finish();
		} else if (v == confirmButton) {
			try {
				if (bagSlots == null) {
					Toast.makeText(context, R.string.addItemFail, Toast.LENGTH_SHORT).show();
					return;
				} else if (bagSlots.size() > 35) {
					Toast.makeText(context, R.string.beyondLimitToEdit, Toast.LENGTH_SHORT).show();
					return;
				}
				openItemBrowser();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
		try {
			// Taps open the editor only outside edit mode and only for a position still in
			// bagSlots; exceptions are dropped silently.
			if (!editMode) {
				if (bagSlots != null) {
					if (bagSlots.size() > position) {
						openSlotEditor(position, bagSlots.get(position));
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any return to this screen, including from the editor or the browser, leaves edit mode.
		if (editMode) {
			editMode = false;
			editButton.setText(getResources().getString(R.string.edit));
			adapter.notifyDataSetChanged();
		}
	}

}
