/*
 * Data for the studio home page: one list of studio summaries plus two lists of personal work
 * summaries, each a plain public field.
 */
package com.selbezo.model.entity.workshop;

import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;

import java.io.Serializable;
import java.util.List;

/**
 * 工作室主页 数据结构
 */
public class WorkRoomMainPageResult implements Serializable {

	private static final long serialVersionUID = -4738951015743108647L;
	/** 周热门工作室 */
	public List<WorkRoomSimpleItems> hotStudio;
	/** 本周最新资源 **/
	public List<PersonalWorksSummary> latestResources;
	/** 全周最新资源 **/
	public List<PersonalWorksSummary> hotResources;
}
