package com.selbezo.netapi;

public class PayApi$GenTokenResult
  implements PayApi$PayApiResult
{
  /**
   * Holds the encrypted token until PayApi$GenTokenTask replaces it with the decrypted value.
   */
  public String selbezoToken;
  
  @Override
  public String toString()
  {
    // The token itself is not printed, as this is written to the log
    return "GenTokenResult { selbezoToken:" + (this.selbezoToken == null ? null : "***") + " }";
  }
}
