/*
 * Maps the studio role codes 1, 2 and 100 to their display labels.
 */
package com.selbezo.model.entity.workshop;

/**
 * 在工作室的角色命名Enums 1=室长,2=副室长, 100=普通成员
 */
public enum WorkShopMemeberEnums {

	chief(1, "室长"), secondChief(2, "副室长"), nomal(100, "普通成员");

	private WorkShopMemeberEnums(int code, String name) {
		this.name = name;
		this.code = code;
	}

	private String name;
	private int code;

	/**
	 * Scans the three constants in order. For example, getName(2) returns the label of
	 * secondChief, and an unlisted code such as 0 returns null, so callers must handle null.
	 */
	public static String getName(int code) {
		for (WorkShopMemeberEnums temp : WorkShopMemeberEnums.values()) {
			if (temp.getCode() == code) {
				return temp.getName();
			}
		}
		return null;
	}

	public int getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

}
