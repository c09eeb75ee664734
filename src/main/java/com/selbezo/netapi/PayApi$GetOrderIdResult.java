/*
 * Server answer to an order request, carrying the new business order id that checkOrder later
 * takes.
 */
package com.selbezo.netapi;

public class PayApi$GetOrderIdResult implements PayApi$PayApiResult {
  public String businessOrderId;
}
