/*
 * One studio role type with its display name and how many positions of that role remain open.
 */
package com.selbezo.model.entity.workshop;

import java.io.Serializable;

/**
 * 工作室角色
 */
public class WorkShopStudioManagerInfo implements Serializable{

	public int managerType; //角色类型
	public int remain;      //剩余职位名额
	public String managerName;//角色名称
}
