/*
 * Row type for consume history pages, with all fields inherited from PayApi$Record.
 */
package com.selbezo.netapi;

public class PayApi$ConsumeRecord
  extends PayApi$Record
{}
