/*
 * Holds map seed types in two groups: three entries pair a code with an English key, and three
 * pair that key with display text. A code reaches its display text in two steps, first through
 * getName and then through getNameText.
 */
package com.selbezo.model.enums;

/**
 * 地图种子: 1:无限,0:有限,2:平面
 */
public enum McResourceMapSeedEnums {

	old(0, "old"), infinit(1, "infinite"), flat(2, "flat"),
	oldText("old", "有限"), infinitText("infinite", "无限"), flatText("flat", "平面");

	private McResourceMapSeedEnums(int code, String name) {
		this.name = name;
		this.code = code;
	}

	private McResourceMapSeedEnums(String name, String nameText) {
		this.name = name;
		this.nameText = nameText;
	}

	private String name;
	/**
	 * Boxed so that the text entries can leave it null, which is how the lookups tell the two
	 * groups apart.
	 */
	private Integer code;
	private String nameText;

	/**
	 * Only entries that have a code can match. getName(2) gives "flat", and getNameText("flat")
	 * then gives the flat display text.
	 */
	public static String getName(int code) {
		for (McResourceMapSeedEnums temp : McResourceMapSeedEnums.values()) {
			// text entries have no code
			if (temp.getCode() != null && temp.getCode() == code) {
				return temp.getName();
			}
		}
		return null;
	}

	public static String getNameText(String name) {
		for (McResourceMapSeedEnums temp : McResourceMapSeedEnums.values()) {
			if (temp.getCode() == null && temp.getName().equals(name)) {
				return temp.getNameText();
			}
		}
		return null;
	}

	/**
	 * Searches the entries that have a code for a name ending with the argument, so "flat" gives
	 * 2. With no match it falls back to 1.
	 */
	public static int getCode(String name) {
		for (McResourceMapSeedEnums temp : McResourceMapSeedEnums.values()) {
			if (temp.getCode() != null && temp.getName().endsWith(name))

			{
				return temp.getCode();
			}
		}
		return 1;
	}

	public Integer getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getNameText() {
		return nameText;
	}

	public void setNameText(String nameText) {
		this.nameText = nameText;
	}
}
