/*
 * Wrapper holding the list of studio role entries, one WorkShopStudioManagerInfo each.
 */
package com.selbezo.model.entity.workshop;

import java.io.Serializable;
import java.util.List;

public class WorkShopStudioManagerInfoResult implements Serializable{

	public List<WorkShopStudioManagerInfo> items;
}
