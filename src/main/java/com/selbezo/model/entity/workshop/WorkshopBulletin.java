/*
 * Serializable studio notice or discussion post holding the title, raw and parsed content, pin
 * flag, post, author and studio ids, and creation time.
 */
package com.selbezo.model.entity.workshop;

import java.io.Serializable;

/**
 * 工作室公告和讨论
 */
public class WorkshopBulletin implements Serializable {

	private static final long serialVersionUID = -5162151966795782809L;
	/** 标题 */
	public String title;
	/** 内容 */
	public String content;
	/** 是否置顶 */
	public int topest;
	public long id;
	public long userId;
	public long studioId;
	public long createTime;
	public String parsedContent;
}
