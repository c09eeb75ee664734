/*
 * Maps the headline type codes 1, 2, 67 and 70 to labels.
 */
package com.selbezo.model.enums;

/**
 * 常量：1：文章专辑2：盒子头条67：精彩视频70：游戏攻略
 */
public enum McResourceHeadlineTypeEnums {

	ArticleProject(1, "文章专辑"), BoxType(2, "盒子头条"), VideoType(67, "精彩视频"), GameType(70, "游戏攻略");

	private McResourceHeadlineTypeEnums(int code, String name) {
		this.name = name;
		this.code = code;
	}

	private String name;
	private int code;

	/**
	 * getName(67) returns the VideoType label. Codes between the listed ones, such as 3, return
	 * null.
	 */
	public static String getName(int code) {
		for (McResourceHeadlineTypeEnums temp : McResourceHeadlineTypeEnums.values())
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
