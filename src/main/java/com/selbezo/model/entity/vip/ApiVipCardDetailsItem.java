/*
 * Detail view of a card ticket that inherits the list fields and type checks of ApiVipCardListItem
 * and adds a transfer flag, image, expiry text and description.
 */
package com.selbezo.model.entity.vip;

import java.io.Serializable;

/**
 * 卡券列表实体
 */
public class ApiVipCardDetailsItem extends ApiVipCardListItem implements Serializable {

	private static final long serialVersionUID = -1703416632104281970L;

	public int canSend; //是否可以转赠0不能转赠1可以转赠
	public String imageUrl;
	public String expireDateStr;
	public String descn;//描述
	public int allowUseBtn;
}
