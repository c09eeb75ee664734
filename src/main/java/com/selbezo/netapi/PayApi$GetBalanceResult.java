/*
 * Parsed balance reply, holding a single integer balance.
 */
package com.selbezo.netapi;

public class PayApi$GetBalanceResult
  implements PayApi$PayApiResult
{
  public int balance;
}
