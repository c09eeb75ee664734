/*
 * Maps object type codes to labels: 2 for an article and 100 for a resource.
 */
package com.selbezo.model.enums;

public enum McResourceBaseObjectTypeEnums {

	artical(2, "文章"), resource(100, "资源");

	private McResourceBaseObjectTypeEnums(int code, String name) {
		this.name = name;
		this.code = code;
	}

	private String name;
	private int code;

	/**
	 * Matches on code in order, so getName(100) gives the resource label. Any other code,
	 * including 1, yields null.
	 */
	public static String getName(int code) {
		for (McResourceBaseObjectTypeEnums temp : McResourceBaseObjectTypeEnums.values())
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
