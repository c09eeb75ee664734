/*
 * Maps the sort field codes 1 to 5 to their labels for related resource queries.
 */
package com.selbezo.model.enums;

/**
 * 游戏攻略 相关资源查询 排序字段 1: 人气，2 点赞，3 下载，4 踩 , 5：收藏
 */
public enum McResourceBaseStartEnums {
	pv(1, "人气"), light(2, "点赞"), dl(3, "下载"), down(4, "踩"), store(5, "收藏");

	private McResourceBaseStartEnums(int code, String name) {
		this.name = name;
		this.code = code;
	}

	private String name;
	private int code;

	/**
	 * Scans the five constants in order. getName(3) returns the label of dl, while 0 or 6 return
	 * null.
	 */
	public static String getName(int code) {
		for (McResourceBaseStartEnums temp : McResourceBaseStartEnums.values())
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
