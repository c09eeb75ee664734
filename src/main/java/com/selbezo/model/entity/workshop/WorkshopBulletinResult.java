/*
 * Wrapper holding a list of studio notice and discussion posts.
 */
package com.selbezo.model.entity.workshop;

import java.io.Serializable;
import java.util.List;

/**
 * 讨论 和 公告
 */
public class WorkshopBulletinResult implements Serializable {

	public List<WorkshopBulletin> items;

}
