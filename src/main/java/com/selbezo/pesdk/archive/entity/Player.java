package com.selbezo.pesdk.archive.entity;

import com.selbezo.pesdk.archive.InventorySlot;
import com.selbezo.pesdk.archive.ItemStack;
import com.selbezo.pesdk.archive.io.NbtTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Player" compound of level.dat: inventory, abilities, position and game mode.
 */
public class Player extends LivingEntity {
    private List<InventorySlot> inventory;

    public Player() {
        super();
        setEntityTypeId(EntityType.PLAYER.getId());
    }

    public PlayerAbilities getAbilities() {
        NbtTag abilities = tag.get("abilities");
        if (abilities == null) {
            abilities = tag.put(NbtTag.compound("abilities"));
        }
        return new PlayerAbilities(abilities);
    }

    public int getPlayerGameMode() {
        return tag.getInt("playerGameType", 0);
    }

    public void setPlayerGameMode(int mode) {
        tag.setNumber("playerGameType", NbtTag.INT, mode);
    }

    /** The experience level the game shows above the hotbar. */
    public int getPlayerLevel() {
        return tag.getInt("PlayerLevel", 0);
    }

    public void setPlayerLevel(int level) {
        tag.setNumber("PlayerLevel", NbtTag.INT, level);
    }

    /** The same list until setInventory; changes to it are saved with the level. */
    public List<InventorySlot> getInventory() {
        if (inventory != null) {
            return inventory;
        }
        List<InventorySlot> slots = new ArrayList<InventorySlot>();
        inventory = slots;
        NbtTag inv = tag.get("Inventory");
        if (inv == null || inv.type != NbtTag.LIST) {
            return slots;
        }
        for (NbtTag t : inv.items()) {
            ItemStack stack = new ItemStack((short) t.getInt("id", 0), (short) t.getInt("Damage", 0), t.getInt("Count", 0));
            slots.add(new InventorySlot((byte) t.getInt("Slot", 0), stack));
        }
        return slots;
    }

    public void setInventory(List<InventorySlot> inventory) {
        this.inventory = inventory;
    }

    /** Writes the inventory list back into the tag; LevelDataConverter calls it before saving. */
    public void flush() {
        if (inventory == null) {
            return;
        }
        NbtTag inv = NbtTag.list("Inventory", NbtTag.COMPOUND);
        for (InventorySlot slot : inventory) {
            ItemStack stack = slot.getContents();
            NbtTag t = NbtTag.compound("");
            t.setNumber("Slot", NbtTag.BYTE, slot.getSlot());
            t.setNumber("id", NbtTag.SHORT, stack.getTypeId());
            t.setNumber("Damage", NbtTag.SHORT, stack.getDurability());
            t.setNumber("Count", NbtTag.BYTE, stack.getAmount());
            inv.items().add(t);
        }
        tag.put(inv);
    }
}
