/*
 * Serializable card ticket entry for list screens. The card's category sits in typeId, and the
 * three is...Card methods compare it against the TYPE_ID constants. toString prints the
 * identifying fields for logging.
 */
package com.selbezo.model.entity.vip;

import java.io.Serializable;

/**
 * 卡券列表实体
 */
public class ApiVipCardListItem implements Serializable {

	private static final long serialVersionUID = -1703416632104281970L;
	public static final int TYPE_ID_NORMAL_CARD = 1;//VIP
	public static final int TYPE_ID_BUY_RESOURCE_CARD = 2;//购买资源
	public static final int TYPE_ID_HEBI_CARD = 3;//购买和币
	public long ticketEntityId;
	public int ticketTypeId; //卡券类型
	public int typeId;//卡券类型类别 1=VIP卡券 2=购买资源卡券
	public int subTypeId;
	public String name;//卡券名称
	public int status;//状态 1=未使用，2=已使用，3=已过期
	public int hebi;//充值的和币数量
	public long objectId;//资源id
	public int counts;
	public String iconUrl;


	/**
	 * True only when typeId is 1. A typeId outside 1 to 3, such as 0, makes all three checks
	 * return false.
	 */
	public boolean isNormalCard() {
		return typeId == ApiVipCardListItem.TYPE_ID_NORMAL_CARD;
	}

	public boolean isBuyResourceCard() {

		return typeId == ApiVipCardListItem.TYPE_ID_BUY_RESOURCE_CARD;
	}

	public boolean isHebiCard() {

		return typeId == ApiVipCardListItem.TYPE_ID_HEBI_CARD;
	}


	@Override
	public String toString() {
		// Leaves out status, subTypeId, counts and iconUrl, so two cards that differ only in those
		// print alike.
		return "Card { ticketEntityId:" + ticketEntityId + ", ticketTypeId:" + ticketTypeId + ", typeId:" + typeId + ", name:" + name + ", hebi:" + hebi + ", objectId:" + objectId + "}";
	}
}
