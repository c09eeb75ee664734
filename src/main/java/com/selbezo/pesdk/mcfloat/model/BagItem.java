package com.selbezo.pesdk.mcfloat.model;

public class BagItem {
    public int id = 0;
    public int data = 0;
    public int count = 0;
    public int[] enchantData = null;
    public String name;

    public int index;

    public BagItem() {

    }

    public BagItem(int id) {
        this.id = id;
    }

    public BagItem(int id, int data, int count) {
        this(id, data, count, 0);
    }

    /**
     * The three-argument constructor delegates here with index 0.
     */
    public BagItem(int id, int data, int count, int index) {
        this.id = id;
        this.data = data;
        this.count = count;
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public int getData() {
        return data;
    }

    public int[] getEnchantData() {
        return enchantData;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Strips everything up to the last "§" plus the one character after it. For example, "§aSword"
     * gives "Sword".
     */
    public String getShowName() {
        try {
            if (name == null) {
                return null;
            }
            int index = name.lastIndexOf("§");
            // If "§" is the second-to-last character, the result is an empty string. If it is the
            // last, substring throws, and the catch returns the full name. A null name returns
            // null.
            if (index > -1) {
                return name.substring(index + 2, name.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * index is not cleared here, so a reset item keeps its slot position.
     */
    public void reset() {
        id = 0;
        data = 0;
        count = 0;
        enchantData = null;
        name = null;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setData(int data) {
        this.data = data;
    }

    public void setEnchantData(int[] enchantData) {
        this.enchantData = enchantData;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // enchantData, name and index are left out of this text.
        return "BagItem [id=" + id + ", data=" + data + ", count=" + count
                + "]";
    }

}
