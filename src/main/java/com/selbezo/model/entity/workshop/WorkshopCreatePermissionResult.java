/*
 * Flag saying whether studio creation is allowed, together with a description text.
 */
package com.selbezo.model.entity.workshop;

import java.io.Serializable;

/**
 * 申请创建工作室的权限控制
 */
public class WorkshopCreatePermissionResult implements Serializable {

	public int canCreate;
	public String desc;
}
