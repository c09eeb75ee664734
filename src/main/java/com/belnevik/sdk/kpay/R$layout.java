/*
 * Holds layout resource identifiers set in the static initializer. The five values are
 * consecutive, from 2130903354 to 2130903358, one per field.
 */
package com.belnevik.sdk.kpay;

public final class R$layout {
	public static final int kpay_activity_card_pay;
	public static final int kpay_activity_header_view;
	public static final int kpay_activity_pay;
	public static final int kpay_activity_qrcode;
	public static final int kpay_card_gridview_item_view;
	static {
		kpay_activity_card_pay = 2130903354;
		kpay_activity_header_view = 2130903355;
		kpay_activity_pay = 2130903356;
		kpay_activity_qrcode = 2130903357;
		kpay_card_gridview_item_view = 2130903358;
	}
}
