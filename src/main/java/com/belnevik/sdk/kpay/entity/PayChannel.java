/*
 * Describes one payment channel: a numeric id, a type grouping channels by how payment is made, a
 * string chId, a rate and a title, all filled through setters. The ID_ constants are numeric
 * channel ids, the TYPE_ constants the type values, and the CHID_ strings the chId values that the
 * card subclass compares against.
 */
package com.belnevik.sdk.kpay.entity;

import java.io.Serializable;

public class PayChannel implements Serializable {

    /**
     * Channel ids are not contiguous (4 and 7 are unused) and the QQ ids are declared out of
     * numeric order.
     */
    public static final int ID_WECHAT_ALIPAY_QR_SCAN = 1;
    public static final int ID_WECHAT_WEB = 2;
    public static final int ID_JUWANG_CARD = 3;
    public static final int ID_CHINA_MOBILE_CARD = 5;
    public static final int ID_CHINA_UNICOM_CARD = 6;
    public static final int ID_ALIPAY_APP = 9;
    public static final int ID_ALIPAY_WEB = 10;
    public static final int ID_ALIPAY_QRCODE_SCAN = 12;
    public static final int ID_WECHAT_QRCODE_SCAN = 13;
    public static final int ID_QQWALLET_APP = 14;
    public static final int ID_QQ_QRCODE_SCAN = 11;
    public static final int ID_QQ_WEB = 8;

    public static final int TYPE_WEB = 1; /*网页渠道*/
    public static final int TYPE_CARD = 2;/*充值卡渠道*/
    public static final int TYPE_APP = 3; /*移动客户端渠道*/
    public static final int TYPE_ALIPAY = 4; /*支付宝渠道*/
    public static final int TYPE_QRCODE_SCAN = 5; /*扫描二维码渠道*/

    public static final String CHID_PHONECARD = "PhoneCard";
    public static final String CHID_GAMECARD = "GameCard";

    protected String chId;//渠道ID

    protected int id;
    protected int rate;
    protected int type;
    protected String title;

    public String getChId() {
        return chId;
    }

    public int getId() {
        return id;
    }

    public int getRate() {
        return rate;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * True only when type equals TYPE_CARD; it reads the numeric type, not chId, so it is
     * independent of the phone and game card checks in the subclass.
     */
    public boolean isCardChannel() {
        return type == TYPE_CARD;
    }

    public void setChId(String chId) {
        this.chId = chId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

}
