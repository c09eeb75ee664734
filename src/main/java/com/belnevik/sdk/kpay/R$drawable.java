/*
 * Holds drawable resource identifiers as int constants assigned in the static initializer. Because
 * they have no initializer in their declarations, they are not compile-time constants, so other
 * classes read them at run time instead of inlining them.
 */
package com.belnevik.sdk.kpay;

public final class R$drawable {
	public static final int green_corner_button;
	public static final int kpay_arrow_down;
	public static final int kpay_back;
	public static final int kpay_back_btn_selector;
	public static final int kpay_back_press;
	public static final int kpay_card_gridview_item;
	public static final int kpay_input_rect;
	static {
		green_corner_button = 2130837969;
		kpay_arrow_down = 2130838147;
		kpay_back = 2130838148;
		kpay_back_btn_selector = 2130838149;
		kpay_back_press = 2130838150;
		kpay_card_gridview_item = 2130838151;
		kpay_input_rect = 2130838152;
	}
}
