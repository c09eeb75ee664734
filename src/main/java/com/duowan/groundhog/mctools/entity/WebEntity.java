/*
 * Carries share data for a page or resource: id, title, description, cover image URL and share
 * URL. Every value is stored and returned unchanged; unlike ResourcesImages, getImageUrl adds no
 * base prefix, so relative paths stay relative.
 */
package com.duowan.groundhog.mctools.entity;

import java.io.Serializable;

public class WebEntity implements Serializable{
	private int id;

	/**
	 * 资源的标题
	 */
	private String title;

	private String descn;

	/**
	 * 首图之封面图
	 */
	private String imageUrl;

	/**
	 * Stored and returned as given, with no prefix added and no checks.
	 */
	private String shareUrl;

	public String getDescn() {
		return descn;
	}

	public int getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setDescn(String descn) {
		this.descn = descn;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
