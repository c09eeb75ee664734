/*
 * Joins the https scheme, the test or production domain chosen by KPaySDK.isDebugMode(), and
 * apiPath with no separator, so apiPath has to supply its own leading slash.
 */
package com.belnevik.sdk.kpay.c;

import com.belnevik.sdk.kpay.KPaySDK;

public class ApiUrlBuilder {

	public static String buildUrl(String apiPath) {
		StringBuilder builder = new StringBuilder();
		builder.append("https://");
		builder.append(KPaySDK.isDebugMode()
				? KPaySDK.getTestDomain()
				: KPaySDK.getProdDomain());
		builder.append(apiPath);
		return builder.toString();
	}
}
