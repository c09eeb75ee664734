package com.selbezo.netapi;

/**
 * Order details returned by checkOrder. Status 100 is what isDone treats as finished.
 */
public class PayApi$CheckOrderResult$Item {
  public String businessOrderId;
  public long chDealTime;
  public String channelName;
  public int currency;
  public String descn;
  public long objectId;
  public int objectType;
  public int status;
  /** VIP orders only: the bought duration as text and the new expiry time. */
  public String duration;
  public long expire;
}
