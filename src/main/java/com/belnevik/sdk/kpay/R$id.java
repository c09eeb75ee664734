/*
 * Holds view identifiers as int constants. Each is assigned exactly once in the static initializer
 * below rather than in its declaration. They are therefore not compile-time constants, and classes
 * that use them read the values at run time instead of copying them in when compiled.
 */
package com.belnevik.sdk.kpay;

public final class R$id {
	public static final int activity_main;
	public static final int amount_textview;
	public static final int back;
	public static final int cancel_choose_button;
	public static final int card_amount_edit;
	public static final int card_container;
	public static final int card_num_edit;
	public static final int card_pass_edit;
	public static final int card_value_choose_view;
	public static final int channel_gridview;
	public static final int channel_name;
	public static final int charge_hint;
	public static final int choose_value_spinner;
	public static final int chosen_value_textview;
	public static final int header;
	public static final int mask;
	public static final int orderId;
	public static final int orderTime;
	public static final int orderType;
	public static final int pay_button;
	public static final int pay_channels_radio_group;
	public static final int pay_hints;
	public static final int product_name;
	public static final int product_price;
	public static final int qrcode_imageview;
	public static final int refresh_pay_channels;
	public static final int scrollview;
	public static final int title;
	public static final int value_gridview;
	public static final int virtual_currency_name;
	public static final int virtual_currency_value;
	public static final int textview;
	static {
		// Twenty-nine of the thirty-two values fill the range 2131625175 to 2131625203, and each
		// value in that range is used once, so no two of those names share an id.
		activity_main = 2131625189;
		amount_textview = 2131625197;
		// back, scrollview and title are the three ids that fall outside the contiguous range used
		// by the others.
		back = 2131624041;
		cancel_choose_button = 2131625187;
		card_amount_edit = 2131625195;
		card_container = 2131625194;
		card_num_edit = 2131625176;
		card_pass_edit = 2131625177;
		card_value_choose_view = 2131625184;
		channel_gridview = 2131625175;
		channel_name = 2131625199;
		charge_hint = 2131625181;
		choose_value_spinner = 2131625178;
		chosen_value_textview = 2131625179;
		header = 2131625188;
		mask = 2131625185;
		orderId = 2131625200;
		orderTime = 2131625201;
		orderType = 2131625202;
		pay_button = 2131625180;
		pay_channels_radio_group = 2131625193;
		pay_hints = 2131625196;
		product_name = 2131625190;
		product_price = 2131625191;
		qrcode_imageview = 2131625198;
		refresh_pay_channels = 2131625192;
		scrollview = 2131624486;
		title = 2131623999;
		value_gridview = 2131625186;
		virtual_currency_name = 2131625183;
		virtual_currency_value = 2131625182;
		textview = 2131625203;
	}
}
