/*
 * Selects which request UpdateCredentialTask sends for an account change.
 */
package com.norratia.android.ui.task;

public enum UpdateField
{
  EMAIL,
  PASSWORD,
  TAGLINE
}
