/*
 * Maps the headline column layout codes 1 to 5 to their labels.
 */
package com.selbezo.model.enums;

/**
 * 常量：头条栏目类型 1带有Banner的列表 2列表类型 3网页 4专题 5漫画
 */
public enum McResourceHeadlineBarTypeEnums {

	Banner(1, "带有Banner的列表"), Artical(2, "列表类型"), Web(3, "网页"), Project(4, "专题"), Comic(5, "漫画");

	private McResourceHeadlineBarTypeEnums(int code, String name) {
		this.name = name;
		this.code = code;
	}

	private String name;
	private int code;

	/**
	 * Returns the label of the constant whose code matches, so 4 gives the Project label.
	 * Unmatched codes give null.
	 */
	public static String getName(int code) {
		for (McResourceHeadlineBarTypeEnums temp : McResourceHeadlineBarTypeEnums.values())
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
