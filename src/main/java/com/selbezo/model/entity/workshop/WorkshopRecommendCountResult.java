/*
 * Holds a single recommendation count for a studio.
 */
package com.selbezo.model.entity.workshop;

import java.io.Serializable;

/**
 * 工作室 推荐数量
 */
public class WorkshopRecommendCountResult implements Serializable {

	public int counts;

}
