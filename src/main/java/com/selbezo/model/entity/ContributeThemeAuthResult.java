/*
 * Serializable result with public fields: an access flag and message, plus lists of version,
 * attribute and type items.
 */
package com.selbezo.model.entity;

import java.io.Serializable;
import java.util.List;

public class ContributeThemeAuthResult implements Serializable {

    private static final long serialVersionUID = -267925748886950148L;

    public String accessInfo;
    public int isCanAccess;

    public List<ModVersionDataItem> attrBb;
    public List<ModVersionDataItem> attrPeqingxidu;
    public List<MapTypeDataItem> types;

}
