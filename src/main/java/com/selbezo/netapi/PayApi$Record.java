/*
 * Fields shared by charge and consume history rows, filled from the parsed response.
 */
package com.selbezo.netapi;

public class PayApi$Record
{
  public double amount;
  public int businessId;
  public String businessOrderId;
  public int channelId;
  public String channelName;
  public int currency;
  public String mark;
  public long orderTime;
  public String productName;
  public int status;
  public String statusDesc;
  public String uid;
}
