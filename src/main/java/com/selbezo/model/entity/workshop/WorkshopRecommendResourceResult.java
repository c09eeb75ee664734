/*
 * Wrapper holding recommended resources as a list of ResourceGroupEntity groups.
 */
package com.selbezo.model.entity.workshop;

import java.io.Serializable;
import java.util.List;

/**
 * 工作室 推荐资源
 */
public class WorkshopRecommendResourceResult implements Serializable {

	public List<ResourceGroupEntity> items;

}
