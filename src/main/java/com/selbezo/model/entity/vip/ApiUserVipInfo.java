/*
 * Serializable holder for one user's VIP permission: its status, remaining days, validity window,
 * type and display links, plus the list of benefit items that come with it.
 */
package com.selbezo.model.entity.vip;

import java.io.Serializable;
import java.util.List;

/**
 * VIP信息
 */
public class ApiUserVipInfo implements Serializable {
	private static final long serialVersionUID = -280750297358778843L;
	public String permCode; // 权限代码
	public int vipStatus; // VIP状态 1VIP2过期
	public int remainDays; // 剩余天数 VIP有效期
	public String permDescUrl;
	public int vipTypeCode;
	public String vipTypeName;
	public long startTime;
	public long endTime;
	public int permId;
	public String permName;
	public String iconUrl;
	public long userId;

	/**
	 * Benefit entries granted under this permission.
	 */
	public List<ApiVipItemInfo> apiVipItemInfoList;

}
