/*
 * Wrapper holding the member list of a studio, one WorkRoomMemebers entry per user.
 */
package com.selbezo.model.entity.workshop;

import java.io.Serializable;
import java.util.List;

/**
 * 工作室成员 列表实体
 */
public class WorkRoomMemebersResult implements Serializable {

	public List<WorkRoomMemebers> items;

}
