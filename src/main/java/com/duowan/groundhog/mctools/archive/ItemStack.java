/*
 * Serializable, mutable item record holding a type id, durability and amount. The copy constructor
 * copies all three values from another stack, and toString prints them together for logging.
 */
package com.duowan.groundhog.mctools.archive;

import java.io.Serializable;

public class ItemStack implements Serializable {
	private short id;
	private short durability;
	private int amount;

	/**
	 * Builds an independent stack with the same values, so later setter calls on either stack do
	 * not affect the other.
	 */
	public ItemStack(ItemStack stack) {
		this(stack.getTypeId(), stack.getDurability(), stack.getAmount());
	}

	public ItemStack(short blockId, short durability, int amount) {
		this.id = blockId;
		this.durability = durability;
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	public short getDurability() {
		return durability;
	}

	public short getTypeId() {
		return id;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public void setTypeId(short type) {
		this.id = type;
	}

	@Override
	public String toString() {
		// For example, type 1, durability 0 and amount 64 print as "ItemStack: type=1,
		// durability=0, amount=64".
		return "ItemStack: type=" + getTypeId() + ", durability=" + getDurability() + ", amount=" + getAmount();
	}

}
