/*
 * Serializable wrapper around a list of personal work summaries, the same item type used by the
 * studio home page lists.
 */
package com.selbezo.model.entity.workshop;

import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;

import java.io.Serializable;
import java.util.List;

public class WorkRoomWorkListResult  implements Serializable{

	private static final long serialVersionUID = -3738952015743148637L;
	public List<PersonalWorksSummary> items;
	
}
