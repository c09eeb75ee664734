/*
 * Carries the outcome of a payment: a status of cancel, success, pending or error, with an error
 * code and message set separately.
 */
package com.belnevik.sdk.kpay.entity;

import java.io.Serializable;

public class PayResult implements Serializable {

    /**
     * Until setStatus is called, status stays null and errorCode 0, so a fresh result matches none
     * of these constants.
     */
    public enum STATUS {
        CANCEL, SUCCESS, PENDING, ERROR
    }

    private STATUS status;
    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

}
