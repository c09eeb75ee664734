/*
 * Pairs a user with the role code that user holds in a studio.
 */
package com.selbezo.model.entity.workshop;

import com.selbezo.model.entity.loginentity.UserInfo;

import java.io.Serializable;

public class WorkRoomMemebers implements Serializable {

	/** 在工作室的身份 */
	public int memberType;
	public UserInfo user;

}
