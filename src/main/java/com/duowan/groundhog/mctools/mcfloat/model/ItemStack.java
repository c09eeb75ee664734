/*
 * Represents an item stack as a short type id, a short durability and an int amount. Setters
 * change each value in place, and a copy constructor builds a new stack from another one's values.
 * It implements Serializable, so stacks can be written with Java serialization.
 */
package com.duowan.groundhog.mctools.mcfloat.model;

import java.io.Serializable;

public class ItemStack implements Serializable {

    private short id;
    private short durability;
    private int amount;

    /**
     * Copies through the other stack's getters, so a null argument throws NullPointerException
     * before any field is set.
     */
    public ItemStack(ItemStack stack) {
        this(stack.getTypeId(), stack.getDurability(), stack.getAmount());
    }
    
    public ItemStack(final short type, final short damage, final int amount) {
        this.id = type;
        this.durability = damage;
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

    public void setDurability(final short durability) {
        this.durability = durability;
    }

    public void setTypeId(final short type) {
        this.id = type;
    }

    
    @Override
    public String toString() {
        return "ItemStack: type=" + getTypeId() + ", durability=" + getDurability() + ", amount=" + getAmount();
    }

}
