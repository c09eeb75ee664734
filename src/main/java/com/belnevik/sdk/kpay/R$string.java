/*
 * Holds the single string resource identifier, assigned in the static initializer.
 */
package com.belnevik.sdk.kpay;

public final class R$string {
	public static final int app_name;
	static {
		app_name = 2131165256;
	}
}
