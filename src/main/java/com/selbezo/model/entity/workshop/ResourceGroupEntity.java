/*
 * Groups a list of personal work summaries under a timestamp string;
 * WorkshopRecommendResourceResult holds a list of these.
 */
package com.selbezo.model.entity.workshop;

import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;

import java.io.Serializable;
import java.util.List;

public class ResourceGroupEntity implements Serializable {
	 
	public List<PersonalWorksSummary> dataItems;
	public String timestamp;
}
