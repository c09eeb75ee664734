package com.selbezo.netapi;

import java.util.List;

/**
 * A coin donation to another user, built on the client. payMoney is in yuan and is paid as it is;
 * labels hold the chosen tag ids.
 */
public class PayApi$DonateProduct extends PayApi$Product {
  public double payMoney;
  public int source;
  public long targetId;
  public long toUserId;
  public List<String> labels;

  public PayApi$DonateProduct(String name, double payMoney, int source, long targetId, long toUserId) {
    this.name = name;
    this.payMoney = payMoney;
    this.source = source;
    this.targetId = targetId;
    this.toUserId = toUserId;
  }
}
