/*
 * Serializable wrapper holding the list of studio summary items, each a WorkRoomSimpleItems.
 */
package com.selbezo.model.entity.workshop;

import java.io.Serializable;
import java.util.List;

/**
 * 工作室列表
 */
public class WorkRoomListResult implements Serializable {

	private static final long serialVersionUID = -3738951015743108637L;
	public List<WorkRoomSimpleItems> items;

}
