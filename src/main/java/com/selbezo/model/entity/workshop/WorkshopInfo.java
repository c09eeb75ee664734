package com.selbezo.model.entity.workshop;

import com.duowan.groundhog.mctools.entity.ResourceStatModel;

import java.io.Serializable;
import java.util.List;

/**
 * 工作室信息
 */
public class WorkshopInfo implements Serializable {
	/**
	 * Counts are int here but long in WorkRoomSimpleItems; narrow with care when copying.
	 */
	private static final long serialVersionUID = -6374899476723208871L;
	/** 名称 */
	public String name;
	/** 简介 */
	public String brief;
	/** 成员数 */
	public int memberCounts;
	/** 资源数 */
	public int resourcesCounts;
	/** 下载数 */
	public int dlCounts;
	/** 头像 */
	public String iconUrl;
	/** 粉丝数 */
	public int fansCounts;
	/** 背景 */
	public String borderImage;
	/** 简介介绍 */
	public String description;
	/** 创建时间 */
	public long createTime;
	/** id */
	public long id;
	/** 公告和讨论数 */
	public int noticeCounts;
	/** 修改时间 */
	public long updatedTime;
	/** 是否订阅当前工作室 0未订阅 1订阅 */
	public int subscribe;
	/** 用户当前身份(参照WorkShopMemeberEnums 1=室长,2=副室长,100=普通成员) 置0表示当前用户非成员 */
	public int memberType;
	public int member;
	/** 工作室属性 */
	public List<WorkshopAttribute> studioAttrs;
	
	/**
	 * Separate from dlCounts; nothing here keeps the two values in step.
	 */
	public ResourceStatModel statDl;

}
