/*
 * Purchase record of a paid resource: the object bought, its type, the user, the status and the
 * time.
 */
package com.selbezo.netapi;

public class PayApi$PaidResource$PayProp {
  public long createTime;
  public String descn;
  public int id;
  public int isDelete;
  public long objectId;
  public int objectType;
  public int status;
  public int subObjectType;
  public int userId;
}
