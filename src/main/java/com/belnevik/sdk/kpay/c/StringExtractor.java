/*
 * Returns the text between the first startStr and the next endStr after it, or everything after
 * startStr when endStr is null; a null input or startStr yields an empty result.
 */
package com.belnevik.sdk.kpay.c;

public class StringExtractor {

	public static String extractBetween(String responseXml, String startStr, String endStr) {
		if (responseXml == null || startStr == null) {
			return "";
		}
		// For example, "<a>5</a>" with "<a>" and "</a>" gives start 0+3=3 and end 4, so the result
		// is "5".
		int startIndex = responseXml.indexOf(startStr) + startStr.length();
		try {
			if (endStr != null) {
				return responseXml.substring(startIndex, responseXml.indexOf(endStr, startIndex));
			} else {
				return responseXml.substring(startIndex);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return responseXml;
		}
	}
}
