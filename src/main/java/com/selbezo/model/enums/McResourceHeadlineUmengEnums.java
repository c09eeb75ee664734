/*
 * Pairs an English key with a Chinese display name for each headline section, and getTitle looks
 * up the key from the display name.
 */
package com.selbezo.model.enums;

public enum McResourceHeadlineUmengEnums {

	head("head", "头条"), video("video", "视频"), strategy("strategy", "攻略"), live("live",
			"直播"), project("project", "专题"), cartoon("cartoon", "漫画"), information("information", "资讯");

	/**
	 * The first argument is stored as title and the second as name, so the constant head has title
	 * "head".
	 */
	private McResourceHeadlineUmengEnums(String title, String name) {
		this.name = name;
		this.title = title;
	}

	private String name;
	private String title;

	/**
	 * Compares each constant's name with equals. A name not in the list, or null, returns null.
	 */
	public static String getTitle(String name) {
		for (McResourceHeadlineUmengEnums temp : McResourceHeadlineUmengEnums.values())
		{
			if (temp.getName().equals(name))
			{
				return temp.getTitle();
			}
		}
		return null;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
