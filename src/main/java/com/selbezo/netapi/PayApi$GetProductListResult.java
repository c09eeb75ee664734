/*
 * Parsed list of purchasable products, as PayApi$Product entries.
 */
package com.selbezo.netapi;

import java.util.List;

public class PayApi$GetProductListResult implements PayApi$PayApiResult {
  public List<PayApi$Product> items;
}
