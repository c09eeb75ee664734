/*
 * Maps the install states 0 to 3 to labels, and getName returns the label whose code matches.
 */
package com.selbezo.model.enums;

/**
 * 0:未装过任何游戏 1：国际版 2：中国版 3：共存
 */
public enum InstallGameTypeEnums {

	unInstalled(0, "没有装过任何游戏"), internationalGame(1, "国际版"), ChinaGame(2, "中国版"),
	coexistGame(3, "共存");

	private InstallGameTypeEnums(int code, String name) {
		this.name = name;
		this.code = code;
	}

	private String name;
	private int code;

	/**
	 * For example, getName(3) gives the label of coexistGame. A code outside 0 to 3 returns null,
	 * so callers must handle that case.
	 */
	public static String getName(int code) {
		for (InstallGameTypeEnums temp : InstallGameTypeEnums.values())
		{
			if (temp.getCode() == code)
			{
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
