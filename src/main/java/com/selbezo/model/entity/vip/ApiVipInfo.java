/*
 * Serializable description of one VIP permission with its code, name, icon, explanation page and
 * background, plus the benefit items listed under it.
 */
package com.selbezo.model.entity.vip;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * VIP权益项目列表的数据结构
 */
public class ApiVipInfo implements Serializable {
	private static final long serialVersionUID = -1703416632104281970L;
	public String code; // 权限代码
	public String desc; // 描述
	public String permDescUrl; // 权限说明页面
	public String name; // 昵称
	public String permIcon; // VIP权限图标
	public int id; // 编号
	public String backgroundUrl; // 权限列表背景图
	public List<ApiVipItemInfo> apiVipItemInfoList;

}
