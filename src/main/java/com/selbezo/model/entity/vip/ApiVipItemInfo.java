/*
 * Serializable single VIP benefit entry with code, name, text, icon, visibility flag and an
 * explanation page link.
 */
package com.selbezo.model.entity.vip;

import java.io.Serializable;

/**
 * VIP项目链表
 */
public class ApiVipItemInfo implements Serializable {
	private static final long serialVersionUID = -4161034934311003555L;
	public String code;
	public String name;
	public String desc;
	public String icon;
	public int id;
	public int isShow;// 是否显示 1显示 0不显示 3已购买
	public String permDescUrl;

}
