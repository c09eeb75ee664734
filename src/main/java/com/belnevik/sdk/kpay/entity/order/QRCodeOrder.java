/*
 * An order for QR code payment that records the amount, channel id and name, order time, a
 * business order id, and both a QR code URL and a pay URL.
 */
package com.belnevik.sdk.kpay.entity.order;

import java.io.Serializable;
import java.util.Date;

public class QRCodeOrder extends Order implements Serializable{


	private double amount;
	/**
	 * channelId and channelName are set independently; nothing in this class ties the name to the
	 * id.
	 */
	private int channelId;
	/**
	 * The setter stores the Date object passed in, so later changes to that object show through
	 * getOrderTime.
	 */
	private Date orderTime;
	private String businessOrderId;
	private String channelName;
	private String qrcodeUrl;
	private String payUrl;

	public QRCodeOrder(String orderId) {
		super(orderId);
	}

	public double getAmount() {
		return amount;
	}

	public String getBusinessOrderId() {
		return businessOrderId;
	}

	public int getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public Date getOrderTime() {
		return orderTime;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public String getQrcodeUrl() {
		return qrcodeUrl;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setBusinessOrderId(String businessOrderId) {
		this.businessOrderId = businessOrderId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setChannelName(String chnnelName) {
		this.channelName = chnnelName;
	}

	public void setOrderTime(Date orderTime) {
		this.orderTime = orderTime;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

	public void setQrcodeUrl(String qrcodeUrl) {
		this.qrcodeUrl = qrcodeUrl;
	}
}
