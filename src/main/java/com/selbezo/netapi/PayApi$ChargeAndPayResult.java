/*
 * Payload that observers receive with ePayApiChargeAndPay from PayApi.notifyChargeAndPay.
 */
package com.selbezo.netapi;

public class PayApi$ChargeAndPayResult implements PayApi$PayApiResult {
  public int buyHash;
  public long objectId;
  public int objectType;
  public String orderId;
}
