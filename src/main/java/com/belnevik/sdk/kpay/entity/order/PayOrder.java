package com.belnevik.sdk.kpay.entity.order;

import java.io.Serializable;

/**
 * An order of the charge API: the business order id and the URL that pays it.
 */
public class PayOrder implements Serializable {
    private String orderId;
    private String payUrl;

    public PayOrder(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    /**
     * Order status codes of the status query: 1 to 7 are steps, 100 to 103 failures. A code not
     * listed is UNKNOWN.
     */
    public enum Status {
        START_ORDER(1),
        CARD_PAY_START(2),
        PENDING(3),
        PAY_SUCCESS(4),
        NOTICE_CURRENCY_SUCCESS(5),
        NOTICE_BUSINESS_SUCCESS_PAY_SUCCESS(6),
        NOTICE_BUSINESS_SUCCESS_PAY_FAIL(7),
        GZ_ORDER_FAIL(100),
        PAY_FAIL(101),
        NOTICE_CURRENCY_FAIL(102),
        NOTICE_BUSINESS_FAIL(103),
        UNKNOWN(-1);

        private final int code;

        Status(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static Status fromCode(int code) {
            for (Status status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return UNKNOWN;
        }
    }
}
