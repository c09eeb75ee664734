/*
 * One page of consume records plus the total count sent with it.
 */
package com.selbezo.netapi;

import java.util.List;

public class PayApi$GetConsumeHistoryResult$Items {
  public List<PayApi$ConsumeRecord> list;
  public int total;
}
