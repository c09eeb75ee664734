/*
 * Serializable wrapper that carries one WorkshopInfo under the field studio.
 */
package com.selbezo.model.entity.workshop;

import java.io.Serializable;

/**
 * 实体
 */
public class WorkshopInfoResult implements Serializable {

	private static final long serialVersionUID = -586967296759570728L;
	public WorkshopInfo studio;

}
