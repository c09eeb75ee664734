/*
 * Holds one bag slot as three ints: item id, data value and count. All three start at 0, getters
 * and setters read and change them, reset() sets every field back to 0, and toString() prints all
 * three.
 */
package com.duowan.groundhog.mctools.mcfloat.model;

/**
 * 背包物品结构类
 */
public class BagItem {

	private int id = 0;
	private int data = 0;
	private int count = 0;
	
	public BagItem() {
	}

	public BagItem(int id) {
		this.id = id;
	}

	public BagItem(int id, int data, int count) {
		super();
		this.id = id;
		this.data = data;
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public int getData() {
		return data;
	}

	public int getId() {
		return id;
	}

	public void reset() {
		this.id = 0;
		this.data = 0;
		this.count = 0;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setData(int data) {
		this.data = data;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "BagItem [id=" + id + ", data=" + data + ", count=" + count
				+ "]";
	}
}
