/*
 * One page of charge records plus the total count sent with it.
 */
package com.selbezo.netapi;

import java.util.List;

public class PayApi$GetChargeHistoryResult$Items {
  public List<PayApi$ChargeRecord> list;
  public int total;
}
