/*
 * Serializable studio attribute with its id, parent id, display name, code and icon fields.
 */
package com.selbezo.model.entity.workshop;

import java.io.Serializable;

public class WorkshopAttribute implements Serializable{

	private static final long serialVersionUID = -6408300283558209291L;
	public int attributeId;  //样例:102
	public int parentId;  //样例:101
	public String attributeName;  //样例:建筑作品 
	public String attributeCode;  //样例:building
	public String attributeIcon; //图标编号
	public String attributePath; //图标地址
	 
}
