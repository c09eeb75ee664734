/*
 * Base of all order types: it holds the order id given at construction, which has no setter and so
 * cannot be changed afterward. The nested Status enum lists the states of an order's progress,
 * each with a numeric code and a label, and maps codes back to states.
 */
package com.belnevik.sdk.kpay.entity.order;

import java.io.Serializable;

public abstract class Order implements Serializable {

    private String orderId;

    public Order(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Codes 1 to 7 are the ongoing and successful steps and 100 to 103 the failures, so any code
     * of 100 or more marks a failed state.
     */
    public enum Status {

        START_ORDER(1, "开始下单"),
        CARD_PAY_START(2, "卡类支付开始"),
        PENDING(3, "付费中"),
        PAY_SUCCESS(4, "扣费成功"),
        NOTICE_CURRENCY_SUCCESS(5, "通知货币系统成功"),
        NOTICE_BUSINESS_SUCCESS_PAY_SUCCESS(6, "通知业务方成功（支付成功）"),
        NOTICE_BUSINESS_SUCCESS_PAY_FAIL(7, "通知业务方成功（支付失败）"),
        GZ_ORDER_FAIL(100, "下单失败"),
        PAY_FAIL(101, "扣费失败"),
        NOTICE_CURRENCY_FAIL(102, "通知货币系统失败"),
        NOTICE_BUSINESS_FAIL(103, "通知业务方失败");

        private int code;
        private String label;

        Status(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Overloads the generated valueOf(String) with a lookup by code; for example valueOf(101)
         * returns PAY_FAIL, while an unlisted code such as 8 returns null, so callers must check
         * for null.
         */
        public static Status valueOf(int code) {
            Status status;
            switch (code) {
                case 1:
                    status = START_ORDER;
                    break;
                case 2:
                    status = CARD_PAY_START;
                    break;
                case 3:
                    status = PENDING;
                    break;
                case 4:
                    status = PAY_SUCCESS;
                    break;
                case 5:
                    status = NOTICE_CURRENCY_SUCCESS;
                    break;
                case 6:
                    status = NOTICE_BUSINESS_SUCCESS_PAY_SUCCESS;
                    break;
                case 7:
                    status = NOTICE_BUSINESS_SUCCESS_PAY_FAIL;
                    break;
                case 100:
                    status = GZ_ORDER_FAIL;
                    break;
                case 101:
                    status = PAY_FAIL;
                    break;
                case 102:
                    status = NOTICE_CURRENCY_FAIL;
                    break;
                case 103:
                    status = NOTICE_BUSINESS_FAIL;
                    break;
                default:
                    status = null;
                    break;
            }

            return status;
        }

    }

}
