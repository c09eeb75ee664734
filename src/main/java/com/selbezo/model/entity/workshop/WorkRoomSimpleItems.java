/*
 * Serializable summary of one studio for list views: creation time, brief, icon, id, name, the
 * member, resource and download counts, plus a download statistics model.
 */
package com.selbezo.model.entity.workshop;

import com.duowan.groundhog.mctools.entity.ResourceStatModel;

import java.io.Serializable;

/**
 * 工作室list 数据结构
 */
public class WorkRoomSimpleItems implements Serializable {
	private static final long serialVersionUID = -5738951355743508637L;

	/** 创建时间 */
	public long creatTime;
	/** 简介 */
	public String brief;
	/** 图标 */
	public String iconUrl;
	/** id */
	public long id;
	/** 工作室名称 */
	public String name;
	/** 成员数 */
	public long memberCounts;
	/** 资源数 */
	public long resourcesCounts;
	/** 下载数 */
	public long dlCounts;
	
	public ResourceStatModel statDl;
}
