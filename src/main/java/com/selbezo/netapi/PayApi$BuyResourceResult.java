/*
 * Server answer to a resource purchase, holding the business order id.
 */
package com.selbezo.netapi;

public class PayApi$BuyResourceResult implements PayApi$PayApiResult {
  public String businessOrderId;
}
