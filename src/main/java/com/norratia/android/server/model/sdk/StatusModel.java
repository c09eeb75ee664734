package com.norratia.android.server.model.sdk;

public class StatusModel {
    public static final StatusModel ERROR_CODE_OK = new StatusModel(0, "OK");
    public static final StatusModel ERROR_CODE_USER_NOT_AUTHORIZED = new StatusModel(401, "User not authorized");
    public static final StatusModel ERROR_INVALID_USER_TOKEN = new StatusModel(403, "Invalid user token");

    public int status_code;
    public String status_reason;

    public StatusModel() {
    }

    public StatusModel(int status_code, String status_reason) {
        this.status_code = status_code;
        this.status_reason = status_reason;
    }

    /** Statuses are the same when their codes are; the reason is only text for people. */
    @Override
    public boolean equals(Object other) {
        return other instanceof StatusModel && ((StatusModel) other).status_code == status_code;
    }

    @Override
    public int hashCode() {
        return status_code;
    }
}
